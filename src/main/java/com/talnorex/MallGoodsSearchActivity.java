/*
 * State lives in two JSON arrays: arrayHot from the network and arrayMySearch from preferences,
 * each shown by its own SearchAdapter. tvSpinner's tag carries the current search type between
 * setSearchType, onClick and doSearchKey. A typed query, a hot word and a history row all end in
 * openSearch. It first records the entry in the history, then turns its type and searchConditions
 * into one MallGoodsListActivity extra.
 */
package com.talnorex;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.MallFilter;
import com.common.customspinner.SearchMenu;
import com.lanretor.MallGoodsListActivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.obdator.commonwidget.AppNoScrollGridView;
import com.obdator.commonwidget.PopMenu;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYUser;
import com.yy.common.util.YYUtil;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 商品搜索 (mall): search by keyword, VIN or OE (the "selectedItemPosition" extra picks the type,
 * the type button changes it), with the store's hot searches (mObdator/index/listHotSearch.mpi)
 * and the local search history. Every search opens MallGoodsListActivity and closes this screen.
 * <p>
 * Hot searches and history entries share one form: {name, type (0 keyword, 1 VIN, 2 OE),
 * searchConditions: {type, keyWords, vin, oem, goodsName, goodsBrandId, categoryId, carModelId,
 * gbc, gbn}}, where searchConditions.type says what a keyword entry stands for (0 goods name,
 * 1 brand, 2 category, 3 car model, 4 second-level category, 5 gbc, 6 gbn, other plain keywords).
 */
public class MallGoodsSearchActivity extends YYNavActivity implements TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener {

    /**
     * Intent extra with the initial search type: KEY, VIN or OEM; any other value falls back to
     * keyword search.
     */
    public static final String kIn_selectedItemPosition = "selectedItemPosition";

    /**
     * Search types; the same values serve as the menu item ids, the type button's tag and an
     * entry's type field.
     */
    private final static int KEY = 0x00;
    private final static int VIN = 0x01;
    private final static int OEM = 0x02;

    private static final String kResponse_list = "list";
    private static final String kResponse_name = "name";
    private static final String kResponse_type = "type";
    private static final String kResponse_searchConditions = "searchConditions";
    /**
     * Preferences key of the history (CSearchActivity keeps its own under "mySearch").
     */
    private static final String kvEnum_MySearch = "myMallSearch";
    /**
     * At most 15 entries survive addSearch; older ones are cut from the end.
     */
    private static final int kHistoryMax = 15;

    private TextView tvSpinner;
    private EditText editText;
    private AppNoScrollGridView gridViewHot;
    private ListView listViewHistory;
    private TextView textViewClear;

    private SearchMenu searchMenu;
    /**
     * Both start empty, so the adapters have data before the network and preferences answer.
     */
    private JSONArray arrayHot = new JSONArray();
    private JSONArray arrayMySearch = new JSONArray();
    private SearchAdapter adapterHot;
    private SearchAdapter adapterHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_goods_search_page);
        showNavBar(false);
        tvSpinner = (TextView) findViewById(R.id.tv_spinner);
        editText = (EditText) findViewById(R.id.yy_navigation_bar_edittext);
        Button buttonCancel = (Button) findViewById(R.id.right_button_del);
        gridViewHot = (AppNoScrollGridView) findViewById(R.id.gridview);
        listViewHistory = (ListView) findViewById(R.id.listview);
        textViewClear = (TextView) findViewById(R.id.tv_clear_history);

        initMenu();
        // Runs after the views are found because it writes the hint, input type, label and tag;
        // the tag must exist before any click reads it.
        setSearchType(getIntent().getIntExtra(kIn_selectedItemPosition, KEY));

        adapterHot = new SearchAdapter(R.layout.mall_hotword_item, R.id.tv_hot_word);
        adapterHot.setData(arrayHot);
        gridViewHot.setAdapter(adapterHot);
        gridViewHot.setOnItemClickListener(this);
        // History rows and hot words share the adapter class with different layouts, and both
        // lists send clicks to onItemClick.
        adapterHistory = new SearchAdapter(R.layout.mall_goods_search_item, R.id.textview_title);
        listViewHistory.setAdapter(adapterHistory);
        listViewHistory.setOnItemClickListener(this);

        editText.setOnEditorActionListener(this);
        baseSetOnclickListener(tvSpinner, buttonCancel, textViewClear);
        // History is loaded after adapterHistory exists, because loadMySearch hands its array to
        // that adapter.
        loadMySearch();
        loadHotSearch();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Shown once creation is complete, so the search field can take input at once.
        YYUtil.showKeyboard(editText);
    }

    private void initMenu() {
        searchMenu = new SearchMenu(getContext());
        searchMenu.addItem(getString(R.string.key_words), KEY);
        searchMenu.addItem(getString(R.string.vin), VIN);
        searchMenu.addItem(getString(R.string.oe), OEM);
        searchMenu.setOnItemSelectedListener(new PopMenu.OnItemSelectedListener() {
            @Override
            public void selected(View view, PopMenu.Item item, int position) {
                // Clears the field, so text typed for one type is not sent as another, e.g. a
                // keyword as a VIN.
                editText.setText("");
                setSearchType(item.id);
            }
        });
    }

    /**
     * The type button's tag holds the search type, which picks the hint and the list extra.
     */
    private void setSearchType(int type) {
        switch (type) {
            case VIN:
                editText.setHint(R.string.input_vin_seartch);
                // VIN input is forced to capitals by the keyboard.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                tvSpinner.setText(R.string.vin);
                tvSpinner.setTag(VIN);
                break;
            case OEM:
                editText.setHint(R.string.input_OE_search);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                tvSpinner.setText(R.string.oe);
                tvSpinner.setTag(OEM);
                break;
            case KEY:
            default:
                editText.setHint(R.string.goods_name_cate_brand_model);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                tvSpinner.setText(R.string.key_words);
                tvSpinner.setTag(KEY);
                break;
        }
    }

    private void loadHotSearch() {
        String areaStoreId = YYUser.getInstance().getAreaShoppingStoreId();
        // A missing store id is sent as an empty string.
        HttpRequest.listHotSearch(HttpParams.listHotSearch(areaStoreId == null ? "" : areaStoreId))
                .subscribe(new ProgressSubscriber<String>(getContext()) {
                    @Override
                    public void onNext(String s) {
                        // An empty body or a null list gives an empty array; the grid is refreshed
                        // either way.
                        JSONArray array = TextUtils.isEmpty(s) ? null : new JSONObject(s).arrayForKey(kResponse_list);
                        arrayHot = array == null ? new JSONArray() : array;
                        adapterHot.setData(arrayHot);
                    }
                });
    }

    private void loadMySearch() {
        String strMySearch = baseSP.getString(kvEnum_MySearch, "");
        // Stored as the JSON text of the array; an absent key reads as empty and gives an empty
        // history.
        arrayMySearch = TextUtils.isEmpty(strMySearch) ? new JSONArray() : new JSONArray(strMySearch);
        adapterHistory.setData(arrayMySearch);
        // The clear button is only shown when there is something to clear.
        textViewClear.setVisibility(arrayMySearch.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The newest search goes first; an earlier entry of the same name is dropped, and at most
     * kHistoryMax entries are kept.
     */
    private void addSearch(JSONObject json) {
        String name = json.stringForKey(kResponse_name);
        // Walks backwards, so removing an index does not shift the entries still to be checked;
        // every entry of that name goes, not just the first.
        for (int i = arrayMySearch.length() - 1; i >= 0; i--) {
            if (TextUtils.equals(name, arrayMySearch.getJSONObject(i).stringForKey(kResponse_name))) {
                arrayMySearch.arrayList().remove(i);
            }
        }
        // Example: history [A, B] plus a new B gives [B(new), A]; a 16th entry drops the oldest
        // one from the end.
        arrayMySearch.arrayList().add(0, json);
        while (arrayMySearch.length() > kHistoryMax) {
            arrayMySearch.arrayList().remove(arrayMySearch.length() - 1);
        }
        // Saved at once with apply, so the history survives even though openSearch finishes this
        // screen next.
        baseSP.edit().putString(kvEnum_MySearch, arrayMySearch.toString()).apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_spinner:
                // The tag is the Integer set by setSearchType, so the menu opens with the current
                // type marked.
                searchMenu.setSelectedPosition((int) tvSpinner.getTag());
                searchMenu.showAsDropDown(tvSpinner);
                break;
            case R.id.right_button_del:
                finish();
                break;
            case R.id.tv_clear_history:
                // Writes an empty array, then reloads, so the list and the clear button's
                // visibility follow.
                arrayMySearch = new JSONArray();
                baseSP.edit().putString(kvEnum_MySearch, arrayMySearch.toString()).apply();
                loadMySearch();
                showToast(getString(R.string.delete_success));
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts the keyboard's send, done and search actions and, from hardware keys, only
        // Enter's key-down, so one press does not search twice.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH
                || ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            doSearchKey();
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    /**
     * A typed search becomes a history entry of the current type and is opened like one.
     */
    private void doSearchKey() {
        String text = editText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        int type = (int) tvSpinner.getTag();
        JSONObject conditions = new JSONObject();
        // A searchConditions type of -1 matches none of 0 to 6 in openSearch, so a typed keyword
        // takes the plain keyWords path; VIN and OE entries are read by their own key.
        conditions.put(kResponse_type, -1);
        conditions.put(getFiterName(type), text);
        JSONObject json = new JSONObject();
        // The typed text is the entry's name, so searching the same text again replaces the
        // earlier history entry.
        json.put(kResponse_name, text);
        json.put(kResponse_type, type);
        json.put(kResponse_searchConditions, conditions);
        openSearch(json);
    }

    private static String getFiterName(int type) {
        switch (type) {
            case VIN:
                return MallFilter.vin;
            case OEM:
                return MallFilter.oem;
            case KEY:
            default:
                return MallFilter.keyWords;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hot words and history rows hold the stored entry objects, so both open exactly like a
        // typed search.
        openSearch((JSONObject) parent.getAdapter().getItem(position));
    }

    /**
     * Records the entry and opens the goods list with the filter it stands for.
     */
    private void openSearch(JSONObject json) {
        // Recorded before opening, so a clicked hot word also enters the history.
        addSearch(json);
        String title = json.stringForKey(kResponse_name);
        // Entries without searchConditions use an empty object, so a keyword entry then searches
        // by its name.
        JSONObject conditions = json.jsonForKey(kResponse_searchConditions);
        if (conditions == null) {
            conditions = new JSONObject();
        }
        Intent intent = new Intent(getContext(), MallGoodsListActivity.class);
        // An entry without a type counts as a keyword search.
        switch (json.getInt(kResponse_type, KEY)) {
            case VIN:
                intent.putExtra(MallFilter.vin, conditions.stringForKey(MallFilter.vin));
                break;
            case OEM:
                intent.putExtra(MallFilter.oem, conditions.stringForKey(MallFilter.oem));
                break;
            default:
                // Keyword entries pick their filter from searchConditions.type; e.g. type 1 sends
                // the brand id under brandData, with the entry name as its display name.
                switch (conditions.getInt(kResponse_type, -1)) {
                    case 0:
                        putFilter(intent, MallFilter.goodsName, conditions.stringForKey("goodsName"), title);
                        break;
                    case 1:
                        putFilter(intent, MallFilter.brandData, conditions.stringForKey("goodsBrandId"), title);
                        break;
                    case 2:
                        putFilter(intent, MallFilter.categoryData, conditions.stringForKey("categoryId"), title);
                        break;
                    case 3:
                        putFilter(intent, MallFilter.carModel, conditions.stringForKey("carModelId"), title);
                        break;
                    case 4:
                        putFilter(intent, MallFilter.secondCategory, conditions.stringForKey("categoryId"), title);
                        break;
                    case 5:
                        putFilter(intent, MallFilter.gbc, conditions.stringForKey(MallFilter.gbc), title);
                        break;
                    case 6:
                        putFilter(intent, MallFilter.gbn, conditions.stringForKey(MallFilter.gbn), title);
                        break;
                    default:
                        // Plain keywords, including typed ones with type -1, use keyWords, or the
                        // entry name when that is empty.
                        String keyWords = conditions.stringForKey(MallFilter.keyWords);
                        intent.putExtra(MallFilter.keyWords, TextUtils.isEmpty(keyWords) ? title : keyWords);
                        break;
                }
                break;
        }
        startActivity(intent);
        // This screen closes, so going back from the goods list skips it.
        finish();
    }

    private static void putFilter(Intent intent, String key, String id, String name) {
        // A missing id or name becomes an empty string before the filter is built, and the filter
        // travels as its string form under the same key.
        intent.putExtra(key, MallFilter.creatFilter(key, id == null ? "" : id, name == null ? "" : name).toString());
    }

    /**
     * Shows the names of a list of search entries (hot words or history).
     */
    class SearchAdapter extends BaseAdapter {
        private final int layoutId;
        private final int textId;
        /**
         * setData replaces this reference rather than copying the array. loadMySearch reassigns
         * arrayMySearch, which is why it calls setData again.
         */
        private JSONArray array = new JSONArray();

        SearchAdapter(int layoutId, int textId) {
            this.layoutId = layoutId;
            this.textId = textId;
        }

        void setData(JSONArray array) {
            this.array = array;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return array.length();
        }

        @Override
        public Object getItem(int position) {
            return array.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused by the list; only the text is rebound.
                convertView = View.inflate(getContext(), layoutId, null);
            }
            TextView textView = (TextView) convertView.findViewById(textId);
            textView.setText(array.getJSONObject(position).stringForKey(kResponse_name));
            return convertView;
        }
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }
}
