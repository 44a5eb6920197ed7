/*
 * Binds five views of the inquiry fragment's layout to its fields and later clears them again.
 * inject looks up each required view by id within source and casts it to the field's type, and the
 * quoted field name is used in the error if a view is missing. reset nulls the same five fields,
 * so the fragment no longer holds those views.
 */
package jyj.user.inquiry.info;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjUserInquiryInfoAfterFragment$$ViewInjector<T extends JyjUserInquiryInfoAfterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field takes a lookup and then a cast, and the one local view variable is reused for
    // every id.
    view = finder.findRequiredView(source, R.id.llayout_buy, "field 'mLayoutBuy'");
    target.mLayoutBuy = finder.castView(view, R.id.llayout_buy, "field 'mLayoutBuy'");
    view = finder.findRequiredView(source, R.id.cb_goods, "field 'mCbGoods'");
    target.mCbGoods = finder.castView(view, R.id.cb_goods, "field 'mCbGoods'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy'");
    target.mTvBuy = finder.castView(view, R.id.tv_buy, "field 'mTvBuy'");
    view = finder.findRequiredView(source, R.id.elv_info_after, "field 'mELvInfoAfter'");
    target.mELvInfoAfter = finder.castView(view, R.id.elv_info_after, "field 'mELvInfoAfter'");
  }

  @Override public void reset(T target) {
    target.mLayoutBuy = null;
    target.mCbGoods = null;
    target.mTvMoney = null;
    target.mTvBuy = null;
    target.mELvInfoAfter = null;
  }
}
