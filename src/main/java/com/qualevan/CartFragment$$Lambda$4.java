/*
 * Pairs a CartFragment with a string fixed at creation and, on a dialog button press, calls
 * _lambda$showDelGoodsSetByIdDialog$3 with the string ahead of the dialog and button code.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$4 implements DialogInterface.OnClickListener {
    private final CartFragment arg$1;
    /**
     * The field is final, so the same string is passed on every click.
     */
    private final String arg$2;

    private CartFragment$$Lambda$4(CartFragment cartFragment, String text) {
        this.arg$1 = cartFragment;
        this.arg$2 = text;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CartFragment fragment, String text) {
        return new CartFragment$$Lambda$4(fragment, text);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showDelGoodsSetByIdDialog$3(this.arg$2, dialogInterface, which);
    }
}
