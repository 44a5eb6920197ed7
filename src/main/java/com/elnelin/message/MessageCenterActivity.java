/*
 * Shows the user's messages in a pull-to-refresh list, paged from the server, and lets the user
 * mark one read or clear them all. onCreate builds the bar and list, then asks for page 1. Pulling
 * down resets pageNo to 1 and pulling up raises it; each reply replaces or extends arrayData
 * before the adapter redraws. The section adapter reads arrayData through
 * sectionAdapterDataSource, one section holding one cell per message, and hands taps to
 * sectionAdapterDelegate. A tap stores the message in itemObject and sends a read request; a
 * coupon-type message then opens the discount screen.
 */
package com.elnelin.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obdator.commonwidget.pull2refresh.PullToRefreshBase;
import com.obdator.commonwidget.pull2refresh.PullToRefreshListView;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.http.HttpParams;
import com.net.http.HttpRequest;
import com.net.subscribers.ProgressSubscriber;
import com.elnelin.coupon.UserDiscountMainActivity;
import com.elnelin.message.model.MessageBean;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.adapter.YYSectionAdapter;
import com.yy.common.adapter.YYSectionAdapterDataSource;
import com.yy.common.adapter.YYSectionAdapterDelegate;
import com.yy.common.util.YYAdditions;
import com.yy.common.util.YYLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：消息中心
 * 查看消息 清空 状态 1 已读  0未读
 */

public class MessageCenterActivity extends YYNavActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Assigned directly by the companion view injector, which is why these two fields are
     * package-visible rather than private.
     */
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    @InjectView(R.id.view_empty)
    TextView viewEmpty;
    /**
     * Created in initView; it draws rows from sectionAdapterDataSource and reports taps to
     * sectionAdapterDelegate.
     */
    private YYSectionAdapter adapter;
    /**
     * Page asked for by loadHttpList: starts at 1, is reset to 1 on pull-down, is raised on
     * pull-up and is lowered again when that load fails.
     */
    private int pageNo = 1;
    /**
     * Every loaded message in display order, one per section; final, so the data source always
     * reads this same list instance.
     */
    private final List<MessageBean.Message> arrayData = new ArrayList<MessageBean.Message>();
    /**
     * The message the user last tapped, set by the click delegate; HtttpReadMsg keeps its own copy
     * for the answer.
     */
    private MessageBean.Message itemObject;
    /**
     * The layout's own empty text, kept so initEmptyView can restore it after a failed load has
     * replaced it with the failure message.
     */
    private CharSequence emptyText;
    /**
     * Message type codes that open the discount screen once the read request succeeds.
     */
    private static final int Type_Discount_Expire = 6;  //优惠券过期
    private static final int Type_Discount_get = 7;   //优惠券领取成功


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.activity_message_center);
        initBar();
        // initView reads the bound listview and viewEmpty, and loadHttpList's reply uses the
        // adapter that initView creates, so this order is needed.
        initView();
        loadHttpList();
    }

    private void initView() {
        //ListView设置监听
        adapter = new YYSectionAdapter(this, sectionAdapterDataSource, sectionAdapterDelegate);
        // Captured before any load, because a failed load overwrites the view's text.
        emptyText = viewEmpty.getText();
        // Starts with pull-down only; loadHttpList turns pull-up on while more pages remain.
        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listview.setAdapter(adapter);
        // The adapter is the click listener too, and it was given sectionAdapterDelegate to
        // receive the taps.
        listview.setOnItemClickListener(adapter);
        listview.setOnRefreshListener(this);
    }

    private void initBar() {
        navBar.setTitle("消息中心");
        navBar.setRightButtonText("清空    ");
        navBar.showRightButton(true);
    }

    /**
     * Description: 清空所有数据
     *
     */
    @Override  //清空
    public void navBarOnClickWithRightButton() {
        // Asks first; nothing is deleted unless the user confirms in the dialog.
        showDelHistoryItemDialog();
    }

    /**
     * Description:清空对话框
     *
     */
    private void showDelHistoryItemDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("删除所有记录?");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HtttpClearAll();
                    }
                });
        // A null listener means Cancel just closes the dialog.
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * Description:清空消息
     */
    private void HtttpClearAll() {
        // On success the local list is emptied without a reload and the original empty text shows;
        // on failure the list stays as it was.
        HttpRequest.deleteAllMessages().subscribe(new ProgressSubscriber<HttpResult>(this) {
            @Override
            public void onNext(HttpResult httpResult) {
                arrayData.clear();
                adapter.notifyDataSetChanged();
                initEmptyView();
            }

            @Override
            public void onError(Throwable e) {
                // Keeps the base subscriber's error handling before adding the toast.
                super.onError(e);
                showToast("清空失败");
            }
        });
    }

    /**
     * Description:读取消息
     */
    private void HtttpReadMsg() {
        final MessageBean.Message item = itemObject;
        // Sends only the tapped message's messageId; the returned MessageBean is not read.
        HttpRequest.readMessage(HttpParams.paramMObdatorReadMessage(item.messageId)).subscribe(new ProgressSubscriber<MessageBean>(this) {
            @Override
            public void onNext(MessageBean messageBean) {
                // Marks the message read locally (1 read, 0 unread), so the redraw hides the
                // unread icon and greys the title without reloading.
                item.status = 1;
                adapter.notifyDataSetChanged();
                if (item != null) {
                    // Only types 6 and 7 go on to the discount screen; other types are just marked
                    // read.
                    switch (item.type) {
                        case Type_Discount_Expire:
                        case Type_Discount_get:
                            itemObject = null;
                            Intent intent = new Intent(getContext(), UserDiscountMainActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                showToast("获取失败");
            }
        });
    }


    /**
     * Description:获取消息
     */
    private void loadHttpList() {
        // pageNo is sent as a string, but the reply's curPageNo decides whether the list is
        // replaced. For example, pull-down sends 1, the reply says page 1, so arrayData is cleared
        // and refilled; a pull-up reply for page 2 is appended.
        HttpRequest.myMessages(HttpParams.paramMObdatorMyMessage("" + pageNo)).subscribe(new ProgressSubscriber<MessageBean>(this) {
            @Override
            public void onNext(MessageBean messageBean) {
                // Ends the refresh indicator, whichever pull direction started it.
                listview.onRefreshComplete();
                // Pull-up is offered only while pages remain: curPageNo 2 of totalPages 3 gives
                // BOTH, and 3 of 3 gives PULL_FROM_START.
                listview.setMode(messageBean.isLastPage() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                if (messageBean.curPageNo == 1) {
                    arrayData.clear();
                }
                arrayData.addAll(messageBean.messageList);
                initEmptyView();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                listview.onRefreshComplete();
                // Undoes the raise made in onPullUpToRefresh, so the next pull-up asks for the
                // same page again; pageNo never drops below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                // The failure text shows only when nothing is listed, and pages already loaded
                // stay visible; initEmptyView later brings back emptyText.
                if (arrayData.size() == 0) {
                    viewEmpty.setVisibility(View.VISIBLE);
                    viewEmpty.setText("数据加载失败...");
                }
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A page 1 reply clears arrayData, so the list is replaced rather than extended.
        pageNo = 1;
        loadHttpList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the next page; if that fails, the error path in loadHttpList lowers pageNo
        // again.
        pageNo++;
        loadHttpList();
    }

    /**
     * 分区适配器 数据源
     */
    private final YYSectionAdapterDataSource sectionAdapterDataSource = new YYSectionAdapterDataSource() {
        // Each message is its own section with a single cell, so a section index equals its index
        // in arrayData; for example, 5 messages give 5 sections.
        @Override
        public int getSectionCount() {
            if (arrayData == null || arrayData.size() == 0) {
                return 0;
            }
            return arrayData.size();
        }

        @Override
        public int getCellCount(int section) {
            // An empty list reports no cells; otherwise each section holds exactly one, so row is
            // always 0.
            if (arrayData == null || arrayData.size() == 0) {
                return 0;
            }
            return 1;
        }

        @Override
        public MessageBean.Message getCellItem(int section, int row) {
            // row is ignored; the section index alone picks the message.
            return arrayData.get(section);
        }

        @Override
        public View getCellView(int section, int row, View cellView, ViewGroup parent) {
            final MessageBean.Message jsonGoods = getCellItem(section, row);
            YYLog.i("getCellView: " + section + "-" + row + " json: " + jsonGoods);
            // 标识符
            final String IdentTag_message = "message";
            // A msg_item cell is built and styled only when needCreateCellPlain says the passed
            // view can't be reused under the "message" tag; otherwise the given view is refilled
            // below.
            if (YYAdditions.cell.needCreateCellPlain(cellView, IdentTag_message)) {
                cellView = YYAdditions.cell.sectionCellIdentifier(getContext(), R.layout.msg_item, cellView, IdentTag_message);
                YYAdditions.cell.psectionCellStyleFormat(cellView, row, 1, true);
            }
            TextView title = (TextView) cellView.findViewById(R.id.tv_top);  //标题
            TextView time = (TextView) cellView.findViewById(R.id.tv_center); //发布时间
            TextView content = (TextView) cellView.findViewById(R.id.tv_bottom);  //内容
            ImageView imageStatus = (ImageView) cellView.findViewById(R.id.iv_remind);
            String stringTitle = jsonGoods.title;
            String stringTime = jsonGoods.createTime;
            String stringContent = jsonGoods.subject;
            int intStatus = jsonGoods.status;
            // Status 0 (unread) shows the remind icon and the normal title colour; any other
            // status hides the icon and uses light grey.
            imageStatus.setVisibility(intStatus == 0 ? View.VISIBLE : View.GONE);
            title.setTextColor(intStatus == 0 ? ContextCompat.getColor(getContext(), R.color.text_title_normal) : ContextCompat.getColor(getContext(), R.color.gray_text_light));
            // createTime is trimmed and filled into the release_time string resource.
            time.setText(getResources().getString(R.string.release_time, stringTime.trim()));
            title.setText(stringTitle);
            content.setText(stringContent);

            return cellView;
        }

    };

    /**
     * 分区适配器 事件代理
     */
    private final YYSectionAdapterDelegate sectionAdapterDelegate = new YYSectionAdapterDelegate() {
        // Reads the tapped message through the same data source that drew the row, so the message
        // matches what was shown.
        @Override
        //0未读 1已读
        public void onItemClickCell(final int section, final int row) {
            // Kept in a field for HtttpReadMsg, which copies it when the request is sent.
            itemObject = (MessageBean.Message) sectionAdapterDataSource.getCellItem(section, row);
            YYLog.i("---json--- == " + itemObject);
            HtttpReadMsg();


        }

    };

    //空列表处理
    private void initEmptyView() {
        // Restores the layout's original empty text, replacing any failure message left by an
        // earlier failed load.
        if (arrayData.size() == 0) {
            viewEmpty.setText(emptyText);
            viewEmpty.setVisibility(View.VISIBLE);
        } else {
            viewEmpty.setVisibility(View.GONE);
        }
    }
}
