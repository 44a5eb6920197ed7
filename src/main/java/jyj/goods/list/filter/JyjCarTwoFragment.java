/*
 * Shows a paged, pull-to-refresh list of car models for one brand, with two popup filters: model
 * year and engine capacity. The brand comes as a JSON string passed to `setData` before the view
 * is created; `initView` reads its id and name and starts the first load. `loadHttp` sends the
 * brand id, the current filters, a flag and a page number, then rebuilds or extends `arrayData`
 * from the response, which also supplies the year and capacity lists the popups show. Choosing a
 * filter in a popup calls back into `partSelector`, which stores the filter and reloads from page
 * one. Tapping a row hands the choice to the host activity, either through the activity's intent
 * or by calling its `setCarLayout`.
 */
package jyj.goods.list.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.viewcontroller.YYBasePartSelectorViewController;
import com.yy.viewcontroller.YYBasePartSelectorViewControllerDelegate;

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;
import jyj.home.inquiry.JyjInquiryActivity;

public class JyjCarTwoFragment extends BaseFragment implements YYBasePartSelectorViewControllerDelegate, PullToRefreshBase.OnRefreshListener2 {

    private static final int kHttp_list = 1;
    private static final String kResponse_flag = "flag";
    private static final String kResponse_modelList = "modelList";
    private static final String kResponse_carYearList = "carYearList";
    private static final String kResponse_capacityList = "capacityList";
    private static final String kResponse_name = "name";
    private static final String kResponse_id = "id";
    // 车型年款
    private static final String kResponse_carYear = "carYear";
    // 排量
    private static final String kResponse_capacity = "capacity";
    /**
     * Paging keys read from each list response; `loadHttp` defaults both to 1 when they are
     * absent.
     */
    public static final String kResponse_curPageNo = "curPageNo";
    public static final String kResponse_totalPages = "totalPages";

    private View contentView;

    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * One model object per list section; each section has exactly one row.
     */
    private JSONArray arrayData = new JSONArray();
    /**
     * Sent with every request. It is replaced by the server's value on each response and set to
     * "1" or "2" when the year or capacity filter changes.
     */
    private String strFlag = "";
    private YYPageInfo pageInfo = new YYPageInfo();
    /**
     * An empty year or capacity means no filter; choosing the popup's "all" entry resets the value
     * to empty.
     */
    private String strCarYear = "";
    private String strCapacity = "";
    /**
     * Replaced on every successful response and pushed into the matching popup each time that
     * popup is fetched.
     */
    private JSONArray arrayCarYear = new JSONArray();
    private JSONArray arrayCapacity = new JSONArray();

    @InjectView(R.id.radio_order_model)
    TextView radioModel;
    @InjectView(R.id.radio_order_emission)
    TextView radioEmission;
    private ViewGroup mPartParent;
    private FittingCarModelPartSelector partSelectorModel;
    private FittingCarEmissionPartSelector partSelectorEmission;
    /**
     * The popup currently shown, or null when none is open.
     */
    private YYBasePartSelectorViewController currentSelector;


    private YYSectionAdapter adapter;
    private String strId;
    private String strName;
    @InjectView(R.id.button_left)
    TextView leftButton;
    @InjectView(R.id.textView_title)
    TextView titleView;
    /**
     * Brand JSON with "id" and "name". It is also reused as the chosen object when the select-all
     * row is tapped.
     */
    private String str;
    private Intent intent;
    /**
     * With "goods_list", the first page gets a synthetic select-all row at the top.
     */
    private String type = "goods_list";
    private boolean isAll = false;

    /**
     * Stores the string under the "carBrandId" argument. The list itself is driven by the string
     * given to `setData`.
     */
    public static JyjCarTwoFragment newInstance(String str) {
        JyjCarTwoFragment fragment = new JyjCarTwoFragment();
        Bundle args = new Bundle();
        args.putString("carBrandId", str);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the view is created, because `initView` reads `str`. This overload
     * leaves `type` at "goods_list".
     */
    public void setData(String str, Intent intent) {
        this.str = str;
        this.intent = intent;
    }

    public void setData(String str, Intent intent,String type) {
        this.str = str;
        this.intent = intent;
        this.type=type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentView = inflater.inflate(R.layout.jyj_car_two_model_page, container, false);
        ButterKnife.inject(this, contentView);
        initView();
        return contentView;
    }

    /**
     * An empty `str` becomes "{}" so the JSON parse has valid input. If parsing or setup throws, a
     * toast is shown and no load starts, but the back button and title are still set below.
     */
    private void initView() {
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
            showToast("数据格式有错");
        }
        leftButton.setOnClickListener(this);
        titleView.setText(strName);

    }

    private String str_car = "";
    /**
     * `isInit` starts over with a fresh `YYPageInfo` and asks for its page number. Otherwise it
     * asks for the page after the last one loaded; for example, after page 2 arrived, a pull-up
     * requests page 3.
     */
    private void loadHttp(final boolean isInit) {
        if (isInit) {
            pageInfo = new YYPageInfo();
        }
        int pageNo = pageInfo.pageNo;
        if (!isInit) {
            pageNo++;
        }
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest.listCarModel(HttpParams.listCarModel(strId, strCarYear, strCapacity, strFlag, pageNo + "", str_car))
                .subscribe(new ProgressSubscriber<String>(getActivity()) {
                    @Override
                    public void onNext(String s) {
                        listView.onRefreshComplete();
                        viewEmpty.setVisibility(View.GONE);
                        JSONObject jsonObject = new JSONObject(s);
                        // The server's page numbers overwrite the local ones, so the next pull-up
                        // continues from what was actually returned.
                        pageInfo.pageNo = jsonObject.getInt(kResponse_curPageNo, 1);
                        pageInfo.totalPages = jsonObject.getInt(kResponse_totalPages, 1);
                        // On the last page only pull-down stays enabled, which stops further page
                        // requests.
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        strFlag = jsonObject.stringForKey(kResponse_flag);
                        JSONArray array = jsonObject.arrayForKey(kResponse_modelList);
                        //车型
                        arrayCarYear = jsonObject.arrayForKey(kResponse_carYearList);
                        //排量
                        arrayCapacity = jsonObject.arrayForKey(kResponse_capacityList);
                        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
                        // Page 1 starts a new list; later pages keep the rows already shown and
                        // add to them.
                        if (pageInfo.pageNo == 1) {
                            arrayData = new JSONArray();
                        }
                        if (type.equals("goods_list")) {
                            // For the goods list, the select-all row carries the brand's own id,
                            // so tapping it means "whole brand".
                            if (pageInfo.pageNo == 1) {
                                //添加查询全部
                                arrayData = new JSONArray();
                                JSONObject objectAll = new JSONObject();
                                objectAll.put(kResponse_name, getString(R.string.select_all));
                                objectAll.put(kResponse_id, strId);
                                JSONArray array_all = new JSONArray();
                                array_all.put(objectAll);

                                arrayData.append(array_all);
                            }
                        }


                        // The page's models go after the existing rows, and the adapter is told to
                        // redraw.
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
     * [sub-]是点击[属性]的弹窗选择View时，点切换弹窗显示状态。
     *
     * @param selector 当前要显示或隐藏的[弹窗选择View]
     */

    private void setCurrentSelector(YYBasePartSelectorViewController selector) {
        if (currentSelector != selector) {
            // 有新的弹窗选择View需要显示
            if (selector != null) {
                selector.showSelectorFromUpToDown(getPartParent());
            }
            // 有上一个弹窗选择View需要隐藏
            if (currentSelector != null) {
                currentSelector.hideSelector();
            }
        } else {
            // 切换上一个选择View的显示状态
            if (selector != null) {
                if (selector.isShowing()) {
                    selector.hideSelector();
                    // Clearing it records that nothing is open after the toggle hides it.
                    selector = null;
                } else {
                    selector.showSelectorFromUpToDown(getPartParent());
                }
            }
        }
        currentSelector = selector;
    }

    /**
     * Looks up `layout_list` inside the content view once and caches it; popups are shown inside
     * this container.
     */
    private ViewGroup getPartParent() {
        if (mPartParent == null) {
            mPartParent = (ViewGroup) contentView.findViewById(R.id.layout_list);
        }
        return mPartParent;
    }

    /**
     * The popup is built once and reused, so identity comparisons in `partSelector` work. Its data
     * is reset on every call with the newest year list from the last response.
     */
    private FittingCarModelPartSelector getPartModel() {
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
        if (selectorViewController == getPartModel()) {
            YYLog.i(selectorJson.toString());
            strFlag = "1";
            radioModel.setSelected(false);
            String strCar = selectorJson.stringForKey(kResponse_carYear);
            if ("全部年款".equals(strCar)) {
                strCarYear = "";
            } else {
                strCarYear = strCar;
            }
            radioModel.setText(strCar);
        } else if (selectorViewController == getPartEmission()) {
            YYLog.i(selectorJson.toString());
            radioEmission.setSelected(false);
            strFlag = "2";
            String strCapa = selectorJson.stringForKey(kResponse_capacity);
            if ("全部排量".equals(strCapa)) {
                strCapacity = "";
            } else {
                strCapacity = strCapa;
            }

            radioEmission.setText(strCapa);
        }
        loadHttp(true);
        setCurrentSelector(null);
    }

    @Override
    public void partSelectorHide(YYBasePartSelectorViewController selectorViewController) {
        if (radioModel.isSelected()) {
            radioModel.setSelected(false);
        } else if (radioEmission.isSelected()) {
            radioEmission.setSelected(false);
        }
        setCurrentSelector(null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from the first page; pull-up asks for the next one.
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
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                break;
            case R.id.radio_order_model:
                if (radioModel.isSelected()) {
                    radioModel.setSelected(false);
                    setCurrentSelector(getPartModel());
                } else {
                    radioEmission.setSelected(false);
                    radioModel.setSelected(true);
                    setCurrentSelector(getPartModel());
                }
                break;
            case R.id.radio_order_emission:
                if (radioEmission.isSelected()) {
                    radioEmission.setSelected(false);
                    setCurrentSelector(getPartEmission());
                } else {
                    radioModel.setSelected(false);
                    radioEmission.setSelected(true);
                    setCurrentSelector(getPartEmission());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles row taps according to which activity hosts the fragment. In the goods list, it
     * closes the right drawer and clears the car extras. It then records either the whole brand
     * (select-all row) or the tapped model in the `FilterBean` held in the activity's intent,
     * creating the bean if none is there. In the inquiry screen, it closes the drawer and passes
     * the model's id and name to `setCarLayout`.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject object = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            if (getActivity() instanceof JyjGoodsListActivity) {
                JyjGoodsListActivity activity=(JyjGoodsListActivity)getActivity();
                activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
                isAll = false;
                // The select-all row is recognised by its display text; its stored object is
                // swapped for the brand JSON.
                if (object.stringForKey(kResponse_name).equals(getString(R.string.select_all))) {
                    isAll = true;
                    object = new JSONObject(str);
                }
                intent = activity.getIntent();
                intent.putExtra("carModel", "");
                intent.putExtra("carLogo", "");
                intent.putExtra("carSeries", "");
                FilterBean datas = (FilterBean) getActivity().getIntent()
                        .getSerializableExtra("datas");
                if (datas == null) {
                    datas = new FilterBean();
                }
                if (isAll) {
                    datas.drawerType = "carSeries";
                    datas.carSeries = object.toString();
                } else {
                    datas.drawerType = "carModel";
                    datas.carModel = object.toString();
                }
                intent.putExtra("datas", datas);
            } else if (getActivity() instanceof JyjInquiryActivity) {
                ((JyjInquiryActivity) getActivity()).getDrawerLayout().closeDrawer(Gravity.RIGHT);
                ((JyjInquiryActivity) getActivity()).setCarLayout(object.stringForKey("id"), object.stringForKey("name"), "");
            }
        }
    };

    /**
     * Maps `arrayData` onto the sectioned adapter: one section per element, one row per section.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // A null or empty array yields zero sections, which lets the empty view show.
            return arrayData == null || arrayData.length() == 0 ? 0 : arrayData.length();
        }

        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View cellView, ViewGroup parentView) {
            final String IdentTag_message = "message";
            // Reuses a recycled cell tagged "message" when possible; otherwise it inflates the
            // model-item layout and applies the plain cell style.
            if (YYAdditions.cell.needCreateCellPlain(cellView, IdentTag_message)) {
                cellView = YYAdditions.cell.plainCellIdentifier(getActivity(), R.layout.fitting_select_car_model_item, cellView, IdentTag_message);
                YYAdditions.cell.plainCellStyleFormat(cellView, true);
            }
            JSONObject jsonObject = (JSONObject) getCellItem(section, row);
            String id = jsonObject.stringForKey(kResponse_id);
            TextView textViewTitle = (TextView) cellView.findViewById(R.id.textview_car);
            String name = jsonObject.stringForKey(kResponse_name);
            textViewTitle.setText(name);
            return cellView;
        }
    };


}
