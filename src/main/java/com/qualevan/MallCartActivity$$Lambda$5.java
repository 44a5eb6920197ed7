/*
 * Forwards each dialog button press to the held MallCartActivity's _lambda$showNumInputDialog$4,
 * passing the dialog and button code straight through.
 */
package com.qualevan;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

final class MallCartActivity$$Lambda$5 implements DialogInterface.OnClickListener {
    private final MallCartActivity arg$1;

    private MallCartActivity$$Lambda$5(MallCartActivity mallCartActivity) {
        this.arg$1 = mallCartActivity;
    }

    /**
     * Each call returns a new listener, and the private constructor leaves this as the way to make
     * one.
     */
    public static DialogInterface.OnClickListener lambdaFactory$(MallCartActivity activity) {
        return new MallCartActivity$$Lambda$5(activity);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showNumInputDialog$4(dialogInterface, which);
    }
}
