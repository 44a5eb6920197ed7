/*
 * View click listener bound to a MallCartActivity; a tap on the view it is attached to calls the
 * activity's _lambda$showOperateDialog$6 with that view.
 */
package com.qualevan;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class MallCartActivity$$Lambda$7 implements View.OnClickListener {
    private final MallCartActivity arg$1;

    private MallCartActivity$$Lambda$7(MallCartActivity mallCartActivity) {
        this.arg$1 = mallCartActivity;
    }

    public static View.OnClickListener lambdaFactory$(MallCartActivity activity) {
        return new MallCartActivity$$Lambda$7(activity);
    }

    @LambdaForm$Hidden
    public void onClick(View view) {
        this.arg$1._lambda$showOperateDialog$6(view);
    }
}
