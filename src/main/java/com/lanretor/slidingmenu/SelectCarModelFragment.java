/*
 * Shows a car brand picker inside the right drawer of MallGoodsListActivity, with two tabs toggled
 * by a radio group: an alphabetically grouped brand list with a letter index bar, and a per-user
 * history of chosen car models. setData must run first; it stores the caller's filter Intent and
 * extracts the logo, series and model ids that loadAll sends to the server. Each request carries a
 * kHttp_* tag, and responseJsonSuccess uses that tag to route the reply into
 * jsonPinyin/arrayListPinyinKeyAsc for the brand list or into arrayHistory for the history list.
 * Clicks write their choice as extras on the shared Intent and hand it back through the activity's
 * loadFilter before closing the drawer.
 */
package com.lanretor.slidingmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.Floating.AppWrapperExpandableListAdapter;
import com.common.fragment.YYBaseFragment;
import com.common.util.URLApi;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.elnelin.UserLoginViewPageActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.common.view.YYIndexBarView;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择品牌页面
 */

public class SelectCarModelFragment extends YYBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ExpandableListView.OnChildClickListener {

    public static SelectCarModelFragment newInstance() {
        return new SelectCarModelFragment();
    }

    // 拼音
    private JSONObject jsonPinyin;
    /**
     * Sorted group keys shared with FloatingAdapter; starting as an empty list lets getGroupCount
     * return 0 before the first response arrives.
     */
    private ArrayList<String> arrayListPinyinKeyAsc = new ArrayList<>();
    // 绘制首字母提示的TextView
    @InjectView(R.id.textview_char)
    TextView textViewChar;
    // 选择条
    @InjectView(R.id.indexBarView)
    YYIndexBarView indexBarView;
    @InjectView(R.id.listView_all)
    ExpandableListView listview;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    //历史界面
    @InjectView(R.id.listview_history)
    ListView listViewHistory;
    @InjectView(R.id.radiogroup_sos_status)
    RadioGroup radioRepairStatus;
    @InjectView(R.id.radio_order_all)
    RadioButton radioAll;
    //没选择车型的界面
    @InjectView(R.id.layout_all)
    FrameLayout layoutAll;
    //头部按钮
    @InjectView(R.id.button_left)
    Button leftButton;
    //通用
    @InjectView(R.id.cell_general)
    LinearLayout viewGeneral;

    /**
     * JSON keys of the brand-list response: letterList holds the entries, each grouped by its
     * letter field, and each group's first element carries the carLogoList shown as children.
     */
    private static final String kResponse_letterList = "letterList";
    private static final String kResponse_letter = "letter";
    private static final String kResponse_carLogoList = "carLogoList";
    private static final String kResponse_list = "list";

    //历史列表
    private JSONArray arrayHistory;
    private static final String kResponse_id = "id";
    private static final String kResponse_name = "name";
    private static final String kResponse_imagePath = "imagePath";
    private static final String kResponse_carBrandList = "carBrandList";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them.
     */
    private static final int kIn_carModel = 3;
    private static final int kFroResult_login = 4;

    /**
     * Filled from the filter Intent in setData and installed as the fragment arguments.
     */
    private final Bundle bundle = new Bundle();
    /**
     * Assigned only in setData, so onClick, onChildClick and the history click handler, which all
     * put extras on it, need setData to have run before any click.
     */
    private Intent intent;
    private String strCarModelId;
    private String strCarLogoId;
    private String strCarSerialId;
    //清空浏览
    private View footView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fitting_car_brand_page_fragment, container, false);
        ButterKnife.inject(this, contentView);
        leftButton.setOnClickListener(this);
        viewGeneral.setOnClickListener(this);
        // The handler and overlay runnable are created before the index-bar listener is
        // registered, because that listener posts the runnable on every touch.
        handler = new Handler();
        overlayThread = new OverlayThread();

        // Maps the touched letter's index to a flat list position by counting, for every earlier
        // group, its header row plus its children. Example: if group 0 has 3 children and group 1
        // has 2, touching index 2 gives (3+1)+(2+1)=7, the header of group 2. The sum is correct
        // only while all groups are expanded, which is why each load expands every group.
        indexBarView.setOnTouchLetterChangeListenner((isTouched, strLetter, index) -> {
            int position = 0;
            for (int i = 0; i < index; i++) {
                position += adapter.getChildrenCount(i) + 1;
            }
            YYLog.i(" -- position -- == " + position);

            listview.setSelection(position);
            textViewChar.setText(strLetter);
            textViewChar.setVisibility(View.VISIBLE);

            // Removing the pending callback before posting restarts the 1500 ms delay, so the
            // letter overlay stays visible while the user keeps sliding and hides 1.5 s after the
            // last touch.
            handler.removeCallbacks(overlayThread);
            handler.postDelayed(overlayThread, 1500);
        });
        indexBarView.setHoverColor(ContextCompat.getColor(getActivity(), R.color.clear));

        // initView must precede the radio setup, because check() can fire onCheckedChanged, and
        // the response handlers then use the adapters and footView that initView creates.
        initView();

        // The listener is registered before check(), so selecting the All tab goes through
        // onCheckedChanged; loadAll then requests the brand list in any case.
        radioRepairStatus.setOnCheckedChangeListener(this);
        radioRepairStatus.check(R.id.radio_order_all);
        loadAll();

        return contentView;
    }

    /**
     * Group source for listview; its data lives in the fragment fields jsonPinyin and
     * arrayListPinyinKeyAsc, so calling notifyDataSetChanged is enough to refresh it.
     */
    private FloatingAdapter adapter;
    private Handler handler;
    private OverlayThread overlayThread;
    private YYSectionAdapter adapterHistory;

    /**
     * Wires the brand list through AppWrapperExpandableListAdapter around FloatingAdapter, and the
     * history list through YYSectionAdapter. The history adapter is also the item click and
     * long-click listener, which dispatch to sectionAdapterDelegate.
     */
    private void initView() {

        adapter = new FloatingAdapter(getActivity());
        AppWrapperExpandableListAdapter wrapperAdapter = new AppWrapperExpandableListAdapter(adapter);
        listview.setAdapter(wrapperAdapter);
        listview.setOnScrollListener(null);
        listview.setOnChildClickListener(this);
        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
            listview.expandGroup(i);
        }

        adapterHistory = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listViewHistory.setAdapter(adapterHistory);
        listViewHistory.setOnItemClickListener(adapterHistory);
        listViewHistory.setOnItemLongClickListener(adapterHistory);

        // The footer row clears all history; it starts hidden and is shown only when a history
        // response has at least one entry. Its click goes to onClick, where the ll_foot case sends
        // the clear request.
        footView = View.inflate(getContext(), R.layout.mall_goods_search_footer, null);
        TextView tvFoot = (TextView) footView.findViewById(R.id.textView1);
        tvFoot.setText("清空浏览");
        tvFoot.setTextSize(16);
        footView.setVisibility(View.GONE);
        tvFoot.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_cart_text_light));
        footView.setOnClickListener(this);
        listViewHistory.addFooterView(footView);
    }


    /**
     * The checked id argument is ignored: the branch is chosen only by whether radioAll is
     * checked, so any other button in the group counts as the history tab.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (radioAll.isChecked()) {
            loadAll();
            listViewHistory.setVisibility(View.GONE);
            layoutAll.setVisibility(View.VISIBLE);
            viewGeneral.setVisibility(View.VISIBLE);

        } else {
            // History is per user, so without a login the tab's views stay as they were and a
            // login screen is opened instead. onActivityResult then switches back to the All tab.
            if (YYUser.getInstance().isLogined()) {
                loadHistory();
                layoutAll.setVisibility(View.GONE);
                listViewHistory.setVisibility(View.VISIBLE);
                viewGeneral.setVisibility(View.GONE);

            } else {
                startActivityForResult(UserLoginViewPageActivity.class, kFroResult_login);
            }
        }
    }


    /**
     * Tags passed with each request and echoed back to responseJsonSuccess to tell the replies
     * apart; they must stay distinct from one another.
     */
    private static final int kHttp_all = 1;
    private static final int kHttp_history = 2;
    /**
     * POST 删除历史某条记录
     */
    private static final int kHttp_delHistory = 5;
    private static final int kHttp_delete_all = 6;

    /**
     * Runs for every tagged reply. A success first hides the empty view, and each branch re-shows
     * it only when it has nothing to show. A failed reply shows the server's status message as
     * both a dialog and a toast, and leaves the failure text in the empty view.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        final String stringEmptyNormal = "还没有数据!";
        final String stringEmptyFail = "数据加载失败,点击重新加载.";
        if (response.isSuccess()) {
            viewEmpty.setVisibility(View.GONE);

            JSONObject jsonObject = response.data;
            YYLog.i(" -- jsonObject -- " + jsonObject);

            switch (tag) {
                case kHttp_all:
                    JSONArray arrayAll = jsonObject.arrayForKey(kResponse_letterList);
                    // An empty letter list leaves the previous groups, index letters and
                    // jsonPinyin untouched and only shows the empty text.
                    if (arrayAll.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormal);
                        break;
                    }
                    // Groups the entries by their letter field into one JSONObject whose keys
                    // become the group headers. The key set is then copied and sorted so that the
                    // group order, the index bar letters and the position sum in the touch
                    // listener all match.
                    JSONObject sortJson = YYAdditions.jsonObject.pinyinSortFrom(arrayAll, kResponse_letter);
                    YYLog.i("排序分组：" + sortJson.toString(2));
                    arrayListPinyinKeyAsc = new ArrayList<>(sortJson.keySet());
                    Collections.sort(arrayListPinyinKeyAsc);
                    jsonPinyin = sortJson;
                    YYLog.i("拼音 : " + jsonPinyin);

                    // The bar gets the same sorted list, so the index it reports equals the group
                    // position in the adapter.
                    indexBarView.setLetters(arrayListPinyinKeyAsc);

                    indexBarView.setVisibility(View.VISIBLE);

                    // The adapter reads the new fields on refresh; every group is then expanded
                    // again to keep the index-bar position arithmetic valid.
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        listview.expandGroup(i);
                    }
                    break;
                case kHttp_history:

                    // Replaces the whole history array that sectionAdapterDataSource reads. An
                    // empty array hides the clear footer, since there is nothing to clear.
                    arrayHistory = jsonObject.arrayForKey(kResponse_list);
                    if (arrayHistory.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormal);
                        footView.setVisibility(View.GONE);
                    } else {
                        footView.setVisibility(View.VISIBLE);
                    }
                    adapterHistory.notifyDataSetChanged();
                    break;
                // After a single delete or a clear-all, the list is fetched again instead of being
                // edited locally, so the display matches the server.
                case kHttp_delHistory:
                    showToast("已删除成功");
                    loadHistory();
                    break;
                case kHttp_delete_all:
                    showToast("清空成功");
                    viewEmpty.setVisibility(View.VISIBLE);
                    viewEmpty.setText("暂无浏览记录!");
                    loadHistory();
                    break;

            }
        } else {
            showDialog(response.statusMsg);
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyFail);
            showToast(response.statusMsg);
        }
    }


    /**
     * Confirmation step before a delete: only the positive button sends the request, and cancel
     * does nothing.
     */
    private void showDelHistoryItemDialog(String id) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("提示");
        alertDialog.setMessage("删除本条记录?");
        alertDialog.setPositiveButton("确定", (dialog, which) -> loadDelHistoryItem(id));
        alertDialog.setNegativeButton("取消", null);
        alertDialog.show();
    }

    /**
     * The POST reply comes back tagged kHttp_delHistory, which reloads the history list.
     */
    private void loadDelHistoryItem(String Id) {
        YYURL url = URLApi.urlB2cMobileIndexDelHistoryCarModel(Id);
        baseHttpJson.sendPOST(url, kHttp_delHistory);
    }

    private void loadHistory() {
        YYURL url = URLApi.urlB2cMobileIndexListHistoryCarModel("1");
        baseHttpJson.sendGET(url, kHttp_history);
    }


    /**
     * Any of the three ids may still be null if setData found no matching extra; they are passed
     * through to URLApi as they are.
     */
    private void loadAll() {
        YYURL url = URLApi.urlB2cMobileIndexListCarLogo(strCarLogoId, strCarSerialId, strCarModelId);
        baseHttpJson.sendGET(url, kHttp_all);
    }


    /**
     * Posted through handler on the main thread, so it can touch the view directly. It only hides
     * the letter overlay that the index-bar listener showed.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            textViewChar.setVisibility(View.GONE);
        }

    }

    /**
     * Groups are the sorted letters, and the children of a group are the brand logos from that
     * letter's entry. The adapter keeps no data of its own and reads the fragment fields on each
     * call.
     */
    public class FloatingAdapter extends BaseExpandableListAdapter {
        private final Context mContext;
        private final LayoutInflater mInflater;

        public FloatingAdapter(Context pContext) {
            mContext = pContext;
            this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Ids are plain positions (see getGroupId and getChildId), stable only while the data
         * stays the same between refreshes.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 是否被选中
         */
        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return true;
        }

        /**
         * Returns 0 until the first successful brand-list response, so the list shows nothing
         * before that.
         */
        @Override
        public int getGroupCount() {
            return arrayListPinyinKeyAsc.size();
        }

        // 返回特定位置的分组
        @Override
        public Object getGroup(int groupPosition) {

            return arrayListPinyinKeyAsc.get(groupPosition);
        }

        // 返回分组id
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // 返回特定分组下所对应的视图
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The header text view is cached in the row's tag so that recycled rows skip
            // findViewById.
            TextView textView;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fitting_category_all_child_item, null);
                convertView.setOnClickListener(SelectCarModelFragment.this);
                textView = convertView.findViewById(R.id.textView_category_all_child);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }
            String title = (String) getGroup(groupPosition);
            textView.setText(title);
            return convertView;
        }

        /**
         * For the group's letter, takes only the first element of that letter's array and returns
         * its carLogoList. getChildrenCount and getChild both rebuild this on every call, and log
         * along the way.
         */
        private JSONArray getChildrenArray(int groupPosition) {
            String key = arrayListPinyinKeyAsc.get(groupPosition);
            YYLog.i(" --- key --- " + key);

            JSONArray array2 = jsonPinyin.arrayForKey(key);
            YYLog.i(" --- array2 --- " + array2.toString());

            JSONObject jsonObject = array2.getJSONObject(0);
            YYLog.i(" --- jsonObject --- " + jsonObject);

            JSONArray array1 = jsonObject.arrayForKey(kResponse_carLogoList);
            YYLog.i(" --- array1 --- " + array1);

            return array1;
        }

        // 返回特定分组下子项的数量
        @Override
        public int getChildrenCount(int groupPosition) {
            return getChildrenArray(groupPosition).length();
        }

        // 返回特定分组下特定子项的值，返回的是Object类型
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return getChildrenArray(groupPosition).get(childPosition);
        }

        // 返回特定分组下特定子项的id
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        // 返回特定分组下特定子项对应的视图
        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Recycled rows are refilled completely, including the background, text, drawable and
            // selected state, so no state from a previous child remains.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.common_category_pinyin_item, null);
            }
            convertView.setBackgroundResource(R.color.white);
            JSONObject json = (JSONObject) getChild(groupPosition, childPosition);
            // The child's JSON is stored as the row tag; onChildClick reads the clicked brand back
            // from view.getTag() instead of from the positions.
            convertView.setTag(json);
            ImageView imageView = convertView.findViewById(R.id.imageview_select);

            TextView textView = convertView.findViewById(R.id.textview_label);
            String id = json.stringForKey(kResponse_id);
            String strImage = json.stringForKey(kResponse_imagePath);

            textView.setText(json.stringForKey(kResponse_name));
            textView.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.text_black2orange));

            Drawable drawableSelected = ContextCompat.getDrawable(getActivity(), R.drawable.selector_cell_right_null_focus);
            drawableSelected.setBounds(0, 0, drawableSelected.getMinimumWidth(), drawableSelected.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawableSelected, null);

            YYImageDownloader.downloadImage(strImage, imageView, R.drawable.image_default);

            // The activity's saved id at slot 0 marks the selected brand. onChildClick writes that
            // slot and then calls notifyDataSetChanged, so the newly chosen row is drawn as
            // selected.
            String selectId = (String) ((MallGoodsListActivity) getActivity()).getSaveIds().get(0);
            if (id.equals(selectId)) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }

            return convertView;
        }

    }


    /**
     * Handles taps on the history list. A tap applies that car model as the filter; a long press
     * offers to delete the entry.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {

            MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();

            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);

            // The chosen entry goes to the activity as a JSON string under carModel; setData later
            // parses such a string back and takes its id.
            intent.putExtra("carModel", json.toString());

            activity.loadFilter(intent);

            activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
        }

        @Override
        public void onItemLongClickCell(int section, int row) {
            super.onItemLongClickCell(section, row);

            YYLog.e(" onItemLongClickCell -- section ---- " + section + "-- row ---- " + row);

            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.e(" onItemLongClickCell -- json ---- " + json);

            String strId = json.stringForKey("id");

            showDelHistoryItemDialog(strId);

        }
    };

    /**
     * Each history entry is its own section holding one cell, so a section index maps directly to
     * an array index and the row is always 0.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // A null array before the first history load, or an empty one, both give 0 sections,
            // so the list can render before any data arrives.
            return arrayHistory == null || arrayHistory.length() == 0 ? 0 : arrayHistory.length();
        }

        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            return arrayHistory.get(section);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {

            final String IdentTag_message = "message";

            // A new row is inflated only when the recycled view cannot be reused as a plain
            // message cell, as decided by needCreateCellPlain.
            if (YYAdditions.cell.needCreateCellPlain(convertView, IdentTag_message)) {
                convertView = View.inflate(getContext(), R.layout.model_history_item, null);
            }

            //填充数据
            String strName = ((JSONObject) getCellItem(section, row)).stringForKey("name");
            TextView textViewCar = convertView.findViewById(R.id.textview_label);
            textViewCar.setText(strName);
            textViewCar.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black2orange));

            return convertView;

        }
    };

    /**
     * Any result other than RESULT_OK, such as a cancelled login, checks radioAll. That fires
     * onCheckedChanged, which returns the user to the All tab and reloads the brands.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // Hands the picked model's result up to the host activity and closes it.
                case kIn_carModel:
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();

                    break;

                // After a successful login the All tab is checked again, and onResume is called
                // directly.
                case kFroResult_login:
                    radioAll.setChecked(true);
                    onResume();

                    break;
            }
        } else {

            radioAll.setChecked(true);
        }
    }

    /**
     * Dispatches by view id. The general option and the clear-history footer both act on the
     * server or on the filter Intent rather than on local state.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.button_left:
                MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();
                activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
                break;
            // Chooses the generic option: general is set to true and the logo, model and series
            // extras are emptied, so the filter no longer holds any car selection.
            case R.id.cell_general:
                MallGoodsListActivity activity1 = (MallGoodsListActivity) getActivity();

                intent.putExtra("general", true);
                intent.putExtra("carLogoId", "");
                intent.putExtra("carModel", "");
                intent.putExtra("carSeriesId", "");

                activity1.loadFilter(intent);

                activity1.getDrawerLayout().closeDrawer(Gravity.RIGHT);
                break;
            case R.id.ll_foot:
                YYURL url = URLApi.urlIndexClearHistoryCarModel();
                baseHttpJson.sendGET(url, kHttp_delete_all);
                break;
        }
    }

    /**
     * Saves the clicked brand as the current selection, then opens the next drilldown step as a
     * FilterBrandCarOneFragment added to the right menu container. That fragment receives the
     * brand's carBrandList, an {id, name} summary and the same filter Intent.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        JSONObject categorylist = (JSONObject) view.getTag();
        JSONArray categoryArray = categorylist.arrayForKey(kResponse_carBrandList);

        String brandId = categorylist.stringForKey(kResponse_id);
        String brandName = categorylist.stringForKey(kResponse_name);

        ((MallGoodsListActivity) getActivity()).saveIds(0, brandId);

        JSONObject map = new JSONObject();
        map.put(kResponse_id, brandId);
        map.put(kResponse_name, brandName);
        FilterBrandCarOneFragment oneFragment = FilterBrandCarOneFragment.newInstance();

        oneFragment.setData(categoryArray, map, intent);

        FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();

        // add() places the new fragment above this one in the container, so this list stays
        // underneath. commitAllowingStateLoss avoids the exception that commit() raises after the
        // activity state has been saved.
        tx.add(R.id.menu_content_right, oneFragment);
        tx.commitAllowingStateLoss();
        System.out.print(categoryArray.length());

        adapter.notifyDataSetChanged();
        // Returning false reports the click as not handled to the ExpandableListView.
        return false;
    }

    /**
     * Must be called before the view is created, since loadAll in onCreateView needs the ids
     * extracted here. It keeps a reference to the caller's Intent rather than a copy, so extras
     * added later by the click handlers change the caller's Intent as well.
     */
    public void setData(Intent intentFilter) {
        intent = intentFilter;
        bundle.putBoolean("general", intentFilter.getBooleanExtra("general", false));
        bundle.putString("carModel", intentFilter.getStringExtra("carModel"));
        bundle.putString("carLogoId", intentFilter.getStringExtra("carLogoId"));
        bundle.putString("carSeriesId", intentFilter.getStringExtra("carSeriesId"));
        bundle.putString("keyWords", intentFilter.getStringExtra("keyWords"));
        bundle.putString("vin", intentFilter.getStringExtra("vin"));
        bundle.putString("oem", intentFilter.getStringExtra("oem"));
        bundle.putString("goodsName", intentFilter.getStringExtra("goodsName"));
        bundle.putString("gbn", intentFilter.getStringExtra("gbn"));
        bundle.putString("gbc", intentFilter.getStringExtra("gbc"));


        bundle.putString("brandData", intentFilter.getStringExtra("brandData"));
        bundle.putString("categoryData", intentFilter.getStringExtra("categoryData"));

        bundle.putString("secondCategory", intentFilter.getStringExtra("secondCategory"));

        bundle.putString("wearingCategory", intentFilter.getStringExtra("wearingCategory"));
        bundle.putString("secondWearingCategory", intentFilter.getStringExtra("secondWearingCategory"));

        bundle.putString("goodsAttribute", intentFilter.getStringExtra("goodsAttribute"));

        bundle.putString("wearingCategoryLevel", intentFilter.getStringExtra("wearingCategoryLevel"));

        // carModel, carLogoId and carSeriesId are JSON objects stored as strings; only their id
        // field is kept. A missing or empty extra leaves the matching field as it was.
        String stringCarModel = bundle.getString("carModel");
        String stringCarlogBrand = bundle.getString("carLogoId");
        String stringCarSeriesBrand = bundle.getString("carSeriesId");

        if (!TextUtils.isEmpty(stringCarModel)) {
            JSONObject jsonCarModel = new JSONObject(stringCarModel);
            strCarModelId = jsonCarModel.stringForKey(kResponse_id);
        }
        if (!TextUtils.isEmpty(stringCarlogBrand)) {
            JSONObject jsonCarLogo = new JSONObject(stringCarlogBrand);
            strCarLogoId = jsonCarLogo.stringForKey(kResponse_id);
        }
        if (!TextUtils.isEmpty(stringCarSeriesBrand)) {
            JSONObject jsonCarSeries = new JSONObject(stringCarSeriesBrand);
            strCarSerialId = jsonCarSeries.stringForKey(kResponse_id);
        }

        // The filled bundle becomes the fragment arguments, so the filter values are available
        // through getArguments().
        setArguments(bundle);
    }

}
