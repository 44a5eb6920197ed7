/*
 * onCreate wires the text field's editor action and both buttons to this activity. The speak
 * button starts the recogniser for a result, and onActivityResult puts the phrase into the field
 * for the user to check or edit; nothing is searched until search runs from the search button or
 * the keyboard. search reads the field, not the recogniser's answer, so spoken and typed words
 * take the same path.
 */
package com;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

import java.util.ArrayList;

/**
 * 语音搜索: the words to search for are spoken (through the device's speech recogniser, when it
 * has one) or typed, then the mall goods list opens searching them as keywords. The callers
 * close themselves after starting this screen, so it opens the list itself.
 */
public class VoiceRegActivity extends YYNavActivity implements TextView.OnEditorActionListener {

    /**
     * This is the only request code sent; onActivityResult ignores any other.
     */
    private static final int kRequest_speech = 1;

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_voice_reg);
        navBar.setTitle("语音搜索");
        editText = (EditText) findViewById(R.id.et_voice_text);
        TextView textViewSpeak = (TextView) findViewById(R.id.tv_voice_speak);
        TextView textViewSearch = (TextView) findViewById(R.id.tv_voice_search);
        editText.setOnEditorActionListener(this);
        setOnclickListener(this, textViewSpeak, textViewSearch);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_voice_speak:
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请说出要搜索的商品");
                try {
                    // The free-form model is used with a prompt; without a recogniser app, a toast
                    // asks for typing and the field stays usable.
                    startActivityForResult(intent, kRequest_speech);
                } catch (ActivityNotFoundException e) {
                    showToast("本机不支持语音识别，请输入文字");
                }
                break;
            case R.id.tv_voice_search:
                search();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This handles IME search or done, or a hardware Enter key going down. event is null for
        // IME actions, hence the null check, and testing only key-down keeps Enter from searching
        // twice.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            search();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * The first (best) recognised phrase replaces the text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == kRequest_speech && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                editText.setText(results.get(0));
                // The cursor moves to the end so typing continues after the recognised words.
                editText.setSelection(editText.length());
            }
        }
    }

    private void search() {
        // The text is trimmed, so input of only blanks counts as empty and nothing opens.
        String keyWords = editText.getText().toString().trim();
        if (TextUtils.isEmpty(keyWords)) {
            showToast("请说出或输入要搜索的商品");
            return;
        }
        Intent intent = new Intent(this, MallGoodsListActivity.class);
        // This is the same extra name ScanActivity gives as vType_keyWords for plain searches.
        intent.putExtra("keyWords", keyWords);
        startActivity(intent);
        // Finishing here means going back from the list skips this screen.
        finish();
    }
}
