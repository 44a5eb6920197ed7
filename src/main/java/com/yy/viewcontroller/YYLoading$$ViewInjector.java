/*
 * Binds YYLoading's image and tip fields through ButterKnife's finder. inject looks up each
 * required view by id in source and casts it to the field's type; reset nulls both fields. The
 * quoted strings name each field for the error raised when a required view is absent.
 */
package com.yy.viewcontroller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class YYLoading$$ViewInjector<T extends YYLoading> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.yy_loading_imageView, "field 'imageViewLoading'");
        target.imageViewLoading = finder.castView(view, R.id.yy_loading_imageView, "field 'imageViewLoading'");
        view = finder.findRequiredView(source, R.id.yy_loading_textView, "field 'textViewTip'");
        target.textViewTip = finder.castView(view, R.id.yy_loading_textView, "field 'textViewTip'");
    }

    @Override public void reset(T target) {
        target.imageViewLoading = null;
        target.textViewTip = null;
    }
}
