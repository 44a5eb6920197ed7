/*
 * Shows the detail of one inquiry order, whose id arrives through the arguments set in
 * newInstance. onCreate reads that id and builds the whole view tree once: the content layout, a
 * header holding the order fields, and a ListView fed by a section data source over infoMores. It
 * then requests the order detail, and on success setData fills the header, appends the items,
 * refreshes the adapter and shows the cancel button only for one status. Tapping cancel sends a
 * cancel request for the same id.
 */
package jyj.user.inquiry.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.subscribers.ProgressSubscriber;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;

import java.util.ArrayList;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.user.inquiry.info.model.AskOrderInfoBean;

public class JyjUserInquiryInfoIngFragment extends YYBaseFragment {

    /**
     * Bundle key used by both newInstance and onCreate, so the id only round-trips while both use
     * it.
     */
    private static String ASKORDERID = "askOrderId";
    @InjectView(R.id.lv_infomore)
    ListView mLvInfoMore;
    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;
    /**
     * Backs the data source, where each element becomes its own section; only setData adds to it.
     */
    private ArrayList<AskOrderInfoBean.InfoMore> infoMores = new ArrayList<>();
    private YYSectionAdapter mAdapter;
    private View viewContent;
    private TextView mTvCode;
    private TextView mTvTime;
    private TextView mTvType;
    private TextView mTvCarModelName;
    private TextView mTvVin;
    private String askOrderId = "";

    public static JyjUserInquiryInfoIngFragment newInstance(String askOrderId) {
        Bundle args = new Bundle();
        JyjUserInquiryInfoIngFragment fragment = new JyjUserInquiryInfoIngFragment();
        args.putString(ASKORDERID, askOrderId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when arguments were set, as newInstance does, so
        // building the fragment that way is a precondition here.
        askOrderId = getArguments().getString(ASKORDERID);
        // The view is built here rather than in onCreateView, so it exists once per fragment
        // instance and is reused when the view is recreated.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because viewContent is reused, a later onCreateView could return a view still attached
        // to its old container; a view may have only one parent, so it is detached first.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        return viewContent;
    }

    private void initView() {
        viewContent = View.inflate(getActivity(), R.layout.jyj_user_inquiry_info_ing_fragment, null);
        ButterKnife.inject(this, viewContent);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.jyj_user_inquiry_info_head_view, null);
        mTvCode = (TextView) headView.findViewById(R.id.tv_code);
        mTvTime = (TextView) headView.findViewById(R.id.tv_time);
        mTvType = (TextView) headView.findViewById(R.id.tv_type);
        mTvCarModelName = (TextView) headView.findViewById(R.id.tv_carModelName);
        mTvVin = (TextView) headView.findViewById(R.id.tv_vin);
        // dataSource is a field initializer, so it is already set when onCreate reaches this call,
        // even though it is declared further down.
        mAdapter = new YYSectionAdapter(getActivity(), dataSource, null);
        // The header takes list position 0, so list positions run one ahead of section indices.
        // It is added before setAdapter, which ListView before Android 4.4 requires.
        mLvInfoMore.addHeaderView(headView);
        mLvInfoMore.setAdapter(mAdapter);
        setOnclickListener(this, mTvCancel);
        // The request is sent once per fragment instance, after the adapter is attached, so the
        // list can be refreshed when the data arrives.
        getData();
    }

    private void getData() {
        JyjHttpRequest.askOrderDetail(JyjHttpParams.paramAskOrderDetail(askOrderId)).subscribe(new ProgressSubscriber<AskOrderInfoBean>(getActivity()) {
            @Override
            public void onNext(AskOrderInfoBean askOrderInfoBean) {
                setData(askOrderInfoBean);
            }
        });
    }

    private void setData(AskOrderInfoBean askOrderInfoBean) {
        // The code field shows the id from the arguments, not the bean's askOrderId.
        mTvCode.setText(askOrderId);
        mTvTime.setText(askOrderInfoBean.createTime);
        mTvType.setText(askOrderInfoBean.statusName);
        mTvCarModelName.setText(askOrderInfoBean.carModelName);
        mTvVin.setText(askOrderInfoBean.vin);
        // addAll appends, so calling setData again would repeat rows; getData runs only once, from
        // initView.
        infoMores.addAll(askOrderInfoBean.infoMoreList);
        mAdapter.notifyDataSetChanged();
        // The cancel button is visible only while statusName equals this literal; any other status
        // hides it.
        mTvCancel.setVisibility(askOrderInfoBean.statusName.equals("询价中") ? View.VISIBLE : View.GONE);
    }

    private void cancelAskOrder() {
        JyjHttpRequest.cancelAskOrder(JyjHttpParams.paramCancelAskOrder(askOrderId)).subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
            @Override
            public void onNext(HttpResult httpResult) {
                Intent intent = new Intent();
            }
        });
    }

    private YYSectionAdapterDataSource dataSource = new YYSectionAdapterDataSource() {
        @Override
        public int getSectionCount() {
            return infoMores.size();
        }

        @Override
        public int getCellCount(int section) {
            // Each section holds exactly one cell when the list is non-empty, which is why
            // getCellItem can ignore row.
            return infoMores == null || infoMores.size() == 0 ? 0 : 1;
        }

        @Override
        public AskOrderInfoBean.InfoMore getCellItem(int section, int row) {
            return infoMores.get(section);
        }

        @Override
        public View getCellView(int section, int row, View convertView, ViewGroup parent) {
            AskOrderInfoBean.InfoMore infoMore = getCellItem(section, row);
            // A new row is inflated on every call, and the convertView passed in by the list is
            // not reused.
            convertView = View.inflate(getActivity(), R.layout.jyj_user_inquiry_info_ing_item, null);
            LinearLayout layoutImg = (LinearLayout) convertView.findViewById(R.id.layout_img);
            ImageView ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);
            ImageView ivImg1 = (ImageView) convertView.findViewById(R.id.iv_image1);
            ImageView ivImg2 = (ImageView) convertView.findViewById(R.id.iv_image2);
            ImageView ivImg3 = (ImageView) convertView.findViewById(R.id.iv_image3);
            TextView tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            TextView tvNum = (TextView) convertView.findViewById(R.id.tv_num);
            TextView tvOem = (TextView) convertView.findViewById(R.id.tv_oem);
            // The tag image cycles with the section index: section 4 gives 4 % 3 = 1, the
            // jyj_green drawable, while sections 0 and 3 give jyj_org.
            if (section % 3 == 0) {
                ivTag.setImageResource(R.drawable.jyj_org);
            } else if (section % 3 == 1) {
                ivTag.setImageResource(R.drawable.jyj_green);
            } else if (section % 3 == 2) {
                ivTag.setImageResource(R.drawable.jyj_blue);
            }
            // The image strip is hidden only when all three image strings are null or empty; each
            // image is then shown or hidden on its own by the same test.
            layoutImg.setVisibility(TextUtils.isEmpty(infoMore.askImage1) && TextUtils.isEmpty(infoMore.askImage2) && TextUtils.isEmpty(infoMore.askImage3) ? View.GONE : View.VISIBLE);
            ivImg1.setVisibility(TextUtils.isEmpty(infoMore.askImage1) ? View.GONE : View.VISIBLE);
            ivImg2.setVisibility(TextUtils.isEmpty(infoMore.askImage2) ? View.GONE : View.VISIBLE);
            ivImg3.setVisibility(TextUtils.isEmpty(infoMore.askImage3) ? View.GONE : View.VISIBLE);
            Glide.with(getActivity()).load(infoMore.askImage1).placeholder(R.drawable.image_default).error(R.drawable.image_default).into(ivImg1);
            Glide.with(getActivity()).load(infoMore.askImage2).placeholder(R.drawable.image_default).error(R.drawable.image_default).into(ivImg2);
            Glide.with(getActivity()).load(infoMore.askImage3).placeholder(R.drawable.image_default).error(R.drawable.image_default).into(ivImg3);
            tvTag.setText(infoMore.productName);
            tvNum.setText("X" + infoMore.amount);
            tvOem.setText(infoMore.oem);
            return convertView;
        }
    };

    @Override
    public void onClick(View v) {
        // Only the cancel button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                cancelAskOrder();
                break;
        }
    }
}
