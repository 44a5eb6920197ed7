/*
 * View click listener holding a CartFragment, a boolean and a string fixed at creation; each tap
 * calls _lambda$showOperateDialog$8 with the boolean, the string and the tapped view, in that
 * order.
 */
package com.qualevan;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class CartFragment$$Lambda$9 implements View.OnClickListener {
    private final CartFragment arg$1;
    private final boolean arg$2;
    private final String arg$3;

    private CartFragment$$Lambda$9(CartFragment cartFragment, boolean flag, String text) {
        this.arg$1 = cartFragment;
        this.arg$2 = flag;
        this.arg$3 = text;
    }

    public static View.OnClickListener lambdaFactory$(CartFragment fragment, boolean flag, String text) {
        return new CartFragment$$Lambda$9(fragment, flag, text);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showOperateDialog$8(this.arg$2, this.arg$3, view);
    }
}
