/*
 * Keeps a MallCartActivity and a JSONArray from the factory; on a dialog button press it calls
 * _lambda$showDelAllGoodsSetByIdDialog$1 with the array, the dialog and the button code.
 */
package com.qualevan;

import android.content.DialogInterface;

import com.yy.libs.org.json.JSONArray;

import java.lang.invoke.LambdaForm$Hidden;

final class MallCartActivity$$Lambda$2 implements DialogInterface.OnClickListener {
    private final MallCartActivity arg$1;
    /**
     * Only the reference is stored, so edits to the array before the click are what the activity
     * receives.
     */
    private final JSONArray arg$2;

    private MallCartActivity$$Lambda$2(MallCartActivity mallCartActivity, JSONArray array) {
        this.arg$1 = mallCartActivity;
        this.arg$2 = array;
    }

    public static DialogInterface.OnClickListener lambdaFactory$(MallCartActivity activity, JSONArray array) {
        return new MallCartActivity$$Lambda$2(activity, array);
    }

    @LambdaForm$Hidden
    public void onClick(DialogInterface dialogInterface, int which) {
        this.arg$1._lambda$showDelAllGoodsSetByIdDialog$1(this.arg$2, dialogInterface, which);
    }
}
