package com.yy.common.util;

import android.widget.ImageView;

import com.ln.mall.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Loads network images into views through Universal Image Loader (set up by YYApplication), with
 * memory and disk caching. Ordinary loads fade in and show a placeholder while loading and on
 * failure; tab icons and the "no anim" variant appear without fading.
 */
public class YYImageDownloader {

	private static final int FADE_IN_MILLIS = 300;

	private static DisplayImageOptions.Builder cachedOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
	}

	private static DisplayImageOptions placeholderOptions(int defaultImage, boolean fadeIn) {
		DisplayImageOptions.Builder builder = cachedOptions()
				.showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage);
		if (fadeIn) {
			builder.displayer(new FadeInBitmapDisplayer(FADE_IN_MILLIS));
		}
		return builder.build();
	}

	public static void downloadImage(String url, ImageView imageView) {
		downloadImage(url, imageView, R.drawable.image_default);
	}

	public static void downloadImage(String url, ImageView imageView, int defaultImage) {
		ImageLoader.getInstance().displayImage(url, imageView, placeholderOptions(defaultImage, true));
	}

	/**
	 * The listener hears how the load went; the view shows defaultImage until the image arrives
	 * (and keeps it if the load fails).
	 */
	public static void downloadImage(String url, ImageView imageView, int defaultImage, ImageLoadingListener listener) {
		imageView.setImageResource(defaultImage);
		downloadImage(url, imageView, listener);
	}

	public static void downloadImage(String url, ImageView imageView, ImageLoadingListener listener) {
		com.yy.libs.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, listener);
	}

	public static void displayImageNoAnim(String url, ImageView imageView, int defaultImage) {
		ImageLoader.getInstance().displayImage(url, imageView, placeholderOptions(defaultImage, false));
	}

	/**
	 * Tab icons: no placeholder, so the tab keeps its current image until the icon arrives.
	 */
	public static void downloadImageForTab(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView, cachedOptions().build());
	}

	/**
	 * Empties the memory and the disk image caches.
	 */
	public static void clearCache() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
	}
}
