/*
 * Captures a MallCartActivity and two ints when built; each tap then calls
 * _lambda$showOperateDialog$7 with the first int, the second int and the tapped view, keeping the
 * order given to the factory.
 */
package com.qualevan;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class MallCartActivity$$Lambda$8 implements View.OnClickListener {
    private final MallCartActivity arg$1;
    private final int arg$2;
    private final int arg$3;

    private MallCartActivity$$Lambda$8(MallCartActivity mallCartActivity, int first, int second) {
        this.arg$1 = mallCartActivity;
        this.arg$2 = first;
        this.arg$3 = second;
    }

    public static View.OnClickListener lambdaFactory$(MallCartActivity activity, int first, int second) {
        return new MallCartActivity$$Lambda$8(activity, first, second);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showOperateDialog$7(this.arg$2, this.arg$3, view);
    }
}
