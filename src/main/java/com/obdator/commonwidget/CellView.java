/*
 * Builds a horizontal row in code from four children in this order: label, info field, flag text
 * and right icon, with sizes in dp scaled by the screen density. The constructor reads the
 * framework attributes once to set the label, hint, edit mode and icon. After that, callers change
 * the info text, flag text and icon only through the setters, and read the views through the
 * getters.
 */
package com.obdator.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings-style row: a label, an info text (an EditText), an optional flag text and a right
 * arrow icon, built in code. Read from the layout's framework attributes:
 * android:text = label, android:hint = info hint, android:inputType = makes the info editable
 * with that input type (otherwise it is read-only and taps go to the row), android:src = the
 * right icon (a drawn chevron if absent).
 */
public class CellView extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {
            android.R.attr.src, android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};

    private final TextView mLabelView;
    private final EditText mInfoView;
    private final TextView mFlagView;
    private final ImageView mRightIcon;

    public CellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // Gap of 8 dp between children; at density 3 this is 24 px.
        int gap = Math.round(8 * density);
        // Horizontal padding of 12 dp is added only when the layout set none on either side; if
        // one side was set, both keep their given values.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(Math.round(12 * density), getPaddingTop(), Math.round(12 * density), getPaddingBottom());
        }
        setMinimumHeight(Math.round(48 * density));

        // The indices below follow ATTRS: 0 src, 1 text, 2 hint, 3 inputType.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable icon = a.getDrawable(0);
        CharSequence label = a.getText(1);
        CharSequence hint = a.getText(2);
        // The row is editable only when inputType is present, so the TYPE_CLASS_TEXT default is
        // read but never applied to a read-only row.
        boolean editable = a.hasValue(3);
        int inputType = a.getInt(3, InputType.TYPE_CLASS_TEXT);
        a.recycle();

        mLabelView = new TextView(context);
        mLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLabelView.setTextColor(0xFF333333);
        mLabelView.setText(label);
        addView(mLabelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mInfoView = new EditText(context);
        mInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mInfoView.setTextColor(0xFF666666);
        mInfoView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // With no background, the field reads as plain right-aligned text within the row.
        mInfoView.setBackground(null);
        mInfoView.setPadding(gap, 0, 0, 0);
        mInfoView.setHint(hint);
        if (editable) {
            mInfoView.setInputType(inputType);
        } else {
            // Read-only: no key input and no touch handling, so taps reach the row.
            mInfoView.setKeyListener(null);
            mInfoView.setMovementMethod(null);
            mInfoView.setFocusable(false);
            mInfoView.setClickable(false);
            mInfoView.setLongClickable(false);
        }
        // Weight 1 with zero width lets the info field take all leftover width, which pushes the
        // flag and the icon to the right edge.
        addView(mInfoView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mFlagView = new TextView(context);
        mFlagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mFlagView.setTextColor(Color.RED);
        mFlagView.setPadding(gap, 0, 0, 0);
        // Hidden until setFlagText receives non-empty text.
        mFlagView.setVisibility(GONE);
        addView(mFlagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightIcon = new ImageView(context);
        mRightIcon.setImageDrawable(icon != null ? icon : createChevron(density));
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = gap;
        addView(mRightIcon, iconParams);
    }

    private static Drawable createChevron(float density) {
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(4, 5);
        path.lineTo(0, 10);
        // The path spans a 6 by 10 unit box and is scaled to the drawable's 8 by 14 dp bounds;
        // stroked, it draws an open ">" shape, 16 by 28 px at density 2.
        ShapeDrawable chevron = new ShapeDrawable(new PathShape(path, 6, 10));
        chevron.getPaint().setColor(0xFF999999);
        chevron.getPaint().setStyle(Paint.Style.STROKE);
        chevron.getPaint().setStrokeWidth(1.5f);
        chevron.setIntrinsicWidth(Math.round(8 * density));
        chevron.setIntrinsicHeight(Math.round(14 * density));
        return chevron;
    }

    public TextView getLabelView() {
        return mLabelView;
    }

    public EditText getInfoView() {
        return mInfoView;
    }

    public String getInfoText() {
        // Returns what the field holds now, whether typed by the user or set through setInfoText.
        return mInfoView.getText().toString();
    }

    public void setInfoText(String text) {
        mInfoView.setText(text);
    }

    /**
     * Shows the text beside the arrow (e.g. a count); empty text hides it.
     */
    public void setFlagText(String text) {
        mFlagView.setText(text);
        mFlagView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightIcon(Drawable drawable) {
        mRightIcon.setImageDrawable(drawable);
    }

    public void showRightIcon(boolean show) {
        // GONE leaves no empty space, so the info field widens into the icon's place.
        mRightIcon.setVisibility(show ? VISIBLE : GONE);
    }
}
