/*
 * Shows the cart layout as a screen of its own, with the base class's navigation bar hidden.
 */
package jyj.cart;

import android.os.Bundle;

import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;

public class JyjCartActivity extends YYNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyj_cart);
        showNavBar(false);
    }
}
