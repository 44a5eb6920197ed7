/*
 * Binds the views of the goods list screen to the matching fields of a JyjGoodsListActivity, and
 * later releases them. inject looks up each view by its resource id in the given source, casts it
 * to the field's type and assigns it. reset sets the same fields back to null. inject has to run
 * after the layout that holds these ids is in place, and reset undoes it field by field.
 */
package jyj.goods.list;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshRecyclerViewEmptySupport;
import com.baiiu.filter.DropDownMenu;
import com.ln.mall.R;

/**
 * The type bound T lets the same injector fill a JyjGoodsListActivity or any subclass. It writes
 * the activity's package-private fields directly, so both classes must stay in the same package.
 */
public class JyjGoodsListActivity$$ViewInjector<T extends jyj.goods.list.JyjGoodsListActivity> implements ButterKnife.Injector<T>{

    /**
     * Each lookup uses findRequiredView, so a missing id throws an error instead of leaving the
     * field null, and the quoted text names the field in that error. castView then checks the view
     * against the field's declared type. If a field's type changes in the activity, its cast here
     * has to change too.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'refreshRecyclerViewEmptySupport'");
        target.refreshRecyclerViewEmptySupport = (PullToRefreshRecyclerViewEmptySupport) finder.castView(view, R.id.recycle_view, "field 'refreshRecyclerViewEmptySupport'");
        view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'dropDownMenu'");
        target.dropDownMenu = (DropDownMenu) finder.castView(view, R.id.dropDownMenu, "field 'dropDownMenu'");
        view = finder.findRequiredView(source, R.id.tv_sorts, "field 'mTvSorts'");
        target.mTvSorts = (TextView) finder.castView(view, R.id.tv_sorts, "field 'mTvSorts'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'mTvGoodsType'");
        target.mTvGoodsType = (TextView) finder.castView(view, R.id.tv_goods_type, "field 'mTvGoodsType'");
        // The header field is declared as a plain View, so it is assigned without a cast step.
        view = finder.findRequiredView(source, R.id.layout_header_mall, "field 'mLayoutHeaderMall'");
        target.mLayoutHeaderMall = view;
        view = finder.findRequiredView(source, R.id.tv_select_car, "field 'mTvSelectCar'");
        target.mTvSelectCar = (TextView) finder.castView(view, R.id.tv_select_car, "field 'mTvSelectCar'");
        view = finder.findRequiredView(source, R.id.tv_select_area, "field 'mTvSelectArea'");
        target.mTvSelectArea = (TextView) finder.castView(view, R.id.tv_select_area, "field 'mTvSelectArea'");
        view = finder.findRequiredView(source, R.id.tv_select_category, "field 'mTvSelectCategory'");
        target.mTvSelectCategory = (TextView) finder.castView(view, R.id.tv_select_category, "field 'mTvSelectCategory'");
        view = finder.findRequiredView(source, R.id.appbar, "field 'mAppbar'");
        target.mAppbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'mAppbar'");
        view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
        target.viewEmpty = (TextView) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
        view = finder.findRequiredView(source, R.id.imageview_to_top, "field 'viewToTop'");
        target.viewToTop = (FloatingActionButton) finder.castView(view, R.id.imageview_to_top, "field 'viewToTop'");
        view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
        target.drawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
        view = finder.findRequiredView(source, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
        target.tvAddCartAnimation = (TextView) finder.castView(view, R.id.tv_add_cart_animation, "field 'tvAddCartAnimation'");
        // This id is bound as an ImageView, so the layout element that carries it must be an
        // ImageView or a subclass, or the cast fails.
        view = finder.findRequiredView(source, R.id.tv_change_list, "field 'tvChangeList'");
        target.tvChangeList = (ImageView) finder.castView(view, R.id.tv_change_list, "field 'tvChangeList'");
    }

    /**
     * Clears every field that inject sets, in the same order, so the activity no longer holds the
     * views. Any field added to inject needs a matching null assignment here.
     */
    @Override public void reset(T target) {
        target.refreshRecyclerViewEmptySupport = null;
        target.dropDownMenu = null;
        target.mTvSorts = null;
        target.mTvPrice = null;
        target.mTvGoodsType = null;
        target.mLayoutHeaderMall = null;
        target.mTvSelectCar = null;
        target.mTvSelectArea = null;
        target.mTvSelectCategory = null;
        target.mAppbar = null;
        target.viewEmpty = null;
        target.viewToTop = null;
        target.drawerLayout = null;
        target.tvAddCartAnimation = null;
        target.tvChangeList = null;
    }
}
