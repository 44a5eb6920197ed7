/*
 * Dialog button listener holding a MallCartActivity and a string fixed when built; a press calls
 * the activity's _lambda$showDelGoodsByIdDialog$0 with the string first, then the dialog and the
 * pressed button's code.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class MallCartActivity$$Lambda$1 implements DialogInterface.OnClickListener {
    private final MallCartActivity arg$1;
    private final String arg$2;

    private MallCartActivity$$Lambda$1(MallCartActivity mallCartActivity, String text) {
        this.arg$1 = mallCartActivity;
        this.arg$2 = text;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(MallCartActivity activity, String text) {
        return new MallCartActivity$$Lambda$1(activity, text);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showDelGoodsByIdDialog$0(this.arg$2, dialogInterface, which);
    }
}
