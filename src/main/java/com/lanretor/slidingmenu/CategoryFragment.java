/*
 * Drives a drawer panel that lists goods categories as an expandable two-level list and turns a
 * tap into a filter for the hosting MallGoodsListActivity. setData stores the caller's Intent and
 * copies its extras into the arguments; refreshFilterList turns those into id filters; loadFiery
 * or loadAll then sends a request whose tag tells responseJsonSuccess what came back. Top-level
 * replies replace listAllImage and the adapter. Clicking a group fetches its children, which are
 * written into that group's secondList and expanded. The radio group switches between the two
 * category kinds, and a child click writes the chosen category into the Intent and hands it back
 * to the activity.
 */
package com.lanretor.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.fragment.YYBaseFragment;
import com.common.util.URLApi;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the list's group and child click listener, the radio group's change listener, and the
 * click listener of the back button and the all cell; network replies arrive through the
 * overridden responseJsonSuccess.
 */
public class CategoryFragment extends YYBaseFragment implements View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String kResponse_list = "list";

    /**
     * Starts with an empty argument bundle; setData should still be called before the all cell or
     * a child is clicked, because those handlers write into the Intent it stores.
     */
    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Key names that onChildClick writes into a selected category's JSON in place of the server's
     * id and name keys, so addBundleFilter can later read "id".
     */
    public static final String kResponse_letter = "letter";
    public static final String kResponse_name ="name";
    public static final String kResponse_id = "id";

    private static final String kResponse_wearingCategoryList = "wearingCategoryList";
    private static final String kResponse_secondList = "secondList";
    private static final String kResponse_categoryList = "categoryList";
    private static final String kResponse_imagePath = "imagePath";
    private static final String kResponse_wearingCategoryId = "wearingCategoryId";
    private static final String kResponse_wearingCategoryName = "wearingCategoryName";
    private static final String kResponse_categoryId = "categoryId";
    private static final String kResponse_categoryName = "categoryName";


    /**
     * Request kinds. Each must stay between 1 and 9, because second-level requests add 10 * (group
     * + 1) and responseJsonSuccess recovers the kind with tag % 10.
     */
    private static final int kHttp_all = 1;
    private static final int kHttp_fiery = 2;
    private static final int kHttp_wearing_second = 3;
    private static final int kHttp_all_second = 4;
    /**
     * Keys of a filter JSON object: the id is read from it, and the filter's own name is stored
     * under key.
     */
    private static final String kTag_id = "id";
    private static final String kTag_key = "key";

    /**
     * Texts for the empty view: no data, a failed load, and loading in progress.
     */
    private final String stringEmptyNormal = "还没有数据!";
    private final String stringEmptyFail = "数据加载失败,点击重新加载.";
    private final String stringEmptyLoading = "数据加载中...";
    /**
     * Filter name to id, rebuilt by refreshFilterList from the arguments; an absent filter has no
     * entry, so get returns null for it.
     */
    private final Map<String, String> mapFilter = new HashMap<String, String>();

    @InjectView(R.id.button_left)
    Button buttonLeft;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.radio_order_all)
    RadioButton radioAll;
    @InjectView(R.id.cell_order_all)
    LinearLayout viewAll;
    @InjectView(R.id.listview_maintain)
    ExpandableListView listViewMaintain;
    /**
     * Replaced whenever a new top-level list arrives, so the list view rebinds all groups.
     */
    private CategoryExpandableAdapter expandableAdapter;
    /**
     * Group clicked most recently. A group's second-level request carries this position in its
     * tag (tag + 10 * (position + 1)), so its response is stored into and expanded at that group.
     */
    private int latestGroupPosition;
    /**
     * Group list that was shown when the latest second-level request was sent. Replies are
     * dropped once the list has been replaced.
     */
    private JSONArray latestGroupList;
    @InjectView(R.id.radiogroup_sos_status)
    RadioGroup radioRepairStatus;
    public JSONArray arrayData = new JSONArray();


    /**
     * Top-level list from the latest kHttp_all reply, then shared with listAllImage.
     */
    private JSONArray jsonArray;

    /**
     * The caller's Intent from setData; the click handlers edit its category extras and pass it
     * back to the activity, so it must be set before those clicks.
     */
    private Intent intent;

    /**
     * Groups on screen in either mode, read directly by the adapter; a group object gains a
     * secondList array once its children are loaded.
     */
    private JSONArray listAllImage = new JSONArray();

    /**
     * Copies the listed extras into the shared bundle and makes it the arguments; a missing string
     * extra is stored as null, and a missing general flag as false. The filters take effect when
     * refreshFilterList runs in onCreateView.
     */
    public void setData(Intent data) {
        intent = data;

        bundle.putBoolean("general", data.getBooleanExtra("general", false));
        bundle.putString("carModel", data.getStringExtra("carModel"));
        bundle.putString("carLogoId", data.getStringExtra("carLogoId"));
        bundle.putString("carSeriesId", data.getStringExtra("carSeriesId"));
        bundle.putString("keyWords", data.getStringExtra("keyWords"));
        bundle.putString("vin", data.getStringExtra("vin"));
        bundle.putString("oem", data.getStringExtra("oem"));
        bundle.putString("goodsName", data.getStringExtra("goodsName"));
        bundle.putString("gbn", data.getStringExtra("gbn"));
        bundle.putString("gbc", data.getStringExtra("gbc"));
        bundle.putString("brandData", data.getStringExtra("brandData"));
        bundle.putString("categoryData", data.getStringExtra("categoryData"));
        bundle.putString("secondCategory", data.getStringExtra("secondCategory"));
        bundle.putString("wearingCategory", data.getStringExtra("wearingCategory"));
        bundle.putString("secondWearingCategory", data.getStringExtra("secondWearingCategory"));
        bundle.putString("goodsAttribute", data.getStringExtra("goodsAttribute"));
        bundle.putString("wearingCategoryLevel", data.getStringExtra("wearingCategoryLevel"));

        setArguments(bundle);
    }

    /**
     * Reused by every setData call; each call rewrites all of its keys.
     */
    private final Bundle bundle = new Bundle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fitting_category_page_fragment, container, false);
        ButterKnife.inject(this, view);
        expandableAdapter = new CategoryExpandableAdapter();
        listViewMaintain.setAdapter(expandableAdapter);
        listViewMaintain.setOnChildClickListener(this);
        listViewMaintain.setOnGroupClickListener(this);
        buttonLeft.setOnClickListener(this);
        viewAll.setOnClickListener(this);
        radioRepairStatus.setOnCheckedChangeListener(this);
        // The change listener is already attached, so if this check changes the selection,
        // onCheckedChanged runs as well.
        radioRepairStatus.check(R.id.radio_order_fiery);
        // Filters must be built before the first request, since loadFiery reads mapFilter.
        refreshFilterList();
        loadFiery("");
        return view;
    }

    /**
     * general becomes "1" when set and "" otherwise; each other key gets the id from its JSON
     * string through addBundleFilter, and keys absent or empty in the arguments stay out of the
     * map.
     */
    private void refreshFilterList() {

        mapFilter.clear();

        boolean isCommon = getArguments().getBoolean("general", false);
        mapFilter.put("general", isCommon ? "1" : "");

        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }

        addBundleFilter(bundle, "brandData");
        addBundleFilter(bundle, "carModel");
        addBundleFilter(bundle, "carLogoId");
        addBundleFilter(bundle, "carSeriesId");
        addBundleFilter(bundle, "categoryData");
        addBundleFilter(bundle, "secondCategory");
        addBundleFilter(bundle, "wearingCategory");
        addBundleFilter(bundle, "secondWearingCategory");

        addBundleFilter(bundle, "keyWords");
        addBundleFilter(bundle, "goodsName");
        addBundleFilter(bundle, "gbc");
        addBundleFilter(bundle, "gbn");

    }

    /**
     * The value is a JSON object string. "brandId" is renamed to "id" by plain text replacement
     * before parsing, so brand filters share the id key: {"brandId":"7"} gives brandData -> "7".
     * Null or empty values are skipped.
     */
    private void addBundleFilter(Bundle bundle, String key) {
        String stringCarModel = bundle.getString(key);
        if (!TextUtils.isEmpty(stringCarModel)) {
            stringCarModel = stringCarModel.replace("brandId", "id");
            JSONObject jsonFilter = new JSONObject(stringCarModel);
            jsonFilter.put(kTag_key, key);
            mapFilter.put(key, jsonFilter.stringForKey(kTag_id));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_left: {
                // Requires the fragment to be hosted by MallGoodsListActivity.
                MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();
                activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
                break;
            }
            // Selecting the all cell clears all four category filters, then asks the activity to
            // reload with the Intent's remaining filters.
            case R.id.cell_order_all: {
                MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();
                intent.putExtra("wearingCategory", "");
                intent.putExtra("secondWearingCategory", "");
                intent.putExtra("categoryData", "");
                intent.putExtra("secondCategory", "");
                activity.loadFilter(intent);
                activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);
        if (response.isSuccess()) {
            // Hidden on every success; the top-level cases show it again if their list is empty.
            viewEmpty.setVisibility(View.GONE);
            JSONObject jsonObject = response.data;

            // Second-level tags exceed 10 and carry the group: tag 33 gives group 33 / 10 - 1 = 2
            // and kind 33 % 10 = 3. Top-level tags, and the untagged requests from loadSecondList
            // and loadWearSecondList, fall back to latestGroupPosition.
            int group = tag > 10 ? tag / 10 - 1 : latestGroupPosition;
            switch (tag % 10) {
                // Second-level results are attached to the group their request was sent for.
                // Notifying the adapter before expandGroup makes the new child count visible.
                case kHttp_all_second: {
                    // Dropped when the group list was replaced after the request was sent
                    // (compared by identity) or the all mode is no longer shown, so children are
                    // never written into the wrong list.
                    if (listAllImage != latestGroupList || !radioAll.isChecked()) {
                        break;
                    }
                    JSONArray jsonArray = jsonObject.arrayForKey(kResponse_categoryList);
                    listAllImage.getJSONObject(group).put(kResponse_secondList, jsonArray);
                    expandableAdapter.notifyDataSetChanged();
                    listViewMaintain.expandGroup(group);
                    break;
                }
                case kHttp_wearing_second: {
                    // Same checks for the wearing mode, which is shown while radioAll is
                    // unchecked.
                    if (listAllImage != latestGroupList || radioAll.isChecked()) {
                        break;
                    }
                    JSONArray jsonArray = jsonObject.arrayForKey(kResponse_wearingCategoryList);
                    listAllImage.getJSONObject(group).put(kResponse_secondList, jsonArray);
                    expandableAdapter.notifyDataSetChanged();
                    listViewMaintain.expandGroup(group);
                    break;
                }

                // An empty top-level list also shows the empty text. The adapter is replaced
                // either way, so old groups disappear.
                case kHttp_fiery:
                    // A top-level reply for the mode not currently shown is ignored.
                    if (radioAll.isChecked()) {
                        break;
                    }
                    // Replacing listAllImage also makes any pending child reply fail the
                    // latestGroupList check.
                    listAllImage = jsonObject.arrayForKey(kResponse_wearingCategoryList);
                    if (listAllImage.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormal);
                    }
                    expandableAdapter = new CategoryExpandableAdapter();
                    listViewMaintain.setAdapter(expandableAdapter);
                    break;

                // As with the wearing list, the adapter is replaced even when the list is empty, so
                // old groups disappear.
                case kHttp_all:
                    if (!radioAll.isChecked()) {
                        break;
                    }
                    jsonArray = jsonObject.arrayForKey(kResponse_categoryList);
                    if (jsonArray.length() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                        viewEmpty.setText(stringEmptyNormal);
                    }

                    listAllImage = jsonArray;
                    expandableAdapter = new CategoryExpandableAdapter();
                    listViewMaintain.setAdapter(expandableAdapter);

                default:
                    break;
            }
        } else {
            // On failure, the server's status message is shown in a dialog and the failure text in
            // the empty view.
            showDialog(response.statusMsg);
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText(stringEmptyFail);
        }
    }

    /**
     * Sends the top-level request for the checked mode and shows the loading text until a reply
     * hides or replaces it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (radioAll.isChecked()) {
            loadAll("");
        } else {
            loadFiery("");
        }
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setText(stringEmptyLoading);
    }

    /**
     * An empty id loads level "1" wearing categories (tag kHttp_fiery). A non-empty id loads level
     * "2" children of that id (tag kHttp_wearing_second with the clicked group). Filters not
     * present in mapFilter are passed as null.
     */
    private void loadFiery(String secondCategory) {
        String categoryData = "";
        String categoryLevel = "1";
        int Tag = kHttp_fiery;
        if (!TextUtils.isEmpty(secondCategory)) {
            categoryData = secondCategory;
            categoryLevel = "2";
            // For group 0 this is 3 + 10 = 13; latestGroupPosition must already hold the clicked
            // group, and onGroupClick sets it first.
            Tag = kHttp_wearing_second + 10 * (latestGroupPosition + 1);
        }
        String wearingCategory = "";
        String goodsName = mapFilter.get("goodsName");
        String gbn = mapFilter.get("gbn");
        String gbc = mapFilter.get("gbc");
        String logo = "";
        String carLogoId = mapFilter.get("carLogoId");
        String carSeriesId = mapFilter.get("carSeriesId");
        String general = mapFilter.get("general");
        String brandData = mapFilter.get("brandData");
        String carModel = mapFilter.get("carModel");
        String keyWords = mapFilter.get("keyWords");
        String vin = "";
        String oem = "";
        String goodsAttribute = "";
        String secondWearingCategory = "";
        // The two modes send different types: "5" here and "2" in loadAll.
        String type = "5";

        YYURL url = URLApi.urlB2cMobileGoodsListConditions(categoryData, categoryLevel, brandData, carModel, keyWords, vin, oem, general,
                goodsAttribute, secondWearingCategory, type, goodsName, gbc, gbn, carLogoId, logo, carSeriesId, wearingCategory);

        // The tag comes back unchanged to responseJsonSuccess, which decodes it.
        baseHttpJson.sendGET(url, Tag);
    }

    /**
     * Same request as loadFiery for the all mode: tag kHttp_all for the top level, or
     * kHttp_all_second plus 10 * (group + 1) for children. Car logo and series filters are sent
     * empty here, unlike in loadFiery.
     */
    private void loadAll(String secondCategory) {
        String categoryData = "";
        String categoryLevel = "1";
        int Tag = kHttp_all;
        if (!TextUtils.isEmpty(secondCategory)) {
            categoryData = secondCategory;
            categoryLevel = "2";
            // Group 1 gives 4 + 20 = 24, which decodes to group 24 / 10 - 1 = 1 and kind 4.
            Tag = kHttp_all_second + 10 * (latestGroupPosition + 1);
        }
        String wearingCategory = "";
        String goodsName = mapFilter.get("goodsName");
        String gbn = mapFilter.get("gbn");
        String gbc = mapFilter.get("gbc");
        String logo = "";
        String carLogoId = "";
        String carSeriesId = "";
        String general = mapFilter.get("general");
        String brandData = mapFilter.get("brandData");
        String carModel = mapFilter.get("carModel");
        String keyWords = mapFilter.get("keyWords");
        String vin = "";
        String oem = "";
        String goodsAttribute = "";
        String secondWearingCategory = "";
        String type = "2";

        YYURL url = URLApi.urlB2cMobileGoodsListConditions(categoryData, categoryLevel, brandData, carModel, keyWords, vin, oem, general,
                goodsAttribute, secondWearingCategory, type, goodsName, gbc, gbn, carLogoId, logo, carSeriesId, wearingCategory);

        baseHttpJson.sendGET(url, Tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected views through the generated injector's reset.
        ButterKnife.reset(this);
    }

    /**
     * All four category extras are cleared first, so only the tapped level and mode applies. Child
     * 0 selects the group itself, and child n selects secondList entry n - 1. The chosen object is
     * serialized and its keys renamed by text replacement, so
     * {"categoryId":"5","categoryName":"Oil"} becomes {"id":"5","name":"Oil"}, which
     * addBundleFilter can read.
     */
    @Override
    public boolean onChildClick(ExpandableListView listView, View v, int groupPosition, int childPosition, long id) {
        MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();

        intent.putExtra("categoryData", "");
        intent.putExtra("secondCategory", "");
        intent.putExtra("wearingCategory", "");
        intent.putExtra("secondWearingCategory", "");
        if (radioAll.isChecked()) {
            if (childPosition == 0) {
                JSONObject jsonObject = listAllImage.getJSONObject(groupPosition);
                String strCategoryData = jsonObject.toString().replace(kResponse_categoryId, kResponse_id).replace(kResponse_categoryName, kResponse_name);
                intent.putExtra("categoryData", strCategoryData);
            } else {
                JSONArray jsonArray = listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_secondList);
                JSONObject jsonObject = jsonArray.getJSONObject(childPosition - 1);
                String strCategoryData = jsonObject.toString().replace(kResponse_categoryId, kResponse_id).replace(kResponse_categoryName, kResponse_name);
                intent.putExtra("secondCategory", strCategoryData);

            }
        } else {
            if (childPosition == 0) {
                JSONObject jsonObject = listAllImage.getJSONObject(groupPosition);
                String strWearingCategory = jsonObject.toString().replace(kResponse_wearingCategoryId, kResponse_id).replace(kResponse_wearingCategoryName, kResponse_name);
                intent.putExtra("wearingCategory", strWearingCategory);
            } else {
                JSONArray jsonArray = listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_secondList);
                JSONObject jsonObject = jsonArray.getJSONObject(childPosition - 1);
                String strWearingCategory = jsonObject.toString().replace(kResponse_wearingCategoryId, kResponse_id).replace(kResponse_wearingCategoryName, kResponse_name);
                intent.putExtra("secondWearingCategory", strWearingCategory);

            }

        }
        intent.putExtra("goodsAttribute", "");


        activity.loadFilter(intent);
        activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
        // Returns false, leaving the click unconsumed.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView listView, View v, int groupPosition, long id) {
        // Records the group and the list before any request, because loadAll and loadFiery encode
        // latestGroupPosition in the tag and the reply is checked against latestGroupList.
        latestGroupPosition = groupPosition;
        latestGroupList = listAllImage;
        JSONArray array = listAllImage.getJSONObject(groupPosition).arrayForKey(kResponse_secondList);
        // Children are fetched only while the group's secondList is empty, so loaded children are
        // reused; a group whose reply was empty is requested again on each click.
        if (array.length() == 0) {
            if (radioAll.isChecked()) {
                JSONObject jsonObject = (JSONObject) listAllImage.get(groupPosition);
                String cateId = jsonObject.stringForKey(kResponse_categoryId);

                loadAll(cateId);
            } else {
                JSONObject jsonObject = (JSONObject) listAllImage.get(groupPosition);
                String cateId = jsonObject.stringForKey(kResponse_wearingCategoryId);

                loadFiery(cateId);
            }
        }
        // Returning false lets the list view expand or collapse the group as usual; the expand
        // triggered by the reply comes later.
        return false;
    }

    /**
     * Sends the tag of a loadAll child request without a group, so the result is stored at
     * latestGroupPosition.
     */
    public void loadSecondList(String id) {
        // Records the current list so the reply passes the identity check in responseJsonSuccess.
        latestGroupList = listAllImage;
        YYURL url = URLApi.urlB2cMobileIndexListSecondCategory(id);
        baseHttpJson.sendGET(url, kHttp_all_second);
    }

    /**
     * Sends the tag of a loadFiery child request without a group, so the result is stored at
     * latestGroupPosition.
     */
    public void loadWearSecondList(String id) {
        // Records the current list so the reply passes the identity check in responseJsonSuccess.
        latestGroupList = listAllImage;
        YYURL url = URLApi.urlB2cMobileIndexListSecondWearingCategory(id);

        baseHttpJson.sendGET(url, kHttp_wearing_second);
    }

    /**
     * Reads listAllImage on every call rather than keeping a copy, so responseJsonSuccess either
     * notifies it after editing a group or replaces it when the whole list changes.
     */
    private class CategoryExpandableAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return listAllImage.length();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            JSONObject jsonObject = listAllImage.getJSONObject(groupPosition);
            JSONArray jsonArray = jsonObject.arrayForKey(kResponse_secondList);
            // child 0 is the "all" entry of the group
            return jsonArray.length() + 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions and hasStableIds is false, so an id names a row only within the
            // current list.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Reuses a recycled row through its view holder. The label key follows the checked mode,
         * the arrow's selected state shows whether the group is expanded, and the icon is
         * downloaded from imagePath with image_default passed as the default image.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final CategoryGroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.category_group_item, null);
                viewHolder = new CategoryGroupViewHolder();
                viewHolder.ivCategoryIcon = (ImageView) convertView.findViewById(R.id.imageview_select);
                viewHolder.tvCategoryName = (TextView) convertView.findViewById(R.id.textview_label);
                viewHolder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryGroupViewHolder) convertView.getTag();
            }
            JSONObject cellData = (JSONObject) listAllImage.get(groupPosition);
            String strName = cellData.stringForKey(kResponse_wearingCategoryName);

            if (radioAll.isChecked()) {
                strName = cellData.stringForKey(kResponse_categoryName);
            }
            viewHolder.ivArrow.setSelected(isExpanded);
            String imagePath = cellData.stringForKey(kResponse_imagePath);

            viewHolder.tvCategoryName.setText(strName);
            YYImageDownloader.downloadImage(imagePath, viewHolder.ivCategoryIcon, R.drawable.image_default);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            JSONObject jsonObject = listAllImage.getJSONObject(groupPosition);
            JSONArray jsonArray = jsonObject.arrayForKey(kResponse_secondList);
            final CategoryChildViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.category_child_item, null);
                viewHolder = new CategoryChildViewHolder();
                viewHolder.tvCategoryChild = (TextView) convertView.findViewById(R.id.tv_category_child);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CategoryChildViewHolder) convertView.getTag();
            }
            if (childPosition == 0) {
                viewHolder.tvCategoryChild.setText("全部");
            } else {
                if (radioAll.isChecked()) {
                    jsonObject = jsonArray.getJSONObject(childPosition - 1);
                    viewHolder.tvCategoryChild.setText(jsonObject.stringForKey(kResponse_categoryName));
                } else {
                    jsonObject = jsonArray.getJSONObject(childPosition - 1);
                    viewHolder.tvCategoryChild.setText(jsonObject.stringForKey(kResponse_wearingCategoryName));
                }
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Holds a group row's subviews so a recycled row skips findViewById.
     */
    private static class CategoryGroupViewHolder {
        ImageView ivCategoryIcon;
        TextView tvCategoryName;
        ImageView ivArrow;
    }

    /**
     * Holds a child row's label so a recycled row skips findViewById.
     */
    private static class CategoryChildViewHolder {
        TextView tvCategoryChild;

    }
}
