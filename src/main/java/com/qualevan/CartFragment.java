/*
 * Shows the shopping cart, lets the user change quantities, selection, favourites and gifts, and
 * deletes goods or goes to checkout. The layout is inflated once in onCreate and re-attached on
 * each onCreateView. Every onResume reloads the cart, and each response is routed by its integer
 * tag to setViewData. setViewData splits the cart into a section of goods without promotion, which
 * comes first and exists only when non-empty, plus one section per promotion, and then fires two
 * follow-up requests whose results are merged into cells at bind time. Logged-in users' actions go
 * to the server; most guest actions edit the local cart through MallController and then reload.
 */
package com.qualevan;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.HorizontalPicker;
import com.bumptech.glide.Glide;
import com.common.controller.MallController;
import com.common.fragment.YYBaseFragment;
import com.common.util.AppFormatUtil;
import com.common.util.URLApi;
import com.common.util.ViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.evrivel.MallGoodsSelectGiftFragment;
import com.lanretor.MallGoodsInfoAcrivity;
import com.ln.mall.R;
import com.evtalia.MallGoodsSelectProFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.collection.UserFavoriteMainActivity;
import com.elnelin.order.MallOrderConfirmActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYExceptionHandler;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Also the click target for every tappable view in rows, headers, footers and gift rows, which
 * register CartFragment.this, and the listener for number-picker changes and the quantity dialog's
 * text. Clicks are told apart by view id in onClick.
 */
public class CartFragment extends YYBaseFragment implements HorizontalPicker.OnValueChangedListener, TextWatcher {
    /**
     * Status text shown while the cart has content; showEmptyView replaces it with the empty-cart
     * prompt.
     */
    public static final String TEXT_TIP = "购物车同步中......";
    @InjectView(R.id.drawer_layout_cart)
    DrawerLayout drawerLayout;
    @InjectView(R.id.tv_collection_all)
    TextView collectionAll;
    @InjectView(R.id.textview_select_all)
    TextView textSelectAll;
    @InjectView(R.id.text_synchronized)
    TextView textSynchronized;
    @InjectView(R.id.textview_cart_pay)
    TextView textCartPay;
    @InjectView(R.id.textview_jumpto_goodslist)
    View viewJumpGoodsList;
    @InjectView(R.id.textview_jumpto_favorite)
    View viewJumpFavorite;
    @InjectView(R.id.view_empty)
    View viewEmpty;
    @InjectView(R.id.layout_cart_operate)
    View viewOperate;
    @InjectView(R.id.listview)
    ListView listview;
    @InjectView(R.id.textview_cart_pay_money)
    TextView textPayMoney;
    /**
     * Shared controller that holds the guest's local cart and the goods count; guest edits call it
     * and then reload the cart.
     */
    private final MallController cart = MallController.getInstances((YYNavActivity) this.getActivity());
    /**
     * Compared with a promotion section's goodsMatchType: "3" marks a goods set (isGoodsSet) and
     * "1" a brand section (isGoodsOneGift), whose cells carry their own gift lists.
     */
    public static final String kMatchType_brand = "1";
    public static final String kMatchType_goodsSingle = "2";
    public static final String kMatchType_goodsSet = "3";
    /**
     * Compared with a section's promotionType string; footers test "0", "2" and "5", and the
     * header tests "5" for the choose-gift link.
     */
    public static final String kPromotionType_tejia = "0";
    public static final String kPromotionType_manjian = "1";
    public static final String kPromotionType_manzen = "2";
    public static final String kPromotionType_zenquan = "3";
    public static final String kPromotionType_songquan = "4";
    public static final String kPromotionType_huangou = "5";
    public static final String kPromotionType_dazhe = "6";
    private static final int kRequest_select_gift = 0;
    public static final String kResponse_goodsMatchType = "goodsMatchType";
    public static final String kResponse_brandName = "brandName";
    public static final String kResponse_promotionType = "promotionType";
    public static final String kResponse_promotionTypeName = "promotionTypeName";
    public static final String kResponse_goodsSet = "goodsSet";
    public static final String kResponse_goodsSetId = "goodsSetId";
    public static final String kResponse_selected = "selected";
    public static final String kResponse_selectedCount = "selectedCount";
    public static final String kResponse_setPrice = "setPrice";
    public static final String kResponse_setNum = "setNum";
    public static final String kResponse_goodsList = "goodsList";
    public static final String kResponse_gsGoodsList = "gsGoodsList";
    public static final String kResponse_favoriesFlag = "favoriesFlag";
    public static final String kResponse_goodsIdandCount = "goodsIdandCount";
    public static final String kResponse_goodsIds = "goodsIds";
    public static final String kResponse_memberPrice = "memberPrice";
    public static final String kResponse_goodsNum = "goodsNum";
    public static final String kResponse_serialNumber = "serialNumber";
    public static final String kResponse_goodsName = "goodsName";
    public static final String kResponse_goodsId = "goodsId";
    public static final String kResponse_goodsInfo = "goodsInfo";
    public static final String kResponse_imagePath = "imagePath";
    public static final String kResponse_noPromotion = "noPromotion";
    public static final String kResponse_hasPromotion = "hasPromotion";
    public static final String kResponse_goodsAllCount = "goodsAllCount";
    public static final String kResponse_arrivalCycle = "arrivalCycle";
    public static final String kResponse_arrivalCycles = "arrivalCycles";
    public static final String kResponse_chooseGift = "chooseGift";
    public static final String kResponse_chooseProFlag = "chooseProFlag";
    public static final String kResponse_oneGift = "oneGift";
    public static final String kResponse_giftList = "giftList";
    public static final String kResponse_discountMoney = "discountMoney";
    public static final String kResponse_promotionId = "promotionId";
    public static final String kResponse_ticket = "ticket";
    public static final String kResponse_giftName = "giftName";
    public static final String kResponse_giftId = "giftId";
    public static final String kResponse_promotionName = "promotionName";
    public final static String kResponse_giftPrice = "giftPrice";
    public final static String kResponse_ticketAmt = "ticketAmt";
    public final static String kResponse_ticketNum = "ticketNum";
    public final static String kResponse_totalMoney = "totalMoney";
    public final static String kResponse_payMoney = "payMoney";
    public final static String kResponse_promotionsList = "promotionsList";
    public final static String kResponse_cartProList = "cartProList";
    public static final String kResponse_goodsStyle = "goodsStyle";

    public static final String kSources_sources = "sources";
    public static final String kSources_section = "section";
    public static final String kSources_cell = "cell";
    public static final String kSources_cell_tag = "tag";
    public static final String kSources_cell_title = "title";
    public static final String kSources_cell_type = "type";

    /**
     * Request tags passed to sendGET/sendPOST and handed back to responseJsonSuccess, which
     * switches on them to decide how to use the response.
     */
    final public static int kHttp_shoppingCart = 1;
    final public static int kHttp_select = 2;
    final public static int kHttp_modify_num = 3;
    final public static int kHttp_select_all = 4;
    final public static int kHttp_delete = 5;
    final public static int kHttp_add_favorite_id = 6;
    final public static int kHttp_add_favorite_ids = 7;
    /**
     * Shares the value 5 with kHttp_delete, so a response sent with either tag lands in the same
     * switch case. A separate case for it would need a distinct value, because Java rejects
     * duplicate case labels.
     */
    final public static int kHttp_delete_by_id = 5;
    /**
     * Root view built once in onCreate and reused across view recreations; onCreateView detaches
     * it from its old parent first.
     */
    private View viewContent;
    /**
     * Last cart payload set by setViewData; it stays null until the first successful cart
     * response, and the pay button, checkout and bulk delete read selectedCount from it.
     */
    private JSONObject jsonData;
    /**
     * The long-press dialog from showOperateDialog, held in a field so that its button lambdas can
     * dismiss it.
     */
    private AlertDialog ad;
    private Button buttonRight;
    private YYSectionAdapter adapter;
    /**
     * Both lists start empty so that the section count is 0 and the empty view shows before any
     * data arrives.
     */
    private JSONArray noPromotionList = new JSONArray();
    private JSONArray hasPromotionList = new JSONArray();
    /**
     * Set in onCreate so that the first onResume skips the edit-state reset; cleared on that first
     * resume.
     */
    private boolean oneStep = false;
    /**
     * Cached from the last response so that toggling edit mode can rebuild the pay label without
     * jsonData.
     */
    private int goodsSelectedCount;
    /**
     * Edit mode turns the pay button into a delete button, hides the total and shows the
     * collect-all button.
     */
    private boolean isEditState;
    /**
     * Quantity field of the dialog that is currently open; onTextChanged clears it when non-digits
     * are typed.
     */
    private EditText editNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here rather than in onCreateView keeps the ButterKnife-bound fields and the
        // adapter alive when the fragment's view is destroyed and recreated.
        viewContent = initView(LayoutInflater.from(getActivity()));
        oneStep = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view may have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached root is detached from any previous container first.
        ViewGroup p = (ViewGroup) viewContent.getParent();
        if (p != null) {
            p.removeView(viewContent);
        }
        return viewContent;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private View initView(LayoutInflater inflater) {
        View view = View.inflate(this.getActivity(), R.layout.mall_cart_page, null);
        // Binds every @InjectView field from this layout; all later uses of those fields rely on
        // this running first.
        ButterKnife.inject(this, view);
        TextView title = (TextView) view.findViewById(R.id.yy_navigation_bar_title);
        title.setText("购物车");
        Button left = (Button) view.findViewById(R.id.yy_navigation_bar_left_button);
        left.setVisibility(View.INVISIBLE);
        buttonRight = (Button) view.findViewById(R.id.yy_navigation_bar_right_button);
        buttonRight.setText("编辑  ");
        // Base-class helper wiring these views to this fragment's onClick.
        setOnclickListener(textSelectAll, textCartPay, viewJumpGoodsList, viewJumpFavorite, buttonRight, collectionAll);

        // The adapter asks sectionAdapterDataSource for sections, cells and views, and forwards
        // taps and long presses to sectionAdapterDelegate.
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(adapter);
        listview.setOnItemLongClickListener(adapter);

        viewJumpGoodsList.setVisibility(View.GONE);
        viewJumpFavorite.setVisibility(View.GONE);
        textSynchronized.setText(TEXT_TIP);
        // Starts in the empty state until a cart response says otherwise.
        showEmptyView(true);
        // Locked closed so that user gestures cannot open the right drawer; the gift and promotion
        // pickers open it only through openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart is refetched on every resume, so changes made on other screens show up when the
        // user returns.
        loadShoppingCart();
        if (!oneStep) {
            // On later resumes an edit mode left on is switched off by simulating a tap on the
            // right button. The literal must match the text onClick sets, trailing full-width
            // space included, or the check never matches.
            if ("完成　".equals(buttonRight.getText())) {
                buttonRight.performClick();
            }
        } else {
            oneStep = false;
        }
    }

    /**
     * Opens the right drawer with a gift picker for this promotion; with no gifts in giftList it
     * only shows a toast. The Intent is never started and only carries the promotion JSON and ids
     * to the fragment.
     */
    private void startChooseGift(final JSONObject jsonPromotion) {
        JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
        if (arraySelectGift == null || arraySelectGift.length() == 0) {
            showToast("未达到换购条件");
            return;
        }
        Intent intenPromotion = new Intent();
        intenPromotion.putExtra("giftArray", jsonPromotion.toString());
        intenPromotion.putExtra("activityId", 2);
        // startChooseProGift builds the same extras with titleId 7; this value is the only extra
        // that differs between the two pickers.
        intenPromotion.putExtra("titleId", 8);

        drawerLayout.openDrawer(Gravity.RIGHT);
        MallGoodsSelectGiftFragment mallGoodsSelectProFragment = MallGoodsSelectGiftFragment.newInstance(intenPromotion);
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        // replace swaps out any picker already in the drawer, so only one is shown at a time.
        tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
        tx.commit();
    }

    /**
     * Same flow as startChooseGift, with its own toast text and titleId, used by the oneGift links
     * and the per-goods gift link.
     */
    private void startChooseProGift(final JSONObject jsonPromotion) {
        JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
        if (arraySelectGift == null || arraySelectGift.length() == 0) {
            showToast("未达到选择赠品条件");
            return;
        }
        Intent intenPromotion = new Intent();
        intenPromotion.putExtra("giftArray", jsonPromotion.toString());
        intenPromotion.putExtra("activityId", 2);
        intenPromotion.putExtra("titleId", 7);

        drawerLayout.openDrawer(Gravity.RIGHT);
        MallGoodsSelectGiftFragment mallGoodsSelectProFragment = MallGoodsSelectGiftFragment.newInstance(intenPromotion);
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
        tx.commit();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }

    /**
     * Section 0 is the goods-without-promotion section only when that list is non-empty; every
     * section-to-index mapping below depends on this test.
     */
    private boolean hasNoPromotionSection() {
        return noPromotionList.length() > 0;
    }

    /**
     * Example: with the no-promotion section present, section 2 reads hasPromotionList[1] and
     * returns true when its goodsMatchType is "3". The no-promotion section is never a set.
     */
    private boolean isGoodsSet(int section) {
        if (hasNoPromotionSection() && section == 0) {
            return false;
        }
        final JSONObject jsonPromotion = (JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section);
        final String stringGoodsMatchType = jsonPromotion.stringForKey(kResponse_goodsMatchType);
        boolean isGoodSet = kMatchType_goodsSet.equals(stringGoodsMatchType);
        return isGoodSet;
    }

    /**
     * True for brand sections (match type "1"); getCellView reads per-goods giftList and
     * chooseGift only for these sections.
     */
    private boolean isGoodsOneGift(int section) {
        if (hasNoPromotionSection() && section == 0) {
            return false;
        }
        final JSONObject jsonPromotion = (JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section);
        final String stringGoodsMatchType = jsonPromotion.stringForKey(kResponse_goodsMatchType);
        boolean isBrand = kMatchType_brand.equals(stringGoodsMatchType);
        return isBrand;
    }

    /**
     * Does nothing unless the view's layout params support margins; requestLayout makes the new
     * margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    private void loadShoppingCart() {
        // Resets the empty-state links and the status text while the new request is in flight.
        viewJumpGoodsList.setVisibility(View.GONE);
        viewJumpFavorite.setVisibility(View.GONE);
        textSynchronized.setText(TEXT_TIP);

        // The local cart key goes in the request for logged-in users too.
        final String shipkey = cart.getLocalCart();
        YYLog.e("shoppingcartInfo" + shipkey);

        // A guest with no local cart key gets the empty view and no request, so
        // responseJsonFinished does not run for this call.
        if (!isLogined() && TextUtils.isEmpty(shipkey)) {
            showEmptyView(true);
            return;
        }
        final YYURL url = URLApi.urlB2cMobileShoppingcartShoppingcart(shipkey);
        baseHttpJson.sendGET(url, kHttp_shoppingCart);
    }

    private boolean isLogined() {
        return YYUser.getInstance().isLogined();
    }

    private void loadSelectSCGoods(String goodsId, boolean isSelected) {
        // The selection flag goes to the server as "1" to select and as an empty string otherwise.
        final String strIsSelected = isSelected ? "1" : "";
        final YYURL url = URLApi.urlB2cMobileShoppingcartSelectSCGoods(goodsId, strIsSelected);
        baseHttpJson.sendPOST(url, kHttp_select);
    }

    private void loadSelectAllSCGoods(boolean isSelected) {
        final String strIsSelected = isSelected ? "1" : "";
        final YYURL url = URLApi.urlB2cMobileShoppingcartSelectAllSCGoods(strIsSelected);
        baseHttpJson.sendPOST(url, kHttp_select_all);
    }

    /**
     * The response comes back under kHttp_delete, and responseJsonSuccess renders its data through
     * setViewData as the new cart.
     */
    private void loadDelFromCart(String goodsId) {
        final YYURL url = URLApi.urlB2cMobileShoppingcartDeleteSCGoodsById(goodsId);
        baseHttpJson.sendGET(url, kHttp_delete);
    }

    private void loadDeleteSCGoods() {
        // The request names no goods; the server deletes whatever it holds as selected, so nothing
        // is sent when the last response reported 0 selected.
        int selectedCount = jsonData.getInt(kResponse_selectedCount, 0);
        if (selectedCount == 0) {
            return;
        }
        final YYURL url = URLApi.urlB2cMobileShoppingcartDeleteSCGoods();
        baseHttpJson.sendPOST(url, kHttp_delete);
    }

    /**
     * Shown when selectedCount is 0. Its OK button reaches loadDeleteSCGoods, whose own zero check
     * sends nothing unless jsonData has changed in the meantime.
     */
    private void showDelAllGoodsMessgage() {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getThisContext());
        alterDiaglog.setTitle("示例商城");
        alterDiaglog.setMessage("购物车未选中任何商品,请选择后删除.");
        alterDiaglog.setPositiveButton("确定", (dialog, which) -> loadDeleteSCGoods());
        alterDiaglog.show();
    }

    private void loadModifySCGoodsNum(String goodsId, int num) {
        // The quantity goes as "id:count"; for example goods "A1" with 3 gives "A1:3". Goods sets
        // use this call too, with the set id in place of a goods id.
        final String numStr = goodsId + ":" + num;
        YYLog.i("loadModifySCGoodsNum: " + numStr);
        final YYURL url = URLApi.urlB2cMobileShoppingcartModifySCGoodsNum(numStr);
        baseHttpJson.sendPOST(url, kHttp_modify_num);
    }

    private void startMallConfirm() {
        // Checkout needs at least one selected item by the server's count; otherwise it shows a
        // toast and stays here.
        int selectedCount = jsonData.getInt(kResponse_selectedCount, 0);
        if (selectedCount == 0) {
            showToast("请选择要结算的商品");
            return;
        }
        Intent intent = new Intent(getActivity(), MallOrderConfirmActivity.class);
        intent.putExtra("activityName", "1");
        startActivity(intent);
    }

    /**
     * Appends a coloured name and description as HTML ending in "<br/>". Callers remove the last
     * five characters, exactly that tag, and only log the result; the views get plain text set
     * separately.
     */
    private void addLine(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc) {
        stringBuilder.append("<font color=\"#ec5330\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font><font color=\"#494949\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font><br/>");
    }


    @Override
    public void responseJsonStart(int tag) {
    }

    @Override
    public void responseJsonFinished(int tag) {
        // Shows the empty view when both lists are empty, using whatever the last setViewData
        // left, even if the request that just finished failed.
        showEmptyView(noPromotionList.length() == 0 && hasPromotionList.length() == 0);
    }

    @Override
    public void responseJsonSuccess(YYResponse jsonResponse, int tag) {
        // A failed status shows the server message and leaves all cart state as it was.
        if (!jsonResponse.isSuccess()) {
            getThisContext().baseShowDialog(jsonResponse.statusMsg);
            return;
        }
        switch (tag) {
            case kHttp_shoppingCart:
                // The load and every mutation response carry a full cart payload, so each one
                // re-renders the whole list.
                setViewData(jsonResponse.data);
                break;
            case kHttp_delete:
            case kHttp_select:
            case kHttp_select_all:
            case kHttp_modify_num:
                setViewData(jsonResponse.data);
                break;
            case kHttp_add_favorite_id:
                showToast("收藏成功");
                // Reloading picks up the new favoriesFlag, which drives the collection icon.
                loadShoppingCart();
                break;
            case kHttp_add_favorite_ids:
                showToast("收藏成功");
                loadShoppingCart();
                break;
        }
    }

    private void setViewData(JSONObject data) {
        // Kept for later reads of selectedCount by the pay button, checkout and delete.
        jsonData = data;

        final String goodsIdandCount = jsonData.stringForKey(kResponse_goodsIdandCount);
        final String goodsIds = jsonData.stringForKey(kResponse_goodsIds);

        // Goods without promotion sit one level down, in noPromotion.goodsList; hasPromotion is
        // already the array of promotion sections.
        noPromotionList = jsonData.jsonForKey(kResponse_noPromotion).arrayForKey(kResponse_goodsList);
        hasPromotionList = jsonData.arrayForKey(kResponse_hasPromotion);

        final int goodsAllCount = jsonData.getInt(kResponse_goodsAllCount);
        goodsSelectedCount = jsonData.getInt(kResponse_selectedCount);

        // Example: 3 selected gives "去结算(3)"; edit mode shows the delete label instead.
        textCartPay.setText(isEditState ? " 删除 " : ("去结算(" + goodsSelectedCount + ")"));
        cart.setGoodsAllCount(goodsAllCount);
        viewJumpGoodsList.setVisibility(View.GONE);
        viewJumpFavorite.setVisibility(View.GONE);
        textSynchronized.setText(TEXT_TIP);

        // Rebinds at once with the previous arrival and promotion maps; the two follow-up calls
        // below rebind again when their data arrives.
        adapter.notifyDataSetChanged();

        // Logged-in users get the select-all state and total from the server. Guests get no total,
        // and select-all is lit when the counts match, for example 4 of 4 selected.
        if (isLogined()) {
            final boolean isSelectedAll = "1".equals(jsonData.stringForKey(kResponse_selected));
            final String strPayMoney = jsonData.stringForKey(kResponse_payMoney);
            textPayMoney.setText("合计:￥" + strPayMoney);
            textSelectAll.setSelected(isSelectedAll);
        } else {
            textPayMoney.setText("");
            textSelectAll.setSelected(goodsAllCount == goodsSelectedCount);
        }

        // The two follow-up requests take different id strings from the payload: the id-and-count
        // string for arrival cycles and the plain id list for promotions.
        loadArrivalCycle(goodsIdandCount);
        loadPromotions(goodsIds);
    }

    /**
     * goodsId to arrival-cycle text, filled by loadArrivalCycle and copied into cell JSON in
     * getCellView.
     */
    private final HashMap arrivalMap = new HashMap();
    /**
     * goodsId to that goods' promotionsList, filled by loadPromotions; a key here shows the
     * per-goods promotion link.
     */
    private final HashMap<String, JSONArray> cartProMap = new HashMap<>();

    private void loadArrivalCycle(String goodsIds) {
        RequestInfo info = URLApi.urlB2cMobileShoppingcartArrivalCycle(goodsIds);
        // ApiHandler delivers the result to onSuccess or onFailure; the map changes only on a
        // successful status.
        sendPostRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    JSONArray arrivalCycles = response.data.arrayForKey(kResponse_arrivalCycles);
                    arrivalMap.clear();
                    if (arrivalCycles != null) {
                        for (int i = 0; i < arrivalCycles.length(); i++) {
                            JSONObject obj = arrivalCycles.getJSONObject(i);
                            // Each element is an object with a single entry of goods id to text,
                            // so only the first key is read; further keys in the same object are
                            // skipped.
                            Iterator<String> iterator = obj.keys();
                            String key = iterator.next();
                            String value = obj.getString(key);
                            arrivalMap.put(key, value);
                        }
                        // Rebinds only when the array was present; with no array the map is
                        // emptied and the old cycle text stays in already-merged cells.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
            }
        });
    }

    private void loadPromotions(String goodsIds) {
        RequestInfo info = URLApi.urlB2cMobileShoppingcartPromotions(goodsIds);
        sendPostRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    JSONArray cartProList = response.data.arrayForKey(kResponse_cartProList);
                    cartProMap.clear();
                    if (cartProList != null) {
                        for (int i = 0; i < cartProList.length(); i++) {
                            JSONObject obj = cartProList.getJSONObject(i);
                            // One entry per goodsId; a goods listed twice keeps the later
                            // promotionsList.
                            cartProMap.put(obj.stringForKey("goodsId"), obj.arrayForKey("promotionsList"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
            }
        });
    }

    /**
     * False for null or empty; otherwise true only when every item's selected is exactly "1", and
     * any other value or a missing key counts as unselected.
     */
    private boolean isSelectedAll(JSONArray array) {
        if (array == null || array.length() == 0) {
            return false;
        }
        final int length = array.length();
        for (int i = 0; i < length; ++i) {
            final JSONObject jsonItem = array.getJSONObject(i);
            final String stringIsSelected = jsonItem.stringForKey(kResponse_selected);
            final boolean isSelected = "1".equals(stringIsSelected);
            if (!isSelected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks every item "1" or "0" in memory and mirrors each one to the local cart; guests'
     * select-all uses it on the no-promotion list only.
     */
    private void setSelectState(JSONArray array, boolean isSelected) {
        if (array == null || array.length() == 0) {
            return;
        }
        final int length = array.length();
        for (int i = 0; i < length; ++i) {
            final JSONObject jsonItem = array.getJSONObject(i);
            jsonItem.put(kResponse_selected, isSelected ? "1" : "0");
            cart.updateLocalCart(jsonItem.stringForKey(kResponse_goodsId), isSelected);
        }
    }

    /**
     * Removes the "1"-selected items from the local cart only; the array itself is untouched, so
     * callers reload the cart afterwards.
     */
    private void delSelectedGoods(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }

        final int length = array.length();
        for (int i = 0; i < length; ++i) {
            final JSONObject jsonItem = array.getJSONObject(i);
            boolean isSelected = jsonItem.stringForKey(kResponse_selected).equals("1");
            if (isSelected)
                cart.delFromLocalCart(jsonItem.stringForKey(kResponse_goodsId));
        }
    }

    /**
     * Switches between the cart list with its bottom bar and edit button, and the empty panel with
     * links to the goods list and favourites.
     */
    private void showEmptyView(boolean isShow) {
        listview.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewOperate.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
        buttonRight.setVisibility(isShow ? View.GONE : View.VISIBLE);
        viewJumpGoodsList.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewJumpFavorite.setVisibility(isShow ? View.VISIBLE : View.GONE);
        textSynchronized.setText(isShow ? "购物车还是空的，去挑几件喜欢的商品吧~" : TEXT_TIP);
    }

    private void showDelGoodsByIdDialog(String goodsId) {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getThisContext());
        alterDiaglog.setTitle("示例商城");
        alterDiaglog.setMessage("将该商品从购物车删除?");
        // Logged-in users delete on the server, which returns the new cart; guests delete locally
        // and refetch.
        alterDiaglog.setPositiveButton("确定", (dialog, which) -> {
            if (isLogined()) {
                loadDelFromCart(goodsId);
            } else {
                cart.delFromLocalCart(goodsId);
                loadShoppingCart();
            }
        });
        alterDiaglog.setNegativeButton("取消", null);
        alterDiaglog.show();
    }

    private void showLoginDelAllGoodsSetByIdDialog() {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getThisContext());
        alterDiaglog.setTitle("示例商城");
        alterDiaglog.setMessage("将选中的商品从购物车删除?");
        // Server-side delete of the selection; used only for logged-in users in edit mode.
        alterDiaglog.setPositiveButton("确定", (dialog, which) -> loadDeleteSCGoods());
        alterDiaglog.setNegativeButton("取消", null);
        alterDiaglog.show();
    }


    private void showDelGoodsSetByIdDialog(String goodsId) {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getThisContext());
        alterDiaglog.setTitle("示例商城");
        alterDiaglog.setMessage("将该套装从购物车删除?");
        // Goods sets are always deleted on the server, whatever the login state.
        alterDiaglog.setPositiveButton("确定", (dialog, which) -> loadDelFromCart(goodsId));
        alterDiaglog.setNegativeButton("取消", null);
        alterDiaglog.show();
    }

    /**
     * The parameter hides the field of the same name, so the list captured when the button was
     * tapped is the one deleted from.
     */
    private void showDelAllGoodsSetByIdDialog(JSONArray noPromotionList) {
        AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(getThisContext());
        alterDiaglog.setTitle("示例商城");
        alterDiaglog.setMessage("将选中的商品从购物车删除?");
        alterDiaglog.setPositiveButton("确定", (dialog, which) -> {
            delSelectedGoods(noPromotionList);
            loadShoppingCart();
        });
        alterDiaglog.setNegativeButton("取消", null);
        alterDiaglog.show();
    }

    /**
     * editNum is replaced by each new dialog, and the goods id rides on it as a tag so that the
     * confirm lambda reads the id this dialog was opened for.
     */
    private void showNumInputDialog(String goodsId, int defaultValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getThisContext());
        View contentView = View.inflate(getThisContext(), R.layout.hpicker_dialog, null);
        builder.setView(contentView);
        editNum = (EditText) contentView.findViewById(R.id.edittext_number);
        editNum.addTextChangedListener(this);
        builder.setPositiveButton("确定", (dialog, which) -> {
            String numStr = editNum.getText().toString();
            String goodsId1 = (String) editNum.getTag();
            // Empty or non-digit input is ignored. A value too large for int, such as eleven
            // nines, throws in parseInt and the dialog closes with no change, and 0 becomes 1.
            if (!TextUtils.isEmpty(numStr) && TextUtils.isDigitsOnly(numStr)) {
                int num;
                try {
                    num = Integer.parseInt(numStr);
                } catch (NumberFormatException e) {
                    return;
                }
                if (num <= 0) num = 1;
                if (isLogined()) {
                    loadModifySCGoodsNum(goodsId1, num);
                } else {
                    cart.updateLocalCart(goodsId1, num);
                    loadShoppingCart();
                }
            }
        });
        builder.setNegativeButton("取消", null);
        // Setting the start value also runs onTextChanged, which leaves digit-only text as it is.
        editNum.setText(String.valueOf(defaultValue));
        editNum.setTag(goodsId);
        builder.show();
    }

    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // A tap on any cell, goods-set members included, opens the detail page for that cell's
            // goodsId.
            JSONObject json = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.i("---json--- == " + json);
            Intent intent = new Intent(getThisContext(), MallGoodsInfoAcrivity.class);
            intent.putExtra("goodsId", json.stringForKey(kResponse_goodsId));
            startActivity(intent);

        }

        @Override
        public void onItemLongClickCell(int section, int row) {
            // 收藏与删除
            if (isGoodsSet(section)) {
                final JSONObject jsonPromotionItem = (JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section);
                final JSONObject josnGoodsSet = jsonPromotionItem.getJSONObject(kResponse_goodsSet, null);
                final String stringGoodsSetId = josnGoodsSet.stringForKey(kResponse_goodsSetId);
                showOperateDialog(stringGoodsSetId, true, section, row);
            } else {
                final JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
                final String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                showOperateDialog(stringGoodsId, false, section, row);
            }
        }
    };

    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // Example: 2 goods without promotion and 3 promotions give 4 sections, with section 0
            // for the plain goods and section 3 for hasPromotionList[2].
            int count = hasPromotionList.length();
            if (hasNoPromotionSection()) {
                count += 1;
            }
            return count;
        }

        // Maps a section to its promotion object; the no-promotion section maps to -1 and returns
        // null.
        private JSONObject getSectionItem(int section) {
            if (hasNoPromotionSection()) {
                section -= 1;
            }
            return section >= 0 ? hasPromotionList.getJSONObject(section) : null;
        }

        @Override
        public Object getSectionFooterItem(int section) {
            return getSectionItem(section);
        }

        @Override
        public Object getSectionHeaderItem(int section) {
            return getSectionItem(section);
        }

        @Override
        public boolean hasSectionHeaderView(int section) {
            // The no-promotion section gets no header, and through hasSectionFooterView no footer
            // either, so header and footer code always sees a promotion object.
            return !hasNoPromotionSection() || section != 0;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            if (!hasSectionHeaderView(section)) {
                return false;
            }
            return isFooter(section);
        }

        // Scratch field overwritten by each isFooter call.
        JSONObject jsonSection = null;

        // True for a goods set, a huangou section, or a section with a chooseGift, a non-empty
        // manzen/tejia giftList or a ticket; otherwise false.
        private boolean isFooter(int section) {
            jsonSection = getSectionItem(section);

            boolean isGoodSet = isGoodsSet(section);
            if (isGoodSet) {
                return true;
            }

            boolean isHuangou = kPromotionType_huangou.equals(jsonSection.stringForKey(kResponse_promotionType));
            if (isHuangou) {
                return true;
            }

            boolean hasChooseGift = jsonSection.getJSONObject(kResponse_chooseGift, null) != null;
            if (hasChooseGift) {
                return true;
            }

            JSONArray arrayGift = null;
            // giftList is read only for manzen ("2") and tejia ("0"). For any other type arrayGift
            // stays null, so the gift-list check does not match.
            if (kPromotionType_manzen.equals(jsonSection.stringForKey(kResponse_promotionType))
                    || kPromotionType_tejia.equals(jsonSection.stringForKey(kResponse_promotionType))) {
                arrayGift = jsonSection.getJSONArray(kResponse_giftList, null);
            }
            boolean hasGiftList = arrayGift != null && arrayGift.length() != 0;
            if (hasGiftList) {
                return true;
            }

            return jsonSection.getJSONObject(kResponse_ticket, null) != null;
        }


        // Goods-set sections list their members from goodsSet.gsGoodsList; other promotion
        // sections list goodsList.
        private JSONArray getCellArray(int section) {
            JSONArray array = null;
            if (hasNoPromotionSection() && section == 0) {
                array = noPromotionList;
            } else {
                final JSONObject jsonSection = getSectionItem(section);
                if (isGoodsSet(section)) {
                    array = jsonSection.getJSONObject(kResponse_goodsSet).arrayForKey(kResponse_gsGoodsList);
                } else {
                    array = jsonSection.arrayForKey(kResponse_goodsList);
                }
            }
            return array;
        }

        @Override
        public int getCellCount(int section) {
            // Assumes the chosen array is present in the payload for every section.
            return getCellArray(section).length();
        }

        @Override
        public Object getCellItem(int section, int row) {
            return getCellArray(section).getJSONObject(row);
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            View view;
            // Listeners are attached only when the view is first inflated, because recycled views
            // keep them; the tags set on every bind point each click at the current promotion.
            if (convertView == null) {
                view = View.inflate(getActivity(), R.layout.mall_cart_promption_item, null);
                ViewHolder.get(view, R.id.imageview_promotion_select).setOnClickListener(CartFragment.this);
                ViewHolder.get(view, R.id.textview_choose_gift).setOnClickListener(CartFragment.this);
                ViewHolder.get(view, R.id.textview_choose_chooseProFlag).setOnClickListener(CartFragment.this);
                ViewHolder.get(view, R.id.textview_choose_chooseProFlag1).setOnClickListener(CartFragment.this);
                ViewHolder.get(view, R.id.textview_choose_gift1).setOnClickListener(CartFragment.this);
                HorizontalPicker hpicker = ViewHolder.get(view, R.id.hpicker_promotion);
                hpicker.setOnTextClickListener(CartFragment.this);
            } else {
                view = convertView;
            }

            final TextView textPromotionType = ViewHolder.get(view, R.id.textview_promotion_type);
            // Both names resolve to the same tv_set view, so the later calls on textSetType set
            // its final text and background.
            final TextView textPromotionSet = ViewHolder.get(view, R.id.tv_set);
            final TextView textSetType = ViewHolder.get(view, R.id.tv_set);
            final TextView textPromotionName = ViewHolder.get(view, R.id.textview_promotion_name);
            final TextView textChooseGift = ViewHolder.get(view, R.id.textview_choose_gift);
            final TextView textChooseProGift = ViewHolder.get(view, R.id.textview_choose_chooseProFlag);
            TextView textChooseProGift1 = (TextView) ViewHolder.get(view, R.id.textview_choose_chooseProFlag1);
            TextView textChooseGift1 = (TextView) ViewHolder.get(view, R.id.textview_choose_gift1);

            final JSONObject jsonPromotion = getSectionItem(section);
            final String stringPromotinType = jsonPromotion.stringForKey(kResponse_promotionType);
            final String stringPromotinTypeName = jsonPromotion.stringForKey(kResponse_promotionTypeName);
            final String stringPromotinName = jsonPromotion.stringForKey(kResponse_promotionName);

            JSONArray arraySelectGift = jsonPromotion.arrayForKey(kResponse_giftList);
            // The choose-gift links appear only when the promotion offers a non-empty giftList.
            boolean isVisibleHG = !(arraySelectGift == null || arraySelectGift.length() == 0);
            int oneGift = jsonPromotion.getInt(kResponse_oneGift, 0);

            int backId = MallController.getPromotionTypeBack(stringPromotinType);

            final boolean hasGoodsSet = isGoodsSet(section);

            textPromotionType.setBackgroundResource(backId);
            textPromotionType.setText(stringPromotinTypeName);
            textPromotionSet.setText(stringPromotinTypeName);

            textSetType.setBackgroundResource(backId);
            textSetType.setText(stringPromotinTypeName);

            textPromotionName.setText(stringPromotinName);
            // The huangou choose-gift link needs type "5" and gifts; the "1"-suffixed links below
            // need the same conditions plus a goods set.
            textChooseGift.setVisibility(kPromotionType_huangou.equals(stringPromotinType) && isVisibleHG ? View.VISIBLE : View.GONE);
            textChooseGift.setTag(jsonPromotion);

            textChooseProGift.setVisibility(oneGift == 1 ? View.VISIBLE : View.GONE);
            textChooseProGift.setTag(jsonPromotion);

            textChooseGift1.setVisibility(kPromotionType_huangou.equals(stringPromotinType) && hasGoodsSet && isVisibleHG ? View.VISIBLE : View.GONE);
            textChooseGift1.setTag(jsonPromotion);

            textChooseProGift1.setVisibility(oneGift == 1 && hasGoodsSet ? View.VISIBLE : View.GONE);
            textChooseProGift1.setTag(jsonPromotion);

            // Goods-set headers show the set block in place of the plain promotion title and
            // separator line.
            ViewHolder.get(view, R.id.layout_goods_set).setVisibility(hasGoodsSet ? View.VISIBLE : View.GONE);
            ViewHolder.get(view, R.id.view_line_goods_set).setVisibility(hasGoodsSet ? View.GONE : View.VISIBLE);
            ViewHolder.get(view, R.id.layout_promotion_type_title).setVisibility(hasGoodsSet ? View.GONE : View.VISIBLE);

            if (hasGoodsSet) {
                final JSONObject jsonGoodsSet = jsonPromotion.jsonForKey(kResponse_goodsSet);
                final String setPrice = jsonGoodsSet.stringForKey(kResponse_setPrice);
                // The set count defaults to 1 when setNum is absent.
                final int setNum = jsonGoodsSet.getInt(kResponse_setNum, 1);
                final String stringIsSelected = jsonGoodsSet.stringForKey(kResponse_selected);
                final boolean isSelect = "1".equals(stringIsSelected);

                final View viewSelect = ViewHolder.get(view, R.id.imageview_promotion_select);
                final HorizontalPicker hpicker = (HorizontalPicker) ViewHolder.get(view, R.id.hpicker_promotion);
                final TextView textGoodsSetName = (TextView) ViewHolder.get(view, R.id.textview_goodset_name);
                final TextView textGoodsSetPrice = (TextView) ViewHolder.get(view, R.id.textview_goodset_price);
                final TextView textGoodsSetNum = (TextView) ViewHolder.get(view, R.id.textview_goodset_num);

                textGoodsSetName.setText(stringPromotinName);
                textGoodsSetPrice.setText(AppFormatUtil.isMoneyNum(setPrice) ? "￥" + setPrice : "价格:" + setPrice);
                textGoodsSetNum.setText(" X" + setNum);
                // Kept invisible rather than gone; the picker shows the quantity.
                textGoodsSetNum.setVisibility(View.INVISIBLE);

                // The listener is detached while the bound value is set, so that binding is not
                // reported to onValueChanged as a user change and no modify request goes out.
                hpicker.setOnValueChangedListener(null);
                hpicker.setValue(setNum);
                hpicker.setOnValueChangedListener(CartFragment.this);

                hpicker.setTag(jsonPromotion);
                viewSelect.setTag(jsonPromotion);
                viewSelect.setSelected(isSelect);
            }
            return view;
        }

        @Override
        public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = View.inflate(getThisContext(), R.layout.mall_cart_promption_bottom_item, null);
            } else {
                view = convertView;
            }
            final JSONObject jsonPromotion = getSectionItem(section);
            final View layoutGoodsGift = ViewHolder.get(view, R.id.layout_promotion_gift);
            final View layoutGoodsGiftSingle = ViewHolder.get(view, R.id.layout_promotion_gift_single);
            final TextView textGoodsGift = ViewHolder.get(view, R.id.textview_promotion_gift);
            final TextView textGoodsGiftPrice = ViewHolder.get(view, R.id.textview_promotion_gift_price);
            final TextView textGoodsGiftNum = ViewHolder.get(view, R.id.textview_promotion_gift_num);

            final View layoutGoodsHuanGou = ViewHolder.get(view, R.id.layout_huangou_goods);
            final TextView textHuanGouSet = ViewHolder.get(view, R.id.tv_huangou_set);
            final TextView textHuanGouGoodsDesc = ViewHolder.get(view, R.id.textview_huangou_goods_desc);
            final TextView textHuanGouPrice = ViewHolder.get(view, R.id.textview_huangou_price);
            final TextView textHuanGouNum = ViewHolder.get(view, R.id.textview_huangou_num);
            final ImageView imageViewPhoto = ViewHolder.get(view, R.id.imageview_huangou_goods_photo);
            // Reset on each bind, because a recycled footer may still show another section's
            // huangou block.
            layoutGoodsHuanGou.setVisibility(View.GONE);

            final AdapterLayout aLayoutGoodsGift = ViewHolder.get(view, R.id.adapterLayout_promotion_gift);

            // 优惠券
            final JSONObject jsonTicket = jsonPromotion.getJSONObject(kResponse_ticket, null);
            // 换购商品
            final JSONObject jsonChooseGift = jsonPromotion.getJSONObject(kResponse_chooseGift, null);
            int oneGift = jsonPromotion.getInt(kResponse_oneGift, 0);

            aLayoutGoodsGift.setTag(jsonPromotion);
            JSONArray arrayGift = null;
            if (kPromotionType_manzen.equals(jsonPromotion.stringForKey(kResponse_promotionType))
                    || kPromotionType_tejia.equals(jsonPromotion.stringForKey(kResponse_promotionType))) {
                arrayGift = jsonPromotion.getJSONArray(kResponse_giftList, null);
            }
            // Read as a number with default 7, a value that matches no type tested here, and used
            // only for the huangou check below.
            int intPromotinType = jsonPromotion.getInt(kResponse_promotionType, 7);


            // With no ticket, no chosen gift and no non-empty manzen or tejia gift list, all gift
            // areas are hidden, even though isFooter kept a footer for goods sets and huangou
            // sections.
            if (jsonTicket == null && jsonChooseGift == null && !(arrayGift != null && arrayGift.length() > 0)) {
                layoutGoodsGiftSingle.setVisibility(View.GONE);
                aLayoutGoodsGift.setVisibility(View.GONE);
                layoutGoodsGift.setVisibility(View.GONE);
            } else {
                StringBuilder stringBuilder = new StringBuilder();
                if (jsonTicket != null) {
                    final String strTicketAmt = jsonTicket.stringForKey(kResponse_ticketAmt);
                    final String strTicketNum = jsonTicket.stringForKey(kResponse_ticketNum);
                    addLine(stringBuilder, "【优惠券】", strTicketAmt + " X" + strTicketNum);
                    // Strips the trailing "<br/>" that addLine appended.
                    stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
                    YYLog.e("stringBuilder" + stringBuilder.toString());
                    textGoodsGift.setText("【优惠券】");
                    textGoodsGiftPrice.setText(strTicketAmt);
                    textGoodsGiftNum.setText(" X" + strTicketNum);
                    // Clears any listener left on the recycled ticket row, so tapping it does
                    // nothing.
                    layoutGoodsGiftSingle.setOnClickListener(null);
                    textGoodsGift.setVisibility(View.VISIBLE);
                    layoutGoodsGiftSingle.setVisibility(View.VISIBLE);

                } else {
                    layoutGoodsGiftSingle.setVisibility(View.GONE);
                }

                // The huangou block needs both a chosen gift and promotion type 5.
                if (jsonChooseGift != null && intPromotinType == 5) {
                    layoutGoodsHuanGou.setVisibility(View.VISIBLE);
                    final String giftName = jsonChooseGift.stringForKey(kResponse_giftName);
                    final String giftNum = jsonChooseGift.stringForKey(kResponse_goodsNum);
                    final String giftPrice = jsonChooseGift.stringForKey(kResponse_giftPrice);
                    final String imagePath = jsonChooseGift.stringForKey(kResponse_imagePath);
                    addLine(stringBuilder, "【换购】", giftName + " X" + giftNum);
                    stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");

                    YYLog.e("stringBuilder" + stringBuilder.toString());
                    textHuanGouSet.setText("换购");
                    textHuanGouGoodsDesc.setText(giftName);
                    textHuanGouNum.setText("X" + giftNum);
                    textHuanGouPrice.setText("￥" + giftPrice);
                    Glide.with(getActivity()).load(imagePath).error(R.drawable.image_default).into(imageViewPhoto);

                    layoutGoodsHuanGou.setOnClickListener(CartFragment.this);
                    layoutGoodsHuanGou.setTag(jsonChooseGift);
                }

                if (arrayGift != null) {
                    try {
                        // With oneGift set, only the chosen gift is listed. For example, 3 offered
                        // gifts and a chosen one show 1 row; with no choice the list is empty but
                        // the area stays visible.
                        if (oneGift == 1) {
                            arrayGift = new JSONArray();
                            if (jsonChooseGift != null) {
                                arrayGift.put(0, jsonChooseGift);
                            }
                        }
                        aLayoutGoodsGift.setVisibility(View.VISIBLE);
                        // A new adapter on each bind rebuilds the gift rows from this section's
                        // data.
                        ChooseGiftBaseAdapter adapterChooseGift = new ChooseGiftBaseAdapter(arrayGift);
                        aLayoutGoodsGift.setAdapter(adapterChooseGift);
                    } catch (Exception ex) {
                        YYExceptionHandler.handle(ex);
                    }
                } else {
                    aLayoutGoodsGift.setVisibility(View.GONE);
                }
                // Shown whenever any of the three parts exists, even if some subviews inside were
                // hidden above.
                layoutGoodsGift.setVisibility(View.VISIBLE);
            }

            return view;
        }


        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            // Fetched first because the same JSON drives every field and becomes the tag of the
            // row's controls.
            final JSONObject jsonGoods = (JSONObject) getCellItem(section, row);
            YYLog.i("getCellView: " + section + "-" + row + " json: " + jsonGoods);

            View view;
            if (convertView == null) {
                view = View.inflate(getThisContext(), R.layout.mall_cart_goods_item, null);
                ViewHolder.get(view, R.id.imageview_goods_select).setOnClickListener(CartFragment.this);
                ViewHolder.get(view, R.id.textView_oneGift).setOnClickListener(CartFragment.this);
                ViewHolder.get(view, R.id.textview_goods_chooseProFlag).setOnClickListener(CartFragment.this);
                HorizontalPicker hpicker = (HorizontalPicker) ViewHolder.get(view, R.id.hpicker_goods);
                hpicker.setOnTextClickListener(CartFragment.this);
                SwipeLayout cell = (SwipeLayout) ViewHolder.get(view, R.id.cell);
                // Swiping is turned off, so delete and collect work through the row icons and the
                // long-press dialog.
                cell.setSwipeEnabled(false);

            } else {
                view = convertView;
            }

            ImageView ivDelete = (ImageView) ViewHolder.get(view, R.id.iv_delete);
            ImageView ivCollection = (ImageView) ViewHolder.get(view, R.id.iv_collection);
            ivCollection.setOnClickListener(CartFragment.this);
            // Section and row are re-tagged on every bind because recycled rows move between
            // positions; onClick resolves the goods from these tags when tapped.
            ivCollection.setTag(R.id.tag_first, section);
            ivCollection.setTag(R.id.tag_second, row);
            ivDelete.setTag(R.id.tag_first, section);
            ivDelete.setTag(R.id.tag_second, row);

            ivDelete.setOnClickListener(CartFragment.this);

            String goodsID = jsonGoods.stringForKey(kResponse_goodsId);
            boolean isGoodSet = isGoodsSet(section);
            // Arrival text is written into the cell JSON itself, which belongs to jsonData, so it
            // lasts until the next setViewData replaces the objects; goods-set members are
            // skipped.
            if (!isGoodSet && arrivalMap.containsKey(goodsID)) {
                jsonGoods.put(kResponse_arrivalCycle, arrivalMap.get(goodsID));
            }
            if (cartProMap.containsKey(goodsID)) {
                // The merged promotionsList travels with jsonGoods through the tag on the
                // promotion link into MallGoodsSelectProFragment.
                jsonGoods.put(kResponse_promotionsList, cartProMap.get(goodsID));
            }
            final String stringGoodsName = jsonGoods.stringForKey(kResponse_goodsInfo);
            final String stringMemberPrice = jsonGoods.stringForKey(kResponse_memberPrice);
            final int goodsNum = jsonGoods.getInt(kResponse_goodsNum);
            final int oneGift = jsonGoods.getInt(kResponse_oneGift, 0);
            final String stringDiscountMoney = jsonGoods.stringForKey(kResponse_discountMoney);
            final String stringArrivalCycle = jsonGoods.stringForKey(kResponse_arrivalCycle);

            final String imagePath = jsonGoods.stringForKey(kResponse_imagePath);
            final String stringIsSelected = jsonGoods.stringForKey(kResponse_selected);
            final boolean isSelected = "1".equals(stringIsSelected);

            final ImageView imageGoodsLogo = (ImageView) ViewHolder.get(view, R.id.imageview_goods_photo);

            final TextView textGoodsDesc = (TextView) ViewHolder.get(view, R.id.textview_goods_desc);
            final TextView textMembertPrice = (TextView) ViewHolder.get(view, R.id.textview_member_price);
            final TextView textGoodsArrivalCycle = (TextView) ViewHolder.get(view, R.id.textview_goods_arrivalCycle);
            final TextView textDiscount = (TextView) ViewHolder.get(view, R.id.textview_discount);
            final TextView textOneGift = (TextView) ViewHolder.get(view, R.id.textView_oneGift);
            final TextView textChooseProFlag = (TextView) ViewHolder.get(view, R.id.textview_goods_chooseProFlag);

            final TextView textGoodsNum = (TextView) ViewHolder.get(view, R.id.textview_member_num);
            final View viewSelect = ViewHolder.get(view, R.id.imageview_goods_select);
            final View viewGiftInfo = ViewHolder.get(view, R.id.layout_goods_gift_info);
            final HorizontalPicker hpicker = (HorizontalPicker) ViewHolder.get(view, R.id.hpicker_goods);

            // Goods-set members cannot be selected one by one; INVISIBLE keeps their alignment,
            // and selection happens in the set header.
            viewSelect.setVisibility(isGoodSet ? View.INVISIBLE : View.VISIBLE);
            textOneGift.setVisibility(oneGift == 0 ? View.GONE : View.VISIBLE);
            textChooseProFlag.setVisibility(cartProMap.containsKey(goodsID) && !isGoodSet ? View.VISIBLE : View.GONE);

            Glide.with(getActivity()).load(imagePath).error(R.drawable.image_default).into(imageGoodsLogo);

            boolean isFavoriesFlag = "1".equals(jsonGoods.stringForKey(kResponse_favoriesFlag));
            if (isFavoriesFlag) {
                ivCollection.setImageResource(R.drawable.icon_cart_collection_active);
            } else {
                ivCollection.setImageResource(R.drawable.icon_cart_collection);
            }
            textGoodsNum.setText("X" + goodsNum);
            // Set members show a fixed count; other goods get the editable picker.
            textGoodsNum.setVisibility(isGoodSet ? View.VISIBLE : View.GONE);
            hpicker.setVisibility(isGoodSet ? View.GONE : View.VISIBLE);
            hpicker.setTag(jsonGoods);
            viewSelect.setTag(jsonGoods);
            viewSelect.setSelected(isSelected);
            textOneGift.setTag(jsonGoods);
            textOneGift.setSelected(isSelected);
            textChooseProFlag.setTag(jsonGoods);
            textChooseProFlag.setSelected(isSelected);
            textGoodsDesc.setText(stringGoodsName);
            textMembertPrice.setText(AppFormatUtil.isMoneyNum(stringMemberPrice) ? "￥" + stringMemberPrice : "价格:" + stringMemberPrice);
            textMembertPrice.getPaint().setFakeBoldText(true);
            textGoodsArrivalCycle.setText(stringArrivalCycle);

            // Same detach, set and reattach order as in the header, so binding the quantity sends
            // no modify request.
            hpicker.setOnValueChangedListener(null);
            hpicker.setValue(goodsNum);
            hpicker.setOnValueChangedListener(CartFragment.this);

            textDiscount.setText("(优惠金额:￥" + stringDiscountMoney + ")");

            final AdapterLayout aLayoutGoodsGift = ViewHolder.get(view, R.id.adapterLayout_promotion_cell_gift);
            JSONObject jsonChooseGift = jsonGoods.getJSONObject(kResponse_chooseGift, null);
            aLayoutGoodsGift.setTag(jsonGoods);

            JSONArray arrayGift = null;
            // Per-goods gifts come only from brand sections; elsewhere arrayGift stays null and
            // the gift area is hidden.
            if (isGoodsOneGift(section)) {
                arrayGift = jsonGoods.getJSONArray(kResponse_giftList, null);
                jsonChooseGift = jsonGoods.getJSONObject(kResponse_chooseGift, null);
            }
            if (arrayGift != null && arrayGift.length() > 0) {
                try {
                    // As in the footer, oneGift reduces the list to the chosen gift, or to nothing
                    // when none is chosen.
                    if (oneGift == 1) {
                        arrayGift = new JSONArray();
                        if (jsonChooseGift != null) {
                            arrayGift.put(0, jsonChooseGift);
                        }
                    }
                    aLayoutGoodsGift.setVisibility(View.VISIBLE);
                    ChooseGiftBaseAdapter adapterChooseGift = new ChooseGiftBaseAdapter(arrayGift);
                    aLayoutGoodsGift.setAdapter(adapterChooseGift);
                } catch (Exception ex) {
                    YYExceptionHandler.handle(ex);
                }
            } else {
                aLayoutGoodsGift.setVisibility(View.GONE);
            }

            final TextView textGoodsGift = (TextView) ViewHolder.get(view, R.id.textview_goods_gift);
            final TextView textGoodsGiftPrice = (TextView) ViewHolder.get(view, R.id.textview_promotion_gift_price);
            final TextView textGoodsGiftNum = (TextView) ViewHolder.get(view, R.id.textview_promotion_gift_num);
            // 优惠券
            final JSONObject jsonTicket = jsonGoods.getJSONObject(kResponse_ticket, null);
            YYLog.i("arrayGift " + arrayGift);
            // The ticket row appears only when the goods carries a ticket object; its click
            // listener is cleared for recycled rows.
            if (jsonTicket != null) {
                StringBuilder stringBuilder = new StringBuilder();
                final String strTicketAmt = jsonTicket.stringForKey(kResponse_ticketAmt);
                final String strTicketNum = jsonTicket.stringForKey(kResponse_ticketNum);
                addLine(stringBuilder, "【优惠券】", strTicketAmt + " X" + strTicketNum);
                stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");

                YYLog.e("stringBuilder" + stringBuilder.toString());
                textGoodsGift.setText("【优惠券】");
                textGoodsGiftPrice.setText(strTicketAmt);
                textGoodsGiftNum.setText(" X" + strTicketNum);
                viewGiftInfo.setOnClickListener(null);
                viewGiftInfo.setVisibility(View.VISIBLE);
            } else {
                viewGiftInfo.setVisibility(View.GONE);
            }
            return view;
        }
    };
    /**
     * Exposes the drawer that hosts the gift and promotion pickers.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onClick(View v) {
        // Most cases read the JSON that the binding code put in the tapped view's tag.
        switch (v.getId()) {
            // Reached through the picker's text-click listener; opens the quantity dialog for this
            // goods, starting from its count (default 1).
            case R.id.hpicker_goods:
                final JSONObject jsonGoods = (JSONObject) v.getTag();
                final String goodsId = jsonGoods.stringForKey(kResponse_goodsId);
                final int goodsNum = jsonGoods.getInt(kResponse_goodsNum, 1);
                showNumInputDialog(goodsId, goodsNum);
                break;
            case R.id.yy_navigation_bar_right_button:
                // Toggles edit mode; the rebind at the end lets rows and the bottom bar reflect
                // the new state.
                isEditState = (!isEditState);
                buttonRight.setText(isEditState ? "完成　" : "编辑　");
                textCartPay.setText(isEditState ? " 删除 " : ("去结算(" + goodsSelectedCount + ")"));
                textPayMoney.setVisibility(isEditState ? View.GONE : View.VISIBLE);
                collectionAll.setVisibility(isEditState ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case R.id.textview_select_all:
                // The button's current lit state is inverted and sent. Guests only change the
                // no-promotion goods, then reload.
                boolean isSelected = v.isSelected();
                if (isLogined()) {
                    loadSelectAllSCGoods(!isSelected);
                } else {
                    setSelectState(noPromotionList, !isSelected);
                    loadShoppingCart();
                }
                break;
            case R.id.textview_jumpto_goodslist:
                MainActivity.setTabIndex(0);
                MainActivity.showPreviousTab();
                break;
            case R.id.textview_jumpto_favorite:
                if (!isLogined()) {
                    showToast("请登录");
                    startActivity(UserLoginViewPageActivity.class);
                    break;
                }
                startActivity(UserFavoriteMainActivity.class);
                break;
            case R.id.textview_cart_pay:
                // Logged in, edit mode deletes the selection or explains that nothing is selected,
                // and normal mode checks out. Guests can delete locally but must log in to check
                // out.
                int selectedCount = jsonData.getInt(kResponse_selectedCount, 0);
                if (isLogined()) {
                    if (isEditState) {
                        if (selectedCount == 0) {
                            showDelAllGoodsMessgage();
                        } else {
                            showLoginDelAllGoodsSetByIdDialog();
                        }
                    } else {
                        startMallConfirm();
                    }
                } else {
                    if (isEditState) {
                        if (selectedCount == 0) {
                            showDelAllGoodsMessgage();
                        } else {
                            showDelAllGoodsSetByIdDialog(noPromotionList);
                            // Runs straight away while the dialog is still open; the dialog's OK
                            // handler deletes and reloads again.
                            loadShoppingCart();
                        }
                    } else {
                        showToast("请登录");
                        startActivity(UserLoginViewPageActivity.class);
                    }
                }
                break;
            // Set quantity goes through the same dialog with the set id, so a guest confirm writes
            // the set id into the local cart.
            case R.id.hpicker_promotion: {
                final JSONObject jsonPromotion = (JSONObject) v.getTag();
                final JSONObject jsonGoodsSet = jsonPromotion.jsonForKey(kResponse_goodsSet);
                final String goodsSetId = jsonGoodsSet.stringForKey(kResponse_goodsSetId);
                final int goodsSetNum = jsonGoodsSet.getInt(kResponse_setNum, 1);
                showNumInputDialog(goodsSetId, goodsSetNum);
                break;
            }
            case R.id.textview_choose_gift1:
                JSONObject jsonSelectedPromotion1 = (JSONObject) v.getTag();
                startChooseGift(jsonSelectedPromotion1);
                break;
            case R.id.textview_choose_chooseProFlag1:
                JSONObject jsonSelectedPromotion5 = (JSONObject) v.getTag();
                startChooseProGift(jsonSelectedPromotion5);
                break;
            // Set selection always goes to the server, whatever the login state.
            case R.id.imageview_promotion_select:
                final boolean isSelectedGoodsSet = v.isSelected();
                final JSONObject jsonPromotion = (JSONObject) v.getTag();
                final String goodsSetIdSelect = jsonPromotion.jsonForKey(kResponse_goodsSet).stringForKey(kResponse_goodsSetId);
                loadSelectSCGoods(goodsSetIdSelect, !isSelectedGoodsSet);
                break;
            case R.id.layout_promotion_gift_bt:
                // Tags on gift rows, ticket rows and huangou blocks hold gift JSON; its giftId
                // opens the gift's detail page.
                JSONObject jsonSelectedPromotion2 = (JSONObject) v.getTag();
                YYLog.i("---赠品--- == " + jsonSelectedPromotion2);
                Intent intent2 = new Intent(getThisContext(), MallGoodsInfoAcrivity.class);
                intent2.putExtra("goodsId", jsonSelectedPromotion2.stringForKey(kResponse_giftId));
                startActivity(intent2);

                break;

            case R.id.layout_promotion_gift_single:
                JSONObject jsonSelectedPromotion22 = (JSONObject) v.getTag();
                YYLog.i("---换购--- == " + jsonSelectedPromotion22);
                Intent intent22 = new Intent(getThisContext(), MallGoodsInfoAcrivity.class);
                intent22.putExtra("goodsId", jsonSelectedPromotion22.stringForKey(kResponse_giftId));
                startActivity(intent22);

                break;


            case R.id.layout_huangou_goods:
                JSONObject jsonSelectedPromotion222 = (JSONObject) v.getTag();
                YYLog.i("---换购商品--- == " + jsonSelectedPromotion222);
                Intent intent222 = new Intent(getThisContext(), MallGoodsInfoAcrivity.class);
                intent222.putExtra("goodsId", jsonSelectedPromotion222.stringForKey(kResponse_giftId));
                startActivity(intent222);

                break;
            case R.id.textview_choose_gift:
                JSONObject jsonSelectedPromotion = (JSONObject) v.getTag();
                startChooseGift(jsonSelectedPromotion);


                break;
            case R.id.textview_choose_chooseProFlag:
                JSONObject jsonSelectedPromotion3 = (JSONObject) v.getTag();
                startChooseProGift(jsonSelectedPromotion3);

                break;

            case R.id.textView_oneGift:
                JSONObject jsonSelectedPromotion4 = (JSONObject) v.getTag();
                startChooseProGift(jsonSelectedPromotion4);
                break;
            // Opens the promotion picker for one goods, passing the goods JSON with its merged
            // promotionsList as the giftArray extra.
            case R.id.textview_goods_chooseProFlag:
                JSONObject jsonSelectedPromotion6 = (JSONObject) v.getTag();
                YYLog.i(" - 促销 - " + jsonSelectedPromotion6);
                Intent intenPromotion = new Intent();
                intenPromotion.putExtra("giftArray", jsonSelectedPromotion6.toString());
                intenPromotion.putExtra("id", 2);

                drawerLayout.openDrawer(Gravity.RIGHT);
                MallGoodsSelectProFragment mallGoodsSelectProFragment = MallGoodsSelectProFragment.newInstance();
                mallGoodsSelectProFragment.setData(intenPromotion);
                FragmentTransaction tx = getChildFragmentManager().beginTransaction();
                tx.replace(R.id.menu_content_cart_right, mallGoodsSelectProFragment);
                tx.commit();
                break;
            // Guests flip the flag in memory and in the local cart, then refetch; logged-in users
            // let the server change it.
            case R.id.imageview_goods_select:
                final boolean isSelected2 = v.isSelected();
                final JSONObject jsonGoods2 = (JSONObject) v.getTag();
                final String goodsId2 = jsonGoods2.stringForKey(kResponse_goodsId);
                if (isLogined()) {
                    loadSelectSCGoods(goodsId2, !isSelected2);
                } else {
                    jsonGoods2.put(kResponse_selected, !isSelected2 ? "1" : "0");
                    cart.updateLocalCart(goodsId2, !isSelected2);
                    loadShoppingCart();
                }
                break;
            case R.id.iv_delete:
                int section2 = (int) v.getTag(R.id.tag_first);
                int row2 = (int) v.getTag(R.id.tag_second);
                // Deleting any member of a goods set removes the whole set through its id in the
                // header.
                boolean isGoodsSet1 = isGoodsSet(section2);
                if (isGoodsSet1) {
                    final JSONObject jsonPromotionItem = (JSONObject) sectionAdapterDataSource.getSectionHeaderItem(section2);
                    final JSONObject josnGoodsSet = jsonPromotionItem.getJSONObject(kResponse_goodsSet, null);
                    final String stringGoodsSetId = josnGoodsSet.stringForKey(kResponse_goodsSetId);
                    showDelGoodsSetByIdDialog(stringGoodsSetId);
                } else {
                    final JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section2, row2);
                    final String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                    showDelGoodsByIdDialog(stringGoodsId);
                }
                break;
            case R.id.iv_collection:
                // Guests are sent to login. Goods-set members are skipped with no message, and
                // goods already favourited get a toast with no request.
                if (!isLogined()) {
                    startActivity(UserLoginViewPageActivity.class);
                    break;
                }
                int section = (int) v.getTag(R.id.tag_first);
                int row = (int) v.getTag(R.id.tag_second);
                boolean isGoodSet = isGoodsSet(section);
                if (!isGoodSet) {
                    final JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
                    final boolean isFavoriesFlag = "1".equals(jsonGoodsItem.stringForKey(kResponse_favoriesFlag));
                    if (isFavoriesFlag) {
                        showToast("客官 商品已收藏过了哟");
                        break;
                    }
                    final String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                    loadAddFavoriteGood(stringGoodsId);
                }
                break;
            case R.id.tv_collection_all:
                if (isLogined()) {
                    // The batch request names no goods and leaves the choice to the server.
                    loadAddFavoriteGoods();
                } else {
                    startActivity(UserLoginViewPageActivity.class);
                }
                break;


        }
    }

    /**
     * Assumes the host activity is a YYNavActivity; the dialogs and baseShowDialog rely on it.
     */
    private YYNavActivity getThisContext() {
        return (YYNavActivity) getActivity();
    }

    private void loadAddFavoriteGoods() {
        YYURL url = URLApi.urlMObdatorMemberBatchAddFavoriteGoods();
        baseHttpJson.sendPOST(url, kHttp_add_favorite_ids);
    }

    private void loadAddFavoriteGood(String goodId) {
        YYURL url = URLApi.urlMObdatorMemberAddFavoriteGoods(goodId);
        baseHttpJson.sendGET(url, kHttp_add_favorite_id);
    }

    /**
     * Lists gift JSON objects as rows. Each row's button carries its gift as a tag, so a tap opens
     * that gift's detail page through onClick.
     */
    class ChooseGiftBaseAdapter extends BaseAdapter {
        private JSONArray arrayChooseGift = new JSONArray();

        ChooseGiftBaseAdapter(JSONArray jsonArray) {
            arrayChooseGift = jsonArray;
        }

        @Override
        public int getCount() {
            // A null array counts as zero rows.
            return arrayChooseGift == null ? 0 : arrayChooseGift.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayChooseGift.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used, so every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getThisContext(), R.layout.mall_cart_promption_bottom_layout_item, null);
                // The click listener is set only on inflate; the tag set below on every call keeps
                // clicks pointed at the current gift.
                ViewHolder.get(convertView, R.id.layout_promotion_gift_bt).setOnClickListener(CartFragment.this);
            }
            View viewGoodsGift = convertView.findViewById(R.id.layout_promotion_gift_bt);
            final TextView textGoodsGift = (TextView) convertView.findViewById(R.id.textview_promotion_gift);
            final TextView textGoodsGiftPrice = (TextView) convertView.findViewById(R.id.textview_promotion_gift_price);
            final TextView textGoodsGiftNum = (TextView) convertView.findViewById(R.id.textview_promotion_gift_num);
            StringBuilder stringBuilder = new StringBuilder();
            JSONObject jsonProject = (JSONObject) getItem(position);
            viewGoodsGift.setTag(jsonProject);
            String giftName = jsonProject.stringForKey(kResponse_giftName);
            String giftNum = jsonProject.stringForKey(kResponse_goodsNum);
            addLine(stringBuilder, "【赠品】", giftName + " X" + giftNum);
            stringBuilder = stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length(), "");
            YYLog.e("stringBuilder" + stringBuilder.toString());
            textGoodsGift.setText("【赠品】");
            // The gift name goes into the price view and the count into the number view.
            textGoodsGiftPrice.setText(giftName);
            textGoodsGiftNum.setText(" X" + giftNum);
            return convertView;
        }
    }

    /**
     * Long-press dialog: the left button favourites and the right button deletes. goodsId and
     * isGoodSet were resolved at press time, while the favourite path looks up section and row
     * again when tapped.
     */
    private void showOperateDialog(final String goodsId, final boolean isGoodSet, final int section, final int row) {
        View contentView = View.inflate(getActivity(), R.layout.dialog_no_order, null);
        View cancelImage = contentView.findViewById(R.id.iv_cancel);
        View tvLeftButton = contentView.findViewById(R.id.tv_left_button);
        View tvRightButton = contentView.findViewById(R.id.tv_right_button);
        cancelImage.setOnClickListener(v -> {
            ad.dismiss();
        });
        tvLeftButton.setOnClickListener(v -> {
            if (isLogined()) {
                if (!isGoodsSet(section)) {
                    final JSONObject jsonGoodsItem = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
                    final boolean isFavoriesFlag = "1".equals(jsonGoodsItem.stringForKey(kResponse_favoriesFlag));
                    if (isFavoriesFlag) {
                        showToast("客官 商品已收藏过了哟");
                    } else {
                        final String stringGoodsId = jsonGoodsItem.stringForKey(kResponse_goodsId);
                        loadAddFavoriteGood(stringGoodsId);
                    }
                } else {
                    // Goods sets cannot be favourited; only a toast is shown.
                    showToast("亲，套餐商品不可收藏");
                }
            } else {
                startActivity(UserLoginViewPageActivity.class);
            }
            ad.dismiss();
        });
        tvRightButton.setOnClickListener(v -> {
            // Sets are deleted on the server whatever the login state; single goods follow the
            // usual split between server and local cart.
            if (isGoodSet) {
                loadDelFromCart(goodsId);
            } else {
                if (isLogined()) {
                    loadDelFromCart(goodsId);
                } else {
                    cart.delFromLocalCart(goodsId);
                    loadShoppingCart();
                }
            }
            ad.dismiss();
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Stored before the lambdas can run, since each of them dismisses through the field.
        ad = builder.create();
        ad.setCanceledOnTouchOutside(false);
        Window dialogWindow = ad.getWindow();
        // The custom content replaces the dialog's layout after show, once the window has its
        // default views.
        ad.show();
        dialogWindow.setContentView(contentView);
        // AlertDialog sets this flag when its own content has no text input; clearing it keeps the
        // replaced content from having the soft keyboard's behaviour inverted.
        ad.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void onValueChanged(View v, int oldValue, int newValue) {
        // Quantities are capped at 9999 with a notice; for example a picker value of 10000 is sent
        // as 9999.
        if (newValue > 9999) {
            newValue = 9999;
            getThisContext().baseShowDialog("商品数量上限为9999。");
        }

        switch (v.getId()) {
            case R.id.hpicker_goods:
                final JSONObject jsonGoods = (JSONObject) v.getTag();
                final String goodsId = jsonGoods.stringForKey(kResponse_goodsId);

                // Guests update the local cart and the cell JSON in place without a reload; the
                // picker already shows the new value.
                if (isLogined()) {
                    loadModifySCGoodsNum(goodsId, newValue);
                } else {
                    cart.updateLocalCart(goodsId, newValue);
                    jsonGoods.put(kResponse_goodsNum, newValue);
                }
                break;
            // Set quantities always go to the server as "setId:count".
            case R.id.hpicker_promotion: {
                final JSONObject jsonPromotion = (JSONObject) v.getTag();
                final JSONObject jsonGoodsSet = jsonPromotion.jsonForKey(kResponse_goodsSet);
                final String goodsSetId = jsonGoodsSet.stringForKey(kResponse_goodsSetId);
                loadModifySCGoodsNum(goodsSetId, newValue);
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-digit text clears the field and shows a toast. Clearing calls this method again
        // with empty text, which the isEmpty test lets through, so it does not loop.
        if (!TextUtils.isEmpty(s) && !TextUtils.isDigitsOnly(s)) {
            if (editNum != null) {
                editNum.setText("");
                showToast("请输入有效的数字");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
