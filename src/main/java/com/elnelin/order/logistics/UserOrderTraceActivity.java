/*
 * Shows a timeline of tracking events for an order in one of three modes, chosen by the integer
 * intent extra under Extra.kIn_titleId. Mode 1 shows a return-order trace and mode 2 a carrier
 * trace looked up by code and number; any other value shows the order's logistics. onCreate reads
 * the extras, and initView picks a header, an adapter and a request. The response callbacks fill
 * shared state (arrayData for TraceAdapter, or TraceAdapter1's list) and then refresh the list.
 * The empty view doubles as a retry button through onClick, which disables it until a callback
 * re-enables it.
 */
package com.elnelin.order.logistics;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.ln.mall.R;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.order.model.GiftTrackBean;
import com.elnelin.order.model.OrderTrackBean;
import com.utils.Utils;
import com.yy.activity.base.YYNavActivity;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流轨迹
 */
public class UserOrderTraceActivity extends YYNavActivity {

    /**
     * Keys under which callers put the intent extras that onCreate reads; kIn_titleId picks the
     * mode.
     */
    public static final class Extra {
        /* 当前订单ID */
        public static final String kIn_orderId = "orderData";
        public static final String kIn_titleId = "id";
        public static final String kIn_code = "code";
        public static final String kIn_name = "name";
        public static final String kIn_number = "number";
    }

    /**
     * These header widgets are found with findViewById in initView rather than injected, because
     * the header views are inflated separately from the content layout.
     */
    private TextView textOrderId;
    private TextView textOrderName;
    private TextView textStatusName;
    private TextView textDeliverId;
    private TextView textDeliverCompany;
    private TextView textOrderStatus;
    /**
     * Filled by the generated ViewInjector from the content layout.
     */
    @InjectView(R.id.tv_deliver_company)
    TextView mTvDeliverCompany;
    @InjectView(R.id.tv_deliver_id)
    TextView mTvDeliverId;
    @InjectView(R.id.gift_header)
    LinearLayout mGiftHeader;
    @InjectView(R.id.listview)
    ListView listview;
    public static final int kHttp_list = 1;

    /**
     * optTime and optDesc are read from each JSON item by TraceAdapter.
     */
    public static final String kResponse_orderId = "orderId";
    public static final String kResponse_orderStatusName = "orderStatusName";
    private static final String kResponse_optTime = "optTime";
    private static final String kResponse_optDesc = "optDesc";

    /**
     * Only one of the two adapters is created: adapter1 in mode 2, adapter otherwise. The other
     * stays null.
     */
    private TraceAdapter adapter;
    private TraceAdapter1 adapter1;

    /**
     * Stays null until a non-empty order response arrives, and TraceAdapter reports zero rows
     * while it is null.
     */
    private JSONArray arrayData;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;

    private String orderId;
    /**
     * The default 0 falls through to the plain order-logistics branch in initView.
     */
    private int titleId = 0;
    private String code;
    private String name;
    private String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every mode needs a non-empty orderId, mode 2 included, even though mode 2 loads by code
        // and number. Without it the activity finishes before initView runs.
        orderId = getIntent().getStringExtra(Extra.kIn_orderId);
        titleId = getIntent().getIntExtra(Extra.kIn_titleId, 0);
        code = getIntent().getStringExtra(Extra.kIn_code);
        name = getIntent().getStringExtra(Extra.kIn_name);
        number = getIntent().getStringExtra(Extra.kIn_number);
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        // The content layout is set before any view field is used below.
        navAddContentView(R.layout.common_list_page); //设置布局文件
        // setCompoundDrawables only draws drawables that already have bounds, so the icon is given
        // its own minimum size first.
        Drawable noTrackIcon = getResources().getDrawable(
                R.drawable.icon_notrack);
        noTrackIcon.setBounds(0, 0, noTrackIcon.getMinimumWidth(),
                noTrackIcon.getMinimumHeight());
        viewEmpty.setCompoundDrawables(null, noTrackIcon, null, null);
        // The list shows viewEmpty whenever its adapter reports zero rows, and the click listener
        // routes taps on it to onClick for a retry.
        listview.setEmptyView(viewEmpty);
        viewEmpty.setOnClickListener(this);
        // Both headers are inflated, but only the one matching the mode is added to the list.
        View headView = View.inflate(getContext(),
                R.layout.user_order_trace_header, null);
        View headView1 = View.inflate(getContext(),
                R.layout.user_order_trace_header1, null);
        textOrderId = (TextView) headView
                .findViewById(R.id.textview_order_header_id);
        textOrderName = (TextView) headView
                .findViewById(R.id.textview_order_header_id_name);
        textStatusName = (TextView) headView
                .findViewById(R.id.textview_order_header_status_name);
        textOrderStatus = (TextView) headView
                .findViewById(R.id.textview_order_header_status);
        textDeliverId = (TextView) headView1.findViewById(R.id.tv_deliver_id);
        textDeliverCompany = (TextView) headView1
                .findViewById(R.id.tv_deliver_company);

        /**
         * 当titleId为1的时候，显示退单跟踪
         */
        if (titleId == 1) {
            // Mode 1 shares the order-trace path with the default branch; it differs only in its
            // labels and in the icon TraceAdapter sets.
            navBar.setTitle("退单跟踪");
            textOrderName.setText("退单号:");
            textStatusName.setText("退单状态:");
            textOrderId.setText(orderId);
            adapter = new TraceAdapter();
            // The header is added before setAdapter, because older ListView versions reject
            // headers added after an adapter is set.
            listview.addHeaderView(headView);
            listview.setAdapter(adapter);
            loadOrderTrace(orderId);
        } else if (titleId == 2) {
            // Mode 2 uses the carrier header and the list-backed adapter, and loads by carrier
            // code and tracking number instead of orderId.
            navBar.setTitle("物流跟踪");
            adapter1 = new TraceAdapter1();
            listview.addHeaderView(headView1);
            listview.setAdapter(adapter1);
            loadGiftTrace(code, number);
        } else {
            // Any titleId other than 1 or 2, including the default 0, shows the order's own
            // logistics.
            navBar.setTitle("查看物流");
            textOrderName.setText("订单号:");
            textStatusName.setText("订单状态:");
            textOrderId.setText(orderId);
            adapter = new TraceAdapter();
            listview.addHeaderView(headView);
            listview.setAdapter(adapter);
            loadOrderTrace(orderId);
        }
        addFooterGap(listview); // 添加ListView底部空白
    }

    /**
     * 获取订单物流状态
     */
    private void loadOrderTrace(String id) {

        // Fetches the order's tracks. onNext re-enables the empty view, which onClick disabled,
        // and on success converts the bean list to a JSONArray for TraceAdapter. For example, a
        // list of 3 events gives arrayData.length() of 3, so getCount returns 3 rows.
        HttpRequest.
                MObdatorOrderOrderTracks(HttpParams.paramMObdatorOrderOrderTracks(id))
                .subscribe(new ProgressSubscriber<OrderTrackBean>(getContext()) {
                    @Override
                    public void onNext(OrderTrackBean joBean) {
                        viewEmpty.setEnabled(true);

                        // A null or empty list only changes the hint to a retry prompt. Any
                        // arrayData from an earlier load is kept, and the re-enabled view can be
                        // tapped again.
                        if(joBean == null || joBean.getList() == null || joBean.getList().size() == 0 ) {
                            viewEmpty.setHint("网络请求失败,点击重试!");
                        }else {
                            viewEmpty.setHint("暂无数据!");

                            arrayData = Utils.convertToJSONArray(joBean.getList());
                            adapter.notifyDataSetChanged();
                            //填充数据
                            textOrderStatus.setText(joBean.getOrderStatusName());
                        }


                    }

                    // Re-enabling on error lets the user tap the empty view to retry.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        viewEmpty.setEnabled(true);
                    }
                });
    }

    /**
     * 获取物流轨迹
     *
     * @param code   物流公司编号
     * @param number 物流跟踪号
     */
    private void loadGiftTrace(String code, String number) {
        // Fetches the carrier trace. On a non-empty list, adapter1 takes the traces, the gift
        // header is hidden, and the header texts are set.
        HttpRequest.
                MObdatorOrderGiftTracks(HttpParams.paramMObdatorGiftOrderTracks(code, number))
                .subscribe(new ProgressSubscriber<GiftTrackBean>(getContext()) {
                    @Override
                    public void onNext(GiftTrackBean joBean) {
                        viewEmpty.setEnabled(true);

                        if(joBean == null || joBean.getTraces() == null || joBean.getTraces().size() == 0 ) {
                            viewEmpty.setHint("暂无数据!");
                        }else {
                            viewEmpty.setHint("暂无数据!");
                            // setDatas keeps the bean's list reference as it is, and the adapter
                            // reads it directly.
                            adapter1.setDatas(joBean.getTraces());
                            if (joBean.getTraces().size() == 0) {
                                mGiftHeader.setVisibility(View.VISIBLE);
                                viewEmpty.setHint("抱歉，暂无物流信息！");
                            } else {
                                mGiftHeader.setVisibility(View.GONE);
                                adapter1.setDatas(joBean.getTraces());
                            }
                            adapter1.notifyDataSetChanged();
                            textDeliverId.setText(getResources().getString(R.string.order_id, joBean.getLogisticCode()));
                            textDeliverCompany.setText(getResources().getString(R.string.deliver_company, joBean.getShipperCode()));

                            // The company text uses the name passed in the intent, while the
                            // tracking number comes from the response's logistic code.
                            mTvDeliverCompany.setText(getResources().getString(R.string.deliver_company, name));
                            mTvDeliverId.setText(getResources().getString(R.string.order_track_id, joBean.getLogisticCode()));
                            textDeliverId.setText(getResources().getString(R.string.order_track_id, joBean.getLogisticCode()));
                            textDeliverCompany.setText(getResources().getString(R.string.deliver_company, name));
                        }

                    }

                    // Re-enabling on error lets the user tap the empty view to retry.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        viewEmpty.setEnabled(true);
                    }
                });
    }

    /**
     * Only the empty view is handled, and it reloads the trace for the current mode. While disabled it
     * ignores further taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty:
                if (titleId == 2) {
                    loadGiftTrace(code, number);
                } else {
                    loadOrderTrace(orderId);
                }
                // The hint shows loading and the view ignores taps until onNext or onError calls
                // setEnabled(true).
                viewEmpty.setHint("数据加载中...");
                viewEmpty.setEnabled(false);
                break;
        }
    }

    /**
     * Shared row holder for both adapters. imageViewTrace is null if a row layout has no
     * iv_order_trace, which is why TraceAdapter checks it before use.
     */
    static class Holder {
        View lineStart;
        ImageView imageViewTrace;
        TextView textOptDesc;
        TextView textOptTime;
    }

    /**
     * Order_Traces Adapter
     */
    class TraceAdapter extends BaseAdapter {

        /**
         * Reads the activity's arrayData, so rows appear only after loadOrderTrace stores it and
         * calls notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return arrayData == null ? 0 : arrayData.length();
        }

        /**
         * Two view types keep recycled rows from crossing layouts, since row 0 uses the
         * current-item layout. With 3 rows, position 0 is type 0 and positions 1 and 2 are type 1.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns the JSON item that getView casts to JSONObject.
            return arrayData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a fresh row is inflated. A recycled row already has the layout and Holder for
            // its type.
            if (convertView == null) {
                convertView = inflateView(position);
            }
            Holder holder = (Holder) convertView.getTag();
            // With 4 rows, only position 3 shows the start line, which marks the end of the
            // timeline.
            holder.lineStart.setVisibility(position == getCount() - 1 ? View.VISIBLE
                    : View.INVISIBLE); // 只有最后一个item显示起点线

            JSONObject jsonObject = (JSONObject) getItem(position);
            // A value such as "yyyy-MM-dd HH:mm:ss" has 19 characters. Keeping the first 16 drops
            // the seconds, and shorter or empty values are left as they are.
            String optTime = jsonObject.stringForKey(kResponse_optTime);
            // 时间只保留到分钟
            if (!TextUtils.isEmpty(optTime) && optTime.length() > 16) {
                optTime = optTime.substring(0, 16);
            }
            // titleId is fixed for the activity's lifetime, so every row gets the same icon. In
            // other modes the layout's own icon stays.
            if (titleId == 1) {
                if (holder.imageViewTrace != null) {
                    holder.imageViewTrace
                            .setImageResource(R.drawable.ic_return_goods);
                }
            }
            holder.textOptDesc.setText(jsonObject.stringForKey(kResponse_optDesc));

            holder.textOptTime.setText(optTime);

            return convertView;
        }

        private View inflateView(int position) {
            // Row 0 gets the current-item layout and every other row the plain item layout,
            // matching getItemViewType.
            int layoutId = getItemViewType(position) == 0 ? R.layout.user_order_trace_current_item
                    : R.layout.user_order_trace_item;
            View v = View.inflate(getContext(), layoutId, null);

            Holder holder = new Holder();
            holder.lineStart = v.findViewById(R.id.view_line_start);
            holder.imageViewTrace = (ImageView) v
                    .findViewById(R.id.iv_order_trace);
            holder.textOptDesc = (TextView) v
                    .findViewById(R.id.textview_opt_desc);
            holder.textOptTime = (TextView) v
                    .findViewById(R.id.textview_opt_time);
            v.setTag(holder);
            return v;
        }
    }

    /**
     * List-backed adapter for mode 2. It starts with an empty list, so the list shows zero rows
     * before a response arrives.
     */
    class TraceAdapter1 extends BaseAdapter {
        private List<GiftTrackBean.TracesBean> datas = new ArrayList<>();

        /**
         * Replaces the list reference without refreshing, so callers must call
         * notifyDataSetChanged afterwards. The list must not be null, because getCount calls
         * size() on it.
         */
        public void setDatas(List<GiftTrackBean.TracesBean> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public GiftTrackBean.TracesBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflateView(position);
            }
            Holder holder = (Holder) convertView.getTag();
            // Only the last row shows the start line, as in TraceAdapter.
            holder.lineStart.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.INVISIBLE);
            GiftTrackBean.TracesBean trackBean = getItem(position);
            // Station and time are shown as received, with no trimming of the time to minutes.
            holder.textOptDesc.setText(trackBean.getAcceptStation());
            holder.textOptTime.setText(trackBean.getAcceptTime());
            return convertView;
        }

        private View inflateView(int position) {
            // Uses the mode-2 row layouts, again with row 0 getting the current-item variant.
            int layoutId = getItemViewType(position) == 0 ? R.layout.user_order_trace_current_item1 : R.layout.user_order_trace_item1;
            View view = View.inflate(getContext(), layoutId, null);
            Holder holder = new Holder();
            holder.lineStart = view.findViewById(R.id.view_line_start);
            holder.imageViewTrace = (ImageView) view.findViewById(R.id.iv_order_trace);
            holder.textOptDesc = (TextView) view.findViewById(R.id.textview_opt_desc);
            holder.textOptTime = (TextView) view.findViewById(R.id.textview_opt_time);
            view.setTag(holder);
            return view;
        }
    }
}
