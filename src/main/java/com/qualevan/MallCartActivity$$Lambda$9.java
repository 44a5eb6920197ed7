/*
 * Captures a MallCartActivity, a boolean and a string when built; each tap calls
 * _lambda$showOperateDialog$8 with those two values in factory order, then the tapped view.
 */
package com.qualevan;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class MallCartActivity$$Lambda$9 implements View.OnClickListener {
    private final MallCartActivity arg$1;
    private final boolean arg$2;
    private final String arg$3;

    private MallCartActivity$$Lambda$9(MallCartActivity mallCartActivity, boolean flag, String text) {
        this.arg$1 = mallCartActivity;
        this.arg$2 = flag;
        this.arg$3 = text;
    }

    public static View.OnClickListener lambdaFactory$(MallCartActivity activity, boolean flag, String text) {
        return new MallCartActivity$$Lambda$9(activity, flag, text);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showOperateDialog$8(this.arg$2, this.arg$3, view);
    }
}
