/*
 * Shows an editable card per InquiryBean in a RecyclerView and writes what the user types back
 * into the same list it was given. Binding fills the name, OE and quantity fields and three image
 * slots, then subscribes to text changes of those fields, storing each new string into the bean at
 * the bound position. Row removal is handed to a listener set through setDelListener, and image
 * removal is sent as a request. Tapping a camera icon opens a photo picker from the hosting
 * Activity for that row and slot.
 */
package jyj.home.inquiry.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.SelectPhotoActivity;
import com.obdator.commonwidget.HorizontalPicker;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.ln.mall.R;
import com.net.entity.HttpResult;
import com.net.subscribers.ProgressSubscriber;

import java.util.ArrayList;

import jyj.home.inquiry.model.InquiryBean;
import jyj.net.JyjHttpParams;
import jyj.net.JyjHttpRequest;
import rx.subscriptions.CompositeSubscription;

public class JyjInquiryAdapter extends RecyclerView.Adapter<JyjInquiryAdapter.ViewHolder>{

    /**
     * Held by reference, not copied, so text edits in rows land in the caller's beans and the
     * caller's adds or removes change getItemCount.
     */
    private ArrayList<InquiryBean> mDatas;
    /**
     * An Activity rather than a plain Context because holders call startActivityForResult on it.
     */
    private Activity mContext;
    private delListener mDelListener;

    public JyjInquiryAdapter(Activity context,ArrayList<InquiryBean> datas){
        this.mContext=context;
        this.mDatas=datas;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.jyj_inquiry_pj_item,parent,false);
        return new ViewHolder(mContext,view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row's earlier subscriptions still write to the position it was bound to before, so
        // they end before its views are given this item's values.
        holder.subscriptions.clear();
        InquiryBean inquiryBean = mDatas.get(position);
        holder.etPjName.setText(inquiryBean.pjName);
        holder.etOe.setText(inquiryBean.pjOE);
        // pjNum is kept as a string (the picker subscription below writes it back as one) and must
        // parse as an int here; null or non-numeric text throws NumberFormatException.
        holder.hpPicker.setValue(Integer.parseInt(inquiryBean.pjNum));
        Glide.with(mContext)
                .load(inquiryBean.localImg1)
                .into(holder.ivImg1);
        Glide.with(mContext)
                .load(inquiryBean.localImg2)
                .into(holder.ivImg2);
        Glide.with(mContext)
                .load(inquiryBean.localImg3)
                .into(holder.ivImg3);
        // Each slot shows either its camera icon or its delete icon, never both: a null or empty
        // localImg1 shows the camera and hides ivDel1, and any non-empty path does the reverse.
        holder.ivCamera1.setVisibility(TextUtils.isEmpty(inquiryBean.localImg1)?View.VISIBLE:View.GONE);
        holder.ivCamera2.setVisibility(TextUtils.isEmpty(inquiryBean.localImg2)?View.VISIBLE:View.GONE);
        holder.ivCamera3.setVisibility(TextUtils.isEmpty(inquiryBean.localImg3)?View.VISIBLE:View.GONE);
        holder.ivDel1.setVisibility(TextUtils.isEmpty(inquiryBean.localImg1)?View.GONE:View.VISIBLE);
        holder.ivDel2.setVisibility(TextUtils.isEmpty(inquiryBean.localImg2)?View.GONE:View.VISIBLE);
        holder.ivDel3.setVisibility(TextUtils.isEmpty(inquiryBean.localImg3)?View.GONE:View.VISIBLE);

        // Each change stores the full current text, as a String, into the bean at the position
        // captured when this row was bound.
        holder.subscriptions.add(RxTextView.textChanges(holder.etPjName).map(s -> s.toString()).subscribe(s -> {
            mDatas.get(position).pjName=s;
        }));

        // The picker is read like a text view; its text becomes pjNum, which the next bind turns
        // back into a number with Integer.parseInt.
        holder.subscriptions.add(RxTextView.textChanges(holder.hpPicker).map(s -> s.toString()).subscribe(s -> {
            mDatas.get(position).pjNum=s;
        }));

        holder.subscriptions.add(RxTextView.textChanges(holder.etOe).map(s -> s.toString()).subscribe(s -> {
            mDatas.get(position).pjOE=s;
        }));

        // Row removal is left to the listener; with none set the tap does nothing. The index
        // passed is the bind-time position.
        holder.ivDel.setOnClickListener(v->{
            if (mDelListener!=null){
                mDelListener.delClick(position);
            }
        });


        // These lambdas replace the holder's own click listener, which its constructor set on
        // ivDel1 to ivDel3.
        holder.ivDel1.setOnClickListener(v -> {
            // Sends the server-side pjImg1, not localImg1, to deletePhoto; onNext is empty, so
            // after a successful response the bean and the slot's views stay as they were.
            JyjHttpRequest.deletePhoto(JyjHttpParams.deletePhoto(mDatas.get(position).pjImg1)).subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                @Override
                public void onNext(HttpResult httpResult) {
                }
            });
        });

        holder.ivDel2.setOnClickListener(v -> {
            JyjHttpRequest.deletePhoto(JyjHttpParams.deletePhoto(mDatas.get(position).pjImg2)).subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                @Override
                public void onNext(HttpResult httpResult) {
                }
            });
        });

        holder.ivDel3.setOnClickListener(v -> {
            JyjHttpRequest.deletePhoto(JyjHttpParams.deletePhoto(mDatas.get(position).pjImg3)).subscribe(new ProgressSubscriber<HttpResult>(mContext) {
                @Override
                public void onNext(HttpResult httpResult) {
                }
            });
        });
    }

    public void setDelListener(delListener delListener) {
        mDelListener = delListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Caches the row's views and handles the clicks that need no bean data: collapsing the content
     * and opening the photo picker.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        EditText etPjName,etOe;
        HorizontalPicker hpPicker;
        ImageView ivDel;
        LinearLayout layoutContent;
        RelativeLayout rlTitle;
        ImageView ivToggle;
        ImageView ivImg1,ivImg2,ivImg3;
        ImageView ivCamera1,ivCamera2,ivCamera3;
        ImageView ivDel1,ivDel2,ivDel3;
        /**
         * Created once per holder and final, so every bind of this recycled row reuses it; clear()
         * in onBindViewHolder, unlike unsubscribe(), leaves it able to accept new subscriptions.
         */
        final CompositeSubscription subscriptions = new CompositeSubscription();

        Activity mActivity;

        public ViewHolder(Activity activity,View itemView) {
            super(itemView);
            this.mActivity=activity;
            etPjName= (EditText) itemView.findViewById(R.id.et_pj_name);
            etOe= (EditText) itemView.findViewById(R.id.et_oe);
            ivDel= (ImageView) itemView.findViewById(R.id.iv_del);
            ivToggle= (ImageView) itemView.findViewById(R.id.iv_toggle);
            hpPicker= (HorizontalPicker) itemView.findViewById(R.id.hpicker_pj_num);
            layoutContent= (LinearLayout) itemView.findViewById(R.id.layout_content);
            rlTitle= (RelativeLayout) itemView.findViewById(R.id.rl_title);
            ivImg1= (ImageView) itemView.findViewById(R.id.iv_image1);
            ivCamera1= (ImageView) itemView.findViewById(R.id.iv_camera1);
            ivDel1= (ImageView) itemView.findViewById(R.id.iv_del1);
            ivImg2= (ImageView) itemView.findViewById(R.id.iv_image2);
            ivCamera2= (ImageView) itemView.findViewById(R.id.iv_camera2);
            ivDel2= (ImageView) itemView.findViewById(R.id.iv_del2);
            ivImg3= (ImageView) itemView.findViewById(R.id.iv_image3);
            ivCamera3= (ImageView) itemView.findViewById(R.id.iv_camera3);
            ivDel3= (ImageView) itemView.findViewById(R.id.iv_del3);
            // One holder listens to the title, the three camera icons and the three delete icons;
            // the switch below has no case for the delete icons.
            setOnClickListener(this,rlTitle,ivCamera1,ivCamera2,ivCamera3,ivDel1,ivDel2,ivDel3);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_title:
                    // Only VISIBLE and GONE are toggled; an INVISIBLE content layout is left as
                    // is. Collapsing shows the up arrow, expanding shows the down arrow.
                    if (layoutContent.getVisibility()==View.VISIBLE){
                        ivToggle.setImageResource(R.drawable.jyj_arrow_up);
                        layoutContent.setVisibility(View.GONE);
                    }else if (layoutContent.getVisibility()==View.GONE){
                        ivToggle.setImageResource(R.drawable.jyj_arrow_down);
                        layoutContent.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.iv_camera1:
                    // getLayoutPosition is read at click time, so it gives where the row sits now
                    // rather than the position it was bound at.
                    startSelectPhotoActivity(mActivity, getLayoutPosition(), "img1");
                    break;
                case R.id.iv_camera2:
                    startSelectPhotoActivity(mActivity, getLayoutPosition(), "img2");
                    break;
                case R.id.iv_camera3:
                    startSelectPhotoActivity(mActivity, getLayoutPosition(), "img3");
                    break;

            }
        }

        /**
         * 调用相册
         * @param activity
         */
        private void startSelectPhotoActivity(Activity activity,int position,String  img) {
            Intent picIntent = new Intent(activity, SelectPhotoActivity.class);
            picIntent.putExtra("hasToCut", false);
            // 设置宽高比
            picIntent.putExtra("aspectX", 4);
            picIntent.putExtra("aspectY", 3);
            // The row position and the slot tag ("img1" to "img3") travel as extras, and 1001 is
            // the request code the Activity's result will carry.
            picIntent.putExtra("pj_position",position);
            picIntent.putExtra("pj_img",img);
            activity.startActivityForResult(picIntent, 1001);
        }

        /**
         * Puts the same listener on every given view, replacing any listener already there.
         */
        private void setOnClickListener(final View.OnClickListener listener, final View... views) {
            for (View v : views) {
                v.setOnClickListener(listener);

            }
        }

    }

    /**
     * Implemented by the host to remove a row; it receives the position captured when the row was
     * last bound.
     */
    public interface delListener {
        void delClick(int position);
    }
}
