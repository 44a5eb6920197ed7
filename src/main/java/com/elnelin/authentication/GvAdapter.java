/*
 * Backs a grid of image slots: each AuthImage in the list becomes one cell showing its picture,
 * name, tag and delete button. getView prefers a local image path over the remote URL, and when
 * both are empty it shows a placeholder chosen by position from getResId plus a camera button.
 * Tapping the camera starts SelectPhotoActivity for result with the cell position as the request
 * code, so the host Activity's onActivityResult must map that code back to the slot. Tapping
 * delete passes the position to the DelImageListener given through setDelImageListener.
 */
package com.elnelin.authentication;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelectPhotoActivity;
import com.bumptech.glide.Glide;
import com.ln.mall.R;

import java.util.ArrayList;
import java.util.List;

class GvAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list by reference, so changes the
     * caller makes to it show on the next notifyDataSetChanged.
     */
    private List<AuthImage> mImages = new ArrayList<>();
    /**
     * Kept as an Activity rather than a plain Context because startActivityForResult is called on
     * it.
     */
    private Activity mContext;
    private DelImageListener mDelImageListener;

    GvAdapter(Activity context, List<AuthImage> images) {
        mImages = images;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public AuthImage getItem(int position) {
        return mImages.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when no recycled view is given; the ViewHolder stored as the
        // tag spares the findViewById lookups on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.user_info_auth_img, null);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.iv_camera = (ImageView) convertView.findViewById(R.id.iv_camera);
            holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
            holder.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imgUri;
        // If both paths are set, the local one is shown; if the local path is null or empty, the
        // remote URL is used.
        if (TextUtils.isEmpty(getItem(position).getImgUrl_local())) {
            imgUri = getItem(position).getImgUrl();
        } else {
            imgUri = getItem(position).getImgUrl_local();
        }

        // With no image at all, the slot shows its position's placeholder and the camera button
        // for picking one.
        if (TextUtils.isEmpty(imgUri)) {
            Glide.with(mContext).load(getResId(position)).into(holder.iv_image);
            holder.iv_camera.setVisibility(View.VISIBLE);
        } else {
            Glide.with(mContext).load(TextUtils.isEmpty(getItem(position).getImgUrl_local()) ? getItem(position).getImgUrl() : getItem(position).getImgUrl_local()).into(holder.iv_image);
            holder.iv_camera.setVisibility(View.GONE);
        }

        holder.tv_name.setText(getItem(position).getName());
        holder.tv_tag.setVisibility(getItem(position).isShowTag() ? View.VISIBLE : View.GONE);
        holder.iv_del.setVisibility(getItem(position).isShowDel() ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind, not only on inflate, because a recycled view may now
        // show a different position.
        holder.iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSelectPhotoActivity(position);
            }
        });
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, delete taps are ignored.
                if (mDelImageListener != null)
                    mDelImageListener.onDelImage(position);
            }
        });
        return convertView;
    }

    public void setDelImageListener(DelImageListener delImageListener) {
        mDelImageListener = delImageListener;
    }

    /**
     * 跳转至选择照片页面
     */
    private void startSelectPhotoActivity(int requestCode) {
        // Passes hasToCut false and a 4:3 aspect to the picker; the request code is the slot
        // position, so slot 2 comes back with requestCode 2.
        Intent picIntent = new Intent(mContext, SelectPhotoActivity.class);
        picIntent.putExtra("hasToCut", false);
        picIntent.putExtra("aspectX", 4);
        picIntent.putExtra("aspectY", 3);
        mContext.startActivityForResult(picIntent, requestCode);
    }

    /**
     * Positions 0 to 5 map to left/right placeholder pairs; any other position keeps the initial
     * icon_one_left.
     */
    private int getResId(int position) {
        int resId = R.drawable.icon_one_left;
        switch (position) {
            case 0:
                resId = R.drawable.icon_one_left;
                break;
            case 1:
                resId = R.drawable.icon_one_right;
                break;
            case 2:
                resId = R.drawable.icon_two_left;
                break;
            case 3:
                resId = R.drawable.icon_two_right;
                break;
            case 4:
                resId = R.drawable.icon_three_left;
                break;
            case 5:
                resId = R.drawable.icon_three_right;
                break;
        }
        return resId;
    }

    class ViewHolder {
        ImageView iv_image;
        ImageView iv_camera;
        ImageView iv_del;
        TextView tv_tag;
        TextView tv_name;
    }

    public interface DelImageListener {
        void onDelImage(int position);
    }
}
