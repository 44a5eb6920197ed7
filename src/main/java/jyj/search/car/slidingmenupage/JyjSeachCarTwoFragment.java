/*
 * Shows the car models of one car series in a pull-to-refresh sectioned list, and opens the goods
 * list for the chosen model or for the whole series. The series id and name come from the JSON
 * given to setData before the view is created. loadHttp then requests pages of models filtered by
 * year and capacity and appends them to arrayData, which the adapter's data source reads. Two
 * header texts open year and capacity selector panels; a pick stores the filter and reloads from
 * page one. Tapping a row starts JyjGoodsListActivity and closes the parent's right drawer.
 */
package jyj.search.car.slidingmenupage;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.fragment.BaseFragment;
import com.common.viewcontroller.FittingCarEmissionPartSelector;
import com.common.viewcontroller.FittingCarModelPartSelector;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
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

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.search.car.JyjModelMainFragment;

/**
 * 选择车型页面
 */
public class JyjSeachCarTwoFragment extends BaseFragment implements YYBasePartSelectorViewControllerDelegate, PullToRefreshBase.OnRefreshListener2 {

    /**
     * ButterKnife.inject fills these in onCreateView. They are package-visible so the injector can
     * assign and clear them.
     */
    @InjectView(R.id.listview)PullToRefreshListView listView;
    @InjectView(R.id.view_empty) TextView viewEmpty;
    @InjectView(R.id.radio_order_model) TextView radioModel;
    @InjectView(R.id.radio_order_emission) TextView radioEmission;
    @InjectView(R.id.view_nav_bar) View viewNavBar;
    @InjectView(R.id.tv_back) TextView tvBack;
    @InjectView(R.id.yy_navigation_bar_left_button) Button leftButton;
    @InjectView(R.id.yy_navigation_bar_title) TextView titleView;

    /**
     * Argument key under which newInstance stores the brand id and getBrandId reads it back.
     */
    public static final String CAR_BRANDID = "carBrandId";//车品牌ID
    /**
     * Keys read from the model-list response. The flag value is sent back with the next request.
     */
    public static final String kResponse_flag = "flag";
    public static final String kResponse_list = "list";

    public static final String kResponse_name = "name";
    public static final String kResponse_id = "id";
    public static final String kResponse_modelList = "modelList";
    public static final String kResponse_carYearList = "carYearList";
    public static final String kResponse_carYear = "carYear";//所有年份车型,""
    public static final String kResponse_capacityList = "capacityList";
    public static final String kResponse_capacity = "capacity";//所有排量,""

    /**
     * curPageNo and totalPages are read into pageInfo after each response.
     */
    public static final String kResponse_curPageNo = "curPageNo";
    public static final String kResponse_totalPages = "totalPages";
    public static final String kResponse_pageNo = "pageNo";
    //网络标识
    public static final int kHttp_list = 1;
    private String strFlag = "";    //下页标识值
    /**
     * Holds one element per list section, and getCellItem reads each element as a JSONObject.
     * After a first-page response, the first element is the synthetic select-all row.
     */
    public JSONArray arrayData = new JSONArray(); //tabs 列表数据
    /**
     * Raw series JSON from setData. initView parses it for the id and name, and it is parsed again
     * when the select-all row is tapped.
     */
    private String jsonData;   //车系id  name
    private String strId;   //车系id
    private String strName;     //车系name
    /**
     * 年份和排量筛选条件
     */
    private String strCarYear = "";
    /**
     * Both filters go out with every request, and an empty value means no filter. partSelector
     * turns the all-years and all-capacities labels into empty strings.
     */
    private String strCapacity = "";

    /**
     * Year and capacity options from the latest response. A selector is given whichever list is
     * current when getPartModel or getPartEmission first builds it.
     */
    private JSONArray arrayCarYear = new JSONArray();
    private JSONArray arrayCapacity = new JSONArray();

    /**
     * Shared between request and response. loadHttp replaces it on a fresh load and reads its
     * pageNo to work out the next page.
     */
    YYPageInfo pageInfo = new YYPageInfo();
    private ViewGroup mPartParent;
    private View contentView;
    private FittingCarModelPartSelector partSelectorModel;
    private FittingCarEmissionPartSelector partSelectorEmission;
    /**
     * The selector panel now shown, or null. setCurrentSelector keeps it so that a second tap on
     * the same header hides the panel.
     */
    private YYBasePartSelectorViewController currentSelector;
    private YYSectionAdapter adapter;

    /**
     * Stores the brand id as a fragment argument. The series data still has to be passed
     * separately through setData.
     */
    public static JyjSeachCarTwoFragment newInstance(String param) {
        JyjSeachCarTwoFragment fragment = new JyjSeachCarTwoFragment();
        Bundle args = new Bundle();
        args.putString(CAR_BRANDID, param);
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(String jsonData) {
        this.jsonData = jsonData;
    }

    public JyjSeachCarTwoFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must follow inflation. initNavBar runs after initView because the title uses
        // the series name that initView parses.
        contentView = inflater.inflate(R.layout.fitting_car_model_page, container, false);
        ButterKnife.inject(this,contentView);
        initView();
        initNavBar();
        return contentView;
    }

    private void initView(){
        // If parsing fails, the exception goes to the handler and strId and strName keep their
        // previous values. Later requests and the title then use those values.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            strId = jsonObject.stringForKey(kResponse_id);
            strName = jsonObject.stringForKey(kResponse_name);
        } catch (Exception e) {
            YYExceptionHandler.handle(e);
        }
        // This fragment's onClick handles these taps; tapping the empty view retries a fresh load.
        setOnclickListener(radioModel,radioEmission,viewEmpty);
        listView.setEmptyView(viewEmpty);
        adapter = new YYSectionAdapter(getActivity(),sectionAdapterDataSource,sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        listView.setOnRefreshListener(this);
        tvBack.setOnClickListener(this);
        // The first page is requested as soon as the views and adapter are ready.
        loadHttp(true);
    }


    /**
     * setBackground needs API level 16.
     */
    @TargetApi(16)
    private void initNavBar() {
        leftButton.setBackground(null);
        leftButton.setText(" "+getString(R.string.back));
        leftButton.setOnClickListener(this);
        titleView.setText(strName);
        // The whole navigation bar is hidden, so its button and title are set up but not shown.
        viewNavBar.setVisibility(View.GONE);
    }


    public String getBrandId() {
        // Returns null when the fragment has no arguments, for example when built with the
        // no-argument constructor instead of newInstance.
        String brandId = null;
        if (getArguments() != null) {
            brandId = getArguments().getString(CAR_BRANDID);
        }
        return brandId;
    }

    /**
     * A fresh load resets pageInfo and asks for its pageNo. A load-more asks for the last received
     * page plus one, so after page 2 it requests page 3. The current filters and the flag from the
     * previous response go with each request.
     */
    public void loadHttp(boolean isFresh) {
        if (isFresh) {
            pageInfo = new YYPageInfo();
        }
        int pageNo = pageInfo.pageNo;
        if (!isFresh) {
            pageNo++;
        }
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest.listCarModel(HttpParams.listCarModel(strId,strCarYear,strCapacity,strFlag,pageNo+"",""))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        listView.onRefreshComplete();
                        viewEmpty.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(s);
                        // Missing paging keys default to 1, so a response without them is treated
                        // as page 1 and rebuilds the list.
                        pageInfo.pageNo = jsonObject.getInt(kResponse_curPageNo, 1);
                        pageInfo.totalPages = jsonObject.getInt(kResponse_totalPages, 1);
                        // On the last page only pull-down stays enabled, so onPullUpToRefresh
                        // cannot ask for pages past totalPages. Otherwise both pull directions are
                        // allowed.
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        strFlag = jsonObject.stringForKey(kResponse_flag);
                        JSONArray array = jsonObject.arrayForKey(kResponse_modelList);
                        // These lists reach the selectors only when a selector is next built.
                        arrayCarYear = jsonObject.arrayForKey(kResponse_carYearList);
                        arrayCapacity = jsonObject.arrayForKey(kResponse_capacityList);

                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        // Page 1 rebuilds the list, starting with a select-all row that carries
                        // the series id; onItemClickCell recognises that row by its name. Later
                        // pages are appended after the existing rows.
                        if (pageInfo.pageNo == 1) {
                            arrayData = new JSONArray();
                            JSONObject object = new JSONObject();
                            object.put("name",getString(R.string.select_all));
                            object.put("id",strId);
                            JSONArray cellArray = new JSONArray();
                            cellArray.put(object);
                            arrayData.append(cellArray);
                        }
                        arrayData.append(array);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listView.onRefreshComplete();
                        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
                    }
                });
    }

    /**
     * Assumes the parent fragment is a JyjModelMainFragment, and closes that fragment's right-edge
     * drawer.
     */
    private void closeFragment() {
        ((JyjModelMainFragment) getParentFragment()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
    }

    /**
     * Keeps at most one panel open. With nothing open, a year tap shows the year panel and stores
     * it, and a second year tap finds it showing, hides it and stores null. A capacity tap while
     * the year panel is open shows capacity and hides year, and passing null hides whatever is
     * open.
     */
    private void setCurrentSelector(YYBasePartSelectorViewController selector) {
        if (currentSelector != selector) {//当前选择器与选择的不一样
            if (selector != null) {//显示被选择的
                selector.showSelectorFromUpToDown(getPartParent());
            }
            if (currentSelector != null) {//隐藏当前选择的
                currentSelector.hideSelector();
            }
        } else {//当前选择的跟想要显示的一样
            if (selector == null) {//不做任何事
                return;
            }
            if (selector.isShowing()) {//正在显示
                selector.hideSelector();
                selector = null;
            } else {
                selector.showSelectorFromUpToDown(getPartParent());
            }
        }
        currentSelector = selector;
    }

    /**
     * Looked up once and cached; the selector panels are shown inside this list container.
     */
    private ViewGroup getPartParent() {
        if (mPartParent == null) {
            mPartParent = (ViewGroup) contentView.findViewById(R.id.layout_list);
        }
        return mPartParent;
    }

    /**
     * Built on first use with the year list as it is at that moment. partSelector and
     * partSelectorHide null both selectors, so the next open is built from fresh options.
     */
    private FittingCarModelPartSelector getPartModel() {
        if (partSelectorModel == null) {
            partSelectorModel = new FittingCarModelPartSelector(getActivity(), this,arrayCarYear);
        }
        return partSelectorModel;
    }
    private FittingCarEmissionPartSelector getPartEmission() {
        if (partSelectorEmission == null) {
            partSelectorEmission = new FittingCarEmissionPartSelector(getActivity(), this,arrayCapacity);
        }
        return partSelectorEmission;
    }

    @Override
    public void partSelector(YYBasePartSelectorViewController selectorViewController, JSONObject selectorJson) {
        YYLog.i("selectorJson.toString()====" + selectorJson.toString() + "-----" + selectorViewController.toString());
        if (selectorViewController == getPartModel()) {// 车年份选择监听
            YYLog.i(selectorJson.toString());
            radioModel.setSelected(false);
            // The header shows the picked label, but the all-years label is stored as an empty
            // filter. The capacity branch below does the same.
            String strCar = selectorJson.stringForKey(kResponse_carYear);
            if (getString(R.string.all_year_cate).equals(strCar)) {
                strCarYear = "";
            }else {
                strCarYear = strCar;
            }
            radioModel.setText(strCar);
        } else if (selectorViewController == getPartEmission()) {// 排量选择监听
            YYLog.i(selectorJson.toString());
            radioEmission.setSelected(false);
            String strCapa = selectorJson.stringForKey(kResponse_capacity);
            if (getString(R.string.all_displace_car).equals(strCapa)) {
                strCapacity = "";
            }else {
                strCapacity = strCapa;
            }
            radioEmission.setText(strCapa);
        }
        // Any pick reloads from page one with the new filters, and then the panel is closed.
        loadHttp(true);
        setCurrentSelector(null);//清空选择器
        partSelectorModel = null;
        partSelectorEmission = null;
    }

    @Override
    public void partSelectorHide(YYBasePartSelectorViewController selectorViewController) {
        // onClick lets only one header be selected at a time, so clearing the first selected one
        // is enough.
        if (radioModel.isSelected()) {
            radioModel.setSelected(false);
        } else if (radioEmission.isSelected()) {
            radioEmission.setSelected(false);
        }
        setCurrentSelector(null);//清空选择器
        partSelectorModel = null;
        partSelectorEmission = null;
    }
    /**
     * Pull-down reloads from page one. Pull-up, enabled only while more pages remain, fetches the
     * next page.
     */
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
            // The header's selected state mirrors the panel: selecting one header deselects the
            // other, then setCurrentSelector shows or hides the matching panel.
            case R.id.radio_order_model://选择年份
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
                // Hides this fragment rather than removing it. commitAllowingStateLoss lets the
                // hide go through even after the activity's state has been saved.
                getActivity().getSupportFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Set on each tap in onItemClickCell; it is true when the tapped row is the select-all row.
     */
    boolean isAll = false;
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {
            // The select-all row is detected by its display name. It is then replaced by the
            // series JSON, so the id and name passed on are the series' own.
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            isAll=false;
            if(json.stringForKey("name").equals(getString(R.string.select_all))){
                json=new JSONObject(jsonData);
                isAll=true;
            }
            FilterBean datas=new FilterBean();
            String strId = json.stringForKey("id");
            String strName = json.stringForKey("name");
            // A series pick sets carSeriesId with drawerType carSeries, and a model pick sets
            // carModelId with drawerType carModel.
            if(isAll){
                datas.carSeriesId=strId;
                datas.drawerType="carSeries";
            }else {
                datas.carModelId=strId;
                datas.drawerType="carModel";
            }
            datas.carName=strName;
            JyjGoodsListActivity.start(getContext(),datas);
            closeFragment();
        }
    };

    YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // Gives zero sections for a null or empty array, and otherwise one section per
            // element.
            return arrayData == null || arrayData.length() == 0 ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            // Every section has exactly one row, so getCellItem ignores row and indexes arrayData
            // by section.
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            String IdentTag_message = "message";
            // A cell is reused when its tag matches; only a new cell is inflated and styled.
            if (YYAdditions.cell.needCreateCellPlain(view, IdentTag_message)) {
                view = YYAdditions.cell.plainCellIdentifier(getActivity(), R.layout.fitting_select_car_model_item, view, IdentTag_message);
                YYAdditions.cell.plainCellStyleFormat(view, true);
            }
            JSONObject json = (JSONObject) getCellItem(section, row);
            TextView textViewTitle = (TextView) view.findViewById(R.id.textview_car);
            textViewTitle.setText(json.stringForKey("name"));

            return view;
        }
    };

}
