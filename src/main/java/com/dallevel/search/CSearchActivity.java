/*
 * Shows a search screen with two parts: a grid of hot keywords fetched from the server, and a list
 * of up to 15 past searches stored in shared preferences under "mySearch". Each way of searching
 * opens CSearchGoodsListActivity with the keyword in the "keywords" extra and then finishes this
 * screen. These are the keyboard's search action, a tap on a hot word, and a tap on a history row.
 * Only the grid and history taps also move the keyword to the front of history. onResume reloads
 * both parts: history is read from preferences at once, then the hot list is requested over the
 * network. listSel and the section data source share one history list object.
 */
package com.dallevel.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.AppNoScrollGridView;
import com.dallevel.search.bean.SearchDataBean;
import com.dallevel.search.bean.SearchListHotBean;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CSearchActivity extends YYNavActivity implements AdapterView.OnItemClickListener {

    /**
     * A successful hot-list response replaces this list outright. FilterAdapter reads the field on
     * every call, so notifying the adapter after the swap is enough.
     */
    public List<SearchDataBean> hotList = new ArrayList<SearchDataBean>();
    YYSectionAdapter adapter;
    AppNoScrollGridView mGridView;
    @InjectView(R.id.yy_navigation_bar_edit)
    EditText editText;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.right_button)
    Button buttonDel;
    @InjectView(R.id.left_button)
    Button buttonLeft;

    private SectionAdapterDataSource sectionAdapterDataSource;
    /**
     * History entries, newest first. This same list object is handed to the section data source,
     * so changes made here reach the history list once the adapter is notified.
     */
    private List<String> listSel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.c_goods_search_page);
        showNavBar(false);

        View headerView = View.inflate(this, R.layout.c_search_listview_header, null);
        mGridView = (AppNoScrollGridView) headerView.findViewById(R.id.gridview);

        // The grid sits inside the list's header view, and adapterFilter is first assigned here
        // rather than where it is declared.
        adapterFilter = new FilterAdapter();
        mGridView.setAdapter(adapterFilter);
        mGridView.setOnItemClickListener(this);
        setOnclickListener(buttonDel);

        sectionAdapterDataSource = new SectionAdapterDataSource();
        // sectionAdapterDelegate is a field initializer, so it already exists before the body of
        // onCreate runs.
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        // Row taps on the list go to the section adapter, which was built with the delegate. Grid
        // taps come to this activity's onItemClick instead.
        listview.setOnItemClickListener(adapter);
        // The header is added before setAdapter, which older ListView versions require.
        listview.addHeaderView(headerView);
        listview.setAdapter(adapter);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        InputMethodManager inputManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the focused edit field can be typed into straight away.
        inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for other
                // actions lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String str = editText.getText().toString();
                    if (!TextUtils.isEmpty(str)) {
                        // A typed search is not added to history, unlike grid and history taps.
                        editText.setText("");
                        Intent intent = new Intent(getContext(), CSearchGoodsListActivity.class);
                        intent.putExtra("keywords", str);
                        startActivity(intent);
                        CSearchActivity.this.finish();
                    } else {
                        // For empty input, the user gets a prompt and the keyboard is hidden
                        // instead of starting a search.
                        showToast("请输入商品名称");
                        editText.setFocusable(true);
                        InputMethodManager inputManager =
                                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getContext().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // The cell item is the history keyword string itself.
            String json = (String) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.i(" --- json --- " + json);
            // Moves the keyword to the front of history and persists it before the screen closes.
            addSearch(json);
            Intent intent = new Intent(getContext(), CSearchGoodsListActivity.class);
            intent.putExtra("keywords", json);
            startActivity(intent);
            CSearchActivity.this.finish();
        }

        @Override
        public void onItemClickSectionFooter(int section) {
            super.onItemClickSectionFooter(section);
            listSel.clear();
            // An empty list's toString() is "[]", so the stored value becomes "[]" rather than an
            // empty string. loadMysearch strips that entry after splitting.
            baseSP.edit().putString("mySearch", listSel.toString()).apply();
            // Reloading rereads the now-cleared history and fetches the hot list again.
            loadHotList();
            showToast(getString(R.string.delete_success));
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_button:
                this.finish();
                break;
            default:
                break;
        }
    }

    private FilterAdapter adapterFilter;

    private void loadHotList() {
        loadMysearch();
        // loadMysearch runs synchronously before the request, so history is refreshed whatever the
        // response turns out to be.
        HttpRequest.searchListHot(HttpParams.searchListHot("1")).subscribe(
                new ProgressSubscriber<SearchListHotBean>(this) {
                    @Override
                    public void onNext(SearchListHotBean searchListHotBean) {
                        // If ret is 1 but data is null, the old list and the empty-view state stay
                        // as they were. Any other ret shows the empty view and the server's error
                        // text.
                        if (searchListHotBean.ret == 1) {
                            if (searchListHotBean.data != null) {
                                hotList = searchListHotBean.data;
                                showEmpty(false);
                                adapterFilter.notifyDataSetChanged();
                            }
                        } else {
                            showEmpty(true);
                            showToast(searchListHotBean.error);
                        }
                    }

                }
        );
    }

    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the current hotList field, so a list swapped in later is picked up on the next
            // call.
            return hotList.size();
        }

        @Override
        public Object getItem(int position) {
            return hotList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_hotword_item, null);
            }
            TextView textFilter = (TextView) convertView.findViewById(R.id.tv_hot_word);
            SearchDataBean jsonItem = (SearchDataBean) getItem(position);
            // Cells are recycled, so visibility is set in both branches. An entry without a
            // keyword still occupies a grid position but is hidden.
            if (TextUtils.isEmpty(jsonItem.keyword)) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
                YYLog.i("jsonItem:" + jsonItem.keyword);
                textFilter.setText(jsonItem.keyword);
                textFilter.setBackgroundResource(R.drawable.div_gridview_item);
            }
            return convertView;
        }
    }

    /**
     * Toggles the whole list, including the grid header and the history rows, against the empty
     * text view.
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

    class SectionAdapterDataSource extends YYSectionAdapterDataSource {

        private List<String> jsonArray = new ArrayList<>();

        public void setDatas(List<String> jsonArray) {
            // Keeps the given list object itself, so later changes to it show through here.
            this.jsonArray = jsonArray;
        }

        @Override
        public int getSectionCount() {
            // Empty history yields zero sections; otherwise a single section holds every entry.
            return jsonArray.isEmpty() ? 0 : 1;
        }

        @Override
        public int getCellCount(int section) {
            return jsonArray.isEmpty() ? 0 : jsonArray.size();
        }

        @Override
        public Object getCellItem(int section, int row) {
            // Returns null only when the list is empty.
            return !jsonArray.isEmpty() ? jsonArray.get(row) : null;
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup parent) {
            String kType_search = "search";
            String jsonCell = (String) getCellItem(section, row);
            // needCreateCellSection decides from the recycled view and the "search" tag whether a
            // new row has to be inflated.
            if (YYAdditions.cell.needCreateCellSection(view, kType_search))
                view = View.inflate(getContext(), R.layout.mall_goods_search_item, null);
            // view_header_line is shown only on row 0. Other rows hide it explicitly because a
            // recycled view may have come from row 0.
            if (row == 0)
                view.findViewById(R.id.view_header_line).setVisibility(View.VISIBLE);
            else
                view.findViewById(R.id.view_header_line).setVisibility(View.GONE);
            TextView textView = (TextView) view.findViewById(R.id.textview_title);
            textView.setText(jsonCell);
            return view;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        @Override
        public Object getSectionFooterItem(int section) {
            JSONObject footer = new JSONObject();
            // The footer item carries the delete-history label text, read back under the "clear"
            // key.
            footer.put("clear", getString(R.string.delete_history));
            return footer;
        }

        @Override
        public View getSectionFooterView(int section, View view, ViewGroup parent) {
            String IdentTag = "test_cell_footer_1";
            if (YYAdditions.cell.needCreateView(view, IdentTag)) {
                view = YYAdditions.cell.viewIdentifier(getContext(), R.layout.mall_goods_search_footer, view, IdentTag);
            }
            JSONObject json = (JSONObject) getSectionFooterItem(section);
            // The label is filled in only when history has entries.
            if (jsonArray.size() > 0) {
                view.setVisibility(View.VISIBLE);
                TextView textView = (TextView) view.findViewById(R.id.textView1);
                textView.setText(json.stringForKey("clear"));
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
            footer.put("header", getString(R.string.search_history));
            return footer;
        }

        @Override
        public View getSectionHeaderView(int section, View view, ViewGroup parent) {
            String IdentTag = "test_cell_header_1";
            if (YYAdditions.cell.needCreateCellSection(view, IdentTag)) {
                view = YYAdditions.cell.plainCellIdentifier(getContext(), R.layout.mall_goods_search_header, view, IdentTag);
                YYAdditions.cell.plainCellStyleFormatWhite(view, false);
            }
            JSONObject json = (JSONObject) getSectionHeaderItem(section);
            // As with the footer, the header text is set only when history has entries.
            if (jsonArray.size() > 0) {
                view.setVisibility(View.VISIBLE);
                TextView textView = (TextView) view.findViewById(R.id.textView_header);
                textView.setText(json.stringForKey("header"));
            }
            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so history and hot words are refreshed each time it
        // is shown.
        loadHotList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the grid come here, which the adapter check confirms.
        if (parent.getAdapter() == adapterFilter) {
            SearchDataBean jsonItem = (SearchDataBean) adapterFilter.getItem(position);
            addSearch(jsonItem.keyword);
            Intent intent = new Intent(this, CSearchGoodsListActivity.class);
            intent.putExtra("keywords", jsonItem.keyword);
            startActivity(intent);
            this.finish();
        }
    }

    private void loadMysearch() {
        // History is stored as comma-joined keywords, for example "b,a" becomes [b, a]. An empty
        // string means no history.
        String strMySearch = baseSP.getString("mySearch", "");
        YYLog.i(" --- strMySearch --- " + strMySearch);
        listSel.clear();
        if (!TextUtils.isEmpty(strMySearch)) {
            String[] str = strMySearch.split(",");
            List<String> list = Arrays.asList(str);
            listSel.addAll(list);
            // After history is cleared, the stored value is "[]". Splitting it gives the single
            // entry "[]", which is removed here, leaving an empty list.
            listSel.remove("[]");
        }
        sectionAdapterDataSource.setDatas(listSel);
        // The data source already holds listSel, so a notify is all that is needed to redraw the
        // rows.
        adapter.notifyDataSetChanged();
    }

    private void addSearch(String keyword) {
        // Example: history [a, b] plus b becomes [b, a]. A 16th distinct keyword is inserted at
        // index 0, and the loop then drops the oldest entry at the end.
        if (listSel.contains(keyword)) {
            listSel.remove(keyword);
        }
        listSel.add(0, keyword);
        while (listSel.size() > 15) {
            listSel.remove(listSel.size() - 1);
        }
        YYLog.i(listSel.size() + " --- arrayMySearch --- " + listSel.toString() + " \n --- " + listToString(listSel));
        // Persists the joined form so the next loadMysearch restores the same order.
        baseSP.edit().putString("mySearch", listToString(listSel)).apply();
    }

    // Joins the history entries with commas, as read back by loadMysearch
    public String listToString(List<String> list) {
        return TextUtils.join(",", list);
    }
}
