/*
 * Adds to YYBaseFragment the placeholder texts for an empty list, a two-button confirmation dialog
 * whose OK press comes back through an overridable hook, and a hook for becoming visible.
 * Subclasses pick an EmptyViewState and pass it to setEmptyViewState. They override
 * baseDialog2ClickOkButton to act on the direction and userinfo they gave baseShowDialog2, and
 * override onVisibleToUser for work done when the page is shown.
 */
package com.common.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

public class BaseFragment extends YYBaseFragment{
    public static final String EMPTY_LOADING = "数据加载中...";
    public static final String EMPTY_FAIL = "数据加载失败!";
    public static final String EMPTY_NORMAL = "还没有数据!";
    public static final String EMPTY_NO_ORDER = "您还没有相关订单...";
    public static final String EMPTY_FAIL_CLICK = "数据加载失败,点击重新加载!";

    protected  boolean isVisible;

    /**
     * 自定义的对空view显示的各种状态
     */
    public enum EmptyViewState {
        NORMAL, // 正常状态
        FAIL, // 因加载失败而出现
        LOADING, // 正在加载数据
        NO_ORDER // 没有相关订单
    }

    /**
     * 根据状态设置空view的文字和可点击状态
     *
     * @param targetText
     * @param state
     */
    protected void setEmptyViewState(TextView targetText, EmptyViewState state) {
        // A null TextView is ignored. Only LOADING disables the view, so a tap cannot start a
        // second load while one is running. The other states stay enabled so a tap on the failure
        // text can retry. FAIL shows EMPTY_FAIL_CLICK, not EMPTY_FAIL.
        if (targetText != null) {
            switch (state) {
                case NORMAL:
                    targetText.setEnabled(true);
                    targetText.setText(EMPTY_NORMAL);
                    break;
                case FAIL:
                    targetText.setEnabled(true);
                    targetText.setText(EMPTY_FAIL_CLICK);
                    break;
                case LOADING:
                    targetText.setEnabled(false);
                    targetText.setText(EMPTY_LOADING);
                    break;
                case NO_ORDER:
                    targetText.setEnabled(true);
                    targetText.setText(EMPTY_NO_ORDER);
                    break;
                // None of the four current states reaches this branch. A new constant would get
                // the normal text but keep whatever enabled flag the view already had.
                default:
                    targetText.setText(EMPTY_NORMAL);
                    break;
            }
        }
    }

    /**
     * 对话框确定按钮回调
     *
     * @param direction
     */
    public void baseDialog2ClickOkButton(int direction, Object userinfo) {
    }

    /**
     * Builds a new dialog on each call, so call it only while attached, since the builder is given
     * getActivity(). direction and userinfo are captured and passed unchanged to
     * baseDialog2ClickOkButton when the check button is pressed. The neutral cancel button only
     * closes the dialog.
     */
    public void baseShowDialog2(final String message, String cancelTitle,
                                String checkTitle, final int direction, final Object userinfo) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(
                this.getActivity());
        localBuilder.setTitle("示例应用");
        localBuilder.setMessage(message);
        localBuilder.setPositiveButton(checkTitle,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        baseDialog2ClickOkButton(direction, userinfo);

                    }

                });
        localBuilder.setNeutralButton(cancelTitle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });
        localBuilder.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers onVisibleToUser; being hidden does nothing. lazyLoad is not
        // called from here.
        if (isVisibleToUser) {
            onVisibleToUser();
        }
    }

    public void onVisibleToUser(){

    }

    public void lazyLoad(){

    }

    /**
     * The parent's onStop has already cancelled this helper and the cached one, so baseHttpJson is
     * cancelled a second time here.
     */
    @Override
    public void onStop() {
        super.onStop();
        baseHttpJson.cancelRequest();
    }

}
