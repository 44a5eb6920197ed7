/*
 * Base activity that creates one JSON helper, one cached-JSON helper and one GPS helper in
 * onCreate, and cancels the two JSON helpers in onDestroy. JSON success callbacks arrive first at
 * _responseJsonSuccess, which checks for a token-invalid response. On that case it logs the user
 * out and shows a dialog that leads to the login screen. Every other response is forwarded to
 * responseJsonSuccess for subclasses to override. The remaining delegate methods are empty hooks.
 */
package com.yy.activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.elnelin.UserLoginViewPageActivity;
import com.yy.common.http.YYCacheHttpJson;
import com.yy.common.http.YYHttpGps;
import com.yy.common.http.YYHttpGpsDelegate;
import com.yy.common.http.YYHttpJson;
import com.yy.common.http.YYHttpJsonDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;

public class YYBaseHttpActivity extends FragmentActivity implements YYHttpJsonDelegate, YYHttpGpsDelegate {

    /**
     * Public so subclasses can issue requests through it; it stays null until onCreate has run.
     */
    public YYHttpJson baseHttpJson;
    private YYCacheHttpJson baseCacheHttpJson;
    private YYHttpGps baseHttpGps;

    @Override
    protected void onDestroy() {

        //
        // 取消Http请求
        //
        if (YYAdditions.isNotNull(baseHttpJson)) {
            baseHttpJson.cancelRequest();
        }

        if (YYAdditions.isNotNull(baseCacheHttpJson)) {
            baseCacheHttpJson.cancelRequest();
        }

        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This activity is passed as both arguments, matching the two delegate interfaces it
        // implements.
        baseHttpJson = new YYHttpJson(this, this);
        baseCacheHttpJson = new YYCacheHttpJson(this, this);
        baseHttpGps = new YYHttpGps(this, this);

    }

    @Override
    public void _responseJsonSuccess(YYResponse response, int tag) {
        // A token-invalid response never reaches responseJsonSuccess.
        if (response.isTokenInvalid()) {
            YYUser.getInstance().onLogout();
            AlertDialog.Builder builder = new AlertDialog.Builder(YYBaseHttpActivity.this);
            // The dialog cannot be dismissed with back or an outside tap, so its button is the
            // only way out.
            builder.setCancelable(false);
            builder.setMessage("\n" + response.statusMsg + "\n");
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(YYBaseHttpActivity.this, UserLoginViewPageActivity.class);
                    startActivity(intent);
                    // This is a static method with an empty body.
                    YYNavActivity.onLogout();
                }
            });
            builder.show();
        } else {
            responseJsonSuccess(response, tag);
        }
    }

    /**
     * This is the hook subclasses override for successful responses; the default does nothing.
     */
    public void responseJsonSuccess(YYResponse response, int tag) {
    }

    @Override
    public void responseJsonFail(String response, int tag) {
    }

    @Override
    public void responseJsonStart(int tag) {

    }

    @Override
    public void responseJsonFinished(int tag) {

    }

    @Override
    public void responseGpsSuccess(YYHttpGps httpGps) {

    }

    @Override
    public void responseGpsStart() {

    }

    @Override
    public void responseGpsFinished() {

    }
}
