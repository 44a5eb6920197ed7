/*
 * Forwards each dialog button press to the held CartFragment's _lambda$showNumInputDialog$5,
 * passing the dialog and button code unchanged; the listener keeps no state beyond the fragment
 * reference.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$6 implements DialogInterface.OnClickListener {
    private final CartFragment arg$1;

    private CartFragment$$Lambda$6(CartFragment cartFragment) {
        this.arg$1 = cartFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CartFragment fragment) {
        return new CartFragment$$Lambda$6(fragment);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showNumInputDialog$5(dialogInterface, which);
    }
}
