/*
 * Shows the values of one product attribute as a list inside the right-hand drawer of
 * MallGoodsListActivity; tapping a value writes it into the filter intent and asks the activity to
 * reload. setData must run before the view is built, because onCreateView reads the arguments it
 * stores through initView (title, adapter), refreshFilterList (mapFilter) and loadGoodsList
 * (arrayData). The data source and delegate below share arrayData and pageAttrName with those
 * steps. The delegate also changes the retained intentFilter in place before handing it back to
 * the activity.
 */
package com.lanretor.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.fragment.YYBaseFragment;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class FilterMallConditionAttrFragment extends YYBaseFragment {

    private static final String kTag_id = "id";
    private static final String kTag_key = "key";
    private static final String kResponse_attrName = "attrName";
    private static final String kResponse_value = "value";
    private static final String kResponse_attrList = "attrList";
    private static final String kResponse_order = "order";
    private String pageAttrName ;
    private String strGoodsAttribute ;
    private String stringEmptyNormal = "还没有数据!";
    private YYSectionAdapter adapter;
    @InjectView(R.id.yy_navigation_bar_title)
    TextView titleView;
    @InjectView(R.id.yy_navigation_bar_left_button)
    Button leftButton;

    @InjectView(R.id.listview)
    ListView listviewAll;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * Maps each filter name to the "id" found in its JSON extra; the "general" entry holds "1" or
     * "".
     */
    private final Map<String, String> mapFilter = new HashMap<String, String>();
    /**
     * Kept so the click handler can add extras to the same intent it then passes to loadFilter.
     */
    private Intent intentFilter ;
    private Bundle bundle = new Bundle();
    /**
     * Holds the attrList entries; the data source turns each entry into one section with one row.
     */
    private JSONArray arrayData = new JSONArray();
    public static FilterMallConditionAttrFragment newInstance() {
        return new FilterMallConditionAttrFragment();
    }

    /**
     * Copies a fixed set of extras into a new Bundle and installs it as the arguments. Extras the
     * intent lacks are stored as null, or as false for "general".
     */
    public void setData(Intent intent) {
        this.intentFilter = intent;
        bundle = new Bundle();
        bundle.putBoolean("general", intentFilter.getBooleanExtra("general",false));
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
        bundle.putString("goodsAttribute1", intentFilter.getStringExtra("goodsAttribute1"));
        bundle.putString(Extra.kIn_ConditionsAttr, intentFilter.getStringExtra(Extra.kIn_ConditionsAttr));
        setArguments(bundle);
    }

    public static class Extra {

        /**
         * Extra key whose value is the attribute JSON read by initView and loadGoodsList:
         * attrName, order, value and attrList.
         */
        public static final String kIn_ConditionsAttr = "Attr";

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The steps must run in this order. Views are injected before initView uses them, and
        // initView creates the adapter that loadGoodsList notifies.
        View contentView = inflater.inflate(R.layout.common_list_page_fragment, container, false);
        ButterKnife.inject(this, contentView);
        initView();
        refreshFilterList(getArguments());
        loadGoodsList();
        return contentView;
    }

    /**
     * Parses the named argument as a JSON object and records its "id" under the same key. Empty or
     * missing values leave no map entry.
     */
    private void addFilter(Bundle bundle, String key) {
        String stringCarModel = bundle.getString(key);
        if (!TextUtils.isEmpty(stringCarModel)) {
            JSONObject jsonFilter = new JSONObject(stringCarModel);
            jsonFilter.put(kTag_key, key);
            mapFilter.put(key, jsonFilter.stringForKey(kTag_id));
        }
    }

    private void refreshFilterList(Bundle filterData) {

        // Cleared first so values from an earlier argument set do not linger.
        mapFilter.clear();
        final boolean isCommon = filterData.getBoolean("general", false);
        mapFilter.put("general", isCommon ? "1" : "");
        addFilter(filterData, "brandData");
        addFilter(filterData, "categoryData");
        addFilter(filterData, "secondCategory");
        addFilter(filterData, "carLogoId");
        addFilter(filterData, "carSeriesId");
    }

    private void loadGoodsList() {
        // Reads the arguments set by setData, which survive recreation; falls back to the bundle field.
        final Bundle args = getArguments() != null ? getArguments() : bundle;
        final String strAttr = args.getString(Extra.kIn_ConditionsAttr);
        String data = "";
        if(strAttr==null) data="";
        else data=strAttr;
        JSONObject json = new JSONObject(data);
        // Each element of attrList becomes one selectable value; a missing or empty array switches
        // to the empty-state text.
        arrayData=json.arrayForKey(kResponse_attrList);
        if (arrayData==null ||arrayData.length()==0) {
            viewEmpty.setEnabled(true);
            viewEmpty.setText(stringEmptyNormal);
            showEmpty(true);
        } else {
           showEmpty(false);
            // Assumes initView already created the adapter, which happens only when arguments are
            // present.
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        if (getArguments() != null){
            String strAttr = getArguments().getString(Extra.kIn_ConditionsAttr);
            // Reads the same "Attr" extra as loadGoodsList; its attrName becomes both the page
            // title and the match key used later in onItemClickCell.
            JSONObject json = new JSONObject(strAttr);
            String  strName = json.stringForKey(kResponse_attrName);
            pageAttrName=strName;
            String  strOrder = json.stringForKey(kResponse_order);
            String  strValue = json.stringForKey(kResponse_value);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(R.drawable.button_nav_left);
            // The fragment itself handles the click; onClick routes this button by id.
            leftButton.setOnClickListener(this);
            leftButton.setText("  ");
            titleView.setText(strName);
            // The attribute is built as name:order, and :value is added when a value exists. For
            // example, "Color", "2" and "Red" give "Color:2:Red", which is then placed before the
            // existing strGoodsAttribute with a comma.
            String strAttribute = strName+":"+strOrder;
            if(!TextUtils.isEmpty(strValue)){
                strAttribute = strAttribute+":"+strValue;
                strGoodsAttribute = strAttribute+","+strGoodsAttribute;
            }
            adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
            listviewAll.setAdapter(adapter);
            listviewAll.setOnItemClickListener(adapter);
        }

    }



    /**
     * INVISIBLE rather than GONE, so the hidden view keeps its layout space.
     */
    private void showEmpty(boolean empty) {
        if (empty) {
            listviewAll.setVisibility(View.INVISIBLE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            listviewAll.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yy_navigation_bar_left_button: {
                // The cast requires the host activity to be MallGoodsListActivity; any other host
                // throws ClassCastException.
                final MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();
                activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
            }
            break;
            default:
                break;
        }
    }
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // The row's JSON object supplies the chosen value. Because each section has one row,
            // section alone selects it.
            final JSONObject itemWithDiamond = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            final String currName = itemWithDiamond.stringForKey(kResponse_value);
            String data = getArguments().getString("goodsAttribute1");
            final String strArrayAttrbute = getArguments().getString("goodsAttribute");
            final JSONArray array = new JSONArray(data);
            JSONArray attrArray ;
            if(!TextUtils.isEmpty(strArrayAttrbute)){
                attrArray = new JSONArray(strArrayAttrbute);
            }else{
                attrArray = new JSONArray();
            }
            // Every entry of goodsAttribute1 is appended to the goodsAttribute array, and entries
            // whose attrName matches this page get the chosen value. For example, with
            // [{Color,""},{Size,""}], page "Color" and a tap on "Red", the result is
            // [{Color,Red},{Size,""}] added after the existing goodsAttribute entries.
            for(int i=0;i<array.length();i++){
                JSONObject obj =(JSONObject) array.get(i);
                if(obj.stringForKey("attrName").equals(pageAttrName)){
                    obj.put("value", currName);
                }
                attrArray.put(obj);
            }
            YYLog.i("--------------data------------------- :"+data);
            // Both extras are rewritten on the retained intent, so the next setData from that
            // intent sees the updated selection.
            intentFilter.putExtra("goodsAttribute", attrArray.toString());
            intentFilter.putExtra("goodsAttribute1", array.toString());
            final MallGoodsListActivity activity = (MallGoodsListActivity) getActivity();
            activity.loadFilter(intentFilter);
            activity.getDrawerLayout().closeDrawer(Gravity.RIGHT);
        }
    };

    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // Zero sections when attrList is missing or empty, otherwise one section per entry.
            return (arrayData == null || arrayData.length() == 0) ? 0 : arrayData.length() ;
        }

        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {
            // row is ignored; the section index selects the attrList entry.
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View cellView, ViewGroup listView) {
            final String IdentTag_message = "message";
            // Reuses a recycled cell only when it carries the "message" identifier; otherwise a
            // plain selector row is inflated and styled without a chevron.
            if (YYAdditions.cell.needCreateCellPlain(cellView, IdentTag_message)) {
                cellView = YYAdditions.cell.plainCellIdentifier(getActivity(), R.layout.common_part_selector_text_item, cellView, IdentTag_message);
                YYAdditions.cell.plainCellStyleFormat(cellView, true);
                YYAdditions.cell.plainCellStyleSetRightChevron(getActivity(), cellView, false);
            }
            final TextView textViewTitle = (TextView) cellView.findViewById(R.id.textview_selector);
            View view_line_bottom =  cellView.findViewById(R.id.view_line_bottom);
            // The bottom divider is hidden on every cell, reused or new.
            view_line_bottom.setVisibility(View.GONE);
            textViewTitle.setText(((JSONObject)getCellItem(section, row)).stringForKey(kResponse_value));
            return cellView;
        }
    };
}
