package com.yy.libs.universalimageloader.core.process;

import android.graphics.Bitmap;

/**
 * Responsible for image post-processing.
 */
public interface BitmapProcessor {

	/**
	 * @param bitmap
	 *            Source bitmap
	 * @return Processed bitmap
	 */
	Bitmap process(Bitmap bitmap);
}
