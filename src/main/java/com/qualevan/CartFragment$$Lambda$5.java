/*
 * Dialog button listener that keeps a CartFragment and a JSONArray given to the factory; a press
 * calls _lambda$showDelAllGoodsSetByIdDialog$4 with that array, then the dialog and button code.
 */
package com.qualevan;

import android.content.DialogInterface;

import com.yy.libs.org.json.JSONArray;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$5 implements DialogInterface.OnClickListener {
    private final CartFragment arg$1;
    /**
     * Only the reference is stored, so changes made to the array before the click reach the
     * fragment.
     */
    private final JSONArray arg$2;

    private CartFragment$$Lambda$5(CartFragment cartFragment, JSONArray array) {
        this.arg$1 = cartFragment;
        this.arg$2 = array;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(CartFragment fragment, JSONArray array) {
        return new CartFragment$$Lambda$5(fragment, array);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showDelAllGoodsSetByIdDialog$4(this.arg$2, dialogInterface, which);
    }
}
