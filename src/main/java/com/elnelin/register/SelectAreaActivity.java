/*
 * Lets the user drill down through area levels in one list. The first load asks for areas with a
 * null parent. Each click appends the chosen area to arrayReturnData, then either loads that
 * area's children or, at level "3", returns the whole path. The Back key and the nav bar's left
 * button both pop the last chosen area and reload the list one level up, or finish when nothing is
 * chosen. The data source always reads the current arrayData, which each completed request
 * replaces.
 */
package com.elnelin.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.register.model.AreasBean;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 选择所在地
 */
public class SelectAreaActivity extends YYNavActivity {

    public static final class Extra {
        /**
         * Result extra key under which setReturnData puts the chosen path, ordered from the top
         * level down to the level-3 area.
         */
        public static final String kOut_AREA_DATA = "array";
    }

    @InjectView(R.id.listview) ListView listview;
    /**
     * Path of areas chosen so far. doBack sets it to null after popping its last element, and the
     * click handler recreates it when null.
     */
    private ArrayList<AreasBean.AreaBean> arrayReturnData = new ArrayList<AreasBean.AreaBean>();
    /**
     * Areas shown at the current level; it is replaced wholesale by each loadAreaList response.
     */
    private List<AreasBean.AreaBean> arrayData = new ArrayList<AreasBean.AreaBean>();

    private YYSectionAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navAddContentView(R.layout.common_list_page);
        navBar.setTitle("选择所在地");

        adapter = new YYSectionAdapter(_getSelf(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(adapter);

        // A null parent id requests the top-level areas.
        loadAreaList(null, "选择所在地");
    }

    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {

            // The clicked item is appended before deciding, so a level-3 pick is included in the
            // returned path.
            AreasBean.AreaBean json = (AreasBean.AreaBean) sectionAdapterDataSource.getCellItem(section, row);
            if (arrayReturnData == null) {
                arrayReturnData = new ArrayList<AreasBean.AreaBean>();
            }
            arrayReturnData.add(json);

            String stringAreaLevel = json.areaLevel;
            String stringAreaName = json.areaName;

            // Level is compared as the string "3"; any other value, including null, loads the next
            // level down with this area's id as parent.
            if ("3".equals(stringAreaLevel)) {
                setReturnData();

            } else {
                String stringParentAreaId = json.areaId;
                loadAreaList(stringParentAreaId, stringAreaName);

                adapter.notifyDataSetChanged();
            }
        }
    };

    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override public int getSectionCount() {
            // There is always exactly one section, and getCellItem ignores the section index.
            return arrayData == null? 0 : 1; //just 1 section
        }

        @Override public int getCellCount(int section) {
            return arrayData == null? 0 : arrayData.size();
        }

        @Override public AreasBean.AreaBean getCellItem(int section, int row) {
            return arrayData.get(row);
        }

        @Override public View getCellView(int section, int row, View cell, ViewGroup parent) {
            String cellTag = "cellTag";
            // A cell is created and styled only when needed, and it is recognised by the "cellTag"
            // tag; a recycled cell only has its area name text replaced.
            if(YYAdditions.cell.needCreateCellSection(cell, cellTag)) {
                cell = YYAdditions.cell.plainCellIdentifier(_getSelf(), R.layout.select_area_item, cell, cellTag);
                YYAdditions.cell.plainCellStyleSetRightChevron(_getSelf(), cell, true);
                YYAdditions.cell.plainCellStyleFormat(cell, true);
            }

            AreasBean.AreaBean json = getCellItem(section, row);
            String stringAreaName = json.areaName;
            TextView textViewAreaName = (TextView) cell.findViewById(R.id.textView_city);
            textViewAreaName.setText(stringAreaName);

            return cell;
        }
    };

    /**
     * The title changes right away, but the list keeps showing the old level until the response
     * arrives.
     */
    private void loadAreaList(String parentAreaId, String parentName) {
        navBar.setTitle(parentName);
        HttpRequest.getAreas(HttpParams.paramMObdatorGetAreas(parentAreaId)).subscribe(new ProgressSubscriber<AreasBean>(this){
            @Override
            public void onNext(AreasBean areasBean) {
                arrayData = areasBean.areaList;
                // Scrolling to the top and re-setting the adapter make the new level start at its
                // first row.
                listview.setSelectionFromTop(0, 0);
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the path through the result Intent with RESULT_OK and closes the picker.
     */
    private void setReturnData() {
        Intent intent = new Intent();
        intent.putExtra(Extra.kOut_AREA_DATA, arrayReturnData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private Activity _getSelf() {
        return this;
    }

    @Override public void navBarOnClickWithLeftButton() {
        doBack();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean doBack = false;
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            doBack = true;
            doBack();
        }
        // Only the back key's down event is consumed, so the system does not also close the
        // activity. All other keys go to the superclass.
        return doBack? true :super.onKeyDown(keyCode, event);
    }

    /**
     * Worked example: the path [province, city] pops city. The remaining province's id and name
     * then reload the list of that province's children.
     */
    private void doBack() {
        if (arrayReturnData == null || arrayReturnData.isEmpty()) {
            finish();

        } else {
            arrayReturnData.remove(arrayReturnData.size()-1);

            // With the path emptied, it is set to null and the top-level list is reloaded under
            // the initial title.
            if (arrayReturnData.size() == 0) {
                arrayReturnData = null;
                loadAreaList(null, "选择所在地");

            } else {
                AreasBean.AreaBean json = arrayReturnData.get(arrayReturnData.size()-1);
                String stringParentAreaID   = json.areaId;
                String stringParentName     = json.areaName;
                loadAreaList(stringParentAreaID, stringParentName);
            }
        }
    }
}
