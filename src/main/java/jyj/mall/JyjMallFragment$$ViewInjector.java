/*
 * Binds the views of JyjMallFragment's layout to its fields, and clears them again. inject looks
 * each id up in the given source as a required view and, for typed fields, casts it to the field's
 * type. reset nulls every field that inject set. With ButterKnife, a missing id or a wrong view
 * type fails at inject time, and the quoted field name appears in the error message.
 */
package jyj.mall;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshWebView;
import com.ln.mall.R;

public class JyjMallFragment$$ViewInjector<T extends JyjMallFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup, so that each find result can be passed to castView before it is
        // stored.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
        target.mIvLeft = (ImageView) finder.castView(view, R.id.iv_left,"field 'mIvLeft'");
        view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.yy_navigation_bar_title,"field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_left_button, "field 'bt_left'");
        target.bt_left = (Button) finder.castView(view, R.id.yy_navigation_bar_left_button,"field 'bt_left'");
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'pull_webView'");
        target.pull_webView = (PullToRefreshWebView) finder.castView(view, R.id.webView,"field 'pull_webView'");
        view = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_text, "field 'textTitle'");
        target.textTitle = (TextView) finder.castView(view, R.id.yy_navigation_bar_text, "field 'textTitle'");
        // The title bar and its shadow are plain View fields, so the found view is stored without
        // a castView step.
        target.viewTitleBar = (View) finder.findRequiredView(source, R.id.yy_navigation_bar, "field 'viewTitleBar'");
        target.viewTitleBarShadow = (View) finder.findRequiredView(source, R.id.yy_navigation_bar_shadow, "field 'viewTitleBarShadow'");
		// spinnerLyout is also a plain View, so it is assigned directly after the required lookup.
		view =  finder.findRequiredView(source, R.id.spinner_layout, "field 'spinnerLyout'");
		target.spinnerLyout =  view ;
    }
    
    @Override
    public void reset(T target) {
        // Nulls the same eight fields that inject assigned, so the fragment keeps no references
        // into a discarded view tree.
        target.mIvLeft = null;
        target.mTvTitle = null;
        target.bt_left = null;
        target.pull_webView = null;
        target.textTitle = null;
        target.viewTitleBar = null;
        target.viewTitleBarShadow = null;
        target.spinnerLyout = null;
    }
}
