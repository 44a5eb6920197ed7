/*
 * Holds a CartFragment and a string captured at creation; when a dialog button is pressed it calls
 * _lambda$showDelGoodsByIdDialog$1 on the fragment with that string first, then the dialog and
 * button code.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$2 implements DialogInterface.OnClickListener {
    private final CartFragment arg$1;
    /**
     * Fixed when the listener is built and reused unchanged on every click.
     */
    private final String arg$2;

    private CartFragment$$Lambda$2(CartFragment cartFragment, String text) {
        this.arg$1 = cartFragment;
        this.arg$2 = text;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CartFragment fragment, String text) {
        return new CartFragment$$Lambda$2(fragment, text);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showDelGoodsByIdDialog$1(this.arg$2, dialogInterface, which);
    }
}
