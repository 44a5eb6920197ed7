/*
 * Turns a CartFragment into a dialog button listener, so each press on the dialog calls the
 * fragment's _lambda$showDelAllGoodsMessgage$0 with the dialog and the pressed button's code.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$1 implements DialogInterface.OnClickListener {
    private final CartFragment arg$1;

    private CartFragment$$Lambda$1(CartFragment cartFragment) {
        this.arg$1 = cartFragment;
    }

    /**
     * The private constructor leaves this factory as the way to get one, and each call builds a
     * new listener.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(CartFragment fragment) {
        return new CartFragment$$Lambda$1(fragment);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showDelAllGoodsMessgage$0(dialogInterface, which);
    }
}
