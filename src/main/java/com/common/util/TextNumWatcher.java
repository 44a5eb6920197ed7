package com.common.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows how many of maxNum characters have been typed ("12/200") in a counter view. Subclasses
 * cut the text when it grows past maxNum.
 */
public class TextNumWatcher implements TextWatcher {

    private final TextView numView;
    public int maxNum;

    public TextNumWatcher(TextView numView, int maxNum) {
        this.numView = numView;
        this.maxNum = maxNum;
        numView.setText("0/" + maxNum);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        numView.setText(Math.min(s.length(), maxNum) + "/" + maxNum);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
