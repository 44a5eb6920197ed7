/*
 * Binds the six views of the order payment screen into the activity's package-private fields.
 * inject finds each view by id in source and casts it to the field type. reset nulls the same
 * fields. The activity's onCreate uses these fields, so they must be bound first.
 */
package jyj.order.opay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ln.mall.R;

public class JyjOrderSubmitPayForOrdersActivity$$ViewInjector<T extends JyjOrderSubmitPayForOrdersActivity> implements ButterKnife.Injector<T> {
	/**
	 * findRequiredView fails on a missing id, naming the quoted field. layout_settle_type is cast
	 * to LinearLayout and imageView_pay_icon to ImageView.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.layout_settle_type, "field 'layoutSettleType'");
		target.layoutSettleType = finder.castView(view, R.id.layout_settle_type, "field 'layoutSettleType'");
		view = finder.findRequiredView(source, R.id.textView_total_all_money, "field 'textViewAllMoney'");
		target.textViewAllMoney = finder.castView(view, R.id.textView_total_all_money, "field 'textViewAllMoney'");
		view = finder.findRequiredView(source, R.id.textView_total_money, "field 'textViewMoney'");
		target.textViewMoney = finder.castView(view, R.id.textView_total_money, "field 'textViewMoney'");
		view = finder.findRequiredView(source, R.id.textView_bank_name, "field 'textViewBankName'");
		target.textViewBankName = finder.castView(view, R.id.textView_bank_name, "field 'textViewBankName'");
		view = finder.findRequiredView(source, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
		target.imageViewPayIcon = finder.castView(view, R.id.imageView_pay_icon, "field 'imageViewPayIcon'");
		view = finder.findRequiredView(source, R.id.button_commit, "field 'button_Commit'");
		target.button_Commit = finder.castView(view, R.id.button_commit, "field 'button_Commit'");
	}

	/**
	 * Clears exactly the fields inject set; the two lists must stay in step.
	 */
	@Override public void reset(T target) {
		target.layoutSettleType = null;
		target.textViewAllMoney = null;
		target.textViewMoney = null;
		target.textViewBankName = null;
		target.imageViewPayIcon = null;
		target.button_Commit = null;
	}
}
