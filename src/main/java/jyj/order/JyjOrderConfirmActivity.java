/*
 * Shows an order-confirmation screen: onCreate picks one of three checkout requests from the
 * intent's activity type, and setViewData fills the address, goods list, totals and default
 * payment method from the returned BuyResultBean. The user can then change the address through a
 * result from the address picker and the payment method through a dialog before submitting. The
 * sectioned goods list reads the shared shoppingCarts field through its data source, so that field
 * must be replaced before notifyDataSetChanged. addressId and settleType are the state the submit
 * step checks, and a successful submit opens one of two success screens and closes this one.
 */
package jyj.order;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.CellView;
import com.common.util.ViewHolder;
import com.google.gson.JsonSyntaxException;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.ApiException;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.useraddress.UserReceiptAddressActivity;
import com.utils.BaseLog;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import jyj.goods.info.bean.BuyResultBean;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.bean.JyjSubmitOrderResultBean;
import jyj.order.opay.JyjLoanSubmitSuccessActivity;
import jyj.order.opay.JyjOrderSubmitSuccessActivity;

public class JyjOrderConfirmActivity extends YYNavActivity {


    private static final String kMatchType_brand = "1";

    // 组合商品的CODE
    private static final String kMatchType_goodsSet = "3";

    private static final String kPromotionType_tejia = "0";
    private static final String kPromotionType_manzeng = "2";
    private static final String kPromotionType_huangou = "5";

    /**
     * Tags matched in responseJsonSuccess against the tag that comes back with a response;
     * kRequest_address is the request code checked in onActivityResult.
     */
    private static final int kHttp_confirm = 0;
    private static final int kHttp_one_step = 0x1;
    private static final int kHttp_commit = 0x2;
    private static final int kRequest_address = 4;

    /**
     * True when the intent carried a non-empty goods id.
     */
    private boolean isOneStep;

    /**
     * Read from the intent extras named in Extra; each stays null when its extra is absent.
     */
    private String goodsId;
    private String goodsNum;
    private String activityType;
    private String promotionId;


    /**
     * 地址id选中的地址id
     */
    private String addressId;
    /**
     * Code of the chosen payment method, set from the default entry in setViewData or from the
     * dialog; while empty, submission stops with a toast.
     */
    private String settleType;//结算方式
    /**
     * Cleared to an empty string on every data load.
     */
    private String ticketId;

    /**
     * Default address from the last response; onActivityResult overwrites its fields in place so
     * they match the address the user picked.
     */
    private BuyResultBean.DefaultAddress jsonAddress;
    /**
     * Both lists are replaced wholesale by setViewData; shoppingCarts stays null until the first
     * response arrives.
     */
    private List<BuyResultBean.SettleList> settleList;
    private List<BuyResultBean.ShoppingCartsBean> shoppingCarts;


    /**
     * Filled by loadArrivalCycle, mapping each entry's first key to its value; it is cleared
     * before each refill.
     */
    private final HashMap arrivalMap = new HashMap();

    /**
     * 地址布局
     */
    @InjectView(R.id.layout_user_select)
    LinearLayout layoutUserAddress;
    /**
     * 没地址时显示文字
     */
    @InjectView(R.id.textview_empty)
    TextView textEmpty;
    /**
     * 收货人
     */
    @InjectView(R.id.textview_name)
    TextView textName;
    /**
     * 收货人地址
     */
    @InjectView(R.id.textview_order_address)
    TextView textAddress;
    @InjectView(R.id.textView_jyj_total_quantity)
    TextView textTotalQuantity;
    @InjectView(R.id.textView_jyj_total_price)
    TextView textTotalPrice;
    /**
     * cell布局
     */
    @InjectView(R.id.cell_pay_type)
    CellView viewPayType;
    @InjectView(R.id.cell_shipping_type)
    CellView cellDeliveryType;
    @InjectView(R.id.textview_order_submit)
    View viewOrderSubmit;
    @InjectView(R.id.layout_adapter)
    AdapterLayout layoutGoods;
    @InjectView(R.id.drawer_layout_cart)
    DrawerLayout drawerLayout;
    @InjectView(R.id.edittext_note)
    EditText mEditTextNote;//备注

    /**
     * Created in onCreate before any request starts, because every response handler calls
     * notifyDataSetChanged on it.
     */
    private YYSectionAdapter adapter;

    /**
     * Extras are read before the layout is added, and the adapter is attached before loadHttpList,
     * so a fast response finds both ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra(Extra.kIn_goodsId);
        goodsNum = intent.getStringExtra(Extra.kIn_goodsNum);
        activityType = intent.getStringExtra(Extra.kIn_ActivityName);
        promotionId = intent.getStringExtra(Extra.kIn_promotionId);
        // Example: a goodsId extra of "123" makes this true, while a missing or empty extra makes
        // it false.
        isOneStep = !TextUtils.isEmpty(goodsId);
        navAddContentView(R.layout.jyj_order_confirm_page);


        navBar.setTitle("订单确认");
        // This activity is the click handler for all three views, and onClick tells them apart by
        // id.
        setOnclickListener(viewOrderSubmit, layoutUserAddress, viewPayType);
        layoutGoods.setUseRecycler(false);
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        layoutGoods.setAdapter(adapter);
        layoutGoods.setOnItemClickListener(adapter);
        loadHttpList();
    }

    /**
     * Chooses the request from activityType: "0" buys goodsId with goodsNum directly, "2" checks
     * out goodsId by inquiry, and any other value, including null, checks out the cart. All three
     * paths end in setViewData.
     */
    private void loadHttpList() {
        if ("0".equals(activityType)) {
            //加载单独商品购买
            loadOneSetpConfirm(goodsId, goodsNum);
        } else if ("2".equals(activityType)) {
            //加载共享询价商品购买
            askOrderCheckOut(goodsId);
        } else {
            //加载购物车商品购买
            loadGoConfirmSC();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Clicking a goods row only logs that row's goods id.
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            BuyResultBean.ShoppingCartsBean.ListBean json =
                    (BuyResultBean.ShoppingCartsBean.ListBean) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.i("--- json id --- == " + json.goodsId);
        }
    };

    /**
     * Sections are the shop carts in shoppingCarts, and cells are the goods lines in each cart's
     * list. getSectionCount reports 0 until the first response sets shoppingCarts.
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            int count = 0;
            if (shoppingCarts != null) {
                count = shoppingCarts.size();
            }
            return count;
        }

        private BuyResultBean.ShoppingCartsBean getSectionItem(int section) {
            BuyResultBean.ShoppingCartsBean shoppingCartsBean = shoppingCarts.get(section);
            return shoppingCartsBean;
        }

        @Override
        public Object getSectionHeaderItem(int section) {
            return getSectionItem(section);
        }

        @Override
        public boolean hasSectionHeaderView(int section) {

            // Whenever a section exists the list is non-empty, so every section gets a header.
            return shoppingCarts.size() > 0;
        }

        // Precondition: each cart's list must be non-null, since getCellCount calls size() on it
        // directly.
        private List<BuyResultBean.ShoppingCartsBean.ListBean> getCellArray(int section) {
            return shoppingCarts.get(section).list;
        }

        @Override
        public int getCellCount(int section) {
            return getCellArray(section).size();
        }

        @Override
        public BuyResultBean.ShoppingCartsBean.ListBean getCellItem(int section, int row) {
            return getCellArray(section).get(row);
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            // A recycled header view is reused as is; a new one is inflated only when none is
            // passed in.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.jyj_order_confirm_header_item, null);
            }
            // 店铺标签
            TextView textViewName = (TextView) convertView.findViewById(R.id.tv_jyj_confirm_shop_name);

            BuyResultBean.ShoppingCartsBean jsonPromotion = getSectionItem(section);
            String stringPromotinType = jsonPromotion.sellerName;
            // The full-width spaces around the label are part of the displayed text.
            textViewName.setText("　商家:　" + stringPromotinType);

            return convertView;
        }

        // Reuses convertView when given, then fills name, product type, unit price (formatted
        // through R.string.rmb), quantity (through R.string.sign_X) and starts the image download
        // into the photo view.
        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            BuyResultBean.ShoppingCartsBean.ListBean jsonGoods = getCellItem(section, row);
            YYLog.i("getCellView: " + section + "-" + row + " json: " + jsonGoods);

            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.jyj_order_confirm_cell_item, null);
            }
            /**
             * 商品名字
             */
            TextView textViewGoodsName = (TextView) convertView.findViewById(R.id.tv_goods_desc);
            /**
             * 原厂
             */
            TextView textViewType = (TextView) convertView.findViewById(R.id.tv_goods_type);
            /**
             * 单价
             */
            TextView textViewUnitPrice = (TextView) convertView.findViewById(R.id.tv_goods_price);
            /**
             * 数量
             */
            TextView textViewQuantity = (TextView) convertView.findViewById(R.id.tv_goods_num);
            /**
             * 图片
             */
            ImageView imgQuantity = (ImageView) convertView.findViewById(R.id.iv_goods_photo);


            textViewGoodsName.setText(jsonGoods.goodsName);
            textViewType.setText(jsonGoods.productTypeText);
            textViewUnitPrice.setText(getResources().getString(R.string.rmb, jsonGoods.unitPrice));
            textViewQuantity.setText(getResources().getString(R.string.sign_X, jsonGoods.orderingQuantity));

            YYImageDownloader.downloadImage(jsonGoods.goodsImgPath, imgQuantity);

            return convertView;
        }
    };

    /**
     * Cart checkout. Unlike the other two loads, it overrides onError: a timeout and a failed
     * connection show the same retry toast, a JSON parse error shows a parse toast and logs the
     * message, an ApiException shows its message in a dialog whose button closes the screen, and
     * anything else logs and shows a generic failure toast.
     */
    private void loadGoConfirmSC() {
        JyjHttpRequest.ApiMallOrderCheckout(JyjHttpParams.paramApiMallOrderCheckout()).subscribe(new ProgressSubscriber<BuyResultBean>(getContext()) {
            @Override
            public void onNext(BuyResultBean buyResultBean) {
                setViewData(buyResultBean);
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof SocketTimeoutException) {
                    Utils.showToast("请求超时,请重试");
                } else if (e instanceof ConnectException) {
                    Utils.showToast("请求超时,请重试");
                } else if (e instanceof JsonSyntaxException) {
                    Utils.showToast("数据解析错误");
                    BaseLog.e("数据解析错误:::" + e.getMessage());
                } else if (e instanceof ApiException) {
                    showAppAlertDialogWithOneButton(e.getMessage(), new OnAppDialogOneButtonClickListener() {
                        @Override
                        public void onAppDialogOneButtonClick() {
                            finish();
                        }
                    });
                } else {
                    BaseLog.e("onError" + e.getMessage());
                    Utils.showToast("网络请求失败");
                }
                // Runs after every error branch so the progress dialog closes whichever kind of
                // error occurred.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Direct purchase of one goods id and quantity; errors are left to ProgressSubscriber's own
     * onError.
     */
    private void loadOneSetpConfirm(String goodsId, String goodsNum) {
        JyjHttpRequest.ApiMallOrderDirectlyBuy(JyjHttpParams.paramApiMallOrderDirectlyBuy(goodsId, goodsNum)).subscribe(new ProgressSubscriber<BuyResultBean>(getContext()) {
            @Override
            public void onNext(BuyResultBean buyResultBean) {
                setViewData(buyResultBean);
            }
        });

    }

    /**
     * Inquiry checkout for goodsId, which also leaves errors to ProgressSubscriber.
     */
    private void askOrderCheckOut(String goodsId) {
        JyjHttpRequest.askCheckout(JyjHttpParams.askCheckout(goodsId)).subscribe(new ProgressSubscriber<BuyResultBean>(getContext()) {
            @Override
            public void onNext(BuyResultBean buyResultBean) {
                setViewData(buyResultBean);
            }
        });
    }

    /**
     * 订单配送日期
     */
    private void loadArrivalCycle(String goodsIds) {
        // Reads the "arrivalCycles" array and takes only the first key of each object. Example:
        // [{"12":"3"},{"15":"5"}] gives arrivalMap 12→"3", 15→"5". An object with no keys would
        // make iterator.next() throw. The list refreshes only when the array is present.
        HttpRequest.MAutozihoppingcartArrivalCycle(HttpParams.paramMAutozihoppingcartArrivalCycle(goodsIds)).subscribe(new ProgressSubscriber<String>(getContext()) {
            @Override
            public void onNext(String s) {
                JSONArray arrivalCycles = new JSONObject(s).arrayForKey("arrivalCycles");
                arrivalMap.clear();
                if (arrivalCycles != null) {
                    for (int i = 0; i < arrivalCycles.length(); i++) {
                        JSONObject obj = arrivalCycles.getJSONObject(i);
                        Iterator<String> iterator = obj.keys();
                        String key = iterator.next();
                        String value = obj.getString(key);
                        arrivalMap.put(key, value);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 购物车提交订单接口
     */
    private void loadSubmitOrder() {
        // Payment is checked before address, so with neither chosen only the payment toast
        // appears.
        if (TextUtils.isEmpty(settleType)) {
            showToast("请选择支付方式");
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            showToast("请选择收货地址");
            return;
        }
        String orderNote = mEditTextNote.getText().toString();//备注信息

    }

    /**
     * 购物车成功后解析数据
     */
    private void doOrderSubmitResult(JyjSubmitOrderResultBean submitOrderResultBean) {
        // Payment code "8" opens the loan success page and passes orderHeaderCode as "orderId";
        // any other code opens the normal success page with the result bean's toString() under
        // "submitOrder".
        if ("8".equals(settleType)) {
            // 贷款的,进入贷款成功页面
            String orderHeaderId = submitOrderResultBean.orderHeaderCode;
            Intent intent = new Intent(getContext(), JyjLoanSubmitSuccessActivity.class);
            intent.putExtra("orderId", orderHeaderId);
            startActivity(intent);
        } else {
            // 其他非贷款类型进入普通订单提交成功页面
            Intent intent = new Intent(getContext(), JyjOrderSubmitSuccessActivity.class);
            intent.putExtra("submitOrder", submitOrderResultBean.toString());
            startActivity(intent);
        }
        // Closes the confirm screen after either success page starts, so going back skips the
        // order just placed.
        finish();
    }

    /**
     * 一步购买下订单
     */
    private void loadOneSetpSubmit() {
        if (TextUtils.isEmpty(settleType)) {
            showToast("请选择支付方式");
            return;
        }
        if (TextUtils.isEmpty(addressId)) {
            showToast("请选择收货地址");
            return;
        }
        String orderNote = mEditTextNote.getText().toString();//备注信息

        // Both stay empty unless activityType is "2"; in that case goodsId is sent as tmp_id with
        // orgTag "0".
        String tmp_id = "";
        String orgTag = "";
        if ("2".equals(activityType)) {
            tmp_id = goodsId;
            orgTag = "0";
        }

        JyjHttpRequest.ApiMallOrderCreate(JyjHttpParams.paramApiMallOrderCreate(addressId, settleType, tmp_id, orgTag, orderNote)).subscribe(new ProgressSubscriber<HttpResult<JyjSubmitOrderResultBean>>(getContext()) {
            @Override
            public void onNext(HttpResult<JyjSubmitOrderResultBean> jyjSubmitOrderResultBean) {
                // A response marked unsuccessful only shows its error text and leaves the screen
                // open for another try.
                if (jyjSubmitOrderResultBean.isSuccess()) {
                    doOrderSubmitResult(jyjSubmitOrderResultBean.getData());
                } else {
                    showToast(jyjSubmitOrderResultBean.getError());
                }
            }
        });

    }

    /**
     * 请求错误
     *
     * @param errorMsg
     * @param tag
     */
    @Override
    public void responseJsonFail(String errorMsg, int tag) {
        showAppAlertDialogWithOneButton(errorMsg, new OnAppDialogOneButtonClickListener() {
            @Override
            public void onAppDialogOneButtonClick() {
                finish();
            }
        });
    }

    /**
     * 请求成功
     *
     * @param response
     * @param tag
     */

    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        super.responseJsonSuccess(response, tag);

        if (response.isSuccess()) {
            JSONObject data = response.data;
            switch (tag) {
                case kHttp_one_step:
                    break;
                case kHttp_commit:
                    break;
            }
        } else {
            showToast(response.statusMsg);
            if ("4003".equals(response.statusCode) || "4004".equals(response.statusCode)) {
                finish();
            }
            if (tag == kHttp_commit && ("4001".equals(response.statusCode) || "4000".equals(response.statusCode))) {
                // Chooses by goodsId rather than activityType: an empty goodsId reloads the cart
                // checkout, and otherwise the direct-buy confirm is reloaded with goodsId and
                // goodsNum.
                if (TextUtils.isEmpty(goodsId)) {
                    loadGoConfirmSC();
                } else {
                    loadOneSetpConfirm(goodsId, goodsNum);
                }
            }
        }
    }

    /**
     * Stores the response lists first so the adapter sees the new carts, then fills address,
     * footer and payment.
     */
    private void setViewData(BuyResultBean buyResultBean) {
        jsonAddress = buyResultBean.defaultAddress;
        settleList = buyResultBean.settleList;
        shoppingCarts = buyResultBean.shoppingCarts;
        ticketId = "";

        adapter.notifyDataSetChanged();
        /** 设置地址*/
        if (jsonAddress != null) {
            // addressId is overwritten only when the response has a default address; otherwise the
            // previous value, possibly a picked address, is kept.
            addressId = jsonAddress.id;
            String customerName = jsonAddress.consignee;
            String customerPhone = jsonAddress.tel;
            textName.setText(customerName + " " + customerPhone);
            textAddress.setText(jsonAddress.address);

        }
        // The empty-address hint and the name/address lines are mutually exclusive, based only on
        // whether addressId is empty.
        if (TextUtils.isEmpty(addressId)) {
            textEmpty.setVisibility(View.VISIBLE);
            textName.setVisibility(View.GONE);
            textAddress.setVisibility(View.GONE);
        } else {
            textEmpty.setVisibility(View.GONE);
            textName.setVisibility(View.VISIBLE);
            textAddress.setVisibility(View.VISIBLE);
        }
        /** 设置Footer*/
        //订单商品数量
        textTotalQuantity.setText("共" + buyResultBean.totalQuantity + "件商品");
        //订单商品总价
        textTotalPrice.setText(getResources().getString(R.string.rmb, buyResultBean.totalPrice));

        /** 结算方式 **/
        for (BuyResultBean.SettleList settle : settleList) {
            // Precondition: settleList must be non-null. If several entries have defaultType "1",
            // the last one wins; if none has it, settleType and the shown name keep their earlier
            // values.
            if ("1".equals(settle.defaultType)) {
                settleType = settle.code;
                viewPayType.setInfoText(settle.name);
            }
        }


    }


    /**
     * Appends one line of HTML: the name in one font colour, the description in another, then a
     * line break.
     */
    private void addLine(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc) {
        stringBuilder.append("<font  color=\"#ec5330\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font>");

        stringBuilder.append("<font color=\"#494949\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font>");
        stringBuilder.append("<br/>");
    }

    /**
     * Exposes the injected drawer layout to callers outside the activity.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the address picker with "select" set to 2; the chosen address comes back in
            // onActivityResult under kRequest_address.
            case R.id.layout_user_select:
                Intent intent = new Intent(getContext(), UserReceiptAddressActivity.class);
                intent.putExtra("select", 2);
                startActivityForResult(intent, kRequest_address);
                break;
            case R.id.cell_pay_type:
                /** 显示分类选择*/
                showCategorySelectDialog();
                break;
            case R.id.textview_order_submit:
                loadOneSetpSubmit();
                break;
        }
    }

    /**
     * Name and code of the payment method last picked in the dialog; the code is also copied into
     * settleType.
     */
    private String mLocalPayName;
    private String mLocalSettleType;


    /**
     * Built on the first dialog open and reused afterwards, so the list adapter is created only
     * once.
     */
    private AlertDialog.Builder builder;
    private ListAdapter categoryAdapter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showCategorySelectDialog() {
        // Requires setViewData to have set settleList; an empty list opens no dialog.
        if (settleList.size() >= 1) {
            YYLog.i("jsonArrayInsurer.length()===" + settleList.size() + "----" + settleList.toString());
            ArrayList<JSONObject> settleList = new ArrayList<JSONObject>();
            if (null == builder) { // 初始化
                builder = new AlertDialog.Builder(this);
                categoryAdapter = new CategoryAdapter(this, R.layout.dialog_category1, R.id.tv_item,
                        this.settleList);
                builder.setAdapter(categoryAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // isEnabled returns true for every row, so each pick updates the shown
                        // name and settleType.
                        if (categoryAdapter.isEnabled(which)) {
                            BuyResultBean.SettleList json = (BuyResultBean.SettleList) JyjOrderConfirmActivity.this.settleList.get(which);
                            mLocalPayName = json.name;
                            viewPayType.setInfoText(mLocalPayName);
                            mLocalSettleType = json.code;
                            settleType = mLocalSettleType;
                        }
                    }
                });
            }
            // Each open creates a fresh dialog from the shared builder, centred and using the
            // mystyle window animation.
            AlertDialog myDialog = builder.create();
            Window window = myDialog.getWindow();

            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mystyle);
            myDialog.show();
        }
    }

    /**
     * Items are expected to be BuyResultBean.SettleList. getView takes the base row, finds tv_item
     * through ViewHolder, gives it a white background and shows the method name.
     */
    private class CategoryAdapter<T> extends ArrayAdapter<T> {
        public CategoryAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
            super(context, resource, 0, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            BuyResultBean.SettleList data = (BuyResultBean.SettleList) getItem(position);
            TextView tvItem = (TextView) ViewHolder.get(view, R.id.tv_item);
            String Name = data.name;
            String Type = data.code;
            tvItem.setBackgroundColor(getResources().getColor(R.color.white));
            tvItem.setText(Name);
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }
    }


    /**
     * Intent extra keys that callers use to start this screen; onCreate reads all four.
     */
    public static class Extra {
        public static final String kIn_goodsId = "goodsId";
        public static final String kIn_goodsNum = "goodsNum";
        public static final String kIn_ActivityName = "activityName";
        public static final String kIn_promotionId = "promotionId";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with kRequest_address does anything, and a cancelled pick leaves the
        // current address as it is.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case kRequest_address:
                        /**
                         * 选择的地址
                         */
                        String strlist = data.getStringExtra("SelectList");
                        JSONObject jsonObject = new JSONObject(strlist);
                        addressId = jsonObject.stringForKey("id");
                        // Keeps jsonAddress in step with the picked address so the stored address
                        // and the screen agree.
                        if (jsonAddress != null) {
                            jsonAddress.id = addressId;
                        }
                        if (TextUtils.isEmpty(addressId)) {
                            textEmpty.setVisibility(View.VISIBLE);
                            textName.setVisibility(View.GONE);
                            textAddress.setVisibility(View.GONE);
                        } else {
                            textEmpty.setVisibility(View.GONE);
                            textName.setVisibility(View.VISIBLE);
                            textAddress.setVisibility(View.VISIBLE);
                        }
                        String customerName = jsonObject.stringForKey("name");
                        String customerPhone = jsonObject.stringForKey("phone");
                        String customerAddress = jsonObject.stringForKey("address");
                        if (jsonAddress != null) {
                            jsonAddress.consignee = customerName;
                            jsonAddress.tel = customerPhone;
                            jsonAddress.address = customerAddress;
                        }

                        textName.setText(customerName + " " + customerPhone);
                        textAddress.setText(customerAddress);
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    /**
     * Same layout as addLine, with a yellow name colour and a darker grey description.
     */
    private void addLineYellow(StringBuilder stringBuilder, String promotionTypeName, String promotionTypeDesc) {
        stringBuilder.append("<font color=\"#ffbb34\">");
        stringBuilder.append(promotionTypeName);
        stringBuilder.append("</font>");

        stringBuilder.append("<font color=\"#585858\">");
        stringBuilder.append(promotionTypeDesc);
        stringBuilder.append("</font>");
        stringBuilder.append("<br/>");
    }

    /**
     * Only the superclass state is saved; on recreation onCreate reloads the checkout, which
     * resets address and payment to the server defaults.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores only what the superclass saved; no field of this screen is read back here.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

}
