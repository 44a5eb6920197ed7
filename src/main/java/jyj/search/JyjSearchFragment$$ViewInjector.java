/*
 * Binds the search fragment's two tab buttons, content frame, header icons, title radio group and
 * pager to its fields from the view passed as source, and reset clears those seven fields. Each
 * lookup fails with the quoted field name if the id is absent, and castView requires the view to
 * match the field's type.
 */
package jyj.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjSearchFragment$$ViewInjector<T extends JyjSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_category, "field 'rbCategory'");
    target.rbCategory = finder.castView(view, R.id.rb_category, "field 'rbCategory'");
    view = finder.findRequiredView(source, R.id.rb_car_type, "field 'rbCarType'");
    target.rbCarType = finder.castView(view, R.id.rb_car_type, "field 'rbCarType'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    target.ivLeftHeaderIcon = finder.castView(view, R.id.iv_left_header_icon, "field 'ivLeftHeaderIcon'");
    view = finder.findRequiredView(source, R.id.rg_title, "field 'rgTitle'");
    target.rgTitle = finder.castView(view, R.id.rg_title, "field 'rgTitle'");
    // The cast follows the field's declared type, which in JyjSearchFragment is ImageView, so the
    // view with this id in the layout must be an ImageView.
    view = finder.findRequiredView(source, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    target.ivRightHeaderIcon = finder.castView(view, R.id.iv_right_header_icon, "field 'ivRightHeaderIcon'");
    view = finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = finder.castView(view, R.id.vp_content, "field 'vpContent'");
  }

  @Override public void reset(T target) {
    target.rbCategory = null;
    target.rbCarType = null;
    target.flContent = null;
    target.ivLeftHeaderIcon = null;
    target.rgTitle = null;
    target.ivRightHeaderIcon = null;
    target.vpContent = null;
  }
}
