/*
 * Runs a product search screen with four parts: an input box whose mode (keyword, VIN or OE
 * number) is kept as an Integer tag on the spinner text view; a grid of hot words read from a
 * string resource; a single-section list of up to 15 past searches saved in shared preferences as
 * JSON; and a suggestion list filled by a network request while typing. The search paths usually
 * record an entry through addSearch, then launch the goods list activity with a filter built from
 * that entry, and finish this activity. A history entry carries a top-level type taken from the
 * mode tag and a searchConditions object whose own type holds the suggestion kind. The click
 * handlers branch on these two codes to pick the intent extra.
 */
package jyj.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.obdator.commonwidget.PopMenu;
import com.common.MallFilter;
import com.common.customspinner.SearchMenu;
import com.common.util.URLApi;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYUtil;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import jyj.goods.list.JyjGoodsListActivity;
import jyj.goods.list.bean.FilterBean;

/**
 * Acts as its own editor-action, item-click, text-watch and touch listener; onItemClick serves
 * both the hot-word grid and the suggestion list and tells them apart by adapter.
 */
public class JyjSearchActivity extends YYNavActivity implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, TextWatcher, View.OnTouchListener {
    //    静态布局
    AppNoScrollGridView mGridView;
    /**
     * Container of the suggestion list; afterTextChanged shows it while the box holds text and
     * hides it once the box is emptied.
     */
    @InjectView(R.id.layout_key)
    View layoutKey;
    /**
     * Feeds the hot-word grid and reads arrayHot on every call, so replacing that array shows up
     * on the next refresh.
     */
    private FilterAdapter adapterFilter;
    AutoTextViewAdapter textAdapter;
    // Section adapter.
    private SectionAdapterDataSource sectionAdapterDataSource;
    /**
     * Built with sectionAdapterDataSource and sectionAdapterDelegate and also set as the history
     * list's click listener; the delegate below handles cell and footer taps.
     */
    YYSectionAdapter adapter;
    /**
     * Hot-word entries, replaced in onCreate by the JSON array in a string resource; grid
     * positions index straight into it.
     */
    private JSONArray arrayHot = new JSONArray();
    /**
     * Search history, newest first and at most 15 entries; addSearch and the footer tap save it
     * under kvEnum_MySearch.
     */
    private JSONArray arrayMySearch = new JSONArray();
    /**
     * Suggestions from the last successful keyword request; keySearchHandler replaces the whole
     * array, and suggestion clicks index into it by position.
     */
    private JSONArray arrayKeySearch = new JSONArray();
    /**
     * Maps an entry name to its index in arrayMySearch as built by loadMysearch, so addSearch can
     * find and move an earlier entry with the same name.
     */
    private Map<String, Integer> mapSearch = new HashMap<String, Integer>();
    private SearchMenu searchMenu;

    /**
     * Search modes. They are stored as the spinner tag, used as the menu item ids, and saved as
     * the top-level type of typed history entries, where 1 and 2 send onItemClickCell down its VIN
     * and OEM branches.
     */
    private final static int KEY = 0x00;
    private final static int VIN = 0x01;
    private final static int OEM = 0x02;

    /**
     * JSON keys used in request data, response data and saved history entries. kResponse_facetType
     * and kResponse_type hold the same key text, so both name one field.
     */
    public static final String kResponse_list = "list";
    public static final String kResponse_param = "param";
    public static final String kResponse_oem = "oem";
    public static final String kResponse_vin = "vin";
    public static final String kResponse_brandId = "brandId";//品牌或主营品牌id
    public static final String kResponse_carModelId = "carModelId";//适配车型id
    public static final String kResponse_searchConditions = "searchConditions";
    public static final String kResponse_gbc = "gbc";
    public static final String kResponse_gbn = "gbn";
    public static final String kResponse_keyWords = "keyWords";
    public static final String kResponse_keyWordsList = "keyWordsList";
    public static final String kResponse_categoryId = "categoryId";//分类id
    public static final String kResponse_count = "count";
    public static final String kResponse_categoryLevel = "categoryLevel";
    public static final String kResponse_title = "title";
    public static final String kResponse_name = "name";
    public static final String kResponse_value = "value";
    public static final String kResponse_facetType = "type";
    public static final String kResponse_goodsBrandId = "goodsBrandId";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_type = "type";
    /**
     * Keys of the footer and header items, and the preferences key under which the history array
     * is stored.
     */
    public static final String kvEnum_clear = "clear";
    public static final String kvEnum_header = "header";
    public static final String kvEnum_MySearch = "myJyjSearch";


    @InjectView(R.id.right_button_del)
    Button buttonDel;
    @InjectView(R.id.tv_spinner)
    TextView tvSpinner;
    @InjectView(R.id.yy_navigation_bar_edittext)
    EditText editText;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.view_empty)
    ImageView viewEmpty;
    @InjectView(R.id.listview_key)
    ListView listviewKey;
    @InjectView(R.id.view_empty_key)
    TextView viewEmptyKey;

    @InjectView(R.id.fl_search_shadow)
    FrameLayout mFlSearchShadow;

    /**
     * adapter代理
     */
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // Reopens a past search. It first records the entry again at the head of history, then
        // picks the intent extra from the entry's top-level type, which holds the mode the search
        // was made in. Type 1 sends the VIN as a keyword filter under the vin extra, type 2 sends
        // the OE number under searchData, and any other type goes on to the suggestion-kind
        // switch.
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.i(" --- json --- " + json);
            addSearch(json);
            Intent intent = new Intent(getContext(), JyjGoodsListActivity.class);
            // Defaults to 0, so entries without a top-level type take the keyword branch.
            int intype = json.getInt("type", 0);
            switch (intype) {
                case 1:
                    // The VIN text serves as both the value and the title of the keyword filter.
                    JSONObject jsonVin = MallFilter.creatFilter(kResponse_keyWords, json.jsonForKey("searchConditions").stringForKey("vin"), json.jsonForKey("searchConditions").stringForKey("vin"));
                    YYLog.i("searchData --- MallFilter.vin --- " + json.jsonForKey("searchConditions").stringForKey("vin"));
                    intent.putExtra("vin",jsonVin.toString());
                    break;
                case 2:
                    JSONObject jsonOem = MallFilter.creatFilter(kResponse_keyWords, json.jsonForKey("searchConditions").stringForKey("oem"), json.jsonForKey("searchConditions").stringForKey("oem"));
                    YYLog.i("oem --- MallFilter.oem --- " + json.jsonForKey("searchConditions").stringForKey("vin"));
                    intent.putExtra("searchData",jsonOem.toString());
                    break;
                default:
                    // Keyword filter built first as the fallback for kinds 7 to 9, for unknown
                    // kinds and for -1, the kind that historyTrack stores for typed searches.
                    JSONObject jsonKey = MallFilter.creatFilter(kResponse_keyWords, json.jsonForKey("searchConditions").stringForKey("keyWords"), json.jsonForKey("searchConditions").stringForKey("keyWords"));
                    int intType = json.jsonForKey("searchConditions").getInt("type", -1);
                    String str;
                    String strTitle = json.stringForKey("name");
                    // Each suggestion kind reads the searchConditions field that
                    // historyTrackSearch filled and builds the filter key the goods list expects.
                    // For example, kind 3 reads carModelId and builds a carModel filter titled
                    // with the entry name.
                    switch (intType) {
                        case 0:
                            str = json.jsonForKey("searchConditions").stringForKey("goodsName");
                            intent.putExtra("searchData", MallFilter.creatFilter("goodsName", str, strTitle).toString());
                            break;
                        case 1:
                            //品牌id
                            str = json.jsonForKey("searchConditions").stringForKey("goodsBrandId");
                            jsonKey = MallFilter.creatFilter("brandData", str, strTitle);
                            YYLog.e(json.toString());
                            intent.putExtra("searchData", jsonKey.toString());
                            break;
                        case 2:
                            //分类id
                            str = json.jsonForKey("searchConditions").stringForKey("categoryId");
                            jsonKey = MallFilter.creatFilter("searchData", str, strTitle);
                            YYLog.e(json.toString());
                            intent.putExtra("searchData", jsonKey.toString());
                            break;
                        case 5:
                            //gbc
                            str = json.jsonForKey("searchConditions").stringForKey("gbc");
                            intent.putExtra("searchData", MallFilter.creatFilter("gbc", str, strTitle).toString());
                            break;
                        case 6:
                            //gbn
                            str = json.jsonForKey("searchConditions").stringForKey("gbn");
                            intent.putExtra("searchData", MallFilter.creatFilter("gbn", str, strTitle).toString());
                            break;
                        case 7:
                        case 8:
                        case 9:
                            intent.putExtra("searchData", jsonKey.toString());
                            break;
                        case 3://适配车型
                            str = json.jsonForKey("searchConditions").stringForKey("carModelId");
                            jsonKey = MallFilter.creatFilter("carModel", str, strTitle);
                            YYLog.e(json.toString());
                            intent.putExtra("searchData", jsonKey.toString());
                            break;
                        case 4://分类目录
                            str = json.jsonForKey("searchConditions").stringForKey("categoryId");
                            jsonKey = MallFilter.creatFilter("searchData", str, strTitle);
                            YYLog.e(json.toString());
                            intent.putExtra("searchData", jsonKey.toString());
                            break;
                        default:
                            intent.putExtra("searchData", jsonKey.toString());
                            break;
                    }

            }
            // Finishing right after the start puts the goods list in place of this screen, so
            // going back does not return to the search.
            startActivity(intent);
            finish();
        }

        // A footer tap clears the whole history and writes the empty array to preferences.
        // loadMysearch treats an empty string or "[]" as no history, and it then rebuilds the
        // list.
        @Override
        public void onItemClickSectionFooter(int section) {
            super.onItemClickSectionFooter(section);

            arrayMySearch.arrayList().clear();
            baseSP.edit().putString(kvEnum_MySearch, arrayMySearch.toString()).apply();
            loadHttpList();
            showToast(getString(R.string.delete_success));
        }
    };

    /**
     * Builds the screen. The spinner tag must be set to KEY before any handler casts it to int,
     * because unboxing a missing tag throws. The hot-word grid sits in a header view of the
     * history list so both scroll together, and the header is added before setAdapter, as older
     * ListView versions require.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.jyj_search_activity);
        showNavBar(false);
        // Prepare View
        View headerView = View.inflate(this, R.layout.listview_search_header, null);
        mGridView = (AppNoScrollGridView) headerView.findViewById(R.id.gridview);
        initMenu();
        // Prepare Data
        arrayHot = new JSONArray(this.getString(R.string.jyj_hot_search));
        tvSpinner.setTag(KEY);
        adapterFilter = new FilterAdapter();
        mGridView.setAdapter(adapterFilter);
        mGridView.setOnItemClickListener(this);
        sectionAdapterDataSource = new SectionAdapterDataSource();
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setOnItemClickListener(adapter);
        textAdapter = new AutoTextViewAdapter(this, arrayKeySearch);
        listviewKey.setAdapter(textAdapter);
        listviewKey.setOnItemClickListener(this);

        listview.addHeaderView(headerView);
        listview.setAdapter(adapter);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        editText.setOnTouchListener(this);
        super.baseSetOnclickListener(buttonDel,tvSpinner);
        // Loads the saved history into the section list; despite the name, no request is sent.
        loadHttpList();
    }

    /**
     * Opens the keyboard once creation is done, and performs a click on the box so its click
     * handling runs as if the user had tapped it.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        YYUtil.showKeyboard(editText);
        editText.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Handles the suggestion request. A missing or empty result hides the list and leaves the old
     * adapter data in place; otherwise the new array is shown. arrayKeySearch is replaced before
     * the adapter, so onItemClick reads the same array the rows were drawn from.
     */
    ApiHandler keySearchHandler = new ApiHandler(this) {

        @Override
        public void onSuccess(YYResponse response) {
            arrayKeySearch = response.data.arrayForKey(kResponse_keyWordsList);
            if (arrayKeySearch == null || arrayKeySearch.length() == 0) {
                listviewKey.setVisibility(View.GONE);
            } else {
                listviewKey.setVisibility(View.VISIBLE);
                YYLog.i(arrayKeySearch.toString());
                textAdapter.setArrayKeySearch(arrayKeySearch);
            }
        }

        @Override
        public void onFailure(String msg) {
            showToast(msg);
        }
    };

    /**
     * Reads history from preferences. An empty string or "[]" means no history and leads to the
     * placeholder row. Otherwise the array is parsed and entries with a repeated name are dropped,
     * keeping the first, which is the newest, while mapSearch is rebuilt. Example with names A, B,
     * A: A maps to 0 and B to 1, then the second A is removed at index 2, giving A, B.
     */
    private void loadMysearch() {
        String strMySearch = baseSP.getString(kvEnum_MySearch, "");
        YYLog.i(" --- strMySearch --- " + strMySearch);
        if ((!TextUtils.isEmpty(strMySearch)) && (!"[]".equals(strMySearch))) {
            arrayMySearch.arrayList().clear();
            showEmpty(false);
            arrayMySearch = new JSONArray(strMySearch);
            if (arrayMySearch.length() > 0) {
                mapSearch.clear();
                for (int i = 0; i < arrayMySearch.length(); i++) {
                    String strName = arrayMySearch.getJSONObject(i).stringForKey("name");
                    if (mapSearch.containsKey(strName)) {
                        // The post-decrement removes at i and then steps i back, so after the
                        // loop's increment the element that moved into slot i is checked next.
                        arrayMySearch.arrayList().remove(i--);
                    } else {
                        mapSearch.put(strName, i);
                    }
                }
            }
        } else {
            showEmpty(false);
            // With no stored history, a single entry named "placeholder" is added. It makes the
            // list draw the empty-row layout, and the section header and footer hide themselves
            // when they see it. addSearch drops the placeholder before saving, so it is never
            // written to preferences.
            arrayMySearch.append(new JSONArray("[{\"name\":\"placeholder\"}]"));
        }
        // The data source keeps its own reference to the array, so it has to be set again each
        // time arrayMySearch is replaced.
        sectionAdapterDataSource.setDatas(arrayMySearch);
        adapter.notifyDataSetChanged();
    }

    /**
     * Moves or adds an entry at the head of history and saves it. The placeholder row is dropped
     * first. If the name is already in mapSearch, its old slot is removed before the new entry
     * goes in at index 0; for history A, B, C with B at index 1, tapping B gives B, A, C. The list
     * is then cut back to 15 entries from the tail and written to preferences.
     */
    private void addSearch(JSONObject json) {
        String kWorld = json.stringForKey("name");
        if (arrayMySearch.length() == 1 && "placeholder".equals(arrayMySearch.getJSONObject(0).stringForKey("name"))) {
            arrayMySearch.arrayList().clear();
        }

        if (mapSearch.containsKey(kWorld)) {
            int index = mapSearch.get(kWorld);
            YYLog.i(" addSearch --- arrayMySearch.arrayList() --- " + arrayMySearch.arrayList().toString());
            // The index comes from loadMysearch, so it is checked against the current size before
            // anything is removed.
            if ((arrayMySearch.arrayList().size() > 0) && (index < arrayMySearch.arrayList().size())) {
                arrayMySearch.arrayList().remove(index);
            }
            YYLog.i(" addSearch --- remove(index) --- " + arrayMySearch.arrayList().toString());
            arrayMySearch.arrayList().add(0, json);
            YYLog.i(" addSearch --- add(0 , json) --- " + arrayMySearch.arrayList().toString());
        } else {
            YYLog.i(" addSearch --- arrayMySearch.arrayList() --- " + arrayMySearch.arrayList().toString());
            arrayMySearch.arrayList().add(0, json);
            YYLog.i(" addSearch --- add(0 , json) --- " + arrayMySearch.arrayList().toString());
        }
        // Trims from the end, so the oldest entries go first; with 16 entries after an insert,
        // only the last one is removed.
        while (arrayMySearch.length() > 15) {
            arrayMySearch.arrayList().remove(arrayMySearch.length() - 1);
        }

        YYLog.i(arrayMySearch.length() + " --- arrayMySearch --- " + arrayMySearch.arrayList().toString());
        baseSP.edit().putString(kvEnum_MySearch, arrayMySearch.toString()).apply();
    }


    /**
     * Returns false so the touch is not consumed and the edit box still handles it normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    /**
     * Returning false reports that the activity did not handle the touch itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }


    /**
     * Starts a search on the keyboard's send, done or search action, or on an Enter key-down.
     * Key-up events are ignored so one press does not search twice, and the null check covers
     * editor actions that come without a key event. Returning false also lets the editor do its
     * default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        YYLog.i(" -- editText -- EditorInfo.IME_ACTION_SEARCH ");

        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH || ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            doSearchKey(v);
        }
        return false;
    }

    /**
     * Records the typed text in history, then opens the goods list with a FilterBean whose
     * content, name and id all carry the text and whose key is the mode's field name, for example
     * vin when the spinner is on VIN. The box is then cleared and the screen closed.
     */
    private void doSearchKey(TextView v) {
        addEditSearch(v);
        String type = getFiterName();
        FilterBean datas = new FilterBean();
        datas.content = v.getText().toString();
        datas.name = v.getText().toString();
        datas.id = v.getText().toString();
        datas.key = type;
        JyjGoodsListActivity.start(getContext(), datas);
        v.setText("");
        finish();
    }


    private void addEditSearch(TextView v) {
        String kWorld = v.getText().toString().trim();
        historyTrack(kWorld);
    }

    /**
     * Builds a history entry for typed text. The top-level type is the current mode;
     * searchConditions holds each known field as an empty string plus a type of -1, and the mode
     * decides which field gets the text. Example: mode VIN with text X1 gives name X1, type 1 and
     * vin X1, which onItemClickCell later sends down its VIN branch. Blank text records nothing.
     */
    private void historyTrack(String kWorld) {
        int selectedType = (int) tvSpinner.getTag();
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(kWorld.toString().trim())) {
            jsonObject.put(kResponse_name, kWorld);
            jsonObject.put(kResponse_type, selectedType);
            JSONObject jsonConditions = new JSONObject();

            jsonConditions.put(kResponse_categoryId, "");
            jsonConditions.put(kResponse_categoryLevel, "");
            jsonConditions.put(kResponse_brandId, "");
            jsonConditions.put(kResponse_carModelId, "");
            jsonConditions.put(kResponse_goodsName, "");
            jsonConditions.put(kResponse_type, "");
            jsonConditions.put(kResponse_keyWords, "");
            jsonConditions.put(kResponse_vin, "");
            jsonConditions.put(kResponse_oem, "");
            jsonConditions.put(kResponse_gbc, "");
            jsonConditions.put(kResponse_gbn, "");
            jsonConditions.put(kResponse_goodsBrandId, "");
            // Replaces the empty type put above; with -1 stored, a reopened keyword entry falls to
            // the keyword filter in onItemClickCell.
            jsonConditions.put(kResponse_type, -1);
            switch (selectedType) {
                case 0:
                    jsonConditions.put(kResponse_keyWords, kWorld);
                    break;
                case 1:
                    jsonConditions.put(kResponse_vin, kWorld);
                    break;
                case 2:
                    jsonConditions.put(kResponse_oem, kWorld);
                    break;
            }
            jsonObject.put(kResponse_searchConditions, jsonConditions);
            addSearch(jsonObject);
        }
    }

    /**
     * Builds a history entry for a clicked suggestion. The name is the suggestion title, the
     * top-level type is the current mode, and searchConditions carries the suggestion kind and the
     * given keyWords. The kind decides which field gets the value: kinds 2 and 4 both fill
     * categoryId, with categoryLevel 1 and 2. Kinds 7 to 9 fill no specific field, which leaves
     * only keyWords, and onItemClick passes the title there for them.
     */
    private void historyTrackSearch(String kWorld, int type, JSONObject json, String keyWords) {
        JSONObject jsonObject = new JSONObject();
        int selectedType = (int) tvSpinner.getTag();
        if (!TextUtils.isEmpty(kWorld)) {
            jsonObject.put(kResponse_name, json.stringForKey(kResponse_title));
            jsonObject.put(kResponse_type, selectedType);
            JSONObject jsonConditions = new JSONObject();

            jsonConditions.put(kResponse_categoryId, "");
            jsonConditions.put(kResponse_categoryLevel, "");
            jsonConditions.put(kResponse_brandId, "");
            jsonConditions.put(kResponse_carModelId, "");
            jsonConditions.put(kResponse_goodsName, "");
            jsonConditions.put(kResponse_type, type);
            jsonConditions.put(kResponse_keyWords, keyWords);
            jsonConditions.put(kResponse_vin, "");
            jsonConditions.put(kResponse_oem, "");
            jsonConditions.put(kResponse_gbc, "");
            jsonConditions.put(kResponse_gbn, "");
            jsonConditions.put(kResponse_goodsBrandId, "");
            jsonConditions.put(kResponse_type, type);
            switch (type) {
                case 0:
                    jsonConditions.put(kResponse_goodsName, kWorld);
                    break;
                case 1:
                    jsonConditions.put(kResponse_goodsBrandId, kWorld);
                    break;
                case 5:
                    jsonConditions.put(kResponse_gbc, kWorld);
                    break;
                case 6:
                    jsonConditions.put(kResponse_gbn, kWorld);
                    break;
                case 2:
                    jsonConditions.put(kResponse_categoryId, kWorld);
                    jsonConditions.put(kResponse_categoryLevel, 1);
                    break;
                case 3:
                    jsonConditions.put(kResponse_carModelId, kWorld);
                    break;
                case 4:
                    jsonConditions.put(kResponse_categoryId, kWorld);
                    jsonConditions.put(kResponse_categoryLevel, 2);
                    break;
            }
            jsonObject.put(kResponse_searchConditions, jsonConditions);
        }
        addSearch(jsonObject);
    }

    /**
     * @des 点击事件
     */

    @Override
    public void onClick(View v) {
        // Base handling runs first; the views were registered through baseSetOnclickListener in
        // onCreate. The left button shows the raw history as a toast and redraws the list, the
        // spinner opens the mode menu with the current mode selected, and the delete button closes
        // the screen.
        super.onClick(v);
        switch (v.getId()){
            //----------左边按钮-----------------------
            case R.id.left_button:
                showToast(arrayMySearch.toString());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_spinner:
                searchMenu.setSelectedPosition((int) tvSpinner.getTag());
                searchMenu.showAsDropDown(tvSpinner);
                break;
            case R.id.right_button_del:
                finish();
            default:
                break;

        }
    }

    /**
     * Maps the mode tag to the field name used as the FilterBean key. default sits before case KEY
     * with no break, so an unknown tag also yields keyWords.
     */
    String getFiterName() {
        int category = (int) tvSpinner.getTag();
        String s;
        switch (category) {
            default:
            case KEY://关键词
                s = kResponse_keyWords;
                break;
            case VIN://VIN
                s = kResponse_vin;
                break;
            case OEM://OEM
                s = kResponse_oem;
                break;
        }
        return s;

    }

    /**
     * Only reloads the saved history from preferences.
     */
    private void loadHttpList() {
        loadMysearch();
    }

    /**
     * Two lists share this handler. If the clicked list uses textAdapter, the click is on a
     * suggestion, and its kind decides how it is recorded and which filter key and extra are sent.
     * Otherwise it is a hot word from the grid: it is recorded as is and dispatched much like a
     * history row, except that the outer switch reads the type inside searchConditions rather than
     * the top-level type.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        if (parent.getAdapter() == textAdapter) {
            JSONObject json = (JSONObject) arrayKeySearch.get(position);

            YYLog.i("---- if json ----" + json);
            // Suggestion kind, -1 when absent. That value falls to the default branch, which
            // records no history and starts the goods list with no search extra.
            int intType = json.getInt(kResponse_facetType, -1);
            String strValue = json.stringForKey(kResponse_value);
            String strTitle = json.stringForKey(kResponse_title);
            String params = json.stringForKey(kResponse_param);
            // Pulls the last value out of the param string: a=1&b=2 becomes a=1=b=2, splits into
            // a, 1, b, 2 and yields 2.
            getKeyWords(params);
            //点击后进行添加历史记录
            Intent intent = new Intent(getContext(), JyjGoodsListActivity.class);
            JSONObject jsonKey;
            switch (intType) {
                case 5:
                    //gbc
                    historyTrackSearch(strValue, intType, json, "");
                    intent.putExtra("searchData", MallFilter.creatFilter("gbc", strValue, strTitle).toString());
                    break;
                case 0:
                    historyTrackSearch(strValue, intType, json, "");
                    intent.putExtra("searchData", MallFilter.creatFilter("goodsName", strValue, strTitle).toString());
                    break;
                case 6:
                    historyTrackSearch(strValue, intType, json, "");
                    //gbn
                    intent.putExtra("searchData", MallFilter.creatFilter("gbn", strValue, strTitle).toString());
                    break;
                // Brand, category and second-category suggestions also save the current box text
                // as keyWords in history; kinds 0, 3, 5 and 6 save an empty string, and kinds 7 to
                // 9 save the title.
                case 1:
                    historyTrackSearch(strValue, intType, json, editText.getText().toString());
                    //品牌id
                    jsonKey = MallFilter.creatFilter("brandData", strValue, strTitle);
                    YYLog.e(json.toString());
                    intent.putExtra("searchData", jsonKey.toString());
                    break;
                case 2:
                    historyTrackSearch(strValue, intType, json, editText.getText().toString());
                    jsonKey = MallFilter.creatFilter("searchData", strValue, strTitle);
                    YYLog.e(json.toString());
                    intent.putExtra("searchData", jsonKey.toString());
                    break;
                case 3:
                    historyTrackSearch(strValue, intType, json, "");
                    jsonKey = MallFilter.creatFilter("carModel", strValue, strTitle);
                    YYLog.e(json.toString());
                    intent.putExtra("searchData", jsonKey.toString());
                    break;
                // Kind 4 is the only kind sent under its own extra name, secondCategory, instead
                // of searchData.
                case 4:
                    historyTrackSearch(strValue, intType, json, editText.getText().toString());
                    jsonKey = MallFilter.creatFilter("secondCategory", strValue, strTitle);
                    YYLog.e(json.toString());
                    intent.putExtra("secondCategory", jsonKey.toString());
                    break;

                case 7:
                case 8:
                case 9:
                    jsonKey = MallFilter.creatFilter(kResponse_keyWords, strValue, strTitle);
                    historyTrackSearch(strValue, intType, json, strTitle);
                    intent.putExtra("searchData", jsonKey.toString());
                    break;

                default:
                    break;
            }
            startActivity(intent);
            finish();

        } else {
            JSONObject json = (JSONObject) arrayHot.get(position);
            YYLog.i(" --- else json --- " + json);
            addSearch(json);
            Intent intent = new Intent(getContext(), JyjGoodsListActivity.class);
            // For hot words the branch depends on searchConditions.type, which defaults to 0;
            // types 1 and 2 pass the raw VIN or OE text as searchData rather than a filter JSON.
            int intype = json.jsonForKey("searchConditions").getInt("type", 0);
            switch (intype) {
                case 1:
                    YYLog.i("vin --- MallFilter.vin --- " + json.jsonForKey("searchConditions").stringForKey("vin"));
                    intent.putExtra("searchData", json.jsonForKey("searchConditions").stringForKey("vin"));
                    break;
                case 2:
                    YYLog.i("oem --- MallFilter.oem --- " + json.jsonForKey("searchConditions").stringForKey("vin"));
                    intent.putExtra("searchData", json.jsonForKey("searchConditions").stringForKey("oem"));
                    break;
                default:
                    // From here on, the same kind switch as in onItemClickCell runs, using the
                    // entry name as the filter title.
                    JSONObject jsonKey = MallFilter.creatFilter(kResponse_keyWords, json.jsonForKey("searchConditions").stringForKey("keyWords"), json.jsonForKey("searchConditions").stringForKey("keyWords"));
                    int intType = json.jsonForKey("searchConditions").getInt("type", -1);

                    String str;
                    String strTitle = json.stringForKey("name");
                    switch (intType) {
                        case 0:
                            str = json.jsonForKey("searchConditions").stringForKey("goodsName");
                            intent.putExtra("searchData", MallFilter.creatFilter("goodsName", str, strTitle).toString());
                            break;
                        case 1:
                           //品牌id
                           str = json.jsonForKey("searchConditions").stringForKey("goodsBrandId");
                           jsonKey = MallFilter.creatFilter("brandData", str, strTitle);
                           YYLog.e(json.toString());
                           intent.putExtra("searchData", jsonKey.toString());
                            break;
                        case 2:
                            //分类id
                            str = json.jsonForKey("searchConditions").stringForKey("categoryId");
                            jsonKey = MallFilter.creatFilter("searchData", str, strTitle);
                            YYLog.e(json.toString());
                            intent.putExtra("searchData",jsonKey.toString());
                            break;
                        case 5:
                            //gbc
                            str = json.jsonForKey("searchConditions").stringForKey("gbc");
                            intent.putExtra("searchData", MallFilter.creatFilter("gbc", str, strTitle).toString());
                            break;
                        case 6:
                            //gbn
                            str = json.jsonForKey("searchConditions").stringForKey("gbn");
                            intent.putExtra("searchData", MallFilter.creatFilter("gbn", str, strTitle).toString());
                            break;
                        case 7:
                        case 8:
                        case 9:
                            intent.putExtra("searchData",jsonKey.toString());
                            break;
                        case 3://适配车型
                            str = json.jsonForKey("searchConditions").stringForKey("carModelId");
                            jsonKey = MallFilter.creatFilter("carModel", str, strTitle);
                            YYLog.e(json.toString());
                            intent.putExtra("searchData",jsonKey.toString());
                            break;
                        case 4:
                            str = json.jsonForKey("searchConditions").stringForKey("categoryId");
                            jsonKey = MallFilter.creatFilter("searchData", str, strTitle);
                            YYLog.e(json.toString());
                            intent.putExtra("searchData",jsonKey.toString());
                            break;
                        default:
                            intent.putExtra("searchData", jsonKey.toString());
                            break;
                    }
                    break;
            }
            startActivity(intent);
            finish();
        }

    }

    /**
     * String.split drops trailing empty pieces, so a param ending in & still yields the value
     * before it: a=1& gives 1.
     */
    private String getKeyWords(String params) {
        String[] key = params.replace("&", "=").split("=");
        YYLog.i("-----key-----" + key[key.length - 1]);
        return key[key.length - 1];
    }


    /**
     * Requests suggestion facets for the typed text; the result goes to keySearchHandler, which
     * refreshes the suggestion list.
     */
    public void loadHttpKeySearch(String keyWord) {

        RequestInfo info = URLApi.jyjGetSearchFacetData(keyWord);

        sendGetRequest(info, keySearchHandler);
    }

    /**
     * Gridview的item
     */
    class FilterAdapter extends BaseAdapter {

        public FilterAdapter() {
            super();
        }

        /**
         * The count and the items come straight from arrayHot.
         */
        @Override
        public int getCount() {
            return arrayHot.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayHot.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled cell when one is given. An item with an empty name has its cell hidden
         * instead of drawn.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = View.inflate(getContext(), R.layout.mall_hotword_item, null);
            TextView textFilter = (TextView) convertView.findViewById(R.id.tv_hot_word);
            JSONObject jsonItem = (JSONObject) getItem(position);
            if (TextUtils.isEmpty(jsonItem.stringForKey("name"))) {
                convertView.setVisibility(View.GONE);
            } else {
                YYLog.i("jsonItem:" + jsonItem);
                textFilter.setText(jsonItem.stringForKey("name"));
                textFilter.setBackgroundResource(R.drawable.div_gridview_item);
            }
            return convertView;
        }
    }

    /**
     * Gives the history list to YYSectionAdapter as one section whose rows are the history
     * entries, with a header above and a clear-history footer below. The header and the footer
     * both check the first row and hide themselves when it is the placeholder.
     */
    class SectionAdapterDataSource extends YYSectionAdapterDataSource {
        private JSONArray jsonArray;

        public void setDatas(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public int getSectionCount() {
            return 1;
        }

        @Override
        public int getCellCount(int section) {
            return jsonArray == null ? 0 : jsonArray.length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            // The row index maps straight into the array; setDatas must have been called first, as
            // loadMysearch does from onCreate.
            return jsonArray.get(row);
        }

        /**
         * Placeholder rows get a fresh empty-row layout each time. Real rows reuse a search cell
         * when possible, show the divider line only on the first row, and display the entry name.
         */
        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {
            String kType_search = "search";
            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            if ("placeholder".equals(jsonCell.stringForKey("name")))//本地占位数据
            {
                view = View.inflate(getContext(), R.layout.listview_item_null, null);
                view.setTag(kType_search);
            } else {
                if (YYAdditions.cell.needCreateCellSection(view, kType_search))
                    view = View.inflate(getContext(), R.layout.mall_goods_search_item, null);
                view.findViewById(R.id.view_header_line).setVisibility(row == 0 ? View.VISIBLE : View.GONE);
                TextView textView = (TextView) view.findViewById(R.id.textview_title);
                textView.setText(jsonCell.stringForKey("name"));
            }
            return view;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        /**
         * Built new on each call; it only carries the clear-history label text.
         */
        @Override
        public Object getSectionFooterItem(int section) {
            JSONObject footer = new JSONObject();
            footer.put(kvEnum_clear, getString(R.string.delete_history));
            return footer;
        }

        @Override
        public View getSectionFooterView(int section, View view, ViewGroup viewGroup) {
            String IdentTag = "test_cell_footer_1";
            if (YYAdditions.cell.needCreateView(view, IdentTag))
                view = YYAdditions.cell.viewIdentifier(getContext(), R.layout.mall_goods_search_footer, view, IdentTag);

            JSONObject json = (JSONObject) getSectionFooterItem(section);
            // With a single section, section is 0, so this reads the first row to see whether it
            // is the placeholder.
            JSONObject jsonCell = (JSONObject) getCellItem(section, section);

            // Visibility is set back to visible on every call because a recycled footer may have
            // been hidden for a placeholder before.
            if (jsonArray.length() > 0) {
                view.setVisibility(View.VISIBLE);
                TextView textView = (TextView) view.findViewById(R.id.textView1);
                textView.setText(json.stringForKey(kvEnum_clear));
            }

            if ("placeholder".equals(jsonCell.stringForKey("name")))//本地占位数据
            {
                view.setVisibility(View.GONE);
            }


            return view;
        }

        @Override
        public boolean hasSectionHeaderView(int section) {
            return true;
        }

        @Override
        public Object getSectionHeaderItem(int section) {
            JSONObject footer = new JSONObject();
            footer.put(kvEnum_header, getString(R.string.search_history));
            return footer;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
            String IdentTag = "test_cell_header_1";
            if (YYAdditions.cell.needCreateCellSection(view, IdentTag)) {
                view = YYAdditions.cell.plainCellIdentifier(getContext(), R.layout.mall_goods_search_header, view, IdentTag);
                YYAdditions.cell.plainCellStyleFormatWhite(view, false);
            }


            JSONObject json = (JSONObject) getSectionHeaderItem(section);
            JSONObject jsonCell = (JSONObject) getCellItem(section, section);

            if (jsonArray.length() > 0) {
                view.setVisibility(View.VISIBLE);
                TextView textView = (TextView) view.findViewById(R.id.textView_header);
                textView.setText(json.stringForKey(kvEnum_header));
            }

            if ("placeholder".equals(jsonCell.stringForKey("name")))//本地占位数据
            {
                view.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Switches between the history list and the empty image; both calls in loadMysearch pass
     * false.
     */
    private void showEmpty(boolean empty) {
        if (empty) {
            listview.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * des: YYNavActivity子类不需要手动关闭手势,改写此方法
     *
     * @return boolean
     */
    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Live suggestions run only while the hint equals the category_brand_model text. Emptying the
     * box hides the suggestion layout and redraws the grid and the history; any other text shows
     * the layout and sends one request per change.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (getString(R.string.category_brand_model).equals(editText.getHint())) {
            if (s.length() == 0) {
                layoutKey.setVisibility(View.GONE);
                adapterFilter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            } else {
                layoutKey.setVisibility(View.VISIBLE);
                loadHttpKeySearch(s.toString());
            }
        }
    }

    /**
     * Builds the mode menu. Each item's id is a mode constant. Choosing an item clears the box,
     * sets the hint and the label, and stores the mode as the spinner tag that the rest of the
     * class reads; only the keyword item also sets the input type.
     */
    private void initMenu() {
        searchMenu = new SearchMenu(getContext());
        searchMenu.addItem(getResources().getString(R.string.key_words), KEY);
        searchMenu.addItem(getResources().getString(R.string.vin), VIN);
        searchMenu.addItem(getResources().getString(R.string.oe), OEM);
        searchMenu.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
            @Override
            public void selected(View view, PopMenu.Item item, int position) {
                switch (item.id) {
                    case KEY:
                        editText.setText("");
                        editText.setHint(R.string.goods_name_cate_brand_model);
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        tvSpinner.setText(R.string.key_words);
                        tvSpinner.setTag(KEY);
                        break;
                    case VIN:
                        editText.setText("");
                        editText.setHint(R.string.input_vin_seartch);
                        tvSpinner.setText(R.string.vin);
                        tvSpinner.setTag(VIN);
                        break;

                    case OEM:
                        editText.setText("");
                        editText.setHint(R.string.input_OE_search);
                        tvSpinner.setText(R.string.oe);
                        tvSpinner.setTag(OEM);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Draws suggestion rows from the array that keySearchHandler supplies, each row with a title
     * on the left and a count on the right.
     */
    class AutoTextViewAdapter extends BaseAdapter {

        private JSONArray arrayKeySearch;

        /**
         * Replaces the array and redraws. The activity's arrayKeySearch is set to the same array
         * first, which keeps click positions in line with the rows.
         */
        public void setArrayKeySearch(JSONArray arrayKeySearch) {
            this.arrayKeySearch = arrayKeySearch;
            notifyDataSetChanged();
        }

        public AutoTextViewAdapter(Context mContext, JSONArray array) {
            super();
            this.mContext = mContext;
            this.arrayKeySearch = array;
        }

        /**
         * 上下文对象
         */

        private Context mContext;

        @Override
        public int getCount() {
            return arrayKeySearch.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayKeySearch.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JSONObject json = (JSONObject) getItem(position);
            YYLog.i("------- key json ----- " + json);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.search_key_left_right_item, null);
            }
            // The row's JSON is kept as its tag.
            convertView.setTag(json);
            TextView leftView = (TextView) convertView.findViewById(R.id.textview_label);
            TextView rightView = (TextView) convertView.findViewById(R.id.textview_number);
            // Read without a default value, unlike the same key in onItemClick.
            int intType = json.getInt(kResponse_facetType);
            String strTitle = json.stringForKey(kResponse_title);
            String strCount = "约" + json.stringForKey(kResponse_count) + "条";
            // Brand, category and car-model rows wrap the title between a one-character prefix and
            // a resource suffix, then colour red from index 1 to length minus 5. Example: a
            // 3-character title with a 5-character suffix gives 9 characters, and the span from 1
            // to 4 covers just the title.
            switch (intType) {
                case 1:
                    strTitle = "在" + strTitle + getString(R.string.search_in_brand);
                    SpannableStringBuilder style = new SpannableStringBuilder(strTitle); //用未改变样式的text文字初始化SpannableString
                    style.setSpan(new ForegroundColorSpan(Color.RED), 1, strTitle.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    leftView.setText(style);
                    rightView.setText(strCount);
                    break;
                case 2:
                case 4:
                    strTitle = "在" + strTitle + getString(R.string.search_in_category);
                    style = new SpannableStringBuilder(strTitle);
                    style.setSpan(new ForegroundColorSpan(Color.RED), 1, strTitle.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    leftView.setText(style);
                    rightView.setText(strCount);
                    break;
                case 3:
                    strTitle = "在" + strTitle + getString(R.string.search_in_model);
                    style = new SpannableStringBuilder(strTitle);
                    style.setSpan(new ForegroundColorSpan(Color.RED), 1, strTitle.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    leftView.setText(style);
                    rightView.setText(strCount);
                    break;
                // Other kinds show the plain title.
                default:
                    leftView.setText(strTitle);
                    rightView.setText(strCount);
            }
            return convertView;
        }
    }

}
