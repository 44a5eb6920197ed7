/*
 * Lists the user's orders that can still be returned, as one section per order: a header, one row
 * per goods item, and a footer holding a return button. onCreate builds the list, then
 * loadAddReturnList fetches the page held in pageInfo.pageNo. The response either replaces
 * arrayData or is appended to it, and the adapter redraws from arrayData through
 * sectionAdapterDataSource. The pull callbacks, a tap on the empty view and a RESULT_OK from
 * UserOrderReturnAddActivity all set or keep pageNo and call loadAddReturnList again. The footer's
 * return button passes its order's JSON to UserOrderReturnAddActivity.
 */
package com.elnelin.order.saleafterorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.common.controller.MallController;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.model.ReturnOrderBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYPageInfo;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

/**
 * 功能:选择可以申请退货的订单
 */
public class UserOrderReturnAddListActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Request code for UserOrderReturnAddActivity. onActivityResult does not check it, so any
     * RESULT_OK reloads the list.
     */
    public static final int kForResult_return = 2;
    /**
     * Intent extra key; it carries the whole order header JSON as a string.
     */
    public static final String kResponse_orderReturnId = "orderReturnId";
    // network
    public static final int kHttp_list = 1;

    //response begin--------------------
    public static final String kResponse_orderSelected="orderSelected";
    /**
     * Keys of the order header and goods JSON objects that the section views are bound from.
     */
    public static final String kResponse_orderId="orderId";
    public static final String kResponse_goodsInfo="goodsInfo";
    public static final String kResponse_goodsName="goodsName";
    public static final String kResponse_brandName="brandName";
    public static final String kResponse_goodsImagePath="goodsImagePath";
    public static final String kResponse_couponFlag="couponFlag";
    public static final String kResponse_discountAmount="discountAmount";
    public static final String kResponse_totalMoney="totalMoney";
    public static final String kResponse_unitPrice="unitPrice";
    public static final String kResponse_orderingQuantity="orderingQuantity";
    public static final String kResponse_goodsStyle="goodsStyle";
    public static final String kResponse_serialNumber="serialNumber";
    public static final String kResponse_goodsId="goodsId";

    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * Order headers shown so far, one per section. It starts empty, so the data source reports
     * zero sections before the first response. Page 1 replaces it and later pages are appended.
     */
    private JSONArray arrayData=new JSONArray();
    /**
     * Texts for the empty view; the failure text invites a tap, which onClick turns into a reload.
     */
    public static final String Empty_fail ="网络请求失败,点击重试!";
    public static final String Empty_none="暂无数据!";
    /**
     * pageNo is the page the next request asks for; the refresh callbacks set it and a failed
     * later page steps it back.
     */
    YYPageInfo pageInfo=new YYPageInfo();

    /**
     * Views and adapter are set up before the first load, so the response callbacks find them
     * ready.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadAddReturnList();
    }

    private void initView(){
        navAddContentView(R.layout.common_list_refresh_page1);
        navBar.setTitle("退货申请");
        // The right button acts as cancel; navBarOnClickWithRightButton closes the screen.
        navBar.setRightButtonText("取消　");
        viewEmpty.setOnClickListener(this);
        // With no sections the list shows viewEmpty, whose text then reports loading, no data or
        // failure.
        listview.getRefreshableView().setEmptyView(viewEmpty);
        addFooterGap(listview.getRefreshableView());

        // sectionAdapterDataSource and sectionAdapterDelegate are declared further down, but they
        // are instance fields initialized at construction, so they are already set here. The
        // adapter also serves as the item-click listener.
        adapter=new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(adapter);
        listview.setOnRefreshListener(this);
    }

    private void loadAddReturnList(){
        // Shown while the list is empty, until the response replaces it with Empty_none or
        // Empty_fail.
        viewEmpty.setText("数据加载中...");
        // Sends the page number as a string together with the app version name.
        HttpRequest.MoziOrderGoAddReturnOrder(HttpParams.paramMObdatorOrderGoAddReturnOrder(pageInfo.pageNo+"",getResources().getString(R.string.app_version_name)))
                .subscribe(new ProgressSubscriber<ReturnOrderBean>(getContext()) {
                    @Override
                    public void onNext(ReturnOrderBean returnOrderBean) {
                        listview.onRefreshComplete();
                        JSONArray array= Utils.convertToJSONArray(returnOrderBean.orderHeaderList);
                        // curPageNo from the server, not pageInfo, decides whether to replace or
                        // append. Page 1, as after a pull-down, restarts the list, while page 2
                        // adds its orders after page 1's.
                        if(returnOrderBean.curPageNo==1)
                            arrayData = new JSONArray();
                        // A null converted list appends nothing and leaves earlier pages in place.
                        if(array!=null)
                            arrayData.append(array);
                        // Pull-up is offered only while more pages exist: curPageNo 2 of
                        // totalPages 3 gives BOTH, and 3 of 3 gives PULL_FROM_START.
                        listview.setMode(returnOrderBean.curPageNo >= returnOrderBean.totalPages ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                        // Sets the text shown if the merged list is still empty.
                        initEmptyView();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the refresh indicator on failure too, so the list can be pulled
                        // again.
                        listview.onRefreshComplete();
                        // Failure turns the empty view into a retry prompt. Tapping it reloads
                        // with the current pageNo; a failed pull-up lowers pageNo back so that
                        // the same next page is asked for again later.
                        if (pageInfo.pageNo > 1)
                            pageInfo.pageNo -= 1;
                        viewEmpty.setText(Empty_fail);
                    }
                });
    }

    void initEmptyView() {
        // Also enables the view, so a tap on it reaches onClick and reloads.
        viewEmpty.setText(Empty_none);
        viewEmpty.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.view_empty:{
                loadAddReturnList();
            }break;
            case R.id.textview_return:{
                // The tag is the section's order header JSON. It is set on every footer bind, so a
                // reused footer points at the order it currently shows.
                JSONObject jsonOrder = (JSONObject) v.getTag();
                Intent intent = new Intent();
                intent.putExtra(kResponse_orderReturnId, jsonOrder.toString());
                intent.setClass(this, UserOrderReturnAddActivity.class);
                // A RESULT_OK back from this screen reloads the list from page 1 in
                // onActivityResult.
                startActivityForResult(intent, kForResult_return);
            }break;
            default:break;
        }
    }

    @Override
    public void navBarOnClickWithRightButton() {
        // Cancelling still returns RESULT_OK before closing.
        this.setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts from page 1, so the response replaces arrayData instead of appending to it.
        if (resultCode == RESULT_OK) {
            pageInfo.pageNo=1;
            loadAddReturnList();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Page 1 makes the response replace the whole list.
        pageInfo.pageNo=1;
        loadAddReturnList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Reachable only while the last response left the mode at BOTH.
        pageInfo.pageNo+=1;
        loadAddReturnList();
    }

    private YYSectionAdapter adapter;

    /**
     * Cell taps go to this delegate and are not acted on here.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate=new YYSectionAdapterDelegate(){
        @Override
        public void onItemClickCell(int section,int row){

        }
    };

    /**
     * Maps arrayData onto the section adapter. Each order header is a section whose orderList
     * array gives the goods rows, and every section also has a header and a footer.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource=new YYSectionAdapterDataSource(){

        @Override
        public int getSectionCount() {
            return arrayData==null?0:arrayData.length();
        }
        @Override
        public int getCellCount(int section) {
            // A null orderList counts as zero rows.
            return getCellItems(section)==null?0:getCellItems(section).length();
        }
        public JSONArray getCellItems(int section){
            return getSectionItem(section).arrayForKey("orderList");
        }

        @Override
        public Object getCellItem(int section, int row) {
            return getCellItems(section).getJSONObject(row);
        }
        public JSONObject getSectionItem(int section){
            return arrayData.getJSONObject(section);
        }

        @Override
        public boolean hasSectionHeaderView(int section) {
            return true;
        }

        @Override
        public boolean hasSectionFooterView(int section) {
            return true;
        }

        // Each of the three cell kinds has its own tag, passed with every reuse check and creation
        // call.
        final String cellTag_title="title";
        final String cellTag_goods="goods";
        final String cellTag_bottom="bottme";

        @Override
        public View getSectionHeaderView(int section,View convertView,ViewGroup parent) {
            // One-time setup (style, background, hidden select icon) runs only when a new view is
            // built. The binding below runs on every call, because a reused view still shows its
            // previous section.
            if(YYAdditions.cell.needCreateCellSection(convertView,cellTag_title)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_order_title_item, convertView, cellTag_title);
                YYAdditions.cell.psectionCellStyleFormat(convertView,0, 2, false);
                convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
                convertView.findViewById(R.id.imageview_select).setVisibility(View.GONE);

            }
            JSONObject jsonSection = getSectionItem(section);

            View viewSelect=convertView.findViewById(R.id.imageview_select);
            TextView textOrderHeaderId=(TextView) convertView.findViewById(R.id.textview_order_header_id);
            TextView textOrderTime=(TextView) convertView.findViewById(R.id.textview_order_time);
            TextView textOrderState=(TextView) convertView.findViewById(R.id.tv_order_state);

            String orderSelected=jsonSection.stringForKey(kResponse_orderSelected);
            String orderHeaderId=jsonSection.stringForKey("orderHeaderId");
            String orderTime=jsonSection.stringForKey("orderHeaderDate");
            String orderState=jsonSection.stringForKey("orderHeaderStatusName");
            // The icon is marked selected when orderSelected is non-empty.
            viewSelect.setSelected(!TextUtils.isEmpty(orderSelected));
            textOrderHeaderId.setText(getResources().getString(R.string.order_id,orderHeaderId));
            textOrderTime.setText(getResources().getString(R.string.order_time, orderTime));
            textOrderState.setText(orderState);
            viewSelect.setTag(jsonSection);
            return convertView;
        }

        @Override
        public View getSectionFooterView(int section, View convertView, ViewGroup parent) {
            // The click listener is attached once, on creation. The tag, which tells onClick which
            // order to open, is set on every bind below.
            if(YYAdditions.cell.needCreateCellSection(convertView,cellTag_bottom)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_order_bottom_item, convertView, cellTag_bottom);
                YYAdditions.cell.psectionCellStyleFormat(convertView,1, 2, false);
                View viewReturn=convertView.findViewById(R.id.textview_return);
                viewReturn.setOnClickListener(UserOrderReturnAddListActivity.this);
                viewReturn.setVisibility(View.VISIBLE);
            }
            JSONObject jsonSection = getSectionItem(section);
            View viewReturn=convertView.findViewById(R.id.textview_return);
            viewReturn.setTag(jsonSection);
            TextView orderMoney=(TextView) convertView.findViewById(R.id.tv_bottom_price);
            String orderTotalMoney=jsonSection.stringForKey(kResponse_totalMoney);
            jsonSection.stringForKey(kResponse_couponFlag);
            // The pay area of the footer layout is hidden for every order on this screen.
            convertView.findViewById(R.id.layout_pay).setVisibility(View.GONE);
            orderMoney.setText(getResources().getString(R.string.total_money,orderTotalMoney));
            return convertView;
        }

        @Override
        public View getCellView(int section,int row, View convertView, final ViewGroup parent) {
            if(YYAdditions.cell.needCreateCellSection(convertView,cellTag_goods)) {
                convertView = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.user_order_goods_item, convertView, cellTag_goods);
            }
            // Styled on every call, not only on creation, since the row position changes on reuse.
            // Row 0 of a 3-item order passes 1 of 4, while the header passes 0 of 2 and the footer
            // 1 of 2.
            YYAdditions.cell.psectionCellStyleFormat(convertView,row + 1, getCellCount(section) + 1, false);
            convertView.findViewById(R.id.yy_cell_cantainter_bg).setBackgroundResource(R.color.white);
            JSONObject jsonCell = (JSONObject) getCellItem(section,row);
            TextView textDiscount=(TextView) convertView.findViewById(R.id.tv_good_item_discount);
            ImageView imageLogo=(ImageView) convertView.findViewById(R.id.imageview_logo);
            TextView textDesc=(TextView) convertView.findViewById(R.id.textview_desc);
            TextView textQuantity=(TextView) convertView.findViewById(R.id.textview_quantity);
            TextView textPrice=(TextView) convertView.findViewById(R.id.textview_unit_price);
            LinearLayout promotionFlags=(LinearLayout) convertView.findViewById(R.id.layout_promotion_flags);

            String goodsImage=jsonCell.stringForKey(kResponse_goodsImagePath);
            String orderDesc=jsonCell.stringForKey(kResponse_goodsInfo);
            String unitPrice=jsonCell.stringForKey(kResponse_unitPrice);
            String orderingQuantity=jsonCell.stringForKey(kResponse_orderingQuantity);
            String orderDiscountMoney=jsonCell.stringForKey(kResponse_discountAmount);
            textPrice.setText(getResources().getString(R.string.rmb,unitPrice));
            textDesc.setText(orderDesc);
            textQuantity.setText(getResources().getString(R.string.sign_x,orderingQuantity));
            // The discount is shown as text built around the raw string value.
            textDiscount.setText("(优惠：¥"+orderDiscountMoney+")");
            YYImageDownloader.downloadImage(goodsImage,imageLogo);

            String promotions = jsonCell.stringForKey("promotions");
            // Cleared first, so a reused row does not keep the previous goods' flags.
            promotionFlags.removeAllViews();
            String[] arrayPromition=promotions.split(",");
            int length=arrayPromition.length;
            // At most two promotion flags are shown: "a,b,c" builds flags for a and b. Empty
            // entries are skipped but still count toward the two, so "a,,b" shows only a.
            if (length>2) length=2;
            for (int i=0;i<length;i++){
                String promotionType=arrayPromition[i];
                if(!TextUtils.isEmpty(promotionType)){
                    TextView textPromotion=new TextView(UserOrderReturnAddListActivity.this);
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 10-pixel right margin spaces the flags apart.
                    lp.setMargins(0,0,10,0);
                    textPromotion.setLayoutParams(lp);
                    textPromotion.setTextSize(10);
                    textPromotion.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    textPromotion.setGravity(Gravity.CENTER);
                    // The label text and the background both come from MallController, by
                    // promotion type.
                    textPromotion.setText(MallController.getPromotionTypeName(promotionType));
                    textPromotion.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
                    promotionFlags.addView(textPromotion);
                }
            }
            return convertView;
        }
    };
}
