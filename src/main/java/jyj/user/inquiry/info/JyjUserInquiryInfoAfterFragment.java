/*
 * Shows the details of one inquiry order and lets the user pick quoted goods to buy. newInstance
 * passes the order id in the arguments, and onCreate builds the whole view once and requests the
 * details. setData then fills the header and the expandable groups and totals allNum. Item checks
 * from the adapter and the select-all checkbox both edit mGoodses, and setBuyText then recomputes
 * the count, the price and the select-all state. The buy button sends the comma-joined quote ids
 * to the order confirmation screen.
 */
package jyj.user.inquiry.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.subscribers.ProgressSubscriber;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.order.JyjOrderConfirmActivity;
import jyj.user.inquiry.info.model.AskOrderInfoBean;

import rx.Observable;

public class JyjUserInquiryInfoAfterFragment extends YYBaseFragment implements InforAdapter.OnCheckListener{
    private static String ASKORDERID="askOrderId";
    private View viewContent;
    @InjectView(R.id.llayout_buy)
    LinearLayout mLayoutBuy;
    @InjectView(R.id.cb_goods)
    CheckBox mCbGoods;
    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    @InjectView(R.id.tv_buy)
    TextView mTvBuy;
    @InjectView(R.id.elv_info_after)
    ExpandableListView mELvInfoAfter;
    private InforAdapter mAdapter;
    /**
     * The adapter is built on this same list, so filling it in setData and then notifying the
     * adapter is what updates the rows.
     */
    private ArrayList<AskOrderInfoBean.InfoMore> infoMores=new ArrayList<>();
    /**
     * Current selection, holding the very objects found in the child lists of infoMores.
     */
    private ArrayList<AskOrderInfoBean.QuoteGoods> mGoodses=new ArrayList<>();
    private String askOrderId="";

    private TextView mTvCode;
    private TextView mTvTime;
    private TextView mTvType;
    private TextView mTvCarModelName;
    private TextView mTvVin;
    /**
     * Sum of amount over every quoted good, set in setData. setBuyText compares the selected count
     * against it to decide the select-all state.
     */
    private int allNum = 0;


    public static JyjUserInquiryInfoAfterFragment newInstance(String askOrderId) {

        JyjUserInquiryInfoAfterFragment fragment = new JyjUserInquiryInfoAfterFragment();
        Bundle args = new Bundle();
        args.putString(ASKORDERID, askOrderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        askOrderId=getArguments().getString(ASKORDERID);
        // The view is built in onCreate, not in onCreateView, so it is inflated and the request is
        // sent once per fragment instance.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still be attached to the container from an earlier onCreateView. It
        // is detached first because a view can have only one parent.
        ViewGroup parent = (ViewGroup) viewContent.getParent();
        if (parent != null) {
            parent.removeView(viewContent);
        }
        return viewContent;
    }

    private void initView() {
        viewContent= View.inflate(getActivity(), R.layout.jyj_user_inquiry_info_after_fragment,null);
        ButterKnife.inject(this,viewContent);
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.jyj_user_inquiry_info_head_view, null);
        mTvCode = (TextView) headView.findViewById(R.id.tv_code);
        mTvTime = (TextView) headView.findViewById(R.id.tv_time);
        mTvType = (TextView) headView.findViewById(R.id.tv_type);
        mTvCarModelName = (TextView) headView.findViewById(R.id.tv_carModelName);
        mTvVin = (TextView) headView.findViewById(R.id.tv_vin);
        mELvInfoAfter.addHeaderView(headView);
        mAdapter=new InforAdapter(getActivity(),infoMores);
        mELvInfoAfter.setAdapter(mAdapter);
        mAdapter.setCheckListener(this);
        // groups stay expanded; swallow group clicks
        mELvInfoAfter.setOnGroupClickListener((parent, v, groupPosition, id) -> true);

        setOnclickListener(this,mTvBuy);
        // Select-all. Checking it adds every child of every group to mGoodses and flags each one,
        // and unchecking removes each and clears its flag. The adapter is then refreshed so the
        // row checkboxes follow, and the totals are recomputed.
        mCbGoods.setOnClickListener((v)->{
            if(mCbGoods.isChecked()){
                // Cleared first so goods already picked one by one are not added a second time.
                mGoodses.clear();
                Observable.from(infoMores).flatMap((i)->Observable.from(i.quoteGoodsList))
                        .subscribe((g)->{
                            mGoodses.add(g);
                            g.isChecked=true;
                        });

            }
            else {
                Observable.from(infoMores).flatMap((i)->Observable.from(i.quoteGoodsList))
                        .subscribe((g)->{
                            mGoodses.remove(g);
                            g.isChecked=false;
                        });
            }
            mAdapter.notifyDataSetChanged();
            setBuyText();
        });
        getData();
    }

    private void getData() {
        JyjHttpRequest.askOrderDetail(JyjHttpParams.paramAskOrderDetail(askOrderId))
                .subscribe(new ProgressSubscriber<AskOrderInfoBean>(getActivity()) {
                    @Override
                    public void onNext(AskOrderInfoBean askOrderInfoBean) {
                        setData(askOrderInfoBean);
                    }
                });
    }

    private void setData(AskOrderInfoBean askOrderInfoBean) {
        // The buy bar appears only when the status name equals the fixed quoted-status text.
        mLayoutBuy.setVisibility(askOrderInfoBean.statusName.equals("已报价")?View.VISIBLE:View.GONE);
        mTvCode.setText(askOrderId); //询价单号
        mTvTime.setText(askOrderInfoBean.createTime); //询价时间
        mTvType.setText(askOrderInfoBean.statusName);
        mTvCarModelName.setText(askOrderInfoBean.carModelName);
        mTvVin.setText(askOrderInfoBean.vin);
        // Every group is expanded after filling, since group clicks are swallowed and the user
        // could not open them.
        infoMores.addAll(askOrderInfoBean.infoMoreList);
        mAdapter.setStatusName(askOrderInfoBean.statusName);
        for (int i=0;i<infoMores.size();i++){
            mELvInfoAfter.expandGroup(i);
        }
        mAdapter.notifyDataSetChanged();
        // Amounts are strings parsed as integers. For example, goods with amounts "2" and "3" give
        // allNum 5.
        Observable.from(infoMores).flatMap((i)->Observable.from(i.quoteGoodsList)).subscribe((q)->{
            allNum=allNum+Integer.valueOf(q.amount);
        });
    }

    @Override
    public void checked(int groupPosition, int childPosition) {
        // The adapter reports positions into infoMores, and the good at that place joins the
        // selection.
        mGoodses.add(infoMores.get(groupPosition).quoteGoodsList.get(childPosition));
        setBuyText();
    }

    @Override
    public void unchecked(int groupPosition, int childPosition) {
        mGoodses.remove(infoMores.get(groupPosition).quoteGoodsList.get(childPosition));
        setBuyText();
    }

    private int goodsNum = 0;
    private double goodsJe = 0.00;
    /**
     * Count and price are rebuilt from mGoodses from scratch, so both fields are zeroed at the
     * start of each call.
     */
    private void setBuyText(){
        // "0.00" prints 0.5 as "0.50". Zero is handled separately below.
        DecimalFormat df = new DecimalFormat("0.00");
        goodsNum = 0;
        goodsJe = 0.00;
        // A good with an empty price adds nothing to the money but still counts in goodsNum. For
        // example, price "12.5" with amount "2" plus price "" with amount "1" gives goodsJe 25.0
        // and goodsNum 3, shown as " ¥ 25.00".
        Observable.from(mGoodses).filter((g)->!TextUtils.isEmpty(g.price))
                .subscribe((g)->{
                    goodsJe+=Double.valueOf(g.price)*Double.valueOf(g.amount);
                });
        Observable.from(mGoodses).subscribe((g)->goodsNum+=Integer.valueOf(g.amount));
        mCbGoods.setText("共" + goodsNum + "件商品");
        mTvMoney.setText(goodsJe == 0.00 ? " ¥ 0.00" : " ¥ " + df.format(goodsJe));
        // A partial selection clears select-all and a full one sets it. With allNum 5, a count of
        // 3 unchecks the box and a count of 5 checks it. Calling setChecked does not fire the
        // click listener above.
        if(goodsNum > 0 && goodsNum < allNum){
            mCbGoods.setChecked(false);
        }
        else if(goodsNum == allNum){
            mCbGoods.setChecked(true);
        }
        else{
            mCbGoods.setChecked(false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_buy:
                // An empty selection and a selection whose goods all lack a quote id both end with
                // the same prompt and no navigation.
                if(0==mGoodses.size()){
                    showToast("请选择报价商品");
                    break;
                }
                StringBuilder sb=new StringBuilder();
                Observable.from(mGoodses).subscribe((v2)->{
                    if(!TextUtils.isEmpty(v2.quoteGoodsId)){
                        sb.append(v2.quoteGoodsId).append(",");
                    }
                });
                if(0==sb.length()){
                    showToast("请选择报价商品");
                    break;
                }
                // Drops the trailing comma, so ids 7 and 9 become "7,9".
                sb.deleteCharAt(sb.length()-1);
                Intent intent=new Intent(getActivity(), JyjOrderConfirmActivity.class);
                intent.putExtra("goodsId",sb.toString());
                intent.putExtra("activityName","2");
                startActivity(intent);

                break;

            default:
                break;
        }
    }


}
