/*
 * Dialog button listener bound to one CartFragment; a press is handed to the fragment's
 * _lambda$showLoginDelAllGoodsSetByIdDialog$2 along with the dialog and the pressed button's code,
 * and nothing else happens here.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$3 implements DialogInterface.OnClickListener {
    private final CartFragment arg$1;

    private CartFragment$$Lambda$3(CartFragment cartFragment) {
        this.arg$1 = cartFragment;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CartFragment fragment) {
        return new CartFragment$$Lambda$3(fragment);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showLoginDelAllGoodsSetByIdDialog$2(dialogInterface, which);
    }
}
