package com.yy.libs.universalimageloader.core.assist;

import android.view.View;

/**
 * Listener for image loading progress.
 */
public interface ImageLoadingProgressListener {
	/**
	 * Reports progress for imageUri as current out of total.
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
