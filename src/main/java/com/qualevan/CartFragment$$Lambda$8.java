/*
 * View click listener that captures a CartFragment and two ints at creation and, on each tap,
 * calls _lambda$showOperateDialog$7 with the ints in the order given to the factory, followed by
 * the tapped view.
 */
package com.qualevan;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$8 implements View.OnClickListener {
    private final CartFragment arg$1;
    private final int arg$2;
    private final int arg$3;

    private CartFragment$$Lambda$8(CartFragment cartFragment, int first, int second) {
        this.arg$1 = cartFragment;
        this.arg$2 = first;
        this.arg$3 = second;
    }

    public static View.OnClickListener lambdaFactory$(CartFragment fragment, int first, int second) {
        return new CartFragment$$Lambda$8(fragment, first, second);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showOperateDialog$7(this.arg$2, this.arg$3, view);
    }
}
