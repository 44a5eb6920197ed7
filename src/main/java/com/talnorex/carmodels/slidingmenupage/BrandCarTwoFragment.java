/*
 * Loads the car models of one series page by page from listCarModel and shows them one per row,
 * with a leading row for the whole series. The series JSON given through setData, or restored from
 * saved state, supplies the id sent with each request and the title. The year and displacement
 * filters, the paging state and the server's flag are fields that every request reads and every
 * response updates. The two filter tabs open drop-down selectors built from the year and
 * displacement lists of the latest response; a choice resets the matching filter, reloads from
 * page 1 and discards the selectors.
 */
package com.talnorex.carmodels.slidingmenupage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.talnorex.carmodels.ModelMainFragment;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.viewcontroller.YYBasePartSelectorViewController;
import com.yy.viewcontroller.YYBasePartSelectorViewControllerDelegate;

/**
 * 选择车型页面: second page of the car-brand drawer of ModelMainFragment. Lists the models of the
 * series chosen in BrandCarOneFragment, filtered by model year and displacement, with paging.
 * A model opens the mall goods list for that model ("carModel"); the leading "select all" row
 * opens it for the whole series ("carSeriesId").
 */
public class BrandCarTwoFragment extends BaseFragment implements YYBasePartSelectorViewControllerDelegate, PullToRefreshBase.OnRefreshListener2 {

    private PullToRefreshListView listView;
    private TextView viewEmpty;
    private TextView radioModel;
    private TextView radioEmission;

    /**
     * Argument key under which newInstance stores its parameter.
     */
    public static final String CAR_BRANDID = "carBrandId";//车品牌ID
    public static final String kResponse_flag = "flag";
    public static final String kResponse_name = "name";
    public static final String kResponse_id = "id";
    public static final String kResponse_modelList = "modelList";
    public static final String kResponse_carYearList = "carYearList";
    public static final String kResponse_carYear = "carYear";//所有年份车型,""
    public static final String kResponse_capacityList = "capacityList";
    public static final String kResponse_capacity = "capacity";//所有排量,""
    public static final String kResponse_curPageNo = "curPageNo";
    public static final String kResponse_totalPages = "totalPages";

    private String strFlag = "";    //下页标识值
    /**
     * Rows shown by the adapter; getCellItem reads each element as one JSON object, with the
     * select-all row first.
     */
    private JSONArray arrayData = new JSONArray();
    private String jsonData;   //车系id  name
    private String strId;   //车系id
    private String strName;     //车系name
    /**
     * 年份和排量筛选条件
     */
    private String strCarYear = "";
    /**
     * Both filters are sent as they are with each request; partSelector sets one back to empty
     * when its matching "all" choice is picked.
     */
    private String strCapacity = "";

    /**
     * Choice lists from the latest response; each selector is given the list current when it is
     * created.
     */
    private JSONArray arrayCarYear = new JSONArray();
    private JSONArray arrayCapacity = new JSONArray();

    /**
     * Page reached so far and the total, as reported by the last response; a fresh load starts
     * from a new instance.
     */
    private YYPageInfo pageInfo = new YYPageInfo();
    private ViewGroup mPartParent;
    private View contentView;
    private FittingCarModelPartSelector partSelectorModel;
    private FittingCarEmissionPartSelector partSelectorEmission;
    /**
     * Selector currently tracked as open, or null; compared by identity in setCurrentSelector.
     */
    private YYBasePartSelectorViewController currentSelector;
    private YYSectionAdapter adapter;

    public static BrandCarTwoFragment newInstance(String param) {
        BrandCarTwoFragment fragment = new BrandCarTwoFragment();
        Bundle args = new Bundle();
        args.putString(CAR_BRANDID, param);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The series JSON (id, name); must be set before the view is created.
     */
    public void setData(String jsonData) {
        this.jsonData = jsonData;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The series JSON lives only in this field, so it is saved here and read back in
        // onCreateView when the fragment is recreated without setData.
        outState.putString("jsonData", jsonData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A value set through setData wins over the saved copy.
        if (jsonData == null && savedInstanceState != null) {
            jsonData = savedInstanceState.getString("jsonData");
        }
        contentView = inflater.inflate(R.layout.fitting_car_model_page, container, false);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        viewEmpty = (TextView) contentView.findViewById(R.id.view_empty);
        radioModel = (TextView) contentView.findViewById(R.id.radio_order_model);
        radioEmission = (TextView) contentView.findViewById(R.id.radio_order_emission);
        initView();
        // initView runs first because it parses strName, which initNavBar puts in the title.
        initNavBar();
        return contentView;
    }

    private void initView() {
        try {
            // A missing or malformed series JSON is passed to the exception handler, leaving strId
            // and strName unchanged, and the rest of the setup still runs.
            JSONObject jsonObject = new JSONObject(jsonData);
            strId = jsonObject.stringForKey(kResponse_id);
            strName = jsonObject.stringForKey(kResponse_name);
        } catch (Exception e) {
            YYExceptionHandler.handle(e);
        }
        // Clicks on both tabs and on the empty view go to onClick; tapping the empty view after a
        // failure reloads from page 1.
        setOnclickListener(radioModel, radioEmission, viewEmpty);
        listView.setEmptyView(viewEmpty);
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnRefreshListener(this);
        loadHttp(true);
    }

    /**
     * The page's own title bar is hidden (the drawer shows its own); its back button and the
     * "返回" text both go back to the series page.
     */
    @TargetApi(16)
    private void initNavBar() {
        Button leftButton = (Button) contentView.findViewById(R.id.yy_navigation_bar_left_button);
        TextView titleView = (TextView) contentView.findViewById(R.id.yy_navigation_bar_title);
        View viewNavBar = contentView.findViewById(R.id.view_nav_bar);
        TextView tvBack = (TextView) contentView.findViewById(R.id.tv_back);
        leftButton.setBackground(null);
        leftButton.setText(" " + getString(R.string.back));
        titleView.setText(strName);
        viewNavBar.setVisibility(View.GONE);
        // Both go to onClick, which removes this page.
        setOnclickListener(leftButton, tvBack);
    }

    /**
     * isFresh starts again from page 1; otherwise the page after the last one received is asked
     * for. The flag of the previous response is sent back with every request.
     */
    public void loadHttp(boolean isFresh) {
        // A fresh load drops the old paging state; a next-page load asks for one past the page
        // last reported. For example, after a response with curPageNo 2 a pull-up requests page 3,
        // while a pull-down sends the new instance's page number.
        if (isFresh) {
            pageInfo = new YYPageInfo();
        }
        int pageNo = pageInfo.pageNo;
        if (!isFresh) {
            pageNo++;
        }
        // Shows the loading state; onNext and onError each replace it.
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        // Sends the series id, both filters, the flag from the last response and the page number.
        HttpRequest.listCarModel(HttpParams.listCarModel(strId, strCarYear, strCapacity, strFlag, pageNo + "", ""))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        // Ends the pull indicator before the response is read, so it stops even if
                        // parsing fails.
                        listView.onRefreshComplete();
                        JSONObject jsonObject = new JSONObject(s);
                        // Missing paging keys count as 1, so a response without them is treated as
                        // page 1 and the list is rebuilt.
                        pageInfo.pageNo = jsonObject.getInt(kResponse_curPageNo, 1);
                        pageInfo.totalPages = jsonObject.getInt(kResponse_totalPages, 1);
                        // On the last page only pull-down stays enabled, so no further page is
                        // requested.
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        // The flag returned here is sent with the next request, whether fresh or
                        // next page.
                        strFlag = jsonObject.stringForKey(kResponse_flag);
                        JSONArray array = jsonObject.arrayForKey(kResponse_modelList);
                        // Replaced on every response; selectors made after this in getPartModel
                        // and getPartEmission are given the new lists.
                        arrayCarYear = jsonObject.arrayForKey(kResponse_carYearList);
                        arrayCapacity = jsonObject.arrayForKey(kResponse_capacityList);

                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        // Page 1 rebuilds the list, headed by the "select all" row of the series.
                        if (pageInfo.pageNo == 1) {
                            arrayData = new JSONArray();
                            JSONObject object = new JSONObject();
                            object.put(kResponse_name, getString(R.string.select_all));
                            object.put(kResponse_id, strId);
                            JSONArray cellArray = new JSONArray();
                            cellArray.put(object);
                            arrayData.append(cellArray);
                        }
                        arrayData.append(array);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the rows already loaded stay in arrayData and the empty view
                        // shows the failure state.
                        super.onError(e);
                        listView.onRefreshComplete();
                        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                    }
                });
    }

    /**
     * Back to the series page underneath: this page leaves the parent's drawer.
     */
    private void removeSelf() {
        // commitAllowingStateLoss lets the removal go through even after the parent's state has
        // been saved; a parent fragment is required.
        getParentFragment().getChildFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    /**
     * Shows at most one selector; tapping the open one again hides it.
     */
    private void setCurrentSelector(YYBasePartSelectorViewController selector) {
        // Example: with the year selector open, opening displacement shows the new one and hides
        // the old; tapping year again while it shows hides it and sets currentSelector to null;
        // passing null hides whatever is open. A tracked selector that was hidden elsewhere is
        // shown again when passed.
        if (currentSelector != selector) {
            if (selector != null) {
                selector.showSelectorFromUpToDown(getPartParent());
            }
            if (currentSelector != null) {
                currentSelector.hideSelector();
            }
        } else {
            if (selector == null) {
                return;
            }
            if (selector.isShowing()) {
                selector.hideSelector();
                selector = null;
            } else {
                selector.showSelectorFromUpToDown(getPartParent());
            }
        }
        currentSelector = selector;
    }

    private ViewGroup getPartParent() {
        // Found once and reused as the container the selectors drop down into.
        if (mPartParent == null) {
            mPartParent = (ViewGroup) contentView.findViewById(R.id.layout_list);
        }
        return mPartParent;
    }

    private FittingCarModelPartSelector getPartModel() {
        // Built on first use with the year list as it stands; partSelector and partSelectorHide
        // null it so the next use takes the list from the latest response.
        if (partSelectorModel == null) {
            partSelectorModel = new FittingCarModelPartSelector(getActivity(), this, arrayCarYear);
        }
        return partSelectorModel;
    }

    private FittingCarEmissionPartSelector getPartEmission() {
        // Same lazy rule as getPartModel, with the displacement list.
        if (partSelectorEmission == null) {
            partSelectorEmission = new FittingCarEmissionPartSelector(getActivity(), this, arrayCapacity);
        }
        return partSelectorEmission;
    }

    /**
     * The "all years" / "all displacements" choices clear that filter; the tab shows the label
     * picked. The list reloads from page 1 and the selectors are rebuilt from the next response.
     */
    @Override
    public void partSelector(YYBasePartSelectorViewController selectorViewController, JSONObject selectorJson) {
        YYLog.i("selectorJson.toString()====" + selectorJson.toString() + "-----" + selectorViewController.toString());
        if (selectorViewController == getPartModel()) {// 车年份选择监听
            radioModel.setSelected(false);
            String strCar = selectorJson.stringForKey(kResponse_carYear);
            // Example: picking a year sends that text as strCarYear on the reload below; picking
            // the all-years label sends an empty year.
            if (getString(R.string.all_year_cate).equals(strCar)) {
                strCarYear = "";
            } else {
                strCarYear = strCar;
            }
            radioModel.setText(strCar);
        } else if (selectorViewController == getPartEmission()) {// 排量选择监听
            radioEmission.setSelected(false);
            String strCapa = selectorJson.stringForKey(kResponse_capacity);
            if (getString(R.string.all_displace_car).equals(strCapa)) {
                strCapacity = "";
            } else {
                strCapacity = strCapa;
            }
            radioEmission.setText(strCapa);
        }
        // Reloads first, then hides the selector and drops both, so they are rebuilt from the
        // lists of a later response.
        loadHttp(true);
        setCurrentSelector(null);//清空选择器
        partSelectorModel = null;
        partSelectorEmission = null;
    }

    @Override
    public void partSelectorHide(YYBasePartSelectorViewController selectorViewController) {
        // Only one tab is highlighted at a time, so clearing the first one found is enough.
        if (radioModel.isSelected()) {
            radioModel.setSelected(false);
        } else if (radioEmission.isSelected()) {
            radioEmission.setSelected(false);
        }
        setCurrentSelector(null);//清空选择器
        // Dropped here as in partSelector, so a reopened selector shows the latest lists.
        partSelectorModel = null;
        partSelectorEmission = null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down starts again from page 1; pull-up asks for the next page.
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
            case R.id.radio_order_model://选择年份
                // Tapping the highlighted tab clears it; otherwise it takes the highlight from the
                // other tab. setCurrentSelector then toggles or swaps the open selector to match.
                if (radioModel.isSelected()) {
                    radioModel.setSelected(false);
                } else {
                    radioEmission.setSelected(false);
                    radioModel.setSelected(true);
                }
                setCurrentSelector(getPartModel());
                break;
            case R.id.radio_order_emission://选择排量
                if (radioEmission.isSelected()) {
                    radioEmission.setSelected(false);
                } else {
                    radioModel.setSelected(false);
                    radioEmission.setSelected(true);
                }
                setCurrentSelector(getPartEmission());
                break;
            case R.id.yy_navigation_bar_left_button:
            case R.id.tv_back:
                removeSelf();
                break;
            default:
                break;
        }
    }

    private YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {
            // The "select all" row is known by its text; it stands for the whole series.
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            Intent intent = new Intent(getActivity(), MallGoodsListActivity.class);
            if (getString(R.string.select_all).equals(json.stringForKey(kResponse_name))) {
                // The select-all row sends the whole series JSON, id and name, rather than its own
                // row.
                intent.putExtra("carSeriesId", jsonData);
            } else {
                // A model row sends its own JSON as text.
                intent.putExtra("carModel", json.toString());
            }
            ((ModelMainFragment) getParentFragment()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
            startActivity(intent);
            // Then this page leaves the drawer, as the back button does.
            removeSelf();
        }
    };

    /**
     * Each model is its own section of one row.
     */
    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // One row per section, so getCellItem ignores row.
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            String IdentTag_message = "message";
            // A recycled view is reused unless the helper says a new plain cell is needed for this
            // identifier.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.plainCellIdentifier(getActivity(), R.layout.fitting_select_car_model_item, view, IdentTag_message);
                YYAdditions.cell.plainCellStyleFormat(view, true);
            }
            JSONObject json = (JSONObject) getCellItem(section, row);
            TextView textViewTitle = (TextView) view.findViewById(R.id.textview_car);
            // Each row shows only the name: the select-all text or the model name.
            textViewTitle.setText(json.stringForKey(kResponse_name));
            return view;
        }
    };
}
