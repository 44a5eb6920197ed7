/*
 * Binds the fragment's pull-to-refresh list field from its layout on inject and clears that field
 * on reset.
 */
package jyj.user.inquiry.list;

import android.view.View;

import butterknife.ButterKnife;

import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;

public class JyjUserInquiryFragment$$ViewInjector<T extends JyjUserInquiryFragment>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The lookup fails if R.id.ptl_inquiry is missing, and the message names the field.
        view = finder.findRequiredView(source, R.id.ptl_inquiry, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.ptl_inquiry, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }

}
