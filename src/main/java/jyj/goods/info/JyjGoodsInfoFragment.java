/*
 * Shows one goods item: it requests the item by id, fills price, stock and description fields and
 * an image pager from the reply, loads an HTML detail page into a WebView, and lets the user pick
 * a quantity and start buying. onCreateView inflates and injects the views, takes the goods id
 * from the host activity's intent, records the screen width, wires listeners in initView and sends
 * the first request; onResume and lazyLoad send it again. Each reply goes through setBaseInfo,
 * which also writes goodsId and totalCount into the arguments bundle. The picker listener reads
 * totalCount there and writes quantity, and the inner adapter draws its pages from arrayImage.
 */
package jyj.goods.info;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.AppViewPagerAdapter;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.WrapContentHeightViewPager;
import com.common.fragment.BaseFragment;
import com.common.util.AppFormatUtil;
import com.common.viewcontroller.ScrollViewContainer;
import com.lanretor.MallGoodsInfoPhotoAcrivity;
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.UserLoginViewPageActivity;
import com.elnelin.order.MallOrderConfirmActivity;
import com.utils.GsonUtil;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYApplication;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYUser;
import com.yy.libs.universalimageloader.core.ImageLoader;
import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

import jyj.goods.info.bean.JyjGoodsInfoBean;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;

public class JyjGoodsInfoFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ScrollViewContainer.ScrollViewInterface, TextWatcher {
    /**
     * This key names both the intent extra read in onCreateView and the argument that setBaseInfo
     * writes and getGoodsId reads.
     */
    public static class Extra {
        public static final String kIn_goodsId = "goodsId";
    }
    /**
     * 顶部标题的图片
     */
    @InjectView(R.id.viewpager_photo)
    WrapContentHeightViewPager viewPager;
    /**
     * 商品名字
     */
    @InjectView(R.id.textview_goods_name)
    TextView textGoodsName;
    /**
     * 商品地址
     */
    @InjectView(R.id.textview_product_address)
    TextView textProductAddress;
    /**
     * 计量单位
     */
    @InjectView(R.id.textview_unit)
    TextView textViewUnit;
    /**
     * 包装规格
     */
    @InjectView(R.id.textview_package)
    TextView textViewPackage;
    /**
     * 规格型号
     */
    @InjectView(R.id.textview_goodsstyle)
    TextView textViewGoodsStyle;
    /**
     * 出厂编码
     */
    @InjectView(R.id.textview_serialnumber)
    TextView textViewSerialNum;
    /**
     * 商品编码
     */
    @InjectView(R.id.textview_brandname)
    TextView textViewBrandName;
    @InjectView(R.id.tv_add_cart_animation)
    TextView tvAddCartAnimation;
    /**
     * 会员价格
     */
    @InjectView(R.id.textview_member_price)
    TextView textMemberPrice;
    /**
     * 正品或者副厂标志
     */
    @InjectView(R.id.tv_flag)
    TextView tvFlag;
    @InjectView(R.id.textview_big_price)
    TextView textBigPrice;

    /**
     * 库存数量
     */
    @InjectView(R.id.textview_stock_num)
    TextView textStockNum;
    /**
     * 第几张图片
     */
    @InjectView(R.id.textview_image_num)
    TextView textImageNum;
    /**
     * oe
     */
    @InjectView(R.id.textview_oe)
    TextView textViewOE;
    @InjectView(R.id.textview_promotion_flag)
    TextView textFlag;
    @InjectView(R.id.textview_goods_promotionTitle)
    TextView textPromotionTitle;
    @InjectView(R.id.textview_promotion_name)
    TextView textName;

    @InjectView(R.id.layout_promotion_info)
    View layoutPromotionInfo;
    @InjectView(R.id.view_line_promotion_info)
    View viewLinePromotionInfo;
    /**
     * 数字控件
     */
    @InjectView(R.id.hpicker)
    HorizontalPicker hPicker;
    @InjectView(R.id.line_goods_set_num)
    View lineGoodsSetNum;
    @InjectView(R.id.line_goods_set_num1)
    View lineGoodsSetNum1;
    /**
     * 加载H5商品详情
     */
    @InjectView(R.id.webView_detail)
    WebView webViewDetails;
    /**
     * 设置滑动监听
     */
    @InjectView(R.id.container)
    ScrollViewContainer container;
    @InjectView(R.id.drawer_layout_cart)
    DrawerLayout drawerLayout;

    /**
     * Null until the first reply arrives; the adapter reports zero pages while it is null, and
     * setBaseInfo replaces it on every reply.
     */
    private List<JyjGoodsInfoBean.ImagBean> arrayImage;     // 图片数组
    private PhotoPagerAdatper adatperPhoto;
    private int selectedPromotion = 0;
    private String goodsId;                    // 商品id
    /**
     * Screen width in pixels, set in onCreateView before initView runs. The adapter uses it as
     * both the maximum width and the maximum height of each image, which gives square bounds.
     */
    private int width = 0;
    /**
     * EditText of the most recent quantity dialog. It is kept in a field because both the
     * positive-button lambda and onTextChanged read it, and each new dialog replaces it.
     */
    private EditText editNum;
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Request code for the order-confirm screen started by startOneStepBuy; kFroResult_login below
     * is the request code for the login screen.
     */
    private final static int kRequest_select_promotion = 3;
    private final static int kFroResult_login = 4;

    /**
     * Appended directly to the files directory path, with no separator, to form the WebView
     * database and app-cache path.
     */
    private static final String APP_CACAHE_DIRNAME = "webcache";

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0, so the counter shows position + 1; for example, the third of
        // five images shows 3/5. Pages exist only while arrayImage is non-null, because getCount
        // returns 0 otherwise.
        textImageNum.setText((position + 1) + "/" + arrayImage.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public JyjGoodsInfoFragment() {
        // An empty bundle is set up front so getArguments never returns null for getGoodsId,
        // getGoodsQuantity or the picker listener, each of which reads or writes it.
        setArguments(new Bundle());
    }

    public static JyjGoodsInfoFragment newInstance() {
        final JyjGoodsInfoFragment f = new JyjGoodsInfoFragment();
        return f;
    }


    /**
     * Index 1 means the scroll container moved to its second page, and the host activity then
     * switches to tab 1. The cast throws ClassCastException if the host is any other activity
     * type; a null activity is skipped.
     */
    @Override
    public void onScrollPaged(int index) {
        if (index == 1) {
            JyjGoodsInfoAcrivity mGoodsInfoActivity = (JyjGoodsInfoAcrivity) getActivity();
            if (mGoodsInfoActivity != null) {
                mGoodsInfoActivity.setTabView(1);
            }
        }
    }

    public String getGoodsId() {
        // Returns the id stored by setBaseInfo, or an empty string before the first reply.
        return getArguments().getString(Extra.kIn_goodsId, "");
    }

    public int getGoodsQuantity() {
        // Returns the quantity chosen on the picker, which defaults to 1 until the picker listener
        // has stored a value.
        return getArguments().getInt("quantity", 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removes the support library's saved nested-fragment state before super.onCreate reads
        // the bundle, so those fragments are not restored from it.
        if (savedInstanceState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_jyj_goods_info, container, false);
        ButterKnife.inject(this, contentView);
        // The id comes from the activity intent, not from the arguments, and is null if the extra
        // is missing. It is passed unchanged to every loadGoodsInfo call and to the order screen.
        goodsId = getActivity().getIntent().getStringExtra(Extra.kIn_goodsId);



        // Width is measured before initView so that pager pages created later already have a
        // non-zero size cap.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;     // 屏幕宽度（像素）

        initView();
        // onResume runs after this and loads again, so each creation sends this request from both
        // places.
        loadGoodsInfo(goodsId);
        return contentView;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (isVisible()) {
            loadGoodsInfo(goodsId);
            container.backToTop();
        }
    }

    /**
     * Converts dip to pixels as densityDpi / 160 × dip, rounded by adding 0.5 before truncation;
     * for example, 480 dpi and 10 dip give 3 × 10 + 0.5 = 30.5, which becomes 30.
     */
    private static int dip2px(Context context, float dipValue) {
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * dipValue + 0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGoodsInfo(goodsId);
    }

    /**
     * Sends the request through a ProgressSubscriber tied to the activity. Only onNext is
     * overridden here, and it hands each reply to setBaseInfo.
     */
    private void loadGoodsInfo(String goodsId) {
        JyjHttpRequest.ApiMallGoodsGetGoodsById(JyjHttpParams.paramApiMallGoodsGetGoodsById(goodsId))
                .subscribe(new ProgressSubscriber<JyjGoodsInfoBean>(getActivity()) {
                    @Override
                    public void onNext(JyjGoodsInfoBean jyjGoodsInfoBean) {
                        setBaseInfo(jyjGoodsInfoBean);
                    }
                });
    }

    private void initView() {
        container.setScrollContainerListener(this);

        setOnclickListener(layoutPromotionInfo);

        adatperPhoto = new PhotoPagerAdatper();
        viewPager.setAdapter(adatperPhoto);
        viewPager.addOnPageChangeListener(this);

        initWebView();
        // Taps on the picker's number are routed to onClick, which opens the number dialog for
        // R.id.hpicker.
        hPicker.setOnTextClickListener(this);
        // Quantities start at 1; the maximum is set from stock in each setBaseInfo call.
        hPicker.setMinValue(1);

        // The upper bound is the stock saved as totalCount. A value above it shows a warning
        // dialog, but the new value is still stored; for example, totalCount 5 and newValue 6 warn
        // with limit 5 and store quantity 6.
        hPicker.setOnValueChangedListener((view, oldValue, newValue) -> {
            if (newValue > getArguments().getInt("totalCount", 1)) {
                getThisContext().baseShowDialog("商品数量上限为" + getArguments().getInt("totalCount", 1));
            }
            getArguments().putInt("quantity", newValue);
        });
        webViewDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Every link is logged and loaded inside this same WebView; returning true tells
                // the WebView that the host has handled the navigation.
                YYLog.i("intercept url=" + url);
                webview.loadUrl(url);
                return true;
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
                // Confirm and prompt calls are only logged; after that, the base WebChromeClient
                // handling applies.
                YYLog.e("onJsConfirm " + message);
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                YYLog.e("onJsPrompt " + url);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });
    }

    private void initWebView() {
        if (Build.VERSION.SDK_INT >= 19) {
            webViewDetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webViewDetails.getSettings().setJavaScriptEnabled(true);
        //提高渲染的权限
        webViewDetails.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired, and goes to
        // the network only when nothing is cached.
        webViewDetails.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //开启DOM缓存
        webViewDetails.getSettings().setDomStorageEnabled(true);
        //开启 database storage API 功能
        webViewDetails.getSettings().setDatabaseEnabled(true);

        //设置缓存目录
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;

        YYLog.i("cacheDirPath=" + cacheDirPath);
        //设置数据库缓存路径
        webViewDetails.getSettings().setDatabasePath(cacheDirPath);
        //设置Application Caches 缓存目录
        webViewDetails.getSettings().setAppCachePath(cacheDirPath);
        //开启 Application Caches 功能
        webViewDetails.getSettings().setAppCacheEnabled(true);
    }


    /**
     * Returns the injected drawer, which is null before onCreateView.
     */
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * 切换数据
     *
     * @param goodList
     */

    private void setBaseInfo(JyjGoodsInfoBean goodList) {
        // The reply must carry goods and listImg; listImg.size() is read straight away.
        JyjGoodsInfoBean.GoodBean goodBean = goodList.goods;
        // The ￥ sign is added only when AppFormatUtil.isMoneyNum accepts the price string;
        // otherwise the text is shown as received.
        textMemberPrice.setText(AppFormatUtil.isMoneyNum(goodBean.unitPrice) ? "￥" + goodBean.unitPrice : goodBean.unitPrice);
        arrayImage = goodList.listImg;
        // Each reply resets the counter to 1/N, refreshes the adapter and returns to page 0, so a
        // reload never leaves the pager on an index beyond the new list.
        textImageNum.setText("1" + "/" + arrayImage.size());
        textImageNum.setVisibility(View.VISIBLE);
        adatperPhoto.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // Stock is converted to a string to fill the R.string.stock_num format.
        textStockNum.setText(getResources().getString(R.string.stock_num, (goodBean.quantity + "")));
        textGoodsName.setText(goodBean.name);
        textProductAddress.setText(getResources().getString(R.string.area, goodBean.areaname));
        tvFlag.setText(goodBean.productTypeText);
        textViewGoodsStyle.setText("规格型号:" + goodBean.goodsStyle);
        textViewSerialNum.setText("出厂编码:" + goodBean.serialNumber);
        textViewPackage.setText("包装规格:" + goodBean.packageStyle);
        // Only the unit is checked for null. The other labels use string concatenation, which
        // prints null for a missing value.
        textViewUnit.setText("单　　位:" + (goodBean.goodsUnit == null ? "" : goodBean.goodsUnit));
        textViewBrandName.setText("商品编码:" + goodBean.id);
        textViewOE.setText("OE:" + goodBean.oemCode);
        // The detail page URL comes from the goodsDetailUrl app preference, not from the reply, so
        // it is the same for every item. An unset preference loads an empty string.
        webViewDetails.loadUrl(YYApplication.getAppPreferences().getString("goodsDetailUrl", ""));
        // goodsId 代表商品 id
        getArguments().putString("goodsId", goodBean.id);
        // Stock is stored as totalCount for the picker listener's limit check, and it is also set
        // as the picker's maximum.
        getArguments().putInt("totalCount", goodBean.quantity);
        hPicker.setMaxValue(goodBean.quantity);
    }

    /**
     * 获取商品详情页面
     *
     * @return
     */
    private JyjGoodsInfoAcrivity getGoodsInfoActivitys() {
        return ((JyjGoodsInfoAcrivity) getActivity());
    }

    @Override
    public void onClick(View v) {
        // Only the picker is handled: its current value prefills the number dialog.
        switch (v.getId()) {
            case R.id.hpicker:
                int goodsNum = hPicker.getValue();
                showNumInputDialog(goodsNum);
                break;
        }
    }

    /**
     * Builds a new dialog on each call. The positive button raises zero to 1 (for example, "0"
     * gives 1) and passes the number to hPicker.setValue.
     */
    private void showNumInputDialog(int defaultValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View contentView = View.inflate(getContext(), R.layout.hpicker_dialog, null);
        builder.setView(contentView);
        editNum = (EditText) contentView.findViewById(R.id.edittext_number);
        editNum.addTextChangedListener(this);
        builder.setPositiveButton("确定", (dialog, which) -> {
            String numStr = editNum.getText().toString();
            // Empty or non-digit input leaves the picker unchanged. A digit string too large for
            // an int is ignored as well.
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
        });
        builder.setNegativeButton("取消", null);
        // The field is prefilled after the text watcher is attached; a digit string passes
        // onTextChanged untouched.
        editNum.setText(String.valueOf(defaultValue));
        builder.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-digit clears the whole field and shows a toast; for example, typing 12a leaves
        // an empty box. The setText("") call re-enters this method with empty text, which the
        // isEmpty check skips, so it does not loop.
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


    /**
     * 立即购买
     */
    public void startOneStepBuy() {
        // The count stays 0 if the picker view is gone.
        int count = 0;
        // Without a login, only the login screen opens, with kFroResult_login; onActivityResult
        // has no branch for that code that continues the purchase.
        if (!YYUser.getInstance().isLogined()) {
            startActivityForResult(UserLoginViewPageActivity.class, kFroResult_login);
        } else {
            if (hPicker != null) {
                count = hPicker.getValue();
            }
            String promotionId = "";
            // The order screen receives the goods id from the intent field (not the argument that
            // setBaseInfo updates), the picker count and an empty promotion id; activityName is
            // the fixed string 0.
            Intent intent = new Intent(getGoodsInfoActivitys(), MallOrderConfirmActivity.class);
            intent.putExtra("activityName", "0");
            intent.putExtra("goodsId", goodsId);
            intent.putExtra("goodsNum", count);
            intent.putExtra("promotionId", promotionId);
            startActivityForResult(intent, kRequest_select_promotion);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case kRequest_select_promotion:
                getActivity();
                break;
        }
    }

    /**
     * One page per entry of arrayImage. A recycled page carries its ImageView as its tag, and that
     * ImageView carries the page's loading indicator as its tag. The loading callbacks below use
     * that second tag to show and hide the indicator.
     */
    class PhotoPagerAdatper extends AppViewPagerAdapter implements ImageLoadingListener {
        private PhotoPagerAdatper() {
        }

        @Override
        public int getCount() {
            return arrayImage == null ? 0 : arrayImage.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageView imageview = null;
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.common_photo_center_crop_pager_item, null);
                imageview = (ImageView) convertView.findViewById(com.dl7.tag.R.id.image);
                imageview.setTag(convertView.findViewById(R.id.loading));
                convertView.setTag(imageview);
            } else {
                imageview = (ImageView) convertView.getTag();
            }
            // The placeholder is set first so that a recycled page does not show its previous
            // image while the new one loads.
            imageview.setImageResource(R.drawable.image_default);
            // Width and height are both capped at the screen width measured in onCreateView.
            imageview.setMaxHeight(width);
            imageview.setMaxWidth(width);
            final String imageUrl = arrayImage.get(position).originalImagePath;
            imageLoader.displayImage(imageUrl, imageview, this);

            // The viewer opens at the pager's current item rather than this page's position, and
            // receives the whole image list serialized to JSON. An empty URL shows a toast
            // instead.
            imageview.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(imageUrl)) {
                    YYLog.i("position: " + viewPager.getCurrentItem() + " --- " + arrayImage.toString());
                    Intent intent = new Intent(getActivity(), MallGoodsInfoPhotoAcrivity.class);
                    intent.putExtra("position",viewPager.getCurrentItem());
                    intent.putExtra("arrayPhoto", GsonUtil.GsonString(arrayImage));
                    startActivity(intent);
                } else {
                    showToast("暂无图片");
                }
            });


            return convertView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            YYLog.i("Start LoadUrl: " + imageUri);
            if (view != null && view.getTag() != null)
                ((View) view.getTag()).setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            YYLog.i("Failed LoadUrl: " + imageUri);
            if (view != null && view.getTag() != null)
                ((View) view.getTag()).setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            YYLog.i("Complete LoadUrl: " + imageUri);
            if (view != null)
                YYLog.i("View Type: " + view.getClass().getCanonicalName());
            // The bitmap is set here by hand and then the indicator is hidden; the cast to
            // ImageView depends on a tagged view being one of this adapter's images.
            if (view != null && view.getTag() != null) {
                ((ImageView) view).setImageBitmap(loadedImage);
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            YYLog.i("Cancel LoadUrl: " + imageUri);
            if (view != null)
                YYLog.i("View Type: " + view.getClass().getCanonicalName());
            if (view != null && view.getTag() != null)
                ((View) view.getTag()).setVisibility(View.GONE);
        }
    }

    /**
     * 获取该activity 页面
     *
     * @return
     */
    private YYNavActivity getThisContext() {
        // Casts the host activity so that the picker listener can call baseShowDialog.
        return (YYNavActivity) getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
