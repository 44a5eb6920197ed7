/*
 * Shows the user's purchase record as a pull-to-refresh list that is loaded page by page from the
 * server, with a quantity picker, add-to-cart, delete and clear-all on each row. loadHttpList
 * fetches the page held in pageInfo.pageNo. The pull handlers and the delete and clear callbacks
 * set that number before calling it, and the response either replaces or extends arrayData, which
 * the section data source reads for every cell. The collection map holds one chosen quantity per
 * goods id: it starts at 1 when a goods first arrives, the picker and the manual-input dialog
 * change it, and add-to-cart reads it. Row widgets carry their JSON item as a tag, so the shared
 * onClick can tell which goods was hit.
 */
package com.elnelin.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.controller.MallController;
import com.common.util.AppFormatUtil;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.purchase.model.PurchaseRecordBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;

/**
 * description：用户购买记录
 */
public class UserHistoryActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2, AbsListView.OnScrollListener {

    ///@name 响应字段
    public static final String kResponse_brandName = "brandName";
    /**
     * Keys read from each purchase-record JSON item; goodsId is also the extra name used when
     * opening the goods detail screen.
     */
    private static final String kResponse_goodsId = "goodsId";
    private static final String kResponse_goodsImagePath = "goodsImagePath";
    private static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_goodsStyle = "goodsStyle";
    public static final String kResponse_id = "id";
    public static final String kResponse_list = "list";
    private static final String kResponse_memberPrice = "memberPrice";
    public static final String kResponse_pageNo = "pageNo";
    private static final String kResponse_promotionId = "promotionId";
    private static final String kResponse_promotions = "promotions";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_totalPages = "totalPages";

    ///@name 试图控件属性
    //中部-列表
    @InjectView(R.id.listview) PullToRefreshListView listView;
    //空白视图
    @InjectView(R.id.view_empty) TextView viewEmpty;
    //回到顶部按钮
    @InjectView(R.id.imageview_to_top) FloatingActionButton viewToTop;
    //输入输入框
    private EditText editNum;

    ///@name 列表属性
    //数据
    private JSONArray arrayData = new JSONArray();
    //适配器
    private YYSectionAdapter adapter;
    //页面信息
    private YYPageInfo pageInfo = new YYPageInfo();
    //购物车控制器
    private MallController cart = MallController.getInstances(this);
    //收藏Map 商品的标识-数量
    private HashMap collection;

    //商品列表响应列表项点击，显示商品详情，删除
    private YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // Opens the detail screen for the tapped row and passes its goodsId under the same key the
        // JSON uses.
        @Override
        public void onItemClickCell(int section, int row) {
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            String strGoodsId = json.stringForKey(kResponse_goodsId);
            //商品详情
            Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
            intent.putExtra(kResponse_goodsId, strGoodsId);
            startActivity(intent);
        }

        // A long press only asks for confirmation; the server delete runs after the user confirms.
        @Override
        public void onItemLongClickCell(int section, int row) {
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            String strGoodsId = json.stringForKey(kResponse_goodsId);
            showDelHistoryItemDialog(strGoodsId);
        }
    };

    /**
     * 数据源
     */
    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        // There is one section, so row indexes map straight onto arrayData indexes.
        @Override
        public int getSectionCount() {
            return 1;
        }

        @Override
        public int getCellCount(int section) {
            return arrayData == null ? 0 : arrayData.length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            // Returns the raw JSON item at row; section is ignored because there is only one.
            return arrayData.get(row);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, so every widget set below must be reset for
            // the new item.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.mall_collection_goods_list_item, null);
            }
            LinearLayout cell = (LinearLayout) convertView.findViewById(R.id.cell);
            // Section and row tags let the cell case of onClick find the item again.
            cell.setTag(R.id.tag_first, section);
            cell.setTag(R.id.tag_second, row);

            JSONObject jsonCell = (JSONObject) getCellItem(section, row);
            ImageView imageLogo = (ImageView) convertView.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) convertView.findViewById(R.id.textview_desc);
            TextView textPrice = (TextView) convertView.findViewById(R.id.textview_price);
            LinearLayout layoutPromotionFlag = (LinearLayout) convertView.findViewById(R.id.layout_promotion_flags);
            ImageView imageDelete = (ImageView) convertView.findViewById(R.id.iv_collection_delete);
            HorizontalPicker hpickerNum = (HorizontalPicker) convertView.findViewById(R.id.hpicker_collection_count);
            // All row widgets share the activity as click listener, and the JSON tag tells onClick
            // which goods each belongs to.
            hpickerNum.setOnClickListener(UserHistoryActivity.this);
            //选择器，点击加入
            hpickerNum.setTag(jsonCell);
            imageDelete.setTag(jsonCell);
            imageDelete.setOnClickListener(UserHistoryActivity.this);
            TextView addCartView = (TextView) convertView.findViewById(R.id.textView_add_cart);
            addCartView.setOnClickListener(UserHistoryActivity.this);
            addCartView.setTag(jsonCell);

            //数据
            String goodsImage = jsonCell.stringForKey(kResponse_goodsImagePath);
            String orderDesc = jsonCell.stringForKey(kResponse_goodsInfo);
            String memberPrice = jsonCell.stringForKey(kResponse_memberPrice);
            String promotions = jsonCell.stringForKey(kResponse_promotions);
            final String goodsId = jsonCell.stringForKey(kResponse_goodsId);
            //监听器，更新数量
            hpickerNum.setOnValueChangedListener(getValueListener(goodsId));
            // The stored quantity is restored only when the goods is in collection; otherwise a
            // recycled picker keeps the last value it showed.
            if (collection.containsKey(goodsId)) {
                hpickerNum.setValue((int) collection.get(goodsId));
                hpickerNum.setCurrentValue((int) collection.get(goodsId));
            }

            textDesc.setText(orderDesc);
            // When isMoneyNum accepts the price, the text is "￥" followed by the price; otherwise
            // it is "价格:" followed by the raw value.
            textPrice.setText(AppFormatUtil.isMoneyNum(memberPrice) ? "￥" + memberPrice : "价格:" + memberPrice);
            //促销内容
            layoutPromotionFlag.removeAllViews();
            // promotions is a comma-separated list of type codes, and only the first two entries
            // are looked at; for example "a,,b" gives "a", "", "b", the check stops after "a" and
            // "", and the empty entry is skipped, so just one badge appears.
            String[] arrayPromition = promotions.split(",");
            int length = arrayPromition.length;
            if (length > 2) {
                length = 2;
            }
            for (int i = 0; i < length; i++) {
                String promotionType = arrayPromition[i];
                if (!TextUtils.isEmpty(promotionType)) {
                    TextView textPromotion = new TextView(UserHistoryActivity.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A 10px right margin keeps the badges apart.
                    lp.setMargins(0, 0, 10, 0);
                    textPromotion.setLayoutParams(lp);
                    textPromotion.setTextSize(10);
                    textPromotion.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                    textPromotion.setGravity(Gravity.CENTER);
                    textPromotion.setText(MallController.getPromotionTypeName(promotionType));
                    textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
                    layoutPromotionFlag.addView(textPromotion);
                }

            }
            // Loads the goods image into the row's ImageView.
            YYImageDownloader.downloadImage(goodsImage, imageLogo);

            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.common_list_refresh_2top_page);
        navBar.setTitle("购买记录");
        navBar.setRightButtonText("清空　");

        //列表
        listView.getRefreshableView().setEmptyView(viewEmpty);
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        // The adapter, built with sectionAdapterDelegate, receives both taps and long presses.
        listView.setOnItemClickListener(adapter);//列表的点击
        listView.getRefreshableView().setOnItemLongClickListener(adapter);//列表的长按事件
        listView.setOnRefreshListener(this);

        //回到顶部按钮
        viewToTop.setType(0);
        // Both views route their clicks to onClick: the empty view reloads and the button scrolls
        // back to the top.
        setOnclickListener(viewEmpty,viewToTop);
        // The activity is passed in as scroll listener, so onScroll decides when the button is
        // visible.
        viewToTop.attachToListView(listView.getRefreshableView(), null, this);
        int mColor = ContextCompat.getColor(getContext(), R.color.clear);
        viewToTop.setColorRipple(mColor);
        viewToTop.setColorNormal(mColor);
        viewToTop.setColorPressed(mColor);
        viewToTop.setShadow(false);

        // Starts the first request with pageInfo's initial page number.
        loadHttpList();
        collection = new HashMap();
    }

    /**
     * One handler serves the empty view, the back-to-top button and every row widget; it
     * dispatches on view id and finds the goods through the tags set in getCellView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty: {
                loadHttpList();
                break;
            }
            case R.id.imageview_to_top: {
                //回到顶部
                listView.getRefreshableView().smoothScrollToPosition(0);
                break;
            }
            // Reads back the section and row tags set in getCellView to find the item and open its
            // details.
            case R.id.cell: {
                int section = (int) v.getTag(R.id.tag_first);
                int row = (int) v.getTag(R.id.tag_second);
                JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
                String strGoodsId = json.stringForKey(kResponse_goodsId);
                //商品详情
                Intent intent = new Intent(getContext(), MallGoodsInfoAcrivity.class);
                intent.putExtra(kResponse_goodsId, strGoodsId);
                startActivity(intent);
                break;
            }
            // Opens manual entry prefilled with the stored quantity, for example 3 if the picker
            // was last moved to 3; nothing happens for a goods not in collection.
            case R.id.hpicker_collection_count: {
                //选择器，点击加入
                JSONObject json = (JSONObject) v.getTag();
                String goodsId = json.stringForKey(kResponse_goodsId);
                if (collection.containsKey(goodsId)) {
                    int num = (int) collection.get(goodsId);
                    showNumInputDialog(goodsId, num);
                }

                break;
            }
            case R.id.textView_add_cart: {
                //添加到购物车
                JSONObject jsonGoods = (JSONObject) v.getTag();
                String goodsId = jsonGoods.stringForKey(kResponse_goodsId);
                String promotionId = jsonGoods.stringForKey(kResponse_promotionId);
                // Adds the quantity stored for this goods, which is 1 unless the picker or the
                // input dialog changed it, sent as a string.
                int count = (int) collection.get(goodsId);
                cart.addToCartWithNoAnim(goodsId, count + "", promotionId);
                showToast("添加到购物车");
                break;
            }
            // Deleting from the row icon goes through the same confirmation dialog as a long
            // press.
            case R.id.iv_collection_delete: {
                //删除
                JSONObject jsonGoods = (JSONObject) v.getTag();
                final String strGoodsId = jsonGoods.stringForKey(kResponse_goodsId);
                showDelHistoryItemDialog(strGoodsId);
                break;
            }
            default:
        }
    }

    /**
     * 获取列表
     */
    private void loadHttpList() {
        // Shows the loading state in the empty view while the request runs.
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        // Requests page pageInfo.pageNo with a page size of 10.
        HttpRequest.MObdatorOrderListPurchaseGoods(HttpParams.paramMObdatorOrderListPurchaseGoods(pageInfo.pageNo + "", "10"))
                .subscribe(new ProgressSubscriber<PurchaseRecordBean>(getContext()) {
                    @Override
                    public void onNext(PurchaseRecordBean purchaseRecordBean) {
                        listView.onRefreshComplete();
                        // The page number is taken from the response, so the next pull-up adds one
                        // to what the server returned.
                        pageInfo.pageNo = purchaseRecordBean.getCurPageNo();
                        pageInfo.totalPages = purchaseRecordBean.getCurPageNo();
                        // When pageInfo reports the last page, only pull-from-start stays on and
                        // load-more is turned off; otherwise both directions work.
                        listView.setMode(pageInfo.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        JSONArray array = Utils.convertToJSONArray(purchaseRecordBean.getList());
                        // Goods seen for the first time get quantity 1, and goods already in
                        // collection keep their chosen quantity.
                        addToCollection(array);
                        if (array.length() == 0) {
                            viewToTop.hide();
                        }
                        // Page 1 replaces the list (after a refresh, delete or clear), while later
                        // pages are appended; for example pages 1 and 2 of 10 rows each give 20
                        // rows.
                        if (pageInfo.pageNo == 1) {
                            //初始化
                            arrayData = new JSONArray();
                        }
                        arrayData.append(array);
                        //没有数据，显示没有记录
                        if (arrayData.length() == 0) {
                            //如果没有数据（全部刷新时），显示空白视图
                            Drawable topDrawable = ContextCompat.getDrawable(UserHistoryActivity.this.getContext(), R.drawable.user_history_empty_view);
                            // setCompoundDrawables draws nothing unless the drawable has bounds,
                            // so they are set to its minimum size first.
                            topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                            UserHistoryActivity.this.viewEmpty.setCompoundDrawables(null, topDrawable, null, null);
                            viewEmpty.setText("您还没有相关记录！");
                        }
                        // The clear button shows only while at least one row is loaded.
                        navBar.showRightButton(arrayData.length() > 0);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 删除列表项
     *
     * @param goodsId
     */
    private void loadDelHistoryItem(final String goodsId) {
        // After the server confirms the delete, reloads from page 1 so the list no longer shows
        // the removed record.
        HttpRequest.MObdatorOrderDelPurchaseGoods(HttpParams.paramMObdatorOrderDelPurchaseGoods(goodsId))
                .subscribe(new ProgressSubscriber<Object>(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        showToast("已删除");
                        pageInfo.pageNo = 1;
                        loadHttpList();
                    }
                });
    }

    /**
     * 删除列表项提示框
     *
     * @param goodsId
     */
    private void showDelHistoryItemDialog(String goodsId) {
        // Cancel closes the dialog with no action; only confirm leads to loadDelHistoryItem.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("删除本条记录?");
        builder.setPositiveButton("确定", getDelHistoryListener(goodsId));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * 删除列表项监听器
     *
     * @param goodsId
     * @return
     */
    @NonNull
    private DialogInterface.OnClickListener getDelHistoryListener(final String goodsId) {
        // The listener captures goodsId, so each dialog deletes the record it was opened for.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadDelHistoryItem(goodsId);
            }
        };
    }

    /**
     * On failure, stops the refresh indicator, shows the failure state, and keeps the clear button
     * only if rows are already loaded.
     */
    @Override
    public void responseJsonFail(String msg, int tag) {
        super.responseJsonFail(msg, tag);
        listView.onRefreshComplete();
        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
        navBar.showRightButton(arrayData.length() > 0);
    }

    /**
     * 加入到收藏Map,数量默认为1
     *
     * @param array
     */
    private void addToCollection(JSONArray array) {
        // Ids already present are left alone, so a reload does not reset chosen quantities; a
        // goods set to 4 stays at 4 after a refresh.
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            String id = json.stringForKey(kResponse_goodsId);
            if (!collection.containsKey(id)) {
                collection.put(id, 1);
            }
        }
    }

    /**
     * 加入数量监听事件
     * @param goodsId
     * @return
     */
    @NonNull
    private HorizontalPicker.OnValueChangedListener getValueListener(final String goodsId) {
        // Values above 9999 are clamped and a notice is shown, so 10000 becomes 9999; the final
        // value is then written back to the picker and into collection.
        return new HorizontalPicker.OnValueChangedListener() {
            @Override
            public void onValueChanged(View view, int oldValue, int currentValue) {
                //限制最大购买数量为9999
                if (currentValue > 9999) {
                    currentValue = 9999;
                    baseShowDialog("商品数量上限为9999。");
                }
                HorizontalPicker picker = ((HorizontalPicker) view);
                picker.setValue(currentValue);
                updateMapCount(goodsId, currentValue);
            }
        };
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        pageInfo.pageNo = 1;
        loadHttpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the next page, which loadHttpList appends because its number is above 1.
        pageInfo.pageNo += 1;
        loadHttpList();
    }

    @Override
    public void navBarOnClickWithRightButton() {
        showCleanDialog();
    }

    private void showCleanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提醒");
        builder.setMessage("确定要清空购买记录?");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", getCleanListener());
        builder.show();
    }

    /**
     * 清空监听器
     * @return
     */
    @NonNull
    private DialogInterface.OnClickListener getCleanListener() {
        // Only the confirm button triggers the server-side clear.
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadClean();
            }
        };
    }

    /**
     * 请求API进行清空
     */
    private void loadClean() {
        // After the server clears the record, reloads page 1, so the list is replaced by whatever
        // the server now returns.
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest.MObdatorOrderClearPurchaseGoods(HttpParams.paramMObdatorOrderClearPurchaseGoods())
                .subscribe(new ProgressSubscriber<Object>(getContext()) {
                    @Override
                    public void onNext(Object o) {
                        showToast("已清除");
                        pageInfo.pageNo = 1;
                        loadHttpList();
                    }
                });

    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }


    //回到顶部
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Runs on every scroll callback: the button is hidden while the first item is the first
     * visible position and shown otherwise.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView list = (ListView) view;
        boolean isFirst = list.getFirstVisiblePosition() == 0;
        YYLog.d(isFirst + "");
        if (isFirst) {
            viewToTop.hide();
        }
        viewToTop.setVisibility(isFirst ? View.GONE : View.VISIBLE);
    }

    ///@name 手动输入数量

    /**
     * 打开手动输入对话框
     *
     * @param goodsId
     * @param defaultValue
     */
    private void showNumInputDialog(String goodsId, int defaultValue) {
        // editNum is kept in a field and tagged with goodsId because the confirm listener takes no
        // arguments and reads both from it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //填充对话框
        View contentView = View.inflate(getContext(), R.layout.hpicker_dialog, null);
        builder.setView(contentView);
        //初始化控件
        editNum = (EditText) contentView.findViewById(R.id.edittext_number);
        builder.setPositiveButton("确定", getNumInputListener());
        builder.setNegativeButton("取消", null);
        editNum.setText(String.valueOf(defaultValue));
        editNum.setTag(goodsId);

        builder.show();
    }

    /**
     * 手动输入数量监听器
     *
     * @return
     */
    @NonNull
    private DialogInterface.OnClickListener getNumInputListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String numStr = editNum.getText().toString();
                String goodsId = (String) editNum.getTag();
                // Only non-empty strings of digits are accepted, and parseInt can still fail on
                // values beyond int range such as "99999999999", in which case nothing changes; a
                // value of 0 is raised to 1.
                if (!TextUtils.isEmpty(numStr) && TextUtils.isDigitsOnly(numStr)) {
                    int num;
                    try {
                        num = Integer.parseInt(numStr);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    //限制最小值为1
                    num = num <= 0 ? 1 : num;
                    // Only collection is updated here; the picker shows the new number the next
                    // time getCellView binds that row.
                    collection.put(goodsId, num);
                }
            }
        };
    }

    /**
     * Ids missing from collection are ignored, so a picker change never adds a new entry.
     */
    private void updateMapCount(String id, int count) {
        if (collection.containsKey(id)) {
            collection.put(id, count);
        }
    }
}
