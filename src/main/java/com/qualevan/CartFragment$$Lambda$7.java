/*
 * View click listener bound to a CartFragment: a tap on whatever view it is set on calls the
 * fragment's _lambda$showOperateDialog$6 with that view.
 */
package com.qualevan;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$7 implements View.OnClickListener {
    private final CartFragment arg$1;

    private CartFragment$$Lambda$7(CartFragment cartFragment) {
        this.arg$1 = cartFragment;
    }

    public static View.OnClickListener lambdaFactory$(CartFragment fragment) {
        return new CartFragment$$Lambda$7(fragment);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showOperateDialog$6(view);
    }
}
