/*
 * Full-screen photo viewer. It reads a JSON array of photo records from the intent and shows one
 * image per record in a ViewPager, starting at the requested position. Each page takes its URL
 * from the record using the key named by the imagePath extra, or the imagePath key by default, and
 * falls back to originalImagePath when that is empty. Images load through the shared ImageLoader
 * with the adapter as listener, and onClick closes the viewer.
 */
package com.lanretor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdator.commonwidget.AppViewPagerAdapter;
import com.ln.mall.R;
import com.yy.activity.base.YYNavActivity;
import com.yy.common.util.YYLog;
import com.yy.libs.org.json.JSONArray;
import com.yy.libs.universalimageloader.core.ImageLoader;
import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

public class MallGoodsInfoPhotoAcrivity extends YYNavActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    public static final class Extra {
        public static final String kIn_JsonArray = "arrayPhoto";
        public static final String kIn_viewPagerPosition = "position"; //默认为0
        /**
         * Names the JSON key to read each image URL from. When this extra is absent or empty,
         * every page uses kResponse_imagePath instead.
         */
        public static final String kIn_imagePath = "imagePath";

    }

    private static final String kResponse_imagePath = "imagePath";
    private static final String kResponse_originalImagePath = "originalImagePath";

    private ViewPager viewpager;
    private JSONArray array;
    /**
     * Starts out empty but is replaced by the intent extra, which may be null. getView treats null
     * and empty the same way.
     */
    private String imagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navAddContentView(R.layout.guide_page);
        navHideNavBar(true);
        Intent intent = getIntent();
        int position = intent.getIntExtra(Extra.kIn_viewPagerPosition, 0);//pager当前位置（直接点击的位置）
        String arrayPhoto = intent.getStringExtra(Extra.kIn_JsonArray);//Array
        imagePath = intent.getStringExtra(Extra.kIn_imagePath);
        // Parsed before the adapter is set, because getCount reads the array's length.
        array = new JSONArray(arrayPhoto);
        viewpager = (ViewPager) findViewById(R.id.viewpager_photo);
        PhotoPagerAdatper adatper = new PhotoPagerAdatper();
        viewpager.setAdapter(adatper);
        viewpager.addOnPageChangeListener(this);
        // Set after the adapter so the index refers to a real page. ViewPager clamps a position
        // past the last page to the last page.
        viewpager.setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean isUseCloseGesture() {
        return false;
    }

    //单击事件
    @Override
    public void onClick(View v) {
        // Runs the base handling first, then closes the viewer no matter which view was clicked.
        super.onClick(v);
        finish();
    }

    private class PhotoPagerAdatper extends AppViewPagerAdapter implements ImageLoadingListener {
        @Override
        public int getCount() {
            // One page per array entry, so an empty array shows no pages.
            return array.length();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageview;
            // A fresh page is inflated and its ImageView is stored as the tag. A reused page gets
            // that ImageView back and is blanked, so the previous photo does not show while the
            // next one loads.
            if (convertView == null) {
                convertView = View.inflate(MallGoodsInfoPhotoAcrivity.this, R.layout.common_photo_center_inside_pager_item, null);
                imageview = (ImageView) convertView.findViewById(com.dl7.tag.R.id.image);
                convertView.setTag(imageview);
            } else {
                imageview = (ImageView) convertView.getTag();
                imageview.setImageResource(android.R.color.transparent);
            }
            String imageUrl;
            // Example: with the imagePath extra set to bigUrl, each record's bigUrl value is read.
            // With no extra, each record's imagePath value is read.
            if (MallGoodsInfoPhotoAcrivity.this.imagePath != null && !"".equals(MallGoodsInfoPhotoAcrivity.this.imagePath)) {
                imageUrl = array.getJSONObject(position).stringForKey(MallGoodsInfoPhotoAcrivity.this.imagePath);
            } else {
                imageUrl = array.getJSONObject(position).stringForKey(kResponse_imagePath);
            }

            // If the chosen key gave nothing, originalImagePath is tried. An empty result from
            // that key is still passed to the loader.
            if (TextUtils.isEmpty(imageUrl)) //没有大图片
            {
                imageUrl = array.getJSONObject(position).stringForKey(kResponse_originalImagePath);
            }
            imageview.setOnClickListener(getContext());
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The adapter is its own listener, so the four callbacks below receive this ImageView
            // as their view.
            imageLoader.displayImage(imageUrl, imageview, this);
            return convertView;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            YYLog.i("Start LoadUrl: " + imageUri);
            // Any View stored as the loaded view's tag is shown while loading, and hidden again on
            // failure, completion or cancel. Without a tag, nothing is toggled.
            if (view != null && view.getTag() != null) {
                ((View) view.getTag()).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            YYLog.i("Failed LoadUrl: " + imageUri);
            if (view != null && view.getTag() != null) {
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            YYLog.i("Complete LoadUrl: " + imageUri);
            if (view != null) {
                YYLog.i("View Type: " + view.getClass().getCanonicalName());
            }
            // The bitmap is set here only when the view carries a tag, and the tagged view is
            // hidden at the same time.
            if (view != null && view.getTag() != null) {
                ((ImageView) view).setImageBitmap(loadedImage);
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            YYLog.i("Cancel LoadUrl: " + imageUri);
            if (view != null) {
                YYLog.i("View Type: " + view.getClass().getCanonicalName());
            }
            if (view != null && view.getTag() != null) {
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }

    }

}
