/*
 * A FrameLayout that stacks a picture, a shadow placeholder icon, a delete icon and a caption, all
 * taken from one inflated layout. It reports taps on the picture or the delete icon to a single
 * UploadOnclickListener. The XML constructors read the style attributes into the drawable and text
 * fields before initView runs, so the children receive those values; the context-only constructor
 * skips that step and the fields stay null. The picture comes from a resource or a URL download
 * whose callbacks switch the shadow and delete icons. The image URL is stored separately and
 * getmImageUrl returns it with the mall host removed.
 */
package com.elnelin.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.URLApi;
import com.ln.mall.R;
import com.yy.common.util.YYImageDownloader;
import com.yy.common.util.YYLog;
import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

/**
 * 图片按钮(层叠的View)
 *
 */
public class UploadImage extends FrameLayout {
	/**
	 * Root of the inflated layout, attached as this view's child at the end of initView, so its
	 * parent is this UploadImage.
	 */
	private View mParentView;
	private Drawable mFrontShadowIcon;
	private Drawable mTopAndRightIcon;
	private Drawable mBackIcon;
	private CharSequence mBottomText;
	private ImageView mShadowView;
	private ImageView mDelView;
	private ImageView mPicView;
	private TextView mBottomTextView;
	private UploadOnclickListener listener;
	/**
	 * Set only through setImageUrl and cleared by clearImageUrl; the picture on screen is not
	 * loaded from this value.
	 */
	private String mImageUrl;

	/**
	 * Only the XML constructors read the attributes; every constructor inflates the child views.
	 */
	public UploadImage( Context context ){
		super(context);
		initView(context);
	}

	public UploadImage( Context context, AttributeSet attrs ){
		super(context, attrs);
		readStyleAttributes(context, attrs, 0);
	}

	public UploadImage( Context context, AttributeSet attrs, int defStyleAttr ){
		super(context, attrs, defStyleAttr);
		readStyleAttributes(context, attrs, defStyleAttr);
	}

	/**获取xml中定义的属性值*/
	private void readStyleAttributes( Context context, AttributeSet attrs, int defStyleAttr ){
		// Indices 0 to 3 below are positions in the upload_view styleable, so they must follow the
		// order of its declaration.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.upload_view, defStyleAttr, 0);
		mFrontShadowIcon = typedArray.getDrawable(0);
		mTopAndRightIcon = typedArray.getDrawable(1);
		mBackIcon = typedArray.getDrawable(2);
		mBottomText = typedArray.getText(3);
		typedArray.recycle();
		// Runs last so that the drawables and text read above are already in the fields when the
		// children receive them.
		initView(context);
	}

	private void initView( Context context ){
		mParentView = View.inflate(context, R.layout.layout_upload_view, null);
		mPicView = (ImageView) mParentView.findViewById(R.id.iv_pic_view);
		mDelView = (ImageView) mParentView.findViewById(R.id.iv_delV_view);
		mShadowView = (ImageView) mParentView.findViewById(R.id.iv_shadow_view);
		mBottomTextView = (TextView) mParentView.findViewById(R.id.tv_bottom_text);
		// Absent attributes, or the context-only constructor, leave these values null, and they
		// are passed to the children unchanged.
		mDelView.setImageDrawable(mTopAndRightIcon);
		mShadowView.setImageDrawable(mFrontShadowIcon);
		mBottomTextView.setText(mBottomText);
		mPicView.setBackgroundDrawable(mBackIcon);
		mPicView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick( View v ){
				YYLog.i(getContext().getString(R.string.click_add_image_button));
				if( listener != null ){
					// mParentView was attached by addView below, so its parent is this view and
					// the listener receives this UploadImage.
					listener.onPicClick((UploadImage) mParentView.getParent());
				}
			}
		});
		mDelView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick( View v ){
				YYLog.i(getContext().getString(R.string.click_delete_button));
				if( listener != null ){
					listener.onDelClick(v, (UploadImage) mParentView.getParent());
				}
			}
		});
		addView(mParentView);
	}

	/**
	 * 设置图片按钮view的资源ID
	 */
	public void setPicResource( int resource ){
		// Showing a local resource always makes the delete icon visible.
		setDelVisible(VISIBLE);
		mPicView.setImageResource(resource);
	}

	public void setPicResource( String url ){
		YYImageDownloader.downloadImage(url, mPicView, new ImageLoadingListener(){
			@Override
			public void onLoadingStarted( String imageUri, View view ){
				// Resource 0 hides the shadow view while the download runs.
				setShadowResource(0);
			}

			@Override
			public void onLoadingFailed( String imageUri, View view, FailReason failReason ){
				mPicView.setImageResource(0);
				setShadowResource(R.drawable.icon_camera);
			}

			@Override
			public void onLoadingComplete( String imageUri, View view, Bitmap loadedImage ){
				// An empty or null URI hides the delete icon. A non-empty URI shows it even when
				// the bitmap is null.
				setDelVisible(TextUtils.isEmpty(imageUri) ? GONE : VISIBLE);
				mPicView.setImageBitmap(loadedImage);
				if( loadedImage == null ){
					setShadowResource(R.drawable.camera);
				}
			}

			@Override
			public void onLoadingCancelled( String imageUri, View view ){
				mPicView.setImageResource(0);
			}
		});
	}

	/**
	 * Zero means no image: the shadow view is set to GONE and its image cleared, and any other id
	 * makes it visible. For example, setShadowResource(0) leaves the view GONE.
	 */
	public void setShadowResource( int resource ){
		if( resource != 0 ){
			mShadowView.setVisibility(VISIBLE);
		}else{
			mShadowView.setVisibility(GONE);
		}
		mShadowView.setImageResource(resource);
	}

	/**清空图片数据*/
	public void clearImageUrl(){
		// Clears both the resource and the bitmap and restores the camera placeholder; the
		// visibility of the delete icon is not changed.
		mPicView.setImageResource(0);
		mPicView.setImageBitmap(null);
		setShadowResource(R.drawable.icon_camera);
		mImageUrl = null;
	}

	/**
	 * 是否显示删除按钮
	 */
	public void setDelVisible( int visible ){
		mDelView.setVisibility(visible);
	}

	/**
	 * 设置接口监听
	 */
	public void setUploadOnclickListener( UploadOnclickListener listener ){
		this.listener = listener;
	}

	public String getmImageUrl(){
		// Null gives an empty string. Otherwise every occurrence of the mall host is removed, so
		// host plus "/img/a.png" gives "/img/a.png".
		return (mImageUrl == null) ? "" : mImageUrl.replace(URLApi.getMallHost(), "");
	}

	public void setImageUrl( String mImageUrl ){
		// Null and any string containing the text "null" are ignored, which keeps the previously
		// stored URL.
		if( mImageUrl != null && !mImageUrl.contains("null") ){
			this.mImageUrl = mImageUrl;
		}

	}

	public void setHideShadow( boolean hide ){
		// true hides the shadow, and false shows the camera icon.
		setShadowResource(hide ? 0 : R.drawable.icon_camera);
	}

	/**
	 * 点击接口 传点击的按钮已经按钮的父View
	 */
	public interface UploadOnclickListener {
		/**
		 * The delete callback also receives the delete icon that was tapped.
		 */
		void onDelClick( View delView, UploadImage parentView );

		void onPicClick( UploadImage parentView );
	}
}
