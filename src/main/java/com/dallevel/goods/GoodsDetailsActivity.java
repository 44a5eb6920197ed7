/*
 * Shows one product's details for a goods id passed in the launching intent, and lets the user
 * change its cart quantity. onCreate reads the id and sets up the photo pager and quantity picker
 * through initView. It then starts three loads: the product info request fills the text views and
 * the image list, a cart count request fills the badge, and a WebView loads the detail page. The
 * picker's left and right buttons send -1 or 1 to the add-cart call, whose reply refreshes the
 * cart total and count. The photo adapter reads the shared arrayImage list and the screen width,
 * and the ViewPager listener keeps the page counter in step.
 */
package com.dallevel.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.MainActivity;
import com.obdator.commonwidget.AppViewPagerAdapter;
import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.WrapContentHeightViewPager;
import com.dallevel.goods.bean.GoodsForCartNumBean;
import com.dallevel.goods.bean.GoodsInfoBean;
import com.dallevel.main.bean.CAddCartBean;
import com.common.viewcontroller.ScrollViewContainer;
import com.ln.mall.R;
import com.net.constants.HttpConsts;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.libs.universalimageloader.core.ImageLoader;
import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情中心
 *
 */
public class GoodsDetailsActivity extends YYNavActivity implements ViewPager.OnPageChangeListener, ScrollViewContainer.ScrollViewInterface, TextWatcher {

    /**
     * Intent extra keys that callers use to pass the goods id into this screen.
     */
    public static class Extra {                                         // Extra字段
        public final static String kIn_goodsId = "goodsId";             //查询条件goodsId
    }

    /**
     * Read from the intent in initView and used by every request and by the detail page address;
     * it stays null until then.
     */
    private String goodsId;

    @InjectView(R.id.viewpager_photo)
    WrapContentHeightViewPager viewPager;
    @InjectView(R.id.textview_goods_name)
    TextView textGoodsName;
    @InjectView(R.id.textview_stock_num)
    TextView textStockNum;
    @InjectView(R.id.textview_image_num)
    TextView textImageNum;
    @InjectView(R.id.textview_goods_promotionTitle)
    TextView textPromotionTitle;
    @InjectView(R.id.textview_promotion_title)
    TextView viewPromoTitle;
    @InjectView(R.id.text_price)
    TextView textPrie;
    @InjectView(R.id.tv_cart_total_money)
    TextView textTotalMoney;
    @InjectView(R.id.text_price_unit)
    TextView textPrieUnit;
    @InjectView(R.id.tv_cart_pay)
    TextView textCartPay;
    @InjectView(R.id.button_cart)
    ImageView imgCartPay;
    @InjectView(R.id.tv_goods_alias)
    TextView textGoodsAlias;
    @InjectView(R.id.tv_goods_describe)
    TextView textGoodsDescribe;
    @InjectView(R.id.tv_goods_guige)
    TextView textGoodsGuige;
    @InjectView(R.id.tv_goods_baozhuang)
    TextView textGoodsBaoZhuang;
    @InjectView(R.id.tv_goods_chandi)
    TextView textGoodsChandi;
    @InjectView(R.id.textview_msg_num)
    TextView textCsrtNum;
    @InjectView(R.id.img_info_back)
    ImageView imgInfoBack;
    @InjectView(R.id.webView_detail)
    WebView webInfoBack;
    @InjectView(R.id.hpicker)
    HorizontalPicker hPicker;
    @InjectView(R.id.cell_count)
    View textViewCellCount;

    /**
     * Screen width in pixels, set in initView and used as both the maximum width and the maximum
     * height of each pager image.
     */
    private int width = 0;                                                      // 屏幕宽度

    /**
     * Backs the photo pager. It is refilled on each product info reply and read by both the
     * adapter and the page counter.
     */
    private List<GoodsInfoBean.DataBean.imgListBean> arrayImage = new ArrayList<>();        // 图片集

    private PhotoPagerAdatper adatperPhoto;

    private Boolean mBoolNum = false;

    private final ImageLoader imageLoader = ImageLoader.getInstance();          // 网络图片加载器

    private String mUrl = "http://mall-a.example/appapi/getgoodscontentforid?goodsid=";
    /**
     * Detail page address; onCreate appends the goods id to it before loading it in the WebView.
     */
    private String mUrl1 = HttpConsts.getServer() + "appapi/getgoodscontentforid?goodsid=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.c_mall_goods_info);
        showNavBar(true);
        navBar.setTitle("商品详情");
        // Both the cart button and the pay text route through onClick below.
        setOnclickListener(textCartPay, imgCartPay);
        // initView has to run before the loads. It sets goodsId, which the requests and the page
        // address use, and it creates adatperPhoto, which the info reply notifies.
        initView();
        loadGoodsInfo();
        loadCartNum();
        String url = mUrl + goodsId;
        String sUrl = mUrl1 + goodsId;
        webInfoBack.loadUrl(sUrl);
        // Keeps every link the page opens inside this WebView, by loading it here and returning
        // true.
        webInfoBack.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webInfoBack.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        WebSettings settings = webInfoBack.getSettings();
        settings.setJavaScriptEnabled(true); //支持js

        // With LOAD_NO_CACHE, the detail page is fetched from the network rather than from the
        // WebView cache.
        webInfoBack.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both cases do the same thing. They select tab 3 through the static
        // MainActivity.setTabIndex, start MainActivity with FLAG_ACTIVITY_CLEAR_TOP (which removes
        // activities above an existing MainActivity in the task), and finish this screen.
        switch (v.getId()) {
            case R.id.button_cart:
                MainActivity.setTabIndex(3);
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_cart_pay:
                MainActivity.setTabIndex(3);
                Intent intent1 = new Intent(getContext(), MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 加载商品信息
     */
    private void loadGoodsInfo() {
        mBoolNum = false;
        // Runs through a ProgressSubscriber tied to this activity; only the success reply is
        // handled here.
        HttpRequest.goodsinfo(HttpParams.goodsinfo(goodsId)).subscribe(new ProgressSubscriber<GoodsInfoBean>(this) {
            @Override
            public void onNext(final GoodsInfoBean goodsInfoBean) {
                textGoodsName.setText(goodsInfoBean.data.name);
                String isPromotion = goodsInfoBean.data.is_promotion;
                // The promotion title shows only when is_promotion is exactly "1". Calling equals
                // on the constant also treats a null value as not promoted.
                viewPromoTitle.setVisibility("1".equals(isPromotion) ? View.VISIBLE : View.GONE);
                textGoodsAlias.setText(goodsInfoBean.data.aliasname);
                textGoodsDescribe.setText(goodsInfoBean.data.subject);
                textGoodsGuige.setText(goodsInfoBean.data.format);
                textGoodsChandi.setText(goodsInfoBean.data.origin);
                textGoodsBaoZhuang.setText(goodsInfoBean.data.sell_brand);
                // The price line joins the promotion price and the format with two spaces; for
                // example, price_promotion 12.5 and format 500g give ￥12.5  500g.
                textPrie.setText("￥" + goodsInfoBean.data.price_promotion + "  " + goodsInfoBean.data.format);

                // The list is cleared and refilled in place because the adapter reads this same
                // list object. notifyDataSetChanged then rebuilds the pages, and the counter
                // restarts at the first image.
                arrayImage.clear();
                // The picker shows the quantity of this goods already in the cart.
                hPicker.setValue(goodsInfoBean.data.cart_count);
                arrayImage.addAll(goodsInfoBean.data.imgList);
                adatperPhoto.notifyDataSetChanged();
                textImageNum.setText("1/" + arrayImage.size());
                textTotalMoney.setText("合计:  ￥" + goodsInfoBean.data.cart_amount);
                //单位
                textPrieUnit.setText("￥" + goodsInfoBean.data.unit_price + "/" + goodsInfoBean.data.unit_name);
                mBoolNum = true;
            }

        });


    }

    /**
     * 初始化
     */
    private void initView() {
        Intent intent = getIntent();                                                    //得到商品id
        // getStringExtra yields null when the extra is missing.
        goodsId = intent.getStringExtra(Extra.kIn_goodsId);
        YYLog.i("-----------goodsId--------------" + goodsId);
        DisplayMetrics metric = new DisplayMetrics();                                   //得到屏幕宽高
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        adatperPhoto = new PhotoPagerAdatper();
        viewPager.setAdapter(adatperPhoto);
        // The activity itself is the page listener, so onPageSelected updates the counter.
        viewPager.addOnPageChangeListener(this);

        // Each picker button tap sends a one-unit change to the server through loadAddCart: -1 for
        // left and 1 for right.
        hPicker.setMinValue(0);
        hPicker.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddCart("-1");
                YYLog.e("   --- hpicker left ---   " + v.getId());
            }
        });

        hPicker.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddCart("1");
                YYLog.e("   --- hpicker right ---   " + v.getId());
            }
        });
    }

    /**
     * dp 转 px
     *
     * @param context Context
     * @param dipVal  float
     * @return int
     */
    private static int dip2px(Context context, float dipVal) {
        // Scales by densityDpi over the 160 dpi baseline and adds 0.5, so the int cast rounds to
        // nearest. At 480 dpi, 10 dp gives 3 * 10 + 0.5 = 30.5, which casts to 30.
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * dipVal + 0.5f);
    }

    /**
     * 加载购物车数量
     */
    private void loadCartNum() {
        // Sends no parameters. A ret of 1 marks success and puts goodscount into the badge; any
        // other value shows the server's error text as a toast.
        HttpRequest.goodsCountforCartUrl(HttpParams.paramEmpty()).subscribe(new ProgressSubscriber<GoodsForCartNumBean>(this) {
            @Override
            public void onNext(GoodsForCartNumBean goodsForCartNumBean) {
                if (goodsForCartNumBean.ret == 1) {
                    String num = goodsForCartNumBean.data.goodscount + "";
                    textCsrtNum.setText(num);
                } else {
                    showToast(goodsForCartNumBean.error);
                }
            }
        });
    }

    /**
     * 加入购物车接口
     *
     * @param num String
     */
    private void loadAddCart(String num) {
        // Every reply reaching onNext shows the same success toast, including for a -1 change. It
        // then refreshes the total and the badge from cart_amount and allcart.goodscount in the
        // response.
        HttpRequest.addcart(HttpParams.addcart(goodsId, num)).subscribe(new ProgressSubscriber<CAddCartBean>(this) {
            @Override
            public void onNext(CAddCartBean httpResult) {
                showToast("添加购物车成功");
                textTotalMoney.setText("合计:  ￥" + httpResult.cart_amount);
                textCsrtNum.setText(httpResult.allcart.goodscount + "");
            }
        });
    }

    // ////////////////////////////////////////// ViewPager管理 //////////////////////////////////////////

    /**
     * 滑动监听
     *
     * @param position             int
     * @param positionOffset       float
     * @param positionOffsetPixels int
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * 滑动选中
     *
     * @param position int
     */
    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so the second image of five (position 1) shows 2/5.
        textImageNum.setText((position + 1) + "/" + arrayImage.size());
    }

    /**
     * 滑动状态改变
     *
     * @param state int
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Builds one page per arrayImage entry and also acts as the image loader listener, toggling
     * each page's loading indicator as its load progresses.
     */
    private class PhotoPagerAdatper extends AppViewPagerAdapter implements ImageLoadingListener {

        @Override
        public int getCount() {

            // The null check keeps the count at 0 when there is no list.
            return arrayImage == null ? 0 : arrayImage.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            ImageView imageview;
            // A new page stores its ImageView as the page's tag and the loading indicator as the
            // ImageView's tag. A recycled page gets the ImageView back from its tag. The listener
            // callbacks below find the indicator through the ImageView they receive.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.common_photo_center_crop_pager_item, null);
                imageview = (ImageView) convertView.findViewById(com.dl7.tag.R.id.image);
                imageview.setTag(convertView.findViewById(R.id.loading));
                convertView.setTag(imageview);
            } else {
                imageview = (ImageView) convertView.getTag();
            }
            // Resets to the placeholder first, so a recycled page does not show its previous image
            // while the new one loads.
            imageview.setImageResource(R.drawable.image_default);
            imageview.setMaxHeight(width);
            imageview.setMaxWidth(width);

            String imageUrl = arrayImage.get(position).img_url;
            if (!TextUtils.isEmpty(imageUrl) && !imageUrl.contains("http://") && !imageUrl.contains("https://")) {
                // The pattern matches a single backslash character.
                imageUrl = imageUrl.replaceAll("\\\\", "");
                imageUrl = "http://mall-b.example" + imageUrl;
            }
            imageLoader.displayImage(imageUrl, imageview, this);
            return convertView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            YYLog.i("Start LoadUrl: " + imageUri);
            // Shows the indicator only when the view carries one as its tag, as pages built in
            // getView do.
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
            // Sets the bitmap explicitly and hides the indicator, but only for a view that has an
            // indicator tag.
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
            // A cancelled load hides the indicator and leaves the placeholder image in place.
            if (view != null && view.getTag() != null) {
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollPaged(int index) {

    }

    /**
     * Answers false to the YYNavActivity hook of this name for this screen.
     */
    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

}
