/*
 * Binds seven views of the search activity by resource id into its fields, and releases them
 * again. inject looks up each id in the source through the finder, casts the view to the field's
 * widget type and assigns it. reset sets the same seven fields back to null so the activity no
 * longer holds the views. inject must run before the activity uses any of these fields.
 */
package jyj.home.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjInqiyrySearchActivity$$ViewInjector<T extends jyj.home.inquiry.JyjInqiyrySearchActivity> implements ButterKnife.Injector<T> {

  /**
   * Each description string is what the finder puts into its error when an id is missing or the
   * view has another type, so a layout lacking one of these ids stops injection at that field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
    target.mTvLeft = (TextView) finder.castView(view, R.id.tv_left, "field 'mTvLeft'");
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel'");
    target.mTvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view = (View) finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear'");
    target.mIvClear = (ImageView) finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
    // The id rv_pj_search does not follow the field name, so a rename on either side must keep
    // this pairing.
    view = (View) finder.findRequiredView(source, R.id.rv_pj_search, "field 'mRvSearch'");
    target.mRvSearch = (RecyclerView) finder.castView(view, R.id.rv_pj_search, "field 'mRvSearch'");
    view = (View) finder.findRequiredView(source, R.id.llayout_add, "field 'mLayoutAdd'");
    target.mLayoutAdd = (LinearLayout) finder.castView(view, R.id.llayout_add, "field 'mLayoutAdd'");
    view = (View) finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
    target.mTvAdd = (TextView) finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
  }

  /**
   * Nulls exactly the fields that inject sets, so a newly bound view needs a line in both methods.
   */
  @Override public void reset(T target) {
    target.mTvLeft = null;
    target.mEtSearch = null;
    target.mTvCancel = null;
    target.mIvClear = null;
    target.mRvSearch = null;
    target.mLayoutAdd = null;
    target.mTvAdd = null;
  }
}
