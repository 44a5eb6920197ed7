/*
 * Shows and hides a full-width popup just below the activity's navigation bar, for subclasses to
 * use. getPopupWindowInstance works as a toggle: it closes the popup if mPopupWindow is set, and
 * otherwise calls initPopuptWindow to build and show a new one. Touching the popup, or destroying
 * the activity, also dismisses it, and every close path sets mPopupWindow to null so the next
 * toggle builds a fresh popup.
 */
package com.fentavik;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.util.ScreenUtils;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;

/**
 * Description: 带PopupWindow的基类
 */
public class YYNavActivityWithPopWindowActivity extends YYNavActivity {
    /**
     * Null whenever no popup is shown; the toggle in getPopupWindowInstance relies on this.
     */
    protected PopupWindow mPopupWindow;

    private void initPopuptWindow() {
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.search_popup_window_item, null);
        TextView viewSearch = popupWindow.findViewById(R.id.view_search);
        TextView viewMain = popupWindow.findViewById(R.id.view_main);
        // Both items send their clicks to this activity's onClick, so subclasses handle
        // R.id.view_search and R.id.view_main there.
        viewSearch.setOnClickListener(this);
        viewMain.setOnClickListener(this);
//        获得屏幕高度
        DisplayMetrics dm = new DisplayMetrics();
        YYNavActivityWithPopWindowActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
//        获得导航栏高度
        int intViewBar = ScreenUtils.Dp2Px(getContext(),45); //发现的导航栏高度是45dp
        Rect frame = new Rect();
        // frame.top is where the visible area starts, which is the status bar height.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        YYLog.i(frame.top + " ---intViewBar -- " + intViewBar);

//        需要的弹窗高度 = 屏幕高度 - 状态栏高度 - 导航栏高度
        int mPopupWindowHeight = mScreenHeight - frame.top - intViewBar;
        mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT, mPopupWindowHeight);
//        在导航栏下方显示
        mPopupWindow.showAsDropDown(viewGroupNavBar, 0, intViewBar);
//        触摸弹窗内容时关闭弹窗
        popupWindow.setOnTouchListener((v, event) -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
            return false;
        });
    }

    //切换搜索弹窗的显示状态
    protected void  getPopupWindowInstance(){
        // A non-null field means a popup is open, so this call closes it; otherwise it opens a new
        // one.
        if(mPopupWindow != null ){
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }else{
            initPopuptWindow();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup's window from outliving the activity.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        super.onDestroy();
    }


}
