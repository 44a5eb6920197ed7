/*
 * Shows the detail screen for one goods item: photos, base info, stock, promotions, flagship store
 * and an HTML description. It also handles the quantity, cart, buy, favorite and share actions.
 * The goods id comes from the host activity's intent. initView starts the stock request. onResume
 * starts the base-info request, whose success renders the fields and then chains the promotion
 * request. The description goes through a Realm Cache row keyed by goods id: the stored version is
 * sent to the server, and the reply decides whether the cached description URL is kept or replaced
 * before the WebView loads it. Favorite and arrival-info requests are tagged and answered in
 * responseJsonSuccess, and the selected promotion index is shared by the price display, cart and
 * order calls.
 */
package com.lanretor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.AdapterLayout;
import com.obdator.commonwidget.AppViewPagerAdapter;
import com.obdator.commonwidget.CellView;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.WrapContentHeightViewPager;
import com.bumptech.glide.Glide;
import com.common.controller.MallController;
import com.common.fragment.YYBaseFragment;
import com.common.ormlite.cache.Cache;
import com.common.util.AppFormatUtil;
import com.common.util.HttpUtil;
import com.common.util.URLApi;
import com.common.viewcontroller.ScrollViewContainer;
import com.lanretor.slidingmenu.ComparePriceFragment;
import com.ln.mall.R;
import com.evtalia.MallGoodsChangeProFragment;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.order.MallOrderConfirmActivity;
import com.utils.Utils;
import com.lanlafen.CommonWebViewNoTitleActivity;
import com.lanlafen.WebViewActivity;
import com.yy.activity.base.YYBaseActivity;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.http.ApiHandler;
import com.yy.common.http.RequestInfo;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.common.util.YYURL;
import com.yy.common.util.YYUser;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;
import com.yy.libs.universalimageloader.core.ImageLoader;
import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

import io.realm.Realm;

@SuppressWarnings("ALL")
public class MallGoodsInfoFragment extends YYBaseFragment implements ViewPager.OnPageChangeListener, ScrollViewContainer
        .ScrollViewInterface, TextWatcher {
    /**
     * Intent extra keys. goodsId is read from the host activity's intent. position carries an
     * index both to the photo viewer and back from the order screen into selectedPromotion.
     */
    public static class Extra {
        public static final String kIn_goodsId = "goodsId";
        public static final String kIn_Position = "position";
    }

    /**
     * Number field of the quantity dialog. It is kept as a field because both the dialog's confirm
     * button and onTextChanged read it, and it is null until the dialog is first shown.
     */
    private EditText editNum;

    /**
     * JSON keys read from the base-info, stock, promotion and store responses.
     */
    private static final String kResponse_goodsId = "goodsId";
    private static final String kResponse_goodsName = "goodsName";
    private static final String kResponse_serialNumber = "serialNumber";
    private static final String kResponse_memberPrice = "memberPrice";
    private static final String kResponse_unit = "unit";
    private static final String kResponse_goodsSetNum = "goodsSetNum";
    private static final String kResponse_imagePath = "imagePath";
    private static final String kResponse_imageList = "imageList";
    private static final String kResponse_goodsPrice = "goodsPrice";
    private static final String kResponse_goodsStyle = "goodsStyle";
    private static final String kResponse_promotionsList = "promotionsList";
    private static final String kResponse_brandName = "brandName";
    private static final String kResponse_commonFlag = "commonFlag";
    private static final String kResponse_onSale = "onSale";
    private static final String kResponse_package = "package";
    private static final String kResponse_promotionType = "promotionType";
    private static final String kResponse_promotionName = "promotionName";
    private static final String kResponse_promotionId = "promotionId";
    private static final String kResponse_favoriesFlag = "favoriesFlag";
    private static final String kResponse_shareUrl = "shareUrl";
    private static final String kResponse_isFor4S = "isFor4S";
    private static final String kResponse_referencePriceFor4S = "referencePriceFor4S";

    /**
     * Keys shared by the stock response in setStore and the arrival-info reply handled in
     * responseJsonSuccess.
     */
    private static final String kResponse_rdcInfo = "rdcInfo";
    private static final String kResponse_arrivalInfo = "arrivalInfo";

    private static final String kResponse_storeInfo = "storeInfo";
    private static final String kResponse_storeLogo = "storeLogo";
    private static final String kResponse_storeName = "storeName";
    private static final String kResponse_favorCount = "favorCount";
    private static final String kResponse_storeId = "storeId";
    /**
     * Three stock thresholds; the quantity picker requests fresh arrival info whenever the chosen
     * count crosses any of them.
     */
    private static final String kResponse_stockNumber = "stockNumber";
    private static final String kResponse_curStockNumber = "curStockNumber";
    private static final String kResponse_vmiStockNumber = "vmiStockNumber";

    /**
     * Bound by ButterKnife.inject in onCreateView; none of these views may be touched before that
     * call.
     */
    @InjectView(R.id.viewpager_photo)
    WrapContentHeightViewPager viewPager;
    @InjectView(R.id.textview_goods_name)
    TextView textGoodsName;
    @InjectView(R.id.text_rdcInfo)
    TextView textRdcInfo;
    @InjectView(R.id.textview_unit)
    TextView textViewUnit;
    @InjectView(R.id.textview_package)
    TextView textViewPackage;
    @InjectView(R.id.textview_goodsstyle)
    TextView textViewGoodsStyle;
    @InjectView(R.id.textview_serialnumber)
    TextView textViewSerialNum;
    @InjectView(R.id.textview_brandname)
    TextView textViewBrandName;
    @InjectView(R.id.tv_add_cart_animation)
    TextView tvAddCartAnimation;

    @InjectView(R.id.textview_member_price)
    TextView textMemberPrice;
    @InjectView(R.id.textview_big_price)
    TextView textBigPrice;
    @InjectView(R.id.textview_stock_num)
    TextView textStockNum;
    @InjectView(R.id.imageview_share_goods)
    View viewShareGoods;

    @InjectView(R.id.textview_image_num)
    TextView textImageNum;
    @InjectView(R.id.textview_promotion_flag)
    TextView textFlag;
    @InjectView(R.id.textview_goods_promotionTitle)
    TextView textPromotionTitle;
    @InjectView(R.id.textview_promotion_name)
    TextView textName;
    @InjectView(R.id.tv_4s)
    TextView mTv4s;
    @InjectView(R.id.layout_promotion_info)
    View layoutPromotionInfo;
    @InjectView(R.id.view_line_promotion_info)
    View viewLinePromotionInfo;
    @InjectView(R.id.hpicker)
    HorizontalPicker hPicker;
    @InjectView(R.id.layout_adapter)
    AdapterLayout layoutPromotion;
    @InjectView(R.id.cell_goods_set_num)
    CellView cellGoodsSetNum;
    @InjectView(R.id.line_goods_set_num)
    View lineGoodsSetNum;
    @InjectView(R.id.line_goods_set_num1)
    View lineGoodsSetNum1;
    @InjectView(R.id.webView_detail)
    WebView webViewDetails;
    @InjectView(R.id.container)
    ScrollViewContainer container;

    @InjectView(R.id.cell_goods_detail)
    CellView cellGoodsDetail;

    @InjectView(R.id.layout_flagShipStore)
    LinearLayout viewFlagShipStore;
    @InjectView(R.id.imageView_flagShipStore_logo)
    ImageView imageFlagShipStoreLogo;
    @InjectView(R.id.textView_flagShipStore)
    TextView textViewFlagShipStore;
    @InjectView(R.id.textView_favories_num)
    TextView textViewFlagShipStoreNum;
    @InjectView(R.id.cell_count)
    View textViewCellCount;

    @InjectView(R.id.drawer_layout_cart)
    DrawerLayout drawerLayout;
    @InjectView(R.id.layout_4s)
    FrameLayout mLayout;

    /**
     * Photo pager adapter. It reads arrayImage, so it shows no pages until setBaseInfo fills that
     * array and notifies it.
     */
    private PhotoPagerAdatper adatperPhoto;
    private String goodsId;
    /**
     * Base-info response. setBaseInfo renders it, and the share click later reads shareUrl and
     * goodsName from it. The share click's arrayImage check also implies this object is set, since
     * both come from the same response.
     */
    private JSONObject jsonDetail;
    /**
     * Promotion list from the promotion response. It is null until that response arrives, and
     * setPromotionInfo, getPromotionId and the promotion click all treat null like an empty list.
     */
    private JSONArray arrayPromotion;
    private JSONArray arrayImage;

    /**
     * Member price string saved by setBaseInfo so setPromotionInfo can show it normally or struck
     * through beside a type "0" promotion price.
     */
    private String stringMemberPrice = "";
    /**
     * 4S reference price data, handed unchanged to ComparePriceFragment when the 4S text is
     * tapped.
     */
    private String info4s;

    /**
     * Index into arrayPromotion of the promotion in use. It is 0 by default and replaced by the
     * position returned from the order screen. Whenever the list is non-empty it must stay below
     * the list length, because it is used directly as an index.
     */
    private int selectedPromotion = 0;
    /**
     * Starts as an empty object; setBaseInfo replaces it with the storeInfo object from the base
     * response, and the flagship click reads id and name from it.
     */
    private JSONObject jsonStoreInfo = new JSONObject();

    /**
     * Stock thresholds filled by setStore; each stays 0 until the stock response arrives.
     */
    private int stockNum = 0;
    private int curStockNumber = 0;
    private int vmiStockNumber;
    /**
     * Screen width in pixels, set in onCreateView and used as both the maximum width and the
     * maximum height of each photo.
     */
    private int width = 0;
    /**
     * Request code for the order-confirm screen; its OK result carries the chosen promotion
     * position.
     */
    private static final int kRequest_select_promotion = 3;

    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Directory name added to the files directory path for the WebView's database and app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "webcache";
    /**
     * Realm instance taken from the application in onResume and closed in onDestroy.
     */
    private Realm myRealm;
    /**
     * Cache row for this goods id, looked up in checkUpdateIndex and created or updated in
     * handler.
     */
    private Cache mCache;

    public static MallGoodsInfoFragment newInstance() {

        return new MallGoodsInfoFragment();
    }

    /**
     * Removes the saved child-fragment entry before super.onCreate reads the bundle. Child
     * fragments such as the drawer panels are therefore not restored after a state save; they are
     * only added again on click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters here. Views are injected before initView uses them, and the goods id is read
     * and handed to the host activity before any request uses it. The host is cast to
     * MallGoodsInfoAcrivity, so this fragment only works inside that activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_mall_goods_info, container, false);
        ButterKnife.inject(this, contentView);
        goodsId = getActivity().getIntent().getStringExtra(Extra.kIn_goodsId);
        YYLog.i("-----------goodsId--------------"+goodsId);
        getGoodsInfoActivitys().setmGoodsId(goodsId);

        //判断当前缓存 版本是否是最新
        getGoodsInfoActivitys().checkUpdateIndex();
        // Only the width is kept in a field; the pixel height of 285 dp is computed just for the
        // log line.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        int heightPixels = metric.heightPixels;
        int height = dip2px(getContext(), 285);
        YYLog.e(" --- widthPixels = " + width + "px --- heightPixels = " + height + "px");
        initView();

        return contentView;
    }
    //将dp转换为px
    private static int dip2px(Context context, float dipValue){
        float scale= context.getResources().getDisplayMetrics().densityDpi;
        return (int)((scale / 160) * dipValue + 0.5f);
    }
    /**
     * Runs on every resume, so base info, promotions and the description check are requested again
     * each time the screen comes back. myRealm must be assigned before checkUpdateIndex, which
     * queries it.
     */
    @Override
    public void onResume() {
        super.onResume();

        loadGoodsInfo(goodsId);
        myRealm = YYApplication.getmRealm();
        checkUpdateIndex();
    }

    /**
     * Promotions are requested only after base info succeeds, because setPromotionInfo relies on
     * stringMemberPrice, which setBaseInfo sets. A reply that reports no success does nothing,
     * while a failed request shows the failure dialog.
     */
    private void loadGoodsInfo(final String goodsId) {
        RequestInfo info = URLApi.getB2cMobileGoodsBaseInfoForGoods(goodsId);
        sendGetRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    jsonDetail = response.data;
                    setBaseInfo();
                    loadPromotion(goodsId);

                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
                showFailDialog();
            }
        });
    }


    /**
     * One-button notice shared by the three load requests; its button callback is empty, so it
     * only informs the user.
     */
    private void showFailDialog() {
        showDialog("网络请求失败，请检查后重试", new YYBaseActivity.OnAppDialogOneButtonClickListener() {
            @Override
            public void onAppDialogOneButtonClick() {

            }
        });
    }

    /**
     * Fetches the stock thresholds and arrival text for setStore; it is called once from initView,
     * not on resume.
     */
    private void loadGoodStore(final String goodsId) {
        RequestInfo info = URLApi.getB2cMobileGoodsStore(goodsId);
        sendGetRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonDetail = response.data;
                    setStore(jsonDetail);

                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
                showFailDialog();
            }
        });
    }

    /**
     * The reply goes to setPromotion, which also decides whether the set-count cell is shown.
     */
    private void loadPromotion(final String goodsId) {
        RequestInfo info = URLApi.getB2cMobileGoodsPromotion(goodsId);
        sendGetRequest(info, new ApiHandler(this) {
            @Override
            public void onSuccess(YYResponse response) {
                if (response.isSuccess()) {
                    JSONObject jsonDetail = response.data;
                    setPromotion(jsonDetail);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                YYLog.i("--------返回数据失败");
                showFailDialog();
            }
        });
    }

    /**
     * Builds the description page URL without sending a request; the result is what the Cache row
     * stores and what the WebView loads.
     */
    private String loadGoodsDescrip(final String goodsId) {
        YYURL url = URLApi.urlB2cMobileGoodsGoodsDescrip(goodsId);
        YYLog.i("===================" + url.joinActionAndParams());

        return url.joinActionAndParams();
    }

    /**
     * Asks for arrival info for a given quantity, but only when the user is logged in. The reply
     * arrives in responseJsonSuccess under kHttp_GetRdcInfo.
     */
    private void loadGoodsGetRdcInfo(String goodsId, String strNumber) {
        if (YYUser.getInstance().isLogined()) {
            YYURL url = URLApi.urlMObdatorGoodsGetRdcInfo(goodsId, strNumber);
            baseHttpJson.sendGET(url, kHttp_GetRdcInfo);
        }
    }

    /**
     * true adds and false cancels; the replies come back tagged kHttp_add_favorites or
     * kHttp_cancel_favorites.
     */
    private void loadSetGoodsFavorites(boolean isFavorites) {
        if (isFavorites) {
            loadAddFavorites(goodsId);
        } else {
            loadCancelFavorites(goodsId);
        }
    }

    private void loadAddFavorites(String goodsId) {
        YYURL url = URLApi.urlMObdatorMemberAddFavoriteGoods(goodsId);
        baseHttpJson.sendGET(url, kHttp_add_favorites);
    }

    private void loadCancelFavorites(String goodsId) {
        YYURL url = URLApi.urlB2cMobileMemberCancelMyFavorites(goodsId);
        baseHttpJson.sendGET(url, kHttp_cancel_favorites);
    }

    /**
     * Wires the clickable views to this fragment's onClick and attaches the photo adapter before
     * any data arrives. It then sets up the WebView and starts the stock request. It needs the
     * injected views and goodsId, so it runs at the end of onCreateView.
     */
    private void initView() {
        container.setScrollContainerListener(this);
        setOnclickListener(viewShareGoods, cellGoodsDetail, viewFlagShipStore, layoutPromotionInfo, cellGoodsSetNum);
        adatperPhoto = new PhotoPagerAdatper();
        viewPager.setAdapter(adatperPhoto);
        viewPager.addOnPageChangeListener(this);
        initWebView();
        mTv4s.setOnClickListener(this);
        hPicker.setOnTextClickListener(this);
        hPicker.setOnValueChangedListener(new HorizontalPicker.OnValueChangedListener() {
            @Override
            public void onValueChanged(View v, int oldValue, int newValue) {

                // Caps the value used in the comparisons below at 9999 and tells the user the
                // limit.
                if (newValue > 9999) {
                    newValue = 9999;
                    getThisContext().baseShowDialog("商品数量上限为9999。");
                }

                YYLog.i(" --- hPicker.setOnValueChangedListener oldValue--- " + oldValue + " ---- newValue --- "
                        + newValue + " --- 库存 --- " + stockNum);
                // Requests arrival info only when the count crosses a threshold in either
                // direction, checking stockNum, then curStockNumber, then vmiStockNumber, so each
                // change sends at most one request. Example: with stockNum 5, going from 5 to 6
                // crosses it (6 > 5 and 5 <= 5) and sends a request. Going from 6 to 7 stays above
                // it and falls through to the other two checks.
                if ((newValue > stockNum && oldValue <= stockNum) || (newValue <= stockNum && oldValue > stockNum)) {
                    loadGoodsGetRdcInfo(goodsId, "" + newValue);
                }
                else if ((newValue > curStockNumber && oldValue <= curStockNumber) || (newValue <= curStockNumber && oldValue > curStockNumber)) {
                    loadGoodsGetRdcInfo(goodsId, "" + newValue);
                }
                else if ((newValue > vmiStockNumber && oldValue <= vmiStockNumber) || (newValue <= vmiStockNumber && oldValue > vmiStockNumber)) {
                    loadGoodsGetRdcInfo(goodsId, "" + newValue);
                }
            }
        });

        // 加载h5详情
        webViewDetails.setWebViewClient(new WebViewClient() {

            public void onLoadResource(WebView view, String url) {
                YYLog.i("onLoadResource url=" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                YYLog.i("intercept url=" + url);
                webview.loadUrl(url);
                //表示拦截
                return true;
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                YYLog.e("onPageStarted");
            }

            public void onPageFinished(WebView view, String url) {
                String title = view.getTitle();
                YYLog.e("onPageFinished WebView title=" + title);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            }

        });

        webViewDetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                YYLog.e("onJsAlert " + message);
                Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                YYLog.e("onJsConfirm " + message);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult
                    result) {
                YYLog.e("onJsPrompt " + url);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });

        // Starts the stock request here, once per view creation, separately from the base-info
        // chain that onResume starts.
        loadGoodStore(goodsId);
    }

    /**
     * Enables JavaScript, DOM storage and database storage for the description page.
     * LOAD_CACHE_ELSE_NETWORK uses cached content when present and goes to the network only when
     * nothing is cached.
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webViewDetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webViewDetails.getSettings().setJavaScriptEnabled(true);
        webViewDetails.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webViewDetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存，没有缓存时才从网络上取数据。
        webViewDetails.getSettings().setDomStorageEnabled(true);
        webViewDetails.getSettings().setDatabaseEnabled(true);
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        YYLog.i("cacheDirPath=" + cacheDirPath);
        webViewDetails.getSettings().setDatabasePath(cacheDirPath);
        webViewDetails.getSettings().setAppCachePath(cacheDirPath);
        webViewDetails.getSettings().setAppCacheEnabled(true);
    }

    /**
     * Gives callers the drawer that holds the promotion and 4S price panels.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * Renders the base response held in jsonDetail. Each flag counts as true only when it equals
     * "1"; any other value, including null, counts as false. It also passes the favorite and
     * on-sale state to the host activity and shows or hides the flagship store block.
     */
    private void setBaseInfo() {
        // 产品基本信息
        String stringGoodsName = jsonDetail.stringForKey(kResponse_goodsName);
        String strGoodsStyle = jsonDetail.stringForKey(kResponse_goodsStyle);
        String strSerialNumber = jsonDetail.stringForKey(kResponse_serialNumber);
        String strPackage = jsonDetail.stringForKey(kResponse_package);
        String strUnit = jsonDetail.stringForKey(kResponse_unit);
        String strBrandName = jsonDetail.stringForKey(kResponse_brandName);
        String strCommonFlag = jsonDetail.stringForKey(kResponse_commonFlag);
        String favoriesFlag = jsonDetail.stringForKey(kResponse_favoriesFlag);
        String isFor4s = jsonDetail.stringForKey(kResponse_isFor4S);
        info4s = jsonDetail.stringForKey(kResponse_referencePriceFor4S);

        boolean isShow4s = "1".equals(isFor4s);
        boolean isFavories = "1".equals(favoriesFlag);

        String stringOnSale = jsonDetail.stringForKey(kResponse_onSale);
        boolean isOnSale = "1".equals(stringOnSale);
        mLayout.setVisibility(isShow4s ? View.VISIBLE : View.GONE);

        // 产品价格等促销信息
        stringMemberPrice = jsonDetail.stringForKey(kResponse_memberPrice);
        // Adds the currency sign only when the value is a valid money number; any other string is
        // shown as it is.
        textMemberPrice.setText(AppFormatUtil.isMoneyNum(stringMemberPrice) ? "￥" + stringMemberPrice :
                stringMemberPrice);

        // 产品图片
        arrayImage = jsonDetail.arrayForKey(kResponse_imageList);

        // The counter starts at "1/N" and onPageSelected updates it. notifyDataSetChanged and the
        // reset to page 0 make the pager show the new array from its first photo.
        textImageNum.setText("1/" + arrayImage.length());
        textImageNum.setVisibility(View.VISIBLE);
        adatperPhoto.notifyDataSetChanged();
        viewPager.setCurrentItem(0);

        textGoodsName.setText(stringGoodsName);
        textViewGoodsStyle.setText("规格型号　" + strGoodsStyle);
        textViewSerialNum.setText("出厂编码　" + strSerialNumber);
        textViewPackage.setText("包装规格　" + strPackage);
        textViewUnit.setText("单　　位　" + strUnit);
        textViewBrandName.setText("品　　牌　" + strBrandName);

        if ("1".equals(strCommonFlag)) {
            cellGoodsDetail.setInfoText("通用");
        } else {
            cellGoodsDetail.setInfoText("");
        }

        getGoodsInfoActivitys().setFavoriesState(isFavories);
        getGoodsInfoActivitys().setIsOnSale(isOnSale);
        // Hides the stock text for goods that are off sale; setStore also sets this visibility, so
        // the final state depends on which response arrives last.
        textStockNum.setVisibility(isOnSale ? View.VISIBLE : View.INVISIBLE);

        //厂商馆处理
        jsonStoreInfo = jsonDetail.jsonForKey(kResponse_storeInfo);
        // A missing or empty storeInfo object hides the flagship block completely.
        if (jsonStoreInfo == null || jsonStoreInfo.length() == 0) {
            viewFlagShipStore.setVisibility(View.GONE);

        } else {
            viewFlagShipStore.setVisibility(View.VISIBLE);
            String strImage = jsonStoreInfo.stringForKey(kResponse_storeLogo);
            String strName = jsonStoreInfo.stringForKey(kResponse_storeName);
            String strFavorCount = jsonStoreInfo.stringForKey(kResponse_favorCount);
            Glide.with(getActivity())
                    .load(strImage)
                    .error(R.drawable.image_default)
                    .into(imageFlagShipStoreLogo);
            textViewFlagShipStore.setText(strName);
            // An empty favor count is replaced by a zero count, so the text never starts with the
            // bare suffix.
            textViewFlagShipStoreNum.setText(strFavorCount + "人已收藏");
            if (TextUtils.isEmpty(strFavorCount)) {
                textViewFlagShipStoreNum.setText("0人已收藏");
            }
        }

    }

    /**
     * Saves the three stock thresholds used by the quantity picker, each defaulting to 0 when
     * absent. The stock text is shown with the arrival info only when stockNumber is present. Its
     * color is set only while the fragment is attached, because that needs the activity.
     */
    private void setStore(JSONObject jsonDetail) {
        stockNum = jsonDetail.getInt(kResponse_stockNumber, 0);
        curStockNumber = jsonDetail.getInt(kResponse_curStockNumber, 0);
        vmiStockNumber = jsonDetail.getInt(kResponse_vmiStockNumber, 0);

        String stringStockNum = jsonDetail.stringForKey(kResponse_stockNumber);
        String strRdcInfo = jsonDetail.stringForKey(kResponse_rdcInfo);
        String strArrivalInfo = jsonDetail.stringForKey(kResponse_arrivalInfo);
        textRdcInfo.setText(strRdcInfo);
        if (TextUtils.isEmpty(stringStockNum)) {
            textStockNum.setVisibility(View.INVISIBLE);
        } else {
            textStockNum.setVisibility(View.VISIBLE);
            textStockNum.setBackgroundResource(R.drawable.ic_goods_info);
            textStockNum.setText(strArrivalInfo);
            if (isAdded()) {
                textStockNum.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_button_red_normal));
            }
        }
    }

    /**
     * A set count that is empty or "0" hides the set cell and both divider lines. Otherwise the
     * cell reads, for "3", 共3款.
     */
    private void setPromotion(JSONObject jsonDetail) {
        String strGoodsSetNum = jsonDetail.stringForKey(kResponse_goodsSetNum);
        arrayPromotion = jsonDetail.arrayForKey(kResponse_promotionsList);
        if (TextUtils.isEmpty(strGoodsSetNum) || "0".equals(strGoodsSetNum)) {
            cellGoodsSetNum.setVisibility(View.GONE);
            lineGoodsSetNum.setVisibility(View.GONE);
            lineGoodsSetNum1.setVisibility(View.GONE);

        } else {
            cellGoodsSetNum.setInfoText("共" + strGoodsSetNum + "款");
            cellGoodsSetNum.setVisibility(View.VISIBLE);
            lineGoodsSetNum.setVisibility(View.VISIBLE);
            lineGoodsSetNum1.setVisibility(View.VISIBLE);

        }
        setPromotionInfo();
    }

    /**
     * Host cast used throughout the fragment; any other host activity makes it fail with a
     * ClassCastException.
     */
    private MallGoodsInfoAcrivity getGoodsInfoActivitys() {
        return (MallGoodsInfoAcrivity) getActivity();
    }

    /**
     * When promotions exist, shows the one at selectedPromotion. For type "0" the promotion's
     * goodsPrice becomes the main price and the member price is shown struck through beside it.
     * For other types the main price goes back to the member price and the struck price stays
     * hidden. Example: member price 120 and a type "0" price of 99 show ￥99 with ￥120 crossed out.
     */
    private void setPromotionInfo() {
        if (arrayPromotion == null || arrayPromotion.length() == 0) {
            viewLinePromotionInfo.setVisibility(View.GONE);
            layoutPromotionInfo.setVisibility(View.GONE);
        } else {
            layoutPromotionInfo.setVisibility(View.VISIBLE);
            viewLinePromotionInfo.setVisibility(View.VISIBLE);

            JSONObject jsonPromotion = arrayPromotion.getJSONObject(selectedPromotion);
            String promotionType = jsonPromotion.stringForKey(kResponse_promotionType);
            String promotionName = jsonPromotion.stringForKey(kResponse_promotionName);
            textFlag.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
            textFlag.setText(MallController.getPromotionTypeName(promotionType));
            textName.setText(promotionName);
            textBigPrice.setVisibility(View.GONE);
            if ("0".equals(promotionType)) {
                String strPrice = jsonPromotion.stringForKey(kResponse_goodsPrice);
                textMemberPrice.setText("￥" + strPrice);
                textBigPrice.setVisibility(View.VISIBLE);

                textBigPrice.setText("￥" + stringMemberPrice);
                // ORs the strike-through flag into the existing paint flags so that any flags
                // already set are kept.
                textBigPrice.getPaint().setFlags(textBigPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                textMemberPrice.setText("￥" + stringMemberPrice);
            }
        }
    }

    /**
     * Pages reuse recycled item views. The item view's tag holds its ImageView, and the
     * ImageView's tag holds the loading indicator, which the loading callbacks below show and
     * hide.
     */
    class PhotoPagerAdatper extends AppViewPagerAdapter implements ImageLoadingListener {

        private PhotoPagerAdatper() {
        }

        @Override
        public int getCount() {
            // Zero pages until setBaseInfo sets arrayImage.
            return arrayImage == null ? 0 : arrayImage.length();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageview;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.common_photo_center_crop_pager_item, null);
                imageview = (ImageView) convertView.findViewById(com.dl7.tag.R.id.image);
                imageview.setTag(convertView.findViewById(R.id.loading));
                convertView.setTag(imageview);
            } else {
                imageview = (ImageView) convertView.getTag();
            }
            // Sets the placeholder first so a recycled view does not keep showing the previous
            // photo while the new one loads.
            imageview.setImageResource(R.drawable.image_default);
            imageview.setMaxHeight(width);
            imageview.setMaxWidth(width);
            final String imageUrl = arrayImage.getJSONObject(position).stringForKey(kResponse_imagePath);
            imageLoader.displayImage(imageUrl, imageview, this);
            // Opens the photo viewer at the pager's current page and passes the whole image array
            // as a JSON string. An empty URL shows a no-image toast instead.
            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        YYLog.i("position: " + viewPager.getCurrentItem() + " --- " + arrayImage.toString());
                        Intent intent = new Intent(getActivity(), MallGoodsInfoPhotoAcrivity.class);

                        intent.putExtra(MallGoodsInfoFragment.Extra.kIn_Position, viewPager.getCurrentItem());
                        intent.putExtra("arrayPhoto", arrayImage.toString());
                        startActivity(intent);
                    } else {
                        showToast("暂无图片");
                    }

                }
            });
            return convertView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            YYLog.i("Start LoadUrl: " + imageUri);
            // view is the ImageView passed to displayImage; its tag is the loading indicator set
            // in getView, which is shown while the image loads.
            if (view != null && view.getTag() != null) {
                ((View) view.getTag()).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            YYLog.i("Failed LoadUrl: " + imageUri);
            if (view != null && view.getTag() != null) {
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            YYLog.i("Complete LoadUrl: " + imageUri);
            if (view != null) {
                YYLog.i("View Type: " + view.getClass().getCanonicalName());
            }

            // Sets the bitmap directly on the ImageView and hides the loading indicator.
            if (view != null && view.getTag() != null) {
                ((ImageView) view).setImageBitmap(loadedImage);
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            YYLog.i("Cancel LoadUrl: " + imageUri);
            if (view != null) {
                YYLog.i("View Type: " + view.getClass().getCanonicalName());
            }

            if (view != null && view.getTag() != null) {
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Shows the page number counting from 1: page index 2 of 5 images reads 3/5.
     */
    @Override
    public void onPageSelected(int position) {

        textImageNum.setText((position + 1) + "/" + arrayImage.length());

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Single click handler for the views registered in initView, the 4S text and the picker's
     * text; it dispatches on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the picker's number opens the typed-quantity dialog, pre-filled with the
            // current value.
            case R.id.hpicker: {
                int goodsNum = hPicker.getValue();
                showNumInputDialog(goodsNum);
                break;
            }
            // Opens the right drawer and adds a new promotion-change fragment, with the list as
            // JSON, into the drawer's content area. commitAllowingStateLoss lets this run even
            // after the state has been saved. Nothing happens when there are no promotions.
            case R.id.layout_promotion_info:// 切换促销
                if (arrayPromotion != null && arrayPromotion.length() != 0) {
                    Intent intenPromotion = new Intent();
                    intenPromotion.putExtra("promotionArray", arrayPromotion.toString());
                    drawerLayout.openDrawer(Gravity.RIGHT);
                    MallGoodsChangeProFragment mallGoodsChangeProFragment = MallGoodsChangeProFragment.newInstance();
                    mallGoodsChangeProFragment.setData(intenPromotion);
                    FragmentTransaction tx = getChildFragmentManager().beginTransaction();
                    tx.add(R.id.menu_content_cart_right, mallGoodsChangeProFragment);
                    tx.commitAllowingStateLoss();
                }
                break;
            case R.id.imageview_share_goods:
                // Shares the photo currently shown. The length check skips sharing until the
                // images have loaded and whenever the index is out of range.
                int index = viewPager.getCurrentItem();
                if (arrayImage != null && arrayImage.length() > index) {
                    String strShareUrl = jsonDetail.stringForKey(kResponse_shareUrl);
                    YYLog.i("====" + strShareUrl);
                    String strImageUrl = arrayImage.getJSONObject(index).stringForKey(kResponse_imagePath);
                    String goodsName = jsonDetail.stringForKey(kResponse_goodsName);
                    Utils.umShare(getActivity(), goodsName, strShareUrl, strImageUrl);
                }
                break;

            case R.id.tv_4s:
                // Same drawer pattern as the promotion case, this time with the 4S reference price
                // data.
                drawerLayout.openDrawer(Gravity.RIGHT);
                ComparePriceFragment comparePriceFragment;
                comparePriceFragment = ComparePriceFragment.newInstance();
                comparePriceFragment.setData(info4s);
                FragmentTransaction tx = getChildFragmentManager().beginTransaction();
                tx.add(R.id.menu_content_cart_right, comparePriceFragment);
                tx.commitAllowingStateLoss();
                break;

            case R.id.cell_goods_set_num:
                // Opens the list of sets that contain this goods item.
                MallGoodsHasSetListActivity.start(getActivity(), goodsId);// 该商品有套餐
                break;

            case R.id.cell_goods_detail:
                // 商品详情-适用车型
                YYURL url = URLApi.urlMObdatorGoodsGoodsCarModels(goodsId);
                String strUrl = url.joinActionAndParams();
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", strUrl);
                intent.putExtra("title", "适用车型");
                startActivity(intent);
                break;
            case R.id.layout_flagShipStore:
                // Opens the flagship store page with the id and name from jsonStoreInfo; this is
                // reachable only when setBaseInfo made the block visible.
                String strId = jsonStoreInfo.stringForKey(kResponse_storeId);
                String strName = jsonStoreInfo.stringForKey(kResponse_storeName);
                YYURL url_flagShip = URLApi.urlMObdatorFlagShipStoreStoreIndex(strId);
                String strUrl_flagShip = url_flagShip.joinActionAndParams();
                Intent intent_flagShip = new Intent(getActivity(), CommonWebViewNoTitleActivity.class);
                intent_flagShip.putExtra("url", strUrl_flagShip);
                intent_flagShip.putExtra("title", strName);
                intent_flagShip.putExtra("id", strId);
                startActivity(intent_flagShip);
                break;
            default:
                break;
        }
    }

    /**
     * Pre-fills the current quantity. On confirm, empty or non-digit text is ignored and 0 becomes
     * 1. A digit string beyond int range is ignored as well.
     */
    private void showNumInputDialog(int defaultValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View contentView = View.inflate(getContext(), R.layout.hpicker_dialog, null);
        builder.setView(contentView);

        editNum = (EditText) contentView.findViewById(R.id.edittext_number);
        // The watcher is attached before the default value is set below, and that digits-only
        // default passes it unchanged.
        editNum.addTextChangedListener(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String numStr = editNum.getText().toString();
                if (!TextUtils.isEmpty(numStr) && TextUtils.isDigitsOnly(numStr)) {
                    int num;
                    try {
                        num = Integer.parseInt(numStr);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (num <= 0) {
                        num = 1;
                    }
                    hPicker.setValue(num);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        editNum.setText(String.valueOf(defaultValue));
        builder.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Clears any non-digit input and shows a warning. The setText("") call re-enters this method
     * with empty text, which the isEmpty check lets through, so it does not loop.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isDigitsOnly(s) && editNum != null) {
            editNum.setText("");
            showToast("请输入有效的数字");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The quantity falls back to 0 when the picker is gone, and the promotion id falls back to ""
     * when there are no promotions. The host activity receives both, together with
     * tvAddCartAnimation and toView.
     */
    public void addToCart(View v, View toView) {
        int count = 0;
        if (hPicker != null) {
            count = hPicker.getValue();
        }
        String promotionId = getPromotionId();
        if (getGoodsInfoActivitys() != null) {
            getGoodsInfoActivitys().addToCart(goodsId, count + "", promotionId, tvAddCartAnimation, toView);
        }
    }

    /**
     * Sends logged-out users to login first. Otherwise the order-confirm screen gets the goods id,
     * quantity and promotion id. It is started with kRequest_select_promotion so that a returned
     * position can change the selected promotion here.
     */
    public void startOneStepBuy() {
        int count = 0;
        if (!YYUser.getInstance().isLogined()) {
            startActivityForResult(UserLoginViewPageActivity.class, kFroResult_login);
        } else {
            if (hPicker != null) {
                count = hPicker.getValue();
            }
            String promotionId = getPromotionId();
            Intent intent = new Intent(getGoodsInfoActivitys(), MallOrderConfirmActivity.class);
            intent.putExtra("activityName", "0");
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("goodsNum", count);
            intent.putExtra("promotionId", promotionId);
            startActivityForResult(intent, kRequest_select_promotion);
        }
    }

    /**
     * Treats the view's selected state as the current favorite state, so a selected view cancels
     * and an unselected one adds. The favorite state itself changes only in responseJsonSuccess,
     * after the server answers.
     */
    public void addFavories(View v) {
        if (YYUser.getInstance().isLogined()) {
            loadSetGoodsFavorites(!v.isSelected());
        } else {
            showToast("请登录");
            startActivityForResult(UserLoginViewPageActivity.class, kFroResult_login);
        }
    }

    /**
     * Id of the promotion at selectedPromotion, or "" when there is no list.
     */
    private String getPromotionId() {
        return arrayPromotion == null || arrayPromotion.length() == 0 ? "" : arrayPromotion.getJSONObject
                (selectedPromotion).stringForKey
                (kResponse_promotionId);
    }

    /**
     * Tags for the baseHttpJson requests, returned in responseJsonSuccess, plus a login request
     * code. They are a separate channel from the activity request code kRequest_select_promotion,
     * even though both use the value 3.
     */
    private static final int kHttp_add_favorites = 1;
    private static final int kHttp_cancel_favorites = 2;
    private static final int kHttp_GetRdcInfo = 3;
    private static final int kFroResult_login = 4;

    /**
     * A reply that reports no success shows its status message, whatever its tag. On success,
     * favorite replies update the host's favorite state, and arrival-info replies overwrite the
     * rdc and stock texts that setStore set.
     */
    @Override
    public void responseJsonSuccess(YYResponse response, int tag) {
        if (!response.isSuccess()) {
            getThisContext().baseShowDialog(response.statusMsg);
        } else {
            switch (tag) {
                case kHttp_add_favorites:
                    getGoodsInfoActivitys().setFavoriesState(true);
                    showToast("收藏成功");
                    break;
                case kHttp_cancel_favorites:
                    getGoodsInfoActivitys().setFavoriesState(false);
                    showToast("取消收藏");
                    break;
                case kHttp_GetRdcInfo:
                    String strRdcinfo = response.data.stringForKey(kResponse_rdcInfo);
                    String strArrivalInfo = response.data.stringForKey(kResponse_arrivalInfo);
                    textRdcInfo.setText(strRdcinfo);
                    textStockNum.setText(strArrivalInfo);
                default:
                    break;
            }
        }
    }

    /**
     * Only an OK result from the order-confirm screen changes the selection; other request codes,
     * including the login code, are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case kRequest_select_promotion:
                if (resultCode == Activity.RESULT_OK) {
                    setDataPromotion(data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the position extra, defaulting to 0, and redraws the price and promotion label; the
     * index must be valid for arrayPromotion.
     */
    public void setDataPromotion(Intent data) {
        selectedPromotion = data.getIntExtra(Extra.kIn_Position, 0);
        YYLog.e("onActivityResult: " + selectedPromotion);
        setPromotionInfo();
    }

    /**
     * List adapter that draws each promotion's type badge and name with the same MallController
     * mappings that setPromotionInfo uses.
     */
    class PromotionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrayPromotion == null ? 0 : arrayPromotion.length();
        }

        @Override
        public Object getItem(int position) {
            return arrayPromotion.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids; every item reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.mall_goods_promotion_item, null);
            }

            TextView textFlag = (TextView) convertView.findViewById(R.id.textview_promotion_flag);
            TextView textName = (TextView) convertView.findViewById(R.id.textview_promotion_name);
            JSONObject jsonItem = (JSONObject) getItem(position);

            String promotionType = jsonItem.stringForKey(kResponse_promotionType);
            String promotionName = jsonItem.stringForKey(kResponse_promotionName);
            textFlag.setBackgroundResource(MallController.getPromotionTypeBack(promotionType));
            textFlag.setText(MallController.getPromotionTypeName(promotionType));
            textName.setText(promotionName);

            return convertView;
        }
    }

    /**
     * Host cast used to show the base dialogs.
     */
    private YYNavActivity getThisContext() {
        return (YYNavActivity) getActivity();
    }

    /*****************************************************************************
     * 检查当前缓存数据的version和服务器是否一致 如一致 则直接加载缓存作为详情数据；不同就需要重新请求，
     * */
    private void checkUpdateIndex() {
        // An empty version is sent when this goods id has no cached row yet.
        String version = "";
        mCache = myRealm.where(Cache.class).equalTo("cache_id", goodsId).findFirst();

        if (mCache != null) {
            version = mCache.getVersion();
        }
        // When online, the server's reply goes to handler, which decides about the cached URL.
        // When offline, the WebView loads the cached URL, or a newly built one if there is no row,
        // and nothing is written to Realm.
        if (HttpUtil.isNetworkAvailable(getActivity())) {
            RequestInfo info = URLApi.urlMObdatorIndexGoods(version, goodsId);
            sendGetRequest(info, handler);

        } else {
            webViewDetails.loadUrl(mCache != null ? mCache.getCache_des() : loadGoodsDescrip(goodsId));
        }
    }

    /**
     * Does all Realm writes inside one transaction, and creates a row keyed by goods id when none
     * exists. The server's version is always stored. copyToRealmOrUpdate overwrites an existing
     * row with the same id instead of adding a second one. The WebView loads the stored URL only
     * after the commit.
     */
    private final ApiHandler handler = new ApiHandler(this) {
        @Override
        public void onSuccess(YYResponse response) {
            String updateflag = "";
            updateflag = response.data.stringForKey("updateflag");
            boolean isUpdate = updateflag.equals("1");
            String updateVersion = response.data.stringForKey("version");
            myRealm.beginTransaction();
            if (mCache == null) {
                mCache = new Cache();
                mCache.setCache_id(goodsId);
                mCache.setCache_des(loadGoodsDescrip(goodsId));
            }

            // A new row gets its URL above. Otherwise only updateflag "1" replaces the stored
            // description URL; the cached one is kept, and only the version is updated.
            if (isUpdate) {
                String url = loadGoodsDescrip(goodsId);
                mCache.setCache_des(url);
            }

            mCache.setVersion(updateVersion);
            myRealm.copyToRealmOrUpdate(mCache);
            myRealm.commitTransaction();

            webViewDetails.loadUrl(mCache.getCache_des());
        }

        @Override
        public void onFailure(String msg) {
            // A failed request only shows the message as a toast.
            super.onFailure(msg);
            showToast(msg);
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Closes the Realm taken in onResume; it is still null if the fragment never resumed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myRealm != null)
            myRealm.close();
    }

    /**
     * Page-change callback from ScrollViewContainer; nothing is done on paging.
     */
    @Override
    public void onScrollPaged(int index) {
    }
}
