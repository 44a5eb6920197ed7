/*
 * Shows the user's favorited goods as a paged, pull-to-refresh list with per-item quantity
 * pickers, add-to-cart, single removal and clear-all. loadHttpGoodsList fetches the page held in
 * pageInfo and appends the result to arrayData, with page 1 replacing it; the single-section data
 * source renders rows straight from that list. Chosen quantities live in mHashMap keyed by goods
 * id. They are seeded to 1 when a page arrives, changed by the picker or the number dialog, and
 * read when adding to cart. cart and activity are set in onAttach, which the fragment lifecycle
 * runs before onResume triggers the first load. Removal and clear-all confirmations come back
 * through baseDialog2ClickOkButton, told apart by dialog tag.
 */
package com.elnelin.collection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.floatbutton.FloatingActionButton;
import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.common.controller.MallController;
import com.common.fragment.BaseFragment;
import com.common.util.AppFormatUtil;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.collection.model.FavoriteGoodBean;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYPageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品收藏
 */
public class GoodsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, UserFavoriteMainActivity.DeleteCleanAll,
        AbsListView.OnScrollListener, TextWatcher {
    /**
     * The three injected views are set by the view injector in onCreateView and nulled in
     * onDestroyView, which is why the network callbacks check listView for null.
     */
    @InjectView(R.id.listview)
    PullToRefreshListView listView;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    @InjectView(R.id.imageview_to_top)
    FloatingActionButton viewToTop;

    /**
     * Backing list for all loaded pages. It is cleared only when page 1 arrives or after
     * clear-all, and otherwise appended to, so pulled-up pages accumulate.
     */
    private final List<FavoriteGoodBean.FavoriteGood> arrayData = new ArrayList<>();
    private YYSectionAdapter goodsAdapter;
    //存放cell需要存放的mapValue
    private final HashMap<String, Integer> mHashMap = new HashMap<>();
    /**
     * Obtained in onAttach and used only by the add-to-cart click.
     */
    private MallController cart;
    /**
     * pageNo is the page to request next. It is set to 1 for refreshes, incremented by pull-up,
     * and rolled back when a later page fails.
     */
    private final YYPageInfo pageInfo = new YYPageInfo(); // 分页信息
    /**
     * Host cast in onAttach; its right button is shown when the list has items and hidden when it
     * is empty.
     */
    private UserFavoriteMainActivity activity;


    //适配器事件.
    private final YYSectionAdapterDelegate goodSectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // Opens the goods detail screen, passing the row's goodsId under the "goodsId" extra.
        @Override
        public void onItemClickCell(int section, int row) {
            //goods gotoGoodsInfo
            FavoriteGoodBean.FavoriteGood json = (FavoriteGoodBean.FavoriteGood) goodSectionAdapterDataSource
                    .getCellItem(section, row);
            String strGoodsId = json.goodsId;
            Intent intent = new Intent(getActivity(), MallGoodsInfoAcrivity.class);
            intent.putExtra("goodsId", strGoodsId);
            startActivity(intent);
        }

        @Override
        public void onItemLongClickCell(int section, int row) {
            // The confirmation answer arrives later in baseDialog2ClickOkButton with only tag 5,
            // so the long-pressed position is kept here for that method to look up the goods to
            // remove.
            clickSection = section;
            clickRow = row;
            baseShowDialog2("确认删除吗?", "取消", "确认", 5, null);
        }
    };

    private int clickSection;
    private int clickRow;

    private final YYSectionAdapterDataSource goodSectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            // A single section, so the row number indexes arrayData directly.
            return 1;
        }

        @Override
        public int getCellCount(int section) {
            return arrayData == null ? 0 : arrayData.size();
        }

        @Override
        public FavoriteGoodBean.FavoriteGood getCellItem(int section, int row) {
            return arrayData.get(row);
        }

        @Override
        public View getCellView(int section, int row, View view, ViewGroup viewGroup) {

            // The picker's text-click listener is attached only when a view is inflated, since a
            // recycled view keeps it. The listeners and tags below are set on every call because
            // they carry this row's position or item.
            if (view == null) {
                view = View.inflate(getActivity(), R.layout.mall_collection_goods_list_item, null);
                HorizontalPicker hPicker = (HorizontalPicker) view.findViewById(R.id.hpicker_collection_count);
                hPicker.setOnTextClickListener(GoodsFragment.this);
            }
            FavoriteGoodBean.FavoriteGood jsonCell = getCellItem(section, row);

            // Section and row tags let the delete branch of onClick find this row's item; they are
            // rewritten on each bind because the view may be recycled.
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_collection_delete);
            ivDelete.setTag(R.id.tag_first, section);
            ivDelete.setTag(R.id.tag_second, row);
            ivDelete.setOnClickListener(GoodsFragment.this);

            ImageView imageLogo = (ImageView) view.findViewById(R.id.imageview_logo);
            TextView textDesc = (TextView) view.findViewById(R.id.textview_desc);
            TextView textPrice = (TextView) view.findViewById(R.id.textview_price);
            LinearLayout layoutPromotionFlag = (LinearLayout) view.findViewById(R.id.layout_promotion_flags);
            TextView addCartView = (TextView) view.findViewById(R.id.textView_add_cart);
            addCartView.setOnClickListener(GoodsFragment.this);
            // The item itself rides on the tag, so the add-to-cart branch of onClick reads goodsId
            // and promotionId without a position lookup.
            addCartView.setTag(jsonCell);

            String goodsImage = jsonCell.goodsImagePath;
            String goodsInfo = jsonCell.goodsInfo;
            String unitPrice = jsonCell.unitPrice;
            String promotions = jsonCell.promotions;
            String addShoppingCartFlag = jsonCell.addShoppingCartFlag;
            // A flag of "0" gives the button a disabled, grey look; any other value gives it the
            // orange style.
            if ("0".equals(addShoppingCartFlag)) {
                addCartView.setEnabled(false);
                addCartView.setBackgroundResource(R.drawable.rect_radius_white_gray);
                addCartView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_stroke_search));

            } else {
                addCartView.setEnabled(true);
                addCartView.setBackgroundResource(R.drawable.rect_radius_white_orange);
                addCartView.setTextColor(ContextCompat.getColor(getContext(), R.color.orange_text));
            }
            HorizontalPicker hPicker = (HorizontalPicker) view.findViewById(R.id.hpicker_collection_count);
            final String id = jsonCell.goodsId;
            // The listener is replaced on each bind so it captures this row's id. A value above
            // 9999 is clamped, e.g. 10000 becomes 9999 with a notice, then written back to the
            // picker and stored in the map.
            hPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
                //newVal  总量大于9999
                if (newVal > 9999) {
                    newVal = 9999;
                    getThisContext().baseShowDialog("商品数量上限为9999。");
                }
                HorizontalPicker picker1 = (HorizontalPicker) picker;
                picker1.setValue(newVal);
                updateMapCount(id, newVal);//将动态变化的值存放在mapset中
            });
            //数量
            if (mHashMap.containsKey(id)) {
                // Restores the stored count for this id, since a recycled picker may still show
                // another row's value. An id with no entry leaves the picker as it is.
                hPicker.setValue(mHashMap.get(id));
                hPicker.setCurrentValue(mHashMap.get(id));

            }
            // onClick reads this id from the picker's tag to open the number dialog for the right
            // goods.
            hPicker.setTag(id);

            addCartView.setEnabled("1".equals(addShoppingCartFlag));

            textDesc.setText(goodsInfo);
            // A valid money amount gets a currency sign; anything else is shown after a plain
            // price label.
            textPrice.setText((AppFormatUtil.isMoneyNum(unitPrice)) ? ("￥" + unitPrice) : ("价格:" + unitPrice));


            //促销标识
            layoutPromotionFlag.removeAllViews();
            // The layout was emptied just above so recycled views lose old badges. Up to the first
            // two comma-separated codes become badges, and empty pieces still count toward the
            // two: "A,,B" splits into A, empty and B, the loop stops after two, and only A is
            // shown.
            if (!TextUtils.isEmpty(promotions)) {
                String arrayPromition[] = promotions.split(",");
                int length = arrayPromition.length;
                if (length > 2) {
                    length = 2;
                }

                for (int i = 0; i < length; i++) {
                    String promotionType = arrayPromition[i];
                    if (TextUtils.isEmpty(promotionType)) {
                        continue;
                    }
                    TextView textPromotion = new TextView(getActivity());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 10, 0);
                    textPromotion.setLayoutParams(lp);
                    textPromotion.setTextSize(10);
                    textPromotion.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    textPromotion.setGravity(Gravity.CENTER);
                    textPromotion.setText(MallController.getPromotionTypeName(promotionType));
                    textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
                    layoutPromotionFlag.addView(textPromotion);
                }
            }

            // The default image serves both as the placeholder while loading and as the fallback
            // on failure.
            Glide.with(getActivity()).load(goodsImage).placeholder(R.drawable.image_default).error(R.drawable.image_default).into(imageLogo);

            return view;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be both a YYNavActivity and a UserFavoriteMainActivity, or these casts
        // throw.
        cart = MallController.getInstances((YYNavActivity) context);
        activity = (UserFavoriteMainActivity) context;
    }

    public static GoodsFragment newInstance() {
        return new GoodsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods, container, false);
        // Injection must come before initView, which uses the injected views straight away.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    private void initView() {
        viewEmpty.setOnClickListener(this);
        // The empty view appears when the adapter has no rows, and tapping it reloads page 1
        // through onClick.
        listView.setEmptyView(viewEmpty);

        goodsAdapter = new YYSectionAdapter(getActivity(), goodSectionAdapterDataSource, goodSectionAdapterDelegate);
        listView.getRefreshableView().addHeaderView(View.inflate(getActivity(), R.layout.common_gap_item, null));
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(goodsAdapter);
        listView.getRefreshableView().setOnItemLongClickListener(goodsAdapter);

        listView.setOnRefreshListener(this);

        goodsAdapter.notifyDataSetChanged();
        viewToTop.setOnClickListener(this);
        viewToTop.setType(0);
        // This fragment is passed as the scroll listener, so onScroll below drives the button's
        // visibility.
        viewToTop.attachToListView(listView.getRefreshableView(), null, this);
        // All button colours are transparent and the shadow is off, leaving only its own image
        // visible.
        viewToTop.setColorRipple(ContextCompat.getColor(getContext(), R.color.clear));
        viewToTop.setColorNormal(ContextCompat.getColor(getContext(), R.color.clear));
        viewToTop.setColorPressed(ContextCompat.getColor(getContext(), R.color.clear));
        viewToTop.setShadow(false);

    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads from page 1 every time the fragment resumes.
        pageInfo.pageNo = 1;
        // Every resume restarts from page 1; pull-down, an empty-view tap and removals reset to
        // page 1 too.
        loadData();

    }

    /**
     * 为map 中各个对应的值默认为 1
     */
    private void saveCountByGoodsId(List<FavoriteGoodBean.FavoriteGood> list) {
        // Only ids not yet in the map are seeded with 1, so a count the user chose, e.g. 5,
        // survives later reloads of the same goods.
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i).goodsId;
            if (!mHashMap.containsKey(key)) {
                mHashMap.put(key, 1);
            }
        }
    }

    /**
     * 更新map中的对应的值
     *
     * @param id
     * @param newVal
     */
    private void updateMapCount(String id, int newVal) {
        // Only ids already seeded are updated; an unknown id is ignored.
        if (mHashMap.containsKey(id)) {
            mHashMap.put(id, newVal);
        }
    }

    private YYNavActivity getThisContext() {
        return (YYNavActivity) getActivity();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on view id. The position tags, item tag and id tag read below are set in
        // getCellView.
        switch (v.getId()) {
            case R.id.view_empty://刷新页面
                pageInfo.pageNo = 1;
                loadData();
                break;
            case R.id.imageview_to_top://listView回到顶部
                listView.getRefreshableView().smoothScrollToPosition(0);
                break;
            case R.id.cell://进入商品详情
            {
                int section = (int) v.getTag(R.id.tag_first);
                int row = (int) v.getTag(R.id.tag_second);
                FavoriteGoodBean.FavoriteGood json = (FavoriteGoodBean.FavoriteGood) goodSectionAdapterDataSource
                        .getCellItem(section, row);
                String strGoodsId = json.goodsId;
                Intent intent = new Intent(getActivity(), MallGoodsInfoAcrivity.class);
                intent.putExtra("goodsId", strGoodsId);
                startActivity(intent);
                break;
            }
            case R.id.iv_delete: //取消收藏
            {
                int section = (int) v.getTag(R.id.tag_first);
                int row = (int) v.getTag(R.id.tag_second);
                FavoriteGoodBean.FavoriteGood json = (FavoriteGoodBean.FavoriteGood) goodSectionAdapterDataSource
                        .getCellItem(section, row);
                String strGoodsId = json.goodsId;
                loadCancelFavorites(strGoodsId);
                break;
            }
            case R.id.hpicker_collection_count://改变商品数量
            {
                String strId = (String) v.getTag();
                HorizontalPicker horizontalPicker = ((HorizontalPicker) v);
                int count = horizontalPicker.getValue();
                showNumInputDialog(strId, count, v);
                break;
            }
            case R.id.textView_add_cart://加入到购物车
            {
                FavoriteGoodBean.FavoriteGood jsonGoods = (FavoriteGoodBean.FavoriteGood) v.getTag();
                String goodsId = jsonGoods.goodsId;
                String promotionId = jsonGoods.promotionId;
                // Every loaded item's id was seeded in saveCountByGoodsId, so a displayed row has
                // an entry here; the count is sent as a string.
                int count = mHashMap.get(goodsId);
                cart.addToCartWithNoAnim(goodsId, "" + count, promotionId);
                showToast("添加到购物车");
                break;
            }
            case R.id.iv_collection_delete: //取消收藏
            {
                int section = (int) v.getTag(R.id.tag_first);
                int row = (int) v.getTag(R.id.tag_second);
                FavoriteGoodBean.FavoriteGood json = (FavoriteGoodBean.FavoriteGood) goodSectionAdapterDataSource
                        .getCellItem(section, row);
                String strGoodsId = json.goodsId;
                loadCancelFavorites(strGoodsId);
                break;
            }
        }
    }

    /**
     * Holds the dialog's input so onTextChanged can clear it; each new dialog replaces it.
     */
    private EditText editNum;

    /**
     * 点击出现输入框，输入相关内容,修改数据
     *
     * @param id
     * @param oldCount
     * @param v
     */
    private void showNumInputDialog(String id, int oldCount, View v) {
        //对中间值的修改
        final HorizontalPicker horizontalPicker = ((HorizontalPicker) v);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.hpicker_dialog, null);

        builder.setView(view);

        editNum = (EditText) view.findViewById(R.id.edittext_number);
        // This fragment is the text watcher, so onTextChanged clears any input that holds
        // non-digits.
        editNum.addTextChangedListener(this);


        builder.setPositiveButton("确定", (dialog, which) -> {
            String numStr = editNum.getText().toString();
            // Empty or non-digit input changes nothing, and the dialog simply closes.
            if (TextUtils.isEmpty(numStr) || !TextUtils.isDigitsOnly(numStr)) {
                return;
            }
            int num;
            // Digits alone can still overflow int, e.g. "99999999999" throws, becomes
            // Integer.MAX_VALUE and is then clamped to 9999. "0" becomes 1.
            try {
                num = Integer.parseInt(numStr);
            } catch (NumberFormatException e) {
                num = Integer.MAX_VALUE;
            }
            if (num <= 0) {
                num = 1;
            }
            if (num > 9999) {
                num = 9999;
                getThisContext().baseShowDialog("商品数量上限为9999。");
            }
            horizontalPicker.setValue(num);
            updateMapCount(id, num); //将改变的值更新到map中
        });
        builder.setNegativeButton("取消", null);
        // Prefills the current count. The watcher is already attached, but digits pass its check.
        editNum.setText(String.valueOf(oldCount));
        editNum.setTag(id);
        builder.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //输入的数据是否有效
        if (!TextUtils.isEmpty(s) && !TextUtils.isDigitsOnly(s) && editNum != null) {
            editNum.setText("");
            showToast("请输入有效的数字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 加载数据
     */
    private void loadData() {
        //加载listview
        if (pageInfo.pageNo == 1) {
            // A first-page load re-attaches the adapter and item-click listener to the list.
            listView.setAdapter(goodsAdapter);
            listView.setOnItemClickListener(goodsAdapter);
        }

        loadHttpGoodsList();
    }

    /**
     * 加载服务器数据
     */
    private void loadHttpGoodsList() {
        int pageNo = pageInfo.pageNo;
        // Puts the empty view in its loading state before the request goes out.
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        HttpRequest.favoriteGoods(HttpParams.paramMObdatorFavoriteGoods(pageNo + "")).subscribe(new ProgressSubscriber<FavoriteGoodBean>(getActivity()) {
            @Override
            public void onNext(FavoriteGoodBean favoriteGoodBean) {
                // The response can arrive after onDestroyView has nulled the views; it is then
                // dropped.
                if (listView == null) {
                    return;
                }
                listView.onRefreshComplete();
                // On the last page pull-up is turned off, leaving only pull-down; otherwise both
                // directions work.
                listView.setMode(favoriteGoodBean.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                int curPageNo = favoriteGoodBean.curPageNo;
                pageInfo.totalPages = favoriteGoodBean.totalPages;
                viewEmpty.setText("您还没有添加收藏！");
                //保存map 中数量信息
                saveCountByGoodsId(favoriteGoodBean.list);

                // Uses the page number the server reports: page 1 replaces the list, later pages
                // append to it.
                if (curPageNo == 1) {
                    arrayData.clear();
                }
                arrayData.addAll(favoriteGoodBean.list);
                if (arrayData.size() == 0) {
                    viewToTop.hide();
                    activity.getRightButton().setVisibility(View.GONE);
                } else {
                    activity.getRightButton().setVisibility(View.VISIBLE);
                }
                goodsAdapter.notifyDataSetChanged();
                YYLog.i("=========goodFragment========");
                ((UserFavoriteMainActivity) getActivity()).setOnDeleteCleanAll(GoodsFragment.this);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page rolls pageNo back so the next pull-up asks for it again,
                // e.g. page 3 fails and pageNo returns to 2. This happens only if no other request
                // has changed pageNo since.
                if (pageNo > 1 && pageInfo.pageNo == pageNo) {
                    pageInfo.pageNo = pageNo - 1;
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageInfo.pageNo = 1;
        loadData();
    }

    /**
     * 上拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advances before loading; onError undoes the step if the request fails.
        pageInfo.pageNo++;
        loadData();
    }


    /**
     * 取消收藏
     *
     * @param goodId
     */
    private void loadCancelFavorites(String goodId) {
        HttpRequest.cancelFavoriteGoods(HttpParams.paramMAutozicancelFavoriteGoods(goodId)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult httpResult) {
                showToast("删除成功");
                // Reloads page 1 directly through loadHttpGoodsList, without loadData's adapter
                // reset.
                pageInfo.pageNo = 1;
                loadHttpGoodsList();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views, which the network callbacks test before touching them.
        ButterKnife.reset(this);
    }

    /**
     * 清空收藏
     */
    @Override
    public void onDeleteAllGoods() {
        // Tag 6 routes the confirmation to the clear-all branch of baseDialog2ClickOkButton.
        baseShowDialog2("确认清空吗？", "取消", "确认", 6, null);
    }

    @Override
    public void onDeleteAllStores() {

    }

    @Override
    public void baseDialog2ClickOkButton(int tag, Object userInfo) {
        super.baseDialog2ClickOkButton(tag, userInfo);
        switch (tag) {
            case 5: //取消收藏
                // Uses the position saved by onItemLongClickCell when the dialog was opened.
                FavoriteGoodBean.FavoriteGood json = (FavoriteGoodBean.FavoriteGood) goodSectionAdapterDataSource
                        .getCellItem(clickSection, clickRow);
                String strGoodsId = json.goodsId;
                loadCancelFavorites(strGoodsId);
                break;
            case 6:
                // Sends an empty parameter map. On success the local list is cleared without a
                // reload and the host's right button is hidden.
                HttpRequest.clearFavoriteGoods(new HashMap<>()).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        pageInfo.pageNo = 1;
                        arrayData.clear();
                        goodsAdapter.notifyDataSetChanged();
                        activity.getRightButton().setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        ListView listView = (ListView) absListView;
        // Position 0 counts as the top, which includes the gap header added in initView.
        boolean isTop = listView.getFirstVisiblePosition() == 0;
        YYLog.d(isTop + "");
        if (isTop) {
            viewToTop.hide();
        }
        // The to-top button is hidden at the top of the list and visible anywhere below it.
        viewToTop.setVisibility(isTop ? View.GONE : View.VISIBLE);

    }
}
