/*
 * Sample selector that adds one test layout to the base panel and binds its button. A tap on the
 * button reports a fixed entry to the delegate as name/value JSON. Nothing is reported when the
 * delegate is null.
 */
package com.yy.viewcontroller;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ln.mall.R;
import com.yy.common.util.YYAdditions;
import com.yy.libs.org.json.JSONObject;

public class YYPartSelectorTest extends YYBasePartSelectorViewController {

	@InjectView(R.id.yy_ps_test_button) protected Button
			buttonSelected;

	public YYPartSelectorTest(Activity activity, YYBasePartSelectorViewControllerDelegate delegate) {
		super(activity, delegate);
		this.baseAddPartSelecotrView(R.layout.yy_part_selector_test);
		// Must run after baseAddPartSelecotrView, because the button lives in the child added into
		// the root view.
		ButterKnife.inject(this, this.getView());
		buttonSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				__selected();
			}
		});
	}
	//////////////////////////////////////////////////////////
	/////////////////////////////私有方法///////////////////////
	/////////////////////////////////////////////////////////

	private void __selected() {
		if (YYAdditions.isNotNull(this.delegate)) {
			// Yields {"name":"5公里","value":"5000"}, built by the base class helper.
			JSONObject selJson = this.createSelectorJson("5000", "5公里");
			this.delegate.partSelector(this, selJson);
		}
	}
}
