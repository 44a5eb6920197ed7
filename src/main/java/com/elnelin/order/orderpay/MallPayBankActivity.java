/*
 * Shows the bank payment options under a three-way radio group (personal online banking,
 * enterprise online banking, third-party platforms) and returns the tapped entry to the caller as
 * a JSON string result. loadHttpList puts the empty view into its loading state and starts the
 * request. When responseJsonSuccess receives a successful response, it keeps the whole data
 * object, picks the array for the checked tab and rebuilds arrayData. The section adapter then
 * reads arrayData, with one section of one row per element. Switching tabs re-filters the cached
 * object without a new request.
 */
package com.elnelin.order.orderpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.model.BankBean;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.common.util.YYResponse;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

@Deprecated
public class MallPayBankActivity extends YYNavActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The three injected views are filled by MallPayBankActivity$$ViewInjector through their
     * resource ids.
     */
    @InjectView(R.id.listview)
    ListView listView;

    @InjectView(R.id.view_empty)
    TextView viewEmpty;

    @InjectView(R.id.radiogroup)
    RadioGroup radioRepairStatus;

    private YYSectionAdapter adapter;
    /**
     * Full response data, null until the first successful response; onCheckedChanged relies on
     * that null to skip filtering.
     */
    public JSONObject objectBank;
    /**
     * The list currently shown; each element becomes one section of the adapter.
     */
    public JSONArray arrayData = new JSONArray();

    public static final int kHttp_promotionList = 1; //支付
    public static final String kResponse_iconUrl = "iconUrl"; //url
    public static final String kResponse_bankName = "bankName"; //银行名字
    public static final String kResponse_personalEbank = "personalEbank"; //对私
    public static final String kResponse_enterpriseEbank = "enterpriseEbank"; //对公
    public static final String kResponse_paymentPlatform = "paymentPlatform"; //第三方

    public static class Extra {
        /**
         * Result key whose value is the chosen entry's JSON text, so the caller has to parse it
         * back.
         */
        public static final String kOut_BankList = "BankList";//选择的类型参数
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.mall_pay_bank_page);
        navBar.setTitle("支付方式");
        initView();
    }

    private void initView() {
        viewEmpty.setOnClickListener(this);
        // While arrayData is empty the list shows viewEmpty, whose clicks reach onClick and reload
        // the data.
        listView.setEmptyView(viewEmpty);

        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);

        radioRepairStatus.setOnCheckedChangeListener(this);
        // Makes personal online banking the default tab before loading, so the first response is
        // filtered by personalEbank. This check also fires onCheckedChanged, which returns early
        // because objectBank is still null.
        radioRepairStatus.check(R.id.radiobutton_left);
        loadHttpList();

    }

    /**类型选择*/
    YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        @Override
        public void onItemClickCell(int section, int row) {
            // Gets the element at index section; row is always 0 because every section holds one
            // cell.
            JSONObject jsonObject = (JSONObject) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.i("---jsonObject--- == " + jsonObject);
            Intent intent = new Intent();
            intent.putExtra(Extra.kOut_BankList, jsonObject.toString());
            // Returns RESULT_OK with the entry and closes at once, so only one selection is made
            // per visit.
            setResult(RESULT_OK, intent);
            finish();

        }
    };

    YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            // Gives one section per list element. For example, three banks give three sections,
            // and a null or empty array gives zero.
            return arrayData == null || arrayData.length() == 0 ? 0 : arrayData.length();

        }

        @Override
        public int getCellCount(int section) {
            return 1;
        }

        @Override
        public Object getCellItem(int section, int row) {

            // Uses only the section index; row is ignored.
            return arrayData.getJSONObject(section);
        }

        @Override
        public View getCellView(int section, int row, View cellView, ViewGroup cellParent) {
            final String IdentTag_message = "message";
            // A recycled cellView that carries the "message" tag is reused; otherwise a new
            // mall_pay_bank_item cell is inflated and styled.
            if (YYAdditions.cell.needCreateCellPlain(cellView, IdentTag_message)) { //为了复用cell
                cellView = YYAdditions.cell.plainCellIdentifier(getContext(), R.layout.mall_pay_bank_item, cellView, IdentTag_message);
                YYAdditions.cell.plainCellStyleFormat(cellView, true);
            }

            ImageView imageViewPromotion = (ImageView) cellView.findViewById(R.id.imageView_icon_bank);
            TextView textViewTitle = (TextView) cellView.findViewById(R.id.textview_list_bank);
            JSONObject json = (JSONObject) getCellItem(section, row);
            YYLog.i("json---------------------------" + json);
            String stringActivityName = json.stringForKey(kResponse_bankName);
            String stringHeaderImage = json.stringForKey(kResponse_iconUrl);
            // Starts loading the icon from iconUrl into the ImageView while the bank name is set
            // as the cell text.
            YYImageDownloader.downloadImage(stringHeaderImage, imageViewPromotion);    //  图片赋值
            textViewTitle.setText(stringActivityName);        //  文字赋值
            return cellView;
        }
    };

    private void loadHttpList() {
        // The empty view stays in LOADING until responseJsonSuccess sets NORMAL or FAIL, or
        // responseJsonFail sets FAIL.
        setEmptyViewState(viewEmpty, EmptyViewState.LOADING);
        // 获取支付列表
        HttpRequest.MObdatorPayGetPayTools().subscribe(new ProgressSubscriber<BankBean>(getContext()) {
            @Override
            public void onNext(BankBean bankBean) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:// 点击listview空视图重新加载
                // Tapping the empty view retries the whole request.
                loadHttpList();
                break;
        }
    }

    @Override
    public void responseJsonSuccess(YYResponse response, int tid) {
        super.responseJsonSuccess(response, tid);
        if (response.isSuccess()) {
            // Keeps the whole object so that later tab switches can re-filter without another
            // request.
            objectBank = response.data;
            JSONArray array = new JSONArray();
            // Chooses the array by the checked tab; for example, radiobutton_center selects
            // enterpriseEbank. Any other id leaves the new empty array.
            switch (radioRepairStatus.getCheckedRadioButtonId()) {
                case R.id.radiobutton_left:
                    array = objectBank.arrayForKey(kResponse_personalEbank);
                    break;
                case R.id.radiobutton_center:
                    array = objectBank.arrayForKey(kResponse_enterpriseEbank);
                    break;
                case R.id.radiobutton_right:
                    array = objectBank.arrayForKey(kResponse_paymentPlatform);
                    break;
                default:
                    break;
            }
            setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
            // A fresh array replaces the old one, so entries from an earlier response or tab are
            // not kept.
            arrayData = new JSONArray();
            arrayData.append(array);
            adapter.notifyDataSetChanged();

        } else {
            // On a failed status the empty view shows FAIL and a dialog shows the server's
            // statusMsg.
            setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
            baseShowDialog(response.statusMsg);
        }
    }

    @Override
    public void responseJsonFail(String error, int tid) {
        super.responseJsonFail(error, tid);
        // On a transport failure the empty view shows FAIL and can be tapped to retry.
        setEmptyViewState(viewEmpty, EmptyViewState.FAIL);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        group.getCheckedRadioButtonId();
        // 数据尚未加载时不切换
        if (objectBank == null) {
            return;
        }
        // Uses the same tab-to-key mapping as responseJsonSuccess, applied to the cached
        // objectBank.
        JSONArray array = new JSONArray();
        switch (radioRepairStatus.getCheckedRadioButtonId()) {
            case R.id.radiobutton_left:
                array = objectBank.arrayForKey(kResponse_personalEbank);
                break;
            case R.id.radiobutton_center:
                array = objectBank.arrayForKey(kResponse_enterpriseEbank);
                break;
            case R.id.radiobutton_right:
                array = objectBank.arrayForKey(kResponse_paymentPlatform);
                break;
            default:
                break;
        }
        setEmptyViewState(viewEmpty, EmptyViewState.NORMAL);
        arrayData = new JSONArray();
        arrayData.append(array);
        adapter.notifyDataSetChanged();

    }
}
