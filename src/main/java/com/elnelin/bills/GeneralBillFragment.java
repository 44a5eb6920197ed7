/*
 * Shows and edits the ordinary invoice title in one CellView. Once the view exists it loads the
 * current title through getEnterInvoice, keeps it as oldTitle and shows it. requestSave, called
 * from the host's save button, checks the edited text against emptiness, the 32-character limit
 * and oldTitle before sending addOrdinaryInvoice. The load subscription is kept so onDestroyView
 * can cancel it before the views are reset.
 */
package com.elnelin.bills;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.CellView;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.bills.model.EnterInvoiceBean;

public class GeneralBillFragment extends YYBaseFragment {
    @InjectView(R.id.cell_bill_title)
    CellView mCellBillTitle;
    /**
     * Last title loaded from the server; a save whose trimmed text equals it is refused as
     * unchanged.
     */
    private String oldTitle="";
    private ProgressSubscriber<EnterInvoiceBean> mInvoiceSubscriber;

    public static GeneralBillFragment newInstance(String... param) {
        GeneralBillFragment fragment = new GeneralBillFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_bill, container, false);
        ButterKnife.inject(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The load starts here rather than in onCreateView, so mCellBillTitle is already injected
        // when the result arrives.
        getBillsInfo();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before ButterKnife.reset keeps a late result from writing into a nulled
        // mCellBillTitle.
        if (mInvoiceSubscriber != null) {
            mInvoiceSubscriber.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    public void requestSave() {
        String billTitle = mCellBillTitle.getInfoText().trim();
        // Checks run in order: empty, then longer than 32 characters, then unchanged; a
        // 33-character title shows the limit toast and nothing is sent.
        if (TextUtils.isEmpty(billTitle)) {
            showToast(getString(R.string.input_invoce_title));
        } else if (billTitle.length() > 32) {
            showToast(getString(R.string.invoce_title_limit));
        }else if (billTitle.equals(oldTitle)){
            showToast(getString(R.string.invoce_info_no_change));
        } else {
            // Only the title and the final "1" carry values; the other parameters go out as empty
            // strings.
            HttpRequest.addOrdinaryInvoice(HttpParams.paramMObdatorAddOrdinaryInvoice(billTitle, "", "", "", "", "", "", "", "", "", "", "1")).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                @Override
                public void onNext(HttpResult httpResult) {
                }
            });
        }

    }

    private void getBillsInfo() {
        HttpRequest.getEnterInvoice().subscribe(mInvoiceSubscriber = new ProgressSubscriber<EnterInvoiceBean>(getActivity()) {
            @Override
            public void onNext(EnterInvoiceBean enterInvoiceBean) {
                oldTitle=enterInvoiceBean.invoiceTitle;
                mCellBillTitle.setInfoText(oldTitle);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast(getString(R.string.load_invoice_fin_fail));
            }
        });
    }
}
