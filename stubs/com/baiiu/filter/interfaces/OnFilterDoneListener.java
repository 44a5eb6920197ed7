// Stand-in for the baiiu DropDownMenu library's result callback (com.baiiu.filter.interfaces.
// OnFilterDoneListener), which is not on Maven Central: a tab's view reports the chosen entry.
package com.baiiu.filter.interfaces;

public interface OnFilterDoneListener {

    void onFilterDone(int position, String positionTitle, String id);
}
