/*
 * Shows one tab of the user's inquiry orders as a paged, pull-to-refresh list filtered by a status
 * code read from the fragment arguments. The view tree is built once in onCreate and reused by
 * onCreateView. getData fetches the current page and either replaces or appends to mDatas, which
 * the section adapter reads with one section per order. The pull listeners, the cancel button and
 * a cancel reported by the detail screen all set currentPageNo and call getData. Each row's
 * product tags appear in a grid through TagAdapter.
 */
package jyj.user.inquiry.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.common.fragment.YYBaseFragment;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.authentication.NonScrollGridView;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;

import java.util.ArrayList;

import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import jyj.user.inquiry.info.JyjUserInquiryInfoActivity;
import jyj.user.inquiry.list.model.AskOrderListBean;

import rx.Observable;

public class JyjUserInquiryFragment extends YYBaseFragment {
    /**
     * Argument key for the status code: newInstance writes it and onCreate reads it into selectId.
     */
    public static String EXTRA_INQUIRY_TYPE = "extra_inquiry_type";
    public static int EXTRA_INQUIRY_ALL = 1;
    public static int EXTRA_INQUIRY_ING = 2;
    public static int EXTRA_INQUIRY_END = 3;
    public static int EXTRA_INQUIRY_CANCEL = 4;
    public static int EXTRA_INQUIRY_REFUSE = 5;
    public static int EXTRA_INQUIRY_BUY = 6;
    /**
     * Status code sent with the list request; it stays EXTRA_INQUIRY_ALL until onCreate replaces
     * it with the argument value.
     */
    private int selectId = EXTRA_INQUIRY_ALL;
    /**
     * Root view inflated once in initView and returned by every onCreateView call.
     */
    private View viewContent;
    private YYSectionAdapter adapter;
    /**
     * One-based page being shown or loaded; getData sends it, and its callbacks compare against it
     * to drop or roll back results.
     */
    private int currentPageNo = 1;
    @InjectView(R.id.ptl_inquiry)
    PullToRefreshListView mListView;//询价列表
    /**
     * Holds one entry per order, and its size is the section count, so a section index equals a
     * list index.
     */
    ArrayList<AskOrderListBean.AskOrder> mDatas = new ArrayList<AskOrderListBean.AskOrder>();//详情数据源
    /*******************************sectionadapter的操作*********************************/
    private YYSectionAdapterDelegate mSectionAdapterDelegate = new YYSectionAdapterDelegate() {

        @Override
        public void onItemClickCell(int section, int row) {//点击进入详情
            // Each section holds a single order, so section alone picks the order and row is not
            // used.
            Intent intent = new Intent(getActivity(), JyjUserInquiryInfoActivity.class);
            intent.putExtra("type", mDatas.get(section).statusName);
            intent.putExtra("askOrderId", mDatas.get(section).askOrderId);
            // Request code 1000 is matched in onActivityResult to reload the list when the detail
            // screen reports a cancel.
            startActivityForResult(intent, 1000);
        }

    };

    private YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {

        @Override
        public int getSectionCount() {
            return mDatas.size();
        }

        @Override
        public int getCellCount(int section) {//每节有1个item
            // One cell per section; an empty list gives 0, and getSectionCount is also 0 in that
            // case.
            return mDatas == null || mDatas.size() == 0 ? 0 : 1;
        }

        @Override
        public AskOrderListBean.AskOrder getCellItem(int section, int row) {
            return mDatas.get(section);
        }

        @Override
        public View getCellView(int section, int row, View rowView, ViewGroup parent) {
            AskOrderListBean.AskOrder askOrder = getCellItem(section, row);
            ArrayList<AskOrderListBean.InfoMore> inforMores = new ArrayList<>();
            // A fresh row is inflated on each call and rowView is not reused, so every view starts
            // from the layout defaults.
            rowView = View.inflate(getActivity(), R.layout.jyj_user_inquiry_item, null);

            TextView tvCode, tvTime, tvType, tvCarName, tvCancel;
            ImageView inCarLogo;
            LinearLayout layoutCancel;
            NonScrollGridView gvTag;

            tvCode = (TextView) rowView.findViewById(R.id.tv_code);
            tvTime = (TextView) rowView.findViewById(R.id.tv_time);
            tvType = (TextView) rowView.findViewById(R.id.tv_type);
            inCarLogo = (ImageView) rowView.findViewById(R.id.iv_car_logo);
            tvCarName = (TextView) rowView.findViewById(R.id.tv_car_name);
            tvCancel = (TextView) rowView.findViewById(R.id.tv_cancel);
            layoutCancel = (LinearLayout) rowView.findViewById(R.id.layout_cancel);
            gvTag = (NonScrollGridView) rowView.findViewById(R.id.gv_tag);
            //按询价状态设置底部操作栏
            switch (askOrder.statusName) {
                // Quoted orders show the bar with a view-quote label but no click listener, then
                // control falls into the next case's break.
                case "已报价":
                    tvCancel.setText("查看报价");
                    layoutCancel.setVisibility(View.VISIBLE);
                case "已取消":
                    break;
                case "已购买":
                    break;
                case "询价中":
                    // In-progress orders show the bar and its button cancels the order; control
                    // then falls into the next break.
                    layoutCancel.setVisibility(View.VISIBLE);
                    tvCancel.setOnClickListener(v -> cancelAskOrder(askOrder));
                case "已驳回":
                    break;
                default:
                    // Unknown status strings hide the bar, while cancelled, bought and rejected
                    // orders keep the visibility the layout gives it.
                    layoutCancel.setVisibility(View.GONE);
                    break;
            }
            // Glide shows image_default while the logo loads and also when the load fails.
            Glide.with(getActivity()).load(askOrder.carLogoUlr).placeholder(R.drawable.image_default).error(R.drawable.image_default).into(inCarLogo);
            tvCode.setText(askOrder.askOrderId);
            tvTime.setText(askOrder.createTime);
            tvType.setText(askOrder.statusName);
            tvCarName.setText(askOrder.carModelName);

            // Rows with no extra info get no grid adapter; because each row is freshly inflated,
            // no old tags remain.
            if (askOrder.infoMoreList != null && askOrder.infoMoreList.size() > 0) {
                // No scheduler is applied, so items are filtered and added synchronously before
                // the adapter is built; for example, three items with one empty productName give
                // two tags.
                Observable.from(askOrder.infoMoreList)//集合转换成Observable
                        .filter(infoMore -> !TextUtils.isEmpty(infoMore.productName))//只保留productName非空的项
                        .subscribe(infoMore -> inforMores.add(infoMore));//符合条件的数据加入列表
                gvTag.setAdapter(new TagAdapter(getActivity(), inforMores));
            }
            return rowView;
        }

    };

    /**
     * The position value is stored under EXTRA_INQUIRY_TYPE and becomes the status code; onCreate
     * reads these arguments, so the fragment should be created through this method.
     */
    public static JyjUserInquiryFragment newInstance(int position) {
        JyjUserInquiryFragment fragment = new JyjUserInquiryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INQUIRY_TYPE, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectId = getArguments().getInt(EXTRA_INQUIRY_TYPE);
        // Views are built and the first page is requested here, before onCreateView runs.
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view may still be attached to an earlier container when the view is
        // recreated, and a view can have only one parent, so it is detached first.
        ViewGroup p = (ViewGroup) viewContent.getParent();
        if (p != null) {
            p.removeView(viewContent);
        }
        return viewContent;
    }

    private void initView() {
        viewContent = View.inflate(getActivity(), R.layout.jyj_user_inquiry_fragment, null);
        // Binds mListView from the inflated layout; the adapter setup below needs it to be
        // non-null.
        ButterKnife.inject(this, viewContent);
        adapter = new YYSectionAdapter(getActivity(), sectionAdapterDataSource, mSectionAdapterDelegate);//section的adapter
        mListView.setAdapter(adapter);
        // The section adapter also takes item clicks and routes them to mSectionAdapterDelegate.
        mListView.setOnItemClickListener(adapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1, so onNext clears mDatas before adding.
                currentPageNo = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before fetching, and onError undoes the step if the
                // request fails.
                currentPageNo++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Snapshot of the requested page, so the callbacks can tell whether a newer request has
        // since changed currentPageNo.
        final int pageNo = currentPageNo;
        JyjHttpRequest.listAskOrder(JyjHttpParams.paramListAskOrder(selectId + "", currentPageNo + ""))//询价列表
                .subscribe(new ProgressSubscriber<AskOrderListBean>(getActivity()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Rolls back a failed load-more only if no newer request moved the page: a
                        // failed page 3 leaves currentPageNo at 2, and page 1 is never
                        // decremented.
                        if (pageNo == currentPageNo && currentPageNo > 1) {
                            currentPageNo--;
                        }
                        mListView.onRefreshComplete();
                    }

                    @Override
                    public void onNext(AskOrderListBean askOrderListBean) {
                        // Drops stale responses; for example, if page 3 was loading when a
                        // pull-down reset to 1, page 3's items are ignored.
                        if (pageNo != currentPageNo) {
                            return;
                        }
                        mListView.onRefreshComplete();
                        // On the last page only pull-down stays enabled, which stops further
                        // load-more requests.
                        if (askOrderListBean.isLastPage()) {
                            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            mListView.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        // Page 1 replaces the list, and later pages append to it.
                        if (currentPageNo == 1) {
                            mDatas.clear();
                        }
                        if (askOrderListBean.askOrderList != null && askOrderListBean.askOrderList.size() > 0) {
                            mDatas.addAll(askOrderListBean.askOrderList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //取消询价
    final void cancelAskOrder(AskOrderListBean.AskOrder askOrder) {
        JyjHttpRequest.cancelAskOrder(JyjHttpParams.paramCancelAskOrder(askOrder.askOrderId))
                .subscribe(new ProgressSubscriber<HttpResult>(getActivity()) {
                    @Override
                    public void onNext(HttpResult httpResult) {
                        // After a successful cancel the list reloads from page 1 so the changed
                        // status shows.
                        currentPageNo = 1;
                        getData();
                    }
                });
    }

    /**
     * gridview标签
     **/
    class TagAdapter extends BaseAdapter {

        /**
         * This initial list is replaced by the one passed to the constructor, and the adapter
         * keeps that same list object.
         */
        private ArrayList<AskOrderListBean.InfoMore> mTags = new ArrayList<AskOrderListBean.InfoMore>();
        private Context mContext;

        public TagAdapter(Context context, ArrayList<AskOrderListBean.InfoMore> tags) {
            super();
            mTags = tags;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mTags.size();
        }

        @Override
        public AskOrderListBean.InfoMore getItem(int position) {
            return mTags.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            AskOrderListBean.InfoMore infoMore = getItem(position);
            // New cells are inflated and their children cached in a ViewHolder tag, while recycled
            // cells reuse the tag.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.jyj_user_inquiry_tag_item, null);
                viewHolder.mIvTag = (ImageView) convertView.findViewById(R.id.iv_tag);
                viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_num);
                viewHolder.mTvTag = (TextView) convertView.findViewById(R.id.tv_tag);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Icon colour repeats every six tags in pairs: positions 0-1 jyj_org, 2-3 green, 4-5
            // blue; for example, position 7 gives 7 % 6 = 1, which is jyj_org.
            if (position % 6 == 0 || position % 6 == 1) {
                viewHolder.mIvTag.setImageResource(R.drawable.jyj_org);
            } else if (position % 6 == 2 || position % 6 == 3) {
                viewHolder.mIvTag.setImageResource(R.drawable.jyj_green);
            } else {
                viewHolder.mIvTag.setImageResource(R.drawable.jyj_blue);
            }
            viewHolder.mTvTag.setText(infoMore.productName);
            // The count shows as X followed by the amount, for example X2.
            viewHolder.mTvNum.setText("X" + infoMore.amount);
            return convertView;
        }

    }

    /**
     * Child views of one tag cell, cached through setTag so getView skips findViewById on recycled
     * cells.
     */
    class ViewHolder {
        public ImageView mIvTag;
        public TextView mTvTag;
        public TextView mTvNum;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//详情返回list
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the detail screen started with request 1000, carrying isCancel
        // true, reloads the list from page 1.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 1000 && data != null) {
                boolean isCancel = data.getBooleanExtra("isCancel", false);
                if (isCancel) {
                    currentPageNo = 1;
                    getData();
                }
            }
        }
    }

}
