// Stand-in for the baiiu DropDownMenu library's adapter (com.baiiu.filter.adapter.MenuAdapter),
// which is not on Maven Central: it names the menu's tabs and supplies the view each tab opens.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {

    int getMenuCount();

    String getMenuTitle(int position);

    /**
     * Space in pixels left below the view of the tab at position.
     */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
