/*
 * Binds the goods-info fragment's view fields to views found by resource id in a given source, and
 * clears them again. inject looks up each id through the ButterKnife Finder, which fails with a
 * message naming the target field when the view is absent, and casts the view to the field's
 * declared type before assigning it. reset sets the same twenty-six fields back to null. The
 * fragment calls ButterKnife.inject with its inflated layout in onCreateView, so none of these
 * fields can be used before that point.
 */
package jyj.goods.info;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.HorizontalPicker;
import com.obdator.commonwidget.WrapContentHeightViewPager;
import com.common.viewcontroller.ScrollViewContainer;
import com.ln.mall.R;

/**
 * T is bounded by the fragment type, and the injector shares its package, which lets it assign the
 * fragment's package-private fields directly.
 */
public class JyjGoodsInfoFragment$$ViewInjector<T extends jyj.goods.info.JyjGoodsInfoFragment> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required: the first id that is missing from source, or that has the wrong
     * view type, stops injection with an exception and leaves the later fields unset. The layout
     * must therefore contain all twenty-six ids.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // One scratch holder is reused for every lookup; it is reassigned before each cast, so no
        // value carries over from one field to the next.
        View view;
        // The quoted field name is only text for the failure message. The id passed to castView
        // must match the id just looked up so that the message names the right view.
        view = finder.findRequiredView(source, R.id.viewpager_photo, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewpager_photo, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.textview_goods_name, "field 'textGoodsName'");
        target.textGoodsName = finder.castView(view, R.id.textview_goods_name, "field 'textGoodsName'");
        view = finder.findRequiredView(source, R.id.textview_product_address, "field 'textProductAddress'");
        target.textProductAddress = finder.castView(view, R.id.textview_product_address, "field 'textProductAddress'");
        view = finder.findRequiredView(source, R.id.textview_unit, "field 'textViewUnit'");
        target.textViewUnit = finder.castView(view, R.id.textview_unit, "field 'textViewUnit'");
        view = finder.findRequiredView(source, R.id.textview_package, "field 'textViewPackage'");
        target.textViewPackage = finder.castView(view, R.id.textview_package, "field 'textViewPackage'");
        view = finder.findRequiredView(source, R.id.textview_goodsstyle, "field 'textViewGoodsStyle'");
        target.textViewGoodsStyle = finder.castView(view, R.id.textview_goodsstyle, "field 'textViewGoodsStyle'");
        view = finder.findRequiredView(source, R.id.textview_serialnumber, "field 'textViewSerialNum'");
        target.textViewSerialNum = finder.castView(view, R.id.textview_serialnumber, "field 'textViewSerialNum'");
        view = finder.findRequiredView(source, R.id.textview_brandname, "field 'textViewBrandName'");
        target.textViewBrandName = finder.castView(view, R.id.textview_brandname, "field 'textViewBrandName'");
        view = finder.findRequiredView(source, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
        target.tvAddCartAnimation = finder.castView(view, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
        view = finder.findRequiredView(source, R.id.textview_member_price, "field 'textMemberPrice'");
        target.textMemberPrice = finder.castView(view, R.id.textview_member_price, "field 'textMemberPrice'");
        view = finder.findRequiredView(source, R.id.tv_flag, "field 'tvFlag'");
        target.tvFlag = finder.castView(view, R.id.tv_flag, "field 'tvFlag'");
        view = finder.findRequiredView(source, R.id.textview_big_price, "field 'textBigPrice'");
        target.textBigPrice = finder.castView(view, R.id.textview_big_price, "field 'textBigPrice'");
        view = finder.findRequiredView(source, R.id.textview_stock_num, "field 'textStockNum'");
        target.textStockNum = finder.castView(view, R.id.textview_stock_num, "field 'textStockNum'");
        view = finder.findRequiredView(source, R.id.textview_image_num, "field 'textImageNum'");
        target.textImageNum = finder.castView(view, R.id.textview_image_num, "field 'textImageNum'");
        view = finder.findRequiredView(source, R.id.textview_oe, "field 'textViewOE'");
        target.textViewOE = finder.castView(view, R.id.textview_oe, "field 'textViewOE'");
        view = finder.findRequiredView(source, R.id.textview_promotion_flag, "field 'textFlag'");
        target.textFlag = finder.castView(view, R.id.textview_promotion_flag, "field 'textFlag'");
        view = finder.findRequiredView(source, R.id.textview_goods_promotionTitle, "field 'textPromotionTitle'");
        target.textPromotionTitle = finder.castView(view, R.id.textview_goods_promotionTitle, "field 'textPromotionTitle'");
        view = finder.findRequiredView(source, R.id.textview_promotion_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.textview_promotion_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.layout_promotion_info, "field 'layoutPromotionInfo'");
        // layoutPromotionInfo is declared as a plain View, so it is assigned without castView; the
        // same holds for viewLinePromotionInfo, lineGoodsSetNum and lineGoodsSetNum1.
        target.layoutPromotionInfo = view;
        view = finder.findRequiredView(source, R.id.view_line_promotion_info, "field 'viewLinePromotionInfo'");
        target.viewLinePromotionInfo = view;
        view = finder.findRequiredView(source, R.id.hpicker, "field 'hPicker'");
        // hPicker is cast to the custom HorizontalPicker, so if the layout puts another view type
        // under R.id.hpicker the failure happens here rather than later in initView.
        target.hPicker = finder.castView(view, R.id.hpicker, "field 'hPicker'");
        view = finder.findRequiredView(source, R.id.line_goods_set_num, "field 'lineGoodsSetNum'");
        target.lineGoodsSetNum = view;
        view = finder.findRequiredView(source, R.id.line_goods_set_num1, "field 'lineGoodsSetNum1'");
        target.lineGoodsSetNum1 = view;
        view = finder.findRequiredView(source, R.id.webView_detail, "field 'webViewDetails'");
        target.webViewDetails = finder.castView(view, R.id.webView_detail, "field 'webViewDetails'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.drawer_layout_cart, "field 'drawerLayout'");
        target.drawerLayout = finder.castView(view, R.id.drawer_layout_cart, "field 'drawerLayout'");
    }

    /**
     * Nulls each field that inject set, in the same order, so the fragment drops its references to
     * the views; after this, any fragment method that reads these fields sees null.
     */
    @Override
    public void reset(T target) {
        target.viewPager = null;
        target.textGoodsName = null;
        target.textProductAddress = null;
        target.textViewUnit = null;
        target.textViewPackage = null;
        target.textViewGoodsStyle = null;
        target.textViewSerialNum = null;
        target.textViewBrandName = null;
        target.tvAddCartAnimation = null;
        target.textMemberPrice = null;
        target.tvFlag = null;
        target.textBigPrice = null;
        target.textStockNum = null;
        target.textImageNum = null;
        target.textViewOE = null;
        target.textFlag = null;
        target.textPromotionTitle = null;
        target.textName = null;
        target.layoutPromotionInfo = null;
        target.viewLinePromotionInfo = null;
        target.hPicker = null;
        target.lineGoodsSetNum = null;
        target.lineGoodsSetNum1 = null;
        target.webViewDetails = null;
        target.container = null;
        target.drawerLayout = null;
    }
}
