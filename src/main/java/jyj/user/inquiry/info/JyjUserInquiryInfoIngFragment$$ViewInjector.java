/*
 * Binds the two views the fragment declares with @InjectView: inject looks up each id in the
 * source, casts it to the field's type and assigns it, and reset sets both fields back to null.
 */
package jyj.user.inquiry.info;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjUserInquiryInfoIngFragment$$ViewInjector<T extends jyj.user.inquiry.info.JyjUserInquiryInfoIngFragment> implements ButterKnife.Injector<T>{

  /**
   * findRequiredView fails with the quoted field name when an id is absent from the layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_infomore, "field 'mLvInfoMore'");
    target.mLvInfoMore = finder.castView(view, R.id.lv_infomore, "field 'mLvInfoMore'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
  }

  @Override public void reset(T target) {
    target.mLvInfoMore = null;
    target.mTvCancel = null;
  }
}
