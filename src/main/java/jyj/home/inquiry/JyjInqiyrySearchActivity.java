/*
 * Lets the user search products by typed text and hands the chosen product back to the calling
 * activity as a result. After each text change and 600 ms without further typing, the text becomes
 * a product-list request. switchMap unsubscribes from the older request once a newer query
 * arrives, and the subscriber refills mProducts, the list that the adapter displays. Tapping a row
 * returns that product's name and id. When a search finds nothing, an add row appears that returns
 * the typed text with an empty id.
 */
package jyj.home.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;
import com.yy.activity.base.YYBaseActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import jyj.home.inquiry.adapter.JyjInquirySearchAdapter;
import jyj.home.inquiry.model.ProductBean;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class JyjInqiyrySearchActivity extends YYBaseActivity implements JyjInquirySearchAdapter.OnItemClickListener {
    @InjectView(R.id.tv_left)
    TextView mTvLeft;
    @InjectView(R.id.et_search)
    EditText mEtSearch;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    @InjectView(R.id.iv_clear)
    ImageView mIvClear;
    @InjectView(R.id.rv_pj_search)
    RecyclerView mRvSearch;
    @InjectView(R.id.llayout_add)
    LinearLayout mLayoutAdd;
    @InjectView(R.id.tv_add)
    TextView mTvAdd;

    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned;
     * onItemClick reads it with the adapter's positions.
     */
    private ArrayList<ProductBean.Product> mProducts = new ArrayList<>();
    private JyjInquirySearchAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyj_inquiry_search_activity);
        // Must follow setContentView so the ids resolve in the inflated layout, and must come
        // before initView, which uses the fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        setOnclickListener(this, mTvLeft, mIvClear, mTvCancel, mTvAdd);
        mAdapter = new JyjInquirySearchAdapter(this, mProducts, this);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setHasFixedSize(true);
        mRvSearch.setAdapter(mAdapter);
        ProgressSubscriber<ProductBean> products = new ProgressSubscriber<ProductBean>(this) {
            @Override
            public void onNext(ProductBean productBean) {
                dismissProgressDialog();
                // Clearing before adding means only the latest query's products are shown, not an
                // accumulation of earlier results.
                mProducts.clear();
                mProducts.addAll(productBean.productList);
                mAdapter.notifyDataSetChanged();
                // A query matching zero products shows the add row so the typed name can still be
                // returned; any hit hides it again.
                if (mProducts.size() > 0) {
                    mLayoutAdd.setVisibility(View.GONE);
                } else {
                    mLayoutAdd.setVisibility(View.VISIBLE);
                }
            }
        };
        // textChanges emits the current text on subscribe, so an empty query also runs once 600 ms
        // after opening. Debounce delivers off the main thread, which is why observeOn comes
        // before the view is touched.
        // A failed search is shown by the subscriber and ends only its own request, so later
        // typing still searches.
        RxTextView.textChanges(mEtSearch).debounce(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).
                        map(charSequence -> {
                            // The clear icon appears only while there is text; for example "ab"
                            // shows it and "" hides it.
                            mIvClear.setVisibility(TextUtils.isEmpty(charSequence.toString()) ? View.GONE : View.VISIBLE);
                            return charSequence.toString();
                        }).switchMap(s -> JyjHttpRequest.listProduct(
                        JyjHttpParams.paramListProduct(s)).doOnError(products::onError)
                        .onErrorResumeNext(Observable.<ProductBean>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Setting empty text counts as a change, so after the debounce the list is
                // requested again for the empty query.
                mEtSearch.setText("");
                break;
            // tv_add is reachable only while the add row is visible, that is, after a search
            // returned no products.
            case R.id.tv_add:
                Intent data = new Intent();
                data.putExtra("productName", mEtSearch.getText().toString());
                // Unlike a picked row, this result carries the free text with an empty productId.
                data.putExtra("productId", "");
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Using position directly on mProducts works because the adapter was built on this same list.
     */
    @Override
    public void onItemClick(View v, int position) {
        Intent data = new Intent();
        data.putExtra("productName", mProducts.get(position).productName);
        data.putExtra("productId", mProducts.get(position).productId);
        setResult(RESULT_OK, data);
        finish();
    }
}
