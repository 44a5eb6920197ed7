/*
 * Lists the car models of one series inside a filter drawer and turns a tapped row into filter
 * extras. setData supplies the series JSON and the intent, and initView reads the id and name from
 * that JSON, wires the list and loads page 1. Each response replaces the year and displacement
 * option arrays that the two drop-down selectors show. A choice in a selector sets strCarYear or
 * strCapacity and reloads from page 1. Paging state lives in pageInfo, and strFlag goes back to
 * the server with every request.
 */
package com.lanretor.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.fragment.BaseFragment;
import com.common.viewcontroller.FittingCarEmissionPartSelector;
import com.common.viewcontroller.FittingCarModelPartSelector;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.viewcontroller.YYBasePartSelectorViewController;
import com.yy.viewcontroller.YYBasePartSelectorViewControllerDelegate;

/**
 * Second page of the car filter drawer of MallGoodsListActivity: the models of the series tapped
 * in FilterBrandCarOneFragment, filtered by model year and displacement, with paging. A model
 * becomes the list's "carModel" filter; the leading "select all" row filters by the whole series
 * ("carSeriesId"). setData must run before the view is created.
 */
public class FilterBrandCarTwoFragment extends BaseFragment implements YYBasePartSelectorViewControllerDelegate, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Keys of the listCarModel response and of each row object; name and id are also used to build
     * the "select all" row.
     */
    private static final String kResponse_flag = "flag";
    private static final String kResponse_modelList = "modelList";
    private static final String kResponse_carYearList = "carYearList";
    private static final String kResponse_capacityList = "capacityList";
    private static final String kResponse_name = "name";
    private static final String kResponse_id = "id";
    private static final String kResponse_carYear = "carYear";
    private static final String kResponse_capacity = "capacity";
    private static final String kResponse_curPageNo = "curPageNo";
    private static final String kResponse_totalPages = "totalPages";

    private View contentView;
    private PullToRefreshListView listView;
    private TextView viewEmpty;
    private TextView radioModel;
    private TextView radioEmission;

    /**
     * Rows shown by the adapter, one JSON object per section; rebuilt when page 1 arrives and
     * extended by later pages.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * Sent as the flag parameter; a selector choice sets it to "1" or "2", and the flag each
     * response returns then overwrites it.
     */
    private String strFlag = "";
    private YYPageInfo pageInfo = new YYPageInfo();
    /**
     * Year and displacement filters sent with each request; empty means no filter, which is what
     * the "all" choices in the selectors set.
     */
    private String strCarYear = "";
    private String strCapacity = "";
    /**
     * Options from the latest response, handed to a selector each time it is fetched through
     * getPartModel or getPartEmission.
     */
    private JSONArray arrayCarYear = new JSONArray();
    private JSONArray arrayCapacity = new JSONArray();
    private ViewGroup mPartParent;
    private FittingCarModelPartSelector partSelectorModel;
    private FittingCarEmissionPartSelector partSelectorEmission;
    /**
     * The selector last shown, or null when none is open; setCurrentSelector compares against it
     * to decide between switching and toggling.
     */
    private YYBasePartSelectorViewController currentSelector;
    private YYSectionAdapter adapter;

    private String strId;
    private String strName;
    /**
     * The series JSON (id, name) and the list's filter intent, from setData.
     */
    private String str;
    private Intent intent;

    public static FilterBrandCarTwoFragment newInstance(String str) {
        FilterBrandCarTwoFragment fragment = new FilterBrandCarTwoFragment();
        Bundle args = new Bundle();
        args.putString("carBrandId", str);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(String str, Intent intent) {
        this.str = str;
        this.intent = intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.jyj_car_two_model_page, container, false);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        viewEmpty = (TextView) contentView.findViewById(R.id.view_empty);
        radioModel = (TextView) contentView.findViewById(R.id.radio_order_model);
        radioEmission = (TextView) contentView.findViewById(R.id.radio_order_emission);
        initView();
        return contentView;
    }

    private void initView() {
        TextView leftButton = (TextView) contentView.findViewById(R.id.button_left);
        TextView titleView = (TextView) contentView.findViewById(R.id.textView_title);
        // An empty or null series string becomes an empty object, so parsing does not fail and the
        // id and name come from stringForKey on absent keys.
        if (TextUtils.isEmpty(str)) {
            str = "{}";
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            strId = jsonObject.stringForKey(kResponse_id);
            strName = jsonObject.stringForKey(kResponse_name);
            setOnclickListener(radioModel, radioEmission, viewEmpty);
            listView.setEmptyView(viewEmpty);
            adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(adapter);
            listView.setOnRefreshListener(this);
            loadHttp(true);
        } catch (Exception e) {
            // A parse or setup failure skips the first load; the back button and the title below
            // are still set.
            showToast("数据格式有错");
        }
        leftButton.setOnClickListener(this);
        titleView.setText(strName);
    }

    /**
     * isInit starts again from page 1; otherwise the page after the last one received is asked
     * for.
     */
    private void loadHttp(boolean isInit) {
        // A fresh YYPageInfo drops the old page count before the page number is read.
        if (isInit) {
            pageInfo = new YYPageInfo();
        }
        int pageNo = pageInfo.pageNo;
        // Example: after page 2 has arrived, a pull-up sends "3"; an init load sends the page
        // number of the new YYPageInfo unchanged.
        if (!isInit) {
            pageNo++;
        }
        // The empty view shows the loading state until the answer or the error arrives.
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest.listCarModel(HttpParams.listCarModel(strId, strCarYear, strCapacity, strFlag, pageNo + "", ""))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        listView.onRefreshComplete();
                        JSONObject jsonObject = new JSONObject(s);
                        // Missing page fields count as 1, so an answer without them is treated as
                        // page 1 and rebuilds the list.
                        pageInfo.pageNo = jsonObject.getInt(kResponse_curPageNo, 1);
                        pageInfo.totalPages = jsonObject.getInt(kResponse_totalPages, 1);
                        // Once pageInfo reports the last page, only pull-down (reload) stays
                        // enabled; otherwise pull-up can fetch more.
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        strFlag = jsonObject.stringForKey(kResponse_flag);
                        JSONArray array = jsonObject.arrayForKey(kResponse_modelList);
                        // These replace the selector options; a selector fetched after this is
                        // given the new arrays.
                        arrayCarYear = jsonObject.arrayForKey(kResponse_carYearList);
                        arrayCapacity = jsonObject.arrayForKey(kResponse_capacityList);
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        // Page 1 rebuilds the list, headed by the "select all" row of the series.
                        if (pageInfo.pageNo == 1) {
                            arrayData = new JSONArray();
                            JSONObject objectAll = new JSONObject();
                            objectAll.put(kResponse_name, getString(R.string.select_all));
                            objectAll.put(kResponse_id, strId);
                            JSONArray arrayAll = new JSONArray();
                            arrayAll.put(objectAll);
                            arrayData.append(arrayAll);
                        }
                        // The models of this page go after the rows already shown.
                        arrayData.append(array);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The super call shows the error toast and closes the dialog; the list's
                        // refresh spinner is stopped here.
                        super.onError(e);
                        listView.onRefreshComplete();
                        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                    }
                });
    }

    /**
     * A null selector hides the open one; another selector replaces it; the same one toggles.
     */
    private void setCurrentSelector(YYBasePartSelectorViewController selector) {
        // A different selector is shown before the old one is hidden, so a tap on the other radio
        // swaps the panel in one step.
        if (currentSelector != selector) {
            if (selector != null) {
                selector.showSelectorFromUpToDown(getPartParent());
            }
            if (currentSelector != null) {
                currentSelector.hideSelector();
            }
        } else {
            // Same selector again: a showing panel closes and currentSelector becomes null; a
            // hidden one opens again.
            if (selector != null) {
                if (selector.isShowing()) {
                    selector.hideSelector();
                    selector = null;
                } else {
                    selector.showSelectorFromUpToDown(getPartParent());
                }
            }
        }
        currentSelector = selector;
    }

    private ViewGroup getPartParent() {
        // Looked up once; the selectors drop down inside this container.
        if (mPartParent == null) {
            mPartParent = (ViewGroup) contentView.findViewById(R.id.layout_list);
        }
        return mPartParent;
    }

    private FittingCarModelPartSelector getPartModel() {
        // Created on first use, then refreshed with the latest options on every call, so the
        // comparisons in partSelector refresh them too.
        if (partSelectorModel == null) {
            partSelectorModel = new FittingCarModelPartSelector(getActivity(), this, arrayCarYear);
        }
        partSelectorModel.setData(arrayCarYear);
        return partSelectorModel;
    }

    private FittingCarEmissionPartSelector getPartEmission() {
        if (partSelectorEmission == null) {
            partSelectorEmission = new FittingCarEmissionPartSelector(getActivity(), this, arrayCapacity);
        }
        partSelectorEmission.setData(arrayCapacity);
        return partSelectorEmission;
    }

    @Override
    public void partSelector(YYBasePartSelectorViewController selectorViewController, JSONObject selectorJson) {
        YYLog.i("selectorJson.toString()====" + selectorJson.toString() + "-----" + selectorViewController.toString());
        // Which selector answered decides which filter changes; the chosen label goes on its radio
        // even when it is the "all" entry that clears the filter.
        if (selectorViewController == getPartModel()) {
            strFlag = "1";
            radioModel.setSelected(false);
            String strCar = selectorJson.stringForKey(kResponse_carYear);
            // The "all years" entry is matched against its string resource and sends an empty year
            // instead of the label.
            if (getString(R.string.all_year_cate).equals(strCar)) {
                strCarYear = "";
            } else {
                strCarYear = strCar;
            }
            radioModel.setText(strCar);
        } else if (selectorViewController == getPartEmission()) {
            strFlag = "2";
            radioEmission.setSelected(false);
            String strCapa = selectorJson.stringForKey(kResponse_capacity);
            if (getString(R.string.all_displace_car).equals(strCapa)) {
                strCapacity = "";
            } else {
                strCapacity = strCapa;
            }
            radioEmission.setText(strCapa);
        }
        // Any choice reloads from page 1 with both filters, then closes the panel.
        loadHttp(true);
        setCurrentSelector(null);
    }

    @Override
    public void partSelectorHide(YYBasePartSelectorViewController selectorViewController) {
        // Clears the selected state of whichever radio was on, so its look matches the closed
        // panel.
        if (radioModel.isSelected()) {
            radioModel.setSelected(false);
        } else if (radioEmission.isSelected()) {
            radioEmission.setSelected(false);
        }
        setCurrentSelector(null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadHttp(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        loadHttp(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_empty:
                loadHttp(true);
                break;
            case R.id.button_left:
                // Back to the series page underneath.
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                break;
            case R.id.radio_order_model:
                // Each radio toggles itself and turns the other off; setCurrentSelector then
                // opens, switches or closes the panel to match.
                if (radioModel.isSelected()) {
                    radioModel.setSelected(false);
                } else {
                    radioEmission.setSelected(false);
                    radioModel.setSelected(true);
                }
                setCurrentSelector(getPartModel());
                break;
            case R.id.radio_order_emission:
                if (radioEmission.isSelected()) {
                    radioEmission.setSelected(false);
                } else {
                    radioModel.setSelected(false);
                    radioEmission.setSelected(true);
                }
                setCurrentSelector(getPartEmission());
                break;
            default:
                break;
        }
    }

    /**
     * Like the brand's "all" row of FilterBrandCarOneFragment, the choice replaces the other car
     * conditions of the filter intent, then the list reloads and the drawer closes.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // The row is the JSON object of its section; for the "select all" row it is the object
            // built on page 1 with the series id.
            JSONObject object = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();
            // The brand logo filter is cleared in both cases.
            intent.putExtra("carLogoId", "");
            // The "select all" row is told apart by its name, not by its position.
            if (getString(R.string.select_all).equals(object.stringForKey(kResponse_name))) {
                // Whole series: the series JSON given to setData goes into carSeriesId and the
                // model filter is emptied.
                intent.putExtra("carSeriesId", str);
                intent.putExtra("carModel", "");
            } else {
                intent.putExtra("carSeriesId", "");
                // One model: its full row JSON becomes carModel and the series filter is emptied.
                intent.putExtra("carModel", object.toString());
            }
            intent.putExtra("general", false);
            // The intent from setData is changed in place, so each tap adds to the same object
            // that loadFilter reads.
            activity.loadFilter(intent);
            activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
        }
    };

    /**
     * Each model is its own section of one row.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // Each section holds exactly one row, so row is ignored when looking up items.
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View cellView, ViewGroup parentView) {
            final String IdentTag_message = "message";
            // A recycled cell is reused only when it carries the "message" tag; otherwise a new
            // one is inflated and styled.
            if (YYAdditions.cell.needCreateCellPlain(cellView, IdentTag_message)) {
                cellView = YYAdditions.cell.plainCellIdentifier(getActivity(), R.layout.fitting_select_car_model_item, cellView, IdentTag_message);
                YYAdditions.cell.plainCellStyleFormat(cellView, true);
            }
            JSONObject jsonObject = (JSONObject) getCellItem(section, row);
            TextView textViewTitle = (TextView) cellView.findViewById(R.id.textview_car);
            textViewTitle.setText(jsonObject.stringForKey(kResponse_name));
            return cellView;
        }
    };
}
