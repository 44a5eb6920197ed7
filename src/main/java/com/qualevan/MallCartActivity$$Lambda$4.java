/*
 * Binds a MallCartActivity and a string at creation and, when a dialog button is pressed, calls
 * _lambda$showDelGoodsSetByIdDialog$3 with that string before the dialog and button code.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class MallCartActivity$$Lambda$4 implements DialogInterface.OnClickListener {
    private final MallCartActivity arg$1;
    /**
     * Final, so every click passes the same string.
     */
    private final String arg$2;

    private MallCartActivity$$Lambda$4(MallCartActivity mallCartActivity, String text) {
        this.arg$1 = mallCartActivity;
        this.arg$2 = text;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(MallCartActivity activity, String text) {
        return new MallCartActivity$$Lambda$4(activity, text);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showDelGoodsSetByIdDialog$3(this.arg$2, dialogInterface, which);
    }
}
