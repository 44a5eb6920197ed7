/*
 * Collects free-text feedback, limits its length while a counter view tracks it, and submits it
 * from the navigation bar's right button. The submit handler trims the text and refuses empty
 * input, then loadFeedback sends the app version name, the current user id and the text. A reply
 * passed to onNext clears the box and shows a toast. responseJsonSuccess applies the same success
 * handling to responses delivered through the base class, and on failure shows the server's status
 * message.
 */
package com.elnelin.setingpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.common.util.TextNumWatcher;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONObject;

@Deprecated
public class SettingFeedbackActivity extends YYNavActivity {

    public SettingFeedbackActivity() {
        super();
    }


    @InjectView(R.id.edittext_feedback)
    EditText editTextFeedBack;
    @InjectView(R.id.textview_feedback_num)
    TextView textviewNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.setting_feedback_page);
        navBar.setTitle("意见反馈");
        navBar.showRightButton(true);
        navBar.setRightButtonText("提交 ");

        // After the watcher's own update, text longer than its maxNum is cut to its first maxNum
        // characters; if maxNum is 200, a 250-character paste keeps its first 200. Setting the cut
        // text fires this method again, but that pass is at the limit and changes nothing.
        editTextFeedBack.addTextChangedListener(new TextNumWatcher(textviewNum, 200) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > maxNum) {
                    CharSequence sequence = s.subSequence(0, maxNum);
                    editTextFeedBack.setText(sequence);
                }
            }
        });
    }


    private static final String kResponse_message = "message";

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        if (response.isSuccess()) {
            editTextFeedBack.setText("");
            showToast("提交成功!");
        } else {//显示提示的服务器返回的错误信息
            // The error text is read from the "message" key of the status object; when there is no
            // status object, no dialog is shown.
            JSONObject json = response.jsonResponse.getJSONObject(YYResponse.kResponse_status);
            if (json != null) {
                baseShowDialog(json.stringForKey(kResponse_message));
            }
        }
    }

    @Override
    public void navBarOnClickWithRightButton() {
        super.navBarOnClickWithRightButton();
        // Because the text is trimmed, whitespace-only input counts as empty and is refused before
        // any request is made.
        String stringFeedback = editTextFeedBack.getText().toString().trim();
        if (TextUtils.isEmpty(stringFeedback)) {
            showToast("您的意见反馈不能为空！");
            return;
        }
        loadFeedback(stringFeedback);
    }

    private void loadFeedback(String content) {
        String stringVersionName = getResources().getString(R.string.app_version_name);
        String stringUserId = YYUser.getInstance().getUserId();
        HttpRequest.getFeedBck(HttpParams.getFeedBack(stringVersionName, stringUserId, content)).subscribe(new ProgressSubscriber<Object>(this) {
            @Override
            public void onNext(Object result) {
                editTextFeedBack.setText("");
                showToast("提交成功!");
            }
        });
    }

}
