/*
 * Shows one gift's details and lets a signed-in user start exchanging it for points. onCreate
 * reads the gift id and, if one is present, builds the screen and starts two loads in parallel: an
 * HTML detail page in the WebView and a detail request whose result is stored in jsonDetail.
 * setViewData then fills the name, price, stock and photo pager from that object. The photo
 * adapter and the page listener both read the shared arrayImage. The exchange button checks login
 * and compares the picker quantity against the stored stock. The more button toggles a popup whose
 * search and home items are routed back into onClick.
 */
package com.evrivel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.AppViewPagerAdapter;
import com.obdator.commonwidget.HPicker;
import com.qualevan.MallCartActivity;
import com.common.controller.MallController;
import com.common.util.URLApi;
import com.common.viewcontroller.ScrollViewContainer;
import com.evrivel.model.GiftDetailBean;
import com.lanretor.MallGoodsInfoPhotoAcrivity;
import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.talnorex.MallGoodsSearchActivity;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.useraddress.UserAddressActivity;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.libs.universalimageloader.core.ImageLoader;
import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 礼品详情
 */

public class MallGiftInfoAcrivity extends YYNavActivity implements
            ViewPager.OnPageChangeListener ,ScrollViewContainer.ScrollViewInterface{

    /**
     * Request codes passed to responseJsonSuccess. Only kHttp_details has a case there.
     */
    public final static int kHttp_details = 0x00;
    public final static int kHttp_add_favorites = 0x01;
    public final static int kHttp_cancel_favorites = 0x02;

    /**
     * Passed when starting the login screen. kRequest_select_promotion has the same value, so the
     * case in onActivityResult also receives results from the login screen.
     */
    public final static int kForResult_login = 0x00;
    private static final int kRequest_select_promotion = 0x00;
    /**
     * kIn_GiftId is read in onCreate and forwarded to the address screen. kIn_Position is read
     * from a returned result.
     */
    public static class Extra {
        public final static String kIn_GiftId = "giftId";
        public final static String kIn_Position = "position";
    }

    /**
     * Keys read from the gift detail object and from each entry of its image list.
     */
    public final static String kResponse_giftImgeList = "giftImgeList";
    public final static String kResponse_bigImagePath = "bigImagePath";
    public final static String kResponse_giftName = "giftName";
    public final static String kResponse_exchangeIntegral = "exchangeIntegral";
    public final static String kResponse_marketPrice = "marketPrice";
    public final static String kResponse_quantity = "quantity";

    @InjectView(R.id.button_cart)
    View buttonCart;
    @InjectView(R.id.textview_msg_num)
    TextView textCartCount;
    @InjectView(R.id.iv_more)
    View viewMore;
    @InjectView(R.id.yy_navigation_bar)
    View viewBar;
    @InjectView(R.id.textview_title)
    TextView textViewTitle;
    @InjectView(R.id.textview_gift_name) TextView textGoodsName;
    @InjectView(R.id.button_left) Button buttonLeft;
    @InjectView(R.id.viewpager_photo) ViewPager viewPager;
    @InjectView(R.id.textview_exchange_integral) TextView textExchangeIntegral;
    @InjectView(R.id.textview_market_price) TextView textMarketPrice;
    @InjectView(R.id.textview_stock_num) TextView textStockNum;
    @InjectView(R.id.gift_exchange)
    View viewGiftExchange; // 兑换
    @InjectView(R.id.textview_image_num) TextView textImageNum;
    @InjectView(R.id.hpicker)HPicker hPicker;

    @InjectView(R.id.webView_detail)WebView webViewDetails;
    /**
     * Built once in initView and loaded again by onScrollPaged.
     */
    private String  stringUrl;
    @InjectView(R.id.container) ScrollViewContainer container;
    private String giftId;  // 礼物id
    private int selectedPromotion = 0; // 选中的优惠
    /**
     * Replaced on each successful detail response and read only by setViewData.
     */
    private JSONObject jsonDetail;
    /**
     * Stock parsed from the quantity key, compared in onClick against the picker value.
     */
    private int intStockNum; // 库存
    /**
     * arrayImage stays null until the first response, so the adapter reports 0 pages until then.
     */
    private JSONArray arrayPromotion, arrayImage;
    private PopupWindow mPopupWindow;  // 弹出框界面
    private PhotoPagerAdatper adatperPhoto;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared cart controller. initView hands it the count badge, and onResume asks it to refresh
     * that badge.
     */
    MallController cart = MallController.getInstances(this);
    static String APP_CACAHE_DIRNAME = "webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before loadGoodsInfo, because setViewData uses the adapter and views
        // that initView sets up. With no gift id the activity closes without loading anything.
        super.onCreate(savedInstanceState);
        giftId = getIntent().getStringExtra(Extra.kIn_GiftId);
        if ( TextUtils.isEmpty(giftId) ) finish();
        else {
            initView();
            loadGoodsInfo(giftId);
        }

    }

    @Override public void onResume() {
        super.onResume();
        // Refreshes the cart badge every time the screen returns to the foreground, so items added
        // elsewhere show up.
        cart.notifyCount();
    }

    /**网络访问 获取礼品详情*/
    private void loadGoodsInfo(String giftId) {
        // The bean from onNext is converted to the JSON object type used across this class, then
        // setViewData renders it.
        HttpRequest.MObdatorIntegralGiftDetail(HttpParams.paramMObdatorIntegralGiftDetail(giftId))
                .subscribe(new ProgressSubscriber<GiftDetailBean>(this){
                    @Override
                    public void onNext(GiftDetailBean giftDetailBean) {
                        jsonDetail = Utils.convertToJSONObject(giftDetailBean);
                        setViewData();
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        navAddContentView(R.layout.mall_gift_info_page);
        showNavBar(false);
        textViewTitle.setText("礼品详情");
        container.setScrollContainerListener(this);
        // All four views route their clicks to onClick in this activity.
        setOnclickListener( viewMore, buttonCart, buttonLeft, viewGiftExchange  );
        adatperPhoto = new PhotoPagerAdatper();
        viewPager.setAdapter(adatperPhoto);
        viewPager.addOnPageChangeListener(this);

        cart.setCountView( textCartCount );
        // The exchange quantity starts at 1.
        hPicker.setValue(1);
        // The settings are applied before any loadUrl, so the first page load already has
        // JavaScript and storage enabled.
        initWebView();
        webViewDetails.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                YYLog.i( "onLoadResource url=" + url  );
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url ) {
                YYLog.i( "intercept url=" + url );
                // Every link is loaded in this same WebView. Returning true tells the WebView the
                // app has handled the navigation itself.
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                YYLog.e("onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                YYLog.e("onPageFinished WebView title=" + title);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(getApplicationContext(), "",
                        Toast.LENGTH_LONG).show();
            }
        });
        webViewDetails.setWebChromeClient(new WebChromeClient(){

            // The script's alert text is shown as a toast. confirm() lets the script continue, and
            // returning true stops the default dialog.
            @Override public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                YYLog.e("onJsAlert " + message);
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            @Override public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                YYLog.e("onJsConfirm " + message);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                YYLog.e("onJsPrompt " + url );

                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });
        // The page URL is derived from the same giftId as the detail request.
        YYURL url = URLApi.urlMObdatorIntegralLookGiftDetail(giftId);

        stringUrl = url.joinActionAndParams();
        webViewDetails.loadUrl(stringUrl);
    }

    private void initWebView() {
        WebSettings ws = webViewDetails.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        YYLog.i( "cacheDirPath=" + cacheDirPath  );
        ws.setDatabasePath(cacheDirPath);
        ws.setAppCachePath(cacheDirPath);
        ws.setAppCacheEnabled(true);


    }

    private void setViewData() {
        String stringStockNum, stringGoodsName, stringMarketPrice, stringMemberPrice;
        // A missing quantity parses as 0, so any picker value above 0 then fails the stock check
        // in onClick.
        intStockNum =  jsonDetail.getInt(kResponse_quantity, 0);
        stringStockNum = jsonDetail.stringForKey( kResponse_quantity );
        stringGoodsName = jsonDetail.stringForKey( kResponse_giftName );
        stringMemberPrice =  jsonDetail.stringForKey( kResponse_exchangeIntegral );
        stringMarketPrice =  jsonDetail.stringForKey( kResponse_marketPrice );

        // An empty stock string shows as 0 instead of an empty count.
        if ( TextUtils.isEmpty( stringStockNum ) ) {
            textStockNum.setText( "礼品数量:0");
        } else {
            textStockNum.setText( "礼品数量:" + stringStockNum );
        }

        textGoodsName.setText( stringGoodsName );
        textMarketPrice.setText( "￥" + stringMarketPrice );
        textExchangeIntegral.setText( stringMemberPrice );

        arrayPromotion = jsonDetail.arrayForKey("");
        arrayImage = jsonDetail.arrayForKey(kResponse_giftImgeList);
        // The counter starts at the first image, for example "1/3" for three images.
        // onPageSelected updates it as the pager moves.
        textImageNum.setText( "1/" + arrayImage.length() );     // 初始化赋值
        textImageNum.setVisibility( View.VISIBLE );
        // The adapter is notified after arrayImage is replaced, so getCount sees the new length.
        // The pager then returns to the first page.
        adatperPhoto.notifyDataSetChanged();
        viewPager.setCurrentItem(0);

    }

    /**
     * Handles the activity's own buttons and also the popup's search and home items, since
     * initPopuptWindow registers this activity as their listener.
     */
    @Override public void onClick( View v ) {
        switch( v.getId() ) {
            case R.id.gift_exchange:
                if (YYUser.getInstance().isLogined()){

                    // 判断是否超过库存
                    int intQuantity =hPicker.getValue();
                    YYLog.i( "  ---------- " + intQuantity + " -------- " + intStockNum  );
                    // For example, a picker value of 5 with a stock of 3 shows the shortage toast
                    // and stops without opening the address screen.
                    if (  intQuantity > intStockNum ){
                        showToast("兑换礼品数量不足!");
                        return;
                    }
                    Intent intent = new Intent(getContext(), UserAddressActivity.class);
                    intent.putExtra(Extra.kIn_GiftId, giftId);
                    YYLog.i( " ---- intQuantity ----- " + intQuantity  );
                    // The address screen receives the gift id and the chosen quantity.
                    intent.putExtra("quantity", intQuantity);
                    startActivity(intent);
                }else{
                    showToast("请登录");
                    // Started with kForResult_login. See the note on that constant for how its
                    // result is routed.
                    startActivityForResult(UserLoginViewPageActivity.class,kForResult_login);
                }
                break;
            case R.id.button_cart:
                startActivity(MallCartActivity.class );
                break;
            case R.id.button_left:
                finish(); break;

            case R.id.iv_more: // 弹出下来框  搜索 首页
                getPopupWindowInstance();
                break;

            case R.id.view_search:  // 搜索
                // The popup is dismissed and cleared before search opens, so the next more-button
                // press creates a fresh one.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }

                Intent intent = new Intent(getContext(), MallGoodsSearchActivity.class);
                startActivity(intent);
                break;

            case R.id.view_main:
                MainActivity.setTabIndex(0);
                startActivity(MainActivity.class);
                break;

        }

    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    /** 弹出框*/
    private void getPopupWindowInstance() {
        // Works as a toggle: a press while a popup exists dismisses it, and the next press builds
        // a new one.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else initPopuptWindow();
    }

    private void initPopuptWindow() {
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.search_popup_window_item, null);
        TextView viewSearch = (TextView) popupWindow.findViewById(R.id.view_search);
        TextView viewMain = (TextView) popupWindow.findViewById(R.id.view_main);
        viewSearch.setOnClickListener(this);
        viewMain.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        // The navigation bar height is taken as 45dp. At density 2.0 that is 90px, so a
        // 1920px-tall screen gives a popup 1830px high.
        int intViewBar = Dp2Px(getContext(),45);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        YYLog.i(frame.top + " ---intViewBar -- " + intViewBar);
        int mPopupWindowHeight = mScreenHeight - intViewBar;
        mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                mPopupWindowHeight);
        // The popup is anchored to the navigation bar and shifted down by the bar's height.
        mPopupWindow.showAsDropDown(viewBar, 0, intViewBar);
        // A touch that reaches the popup's root view dismisses the popup. Returning false leaves
        // the event unconsumed.
        popupWindow.setOnTouchListener((v, event) -> {
            if (mPopupWindow != null && mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
            return false;
        });


    }

    // 像素转换
    public int Dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 45dp at density
        // 1.5 gives 67.5, plus 0.5 is 68.
        return (int) (dp * scale + 0.5f);
    }

    /** 网络请求成功*/
    @Override
    public void responseJsonSuccess(YYResponse yyResponse, int requestCode) {
        // A failed response shows its status message in a dialog. A successful response with an
        // unlisted request code is ignored.
        if ( !yyResponse.isSuccess() ) baseShowDialog( yyResponse.statusMsg);
        else {
            switch ( requestCode ) {
                case kHttp_details: // 礼品详情
                    jsonDetail = yyResponse.data;
                    setViewData();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity is torn down, so it does not outlive its
        // window.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch ( requestCode ) {
            case kRequest_select_promotion:
                if ( resultCode == RESULT_OK ) {
                    // Falls back to index 0 when the result carries no position.
                    selectedPromotion = data.getIntExtra( Extra.kIn_Position, 0 );
                    YYLog.e("onActivityResult: " + selectedPromotion);
                }
                break;
        }
    }


    /**
     * Builds one photo page per entry of arrayImage, reading the array on every call so that it
     * follows the latest response. Each page's ImageView is kept as the tag of its root view. That
     * ImageView in turn carries the loading indicator as its own tag, which the loading callbacks
     * show and hide.
     */
    class PhotoPagerAdatper extends AppViewPagerAdapter implements ImageLoadingListener {

        @Override public int getCount() { return arrayImage == null ? 0 : arrayImage.length(); }

        @SuppressWarnings("ConstantConditions")
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageview;
            // A new page inflates its layout and stores the tags. A recycled page recovers its
            // ImageView from the root tag.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.common_photo_center_crop_pager_item, null);
                imageview = (ImageView) convertView.findViewById(R.id.image);
                imageview.setTag(convertView.findViewById(R.id.loading));
                convertView.setTag(imageview);
            } else {
                imageview = (ImageView) convertView.getTag();
            }
            // The placeholder is set before loading, so a recycled page never shows an older image
            // while the new one loads.
            imageview.setImageResource(R.drawable.image_default);
            final String imageUrl = arrayImage.getJSONObject(position).stringForKey(kResponse_bigImagePath);
            imageLoader.displayImage(imageUrl, imageview, this);
            // The full-screen viewer receives the current pager index, the whole image array as a
            // string, and the key to read each image path from. An entry with no path only shows a
            // toast.
            imageview.setOnClickListener(v -> {
                if ( !TextUtils.isEmpty( imageUrl ) ) {
                    YYLog.i( "position: " + viewPager.getCurrentItem() + " --- " + arrayImage.toString() );
                    Intent intent = new Intent(getContext(), MallGoodsInfoPhotoAcrivity.class);
                    intent.putExtra("position", viewPager.getCurrentItem());
                    intent.putExtra("arrayPhoto", arrayImage.toString());
                    intent.putExtra("imagePath", kResponse_bigImagePath);
                    startActivity(intent);
                } else showToast("暂无图片");
            });
            return convertView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            YYLog.i( "Start LoadUrl: " + imageUri  );
            // The view's tag is the loading indicator stored in getView. It is shown while the
            // image loads.
            if ( view != null && view.getTag() != null )
                ((View) view.getTag()).setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            YYLog.i( "Failed LoadUrl: " + imageUri );
            if ( view != null && view.getTag() != null )
                ((View) view.getTag()).setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            YYLog.i( "Complete LoadUrl: " + imageUri  );
            if (view != null)YYLog.i( "View Type: " + view.getClass().getCanonicalName() );
            // The bitmap is set only on views that carry the indicator tag, and the indicator is
            // then hidden.
            if ( view != null && view.getTag() != null ) {
                ((ImageView) view).setImageBitmap(loadedImage);
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            YYLog.i( "Cancel LoadUrl: " + imageUri );
            if (view != null)YYLog.i( "View Type: " + view.getClass().getCanonicalName() );
            if ( view != null && view.getTag() != null )
                ((View) view.getTag()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so position 2 of 5 images shows "3/5".
        textImageNum.setText( (position + 1) + "/" + arrayImage.length() );

    }

    @Override public void onPageScrollStateChanged(int state) { }

    @Override
    public void onScrollPaged(int i) {
        // Only value 1 from the scroll container reloads the detail page from the URL stored in
        // initView. Other values do nothing.
        if (i==1){
            webViewDetails.loadUrl(stringUrl);
        }
    }
}
