package com.yy.libs.universalimageloader.core.assist;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Listener for image loading process.
 * 
 * @see ImageLoadingProgressListener
 */
public interface ImageLoadingListener {
	/**
	 * Is called when image loading task was cancelled.
	 */
	void onLoadingCancelled(String imageUri, View view);

	/**
	 * Is called when image is loaded successfully
	 */
	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	/**
	 * Is called when an error was occurred during image loading
	 */
	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	/**
	 * Is called when image loading task was started
	 */
	void onLoadingStarted(String imageUri, View view);
}
