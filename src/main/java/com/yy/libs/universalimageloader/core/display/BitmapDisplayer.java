package com.yy.libs.universalimageloader.core.display;

import android.graphics.Bitmap;

import com.yy.libs.universalimageloader.core.assist.LoadedFrom;
import com.yy.libs.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays bitmap in {@link ImageAware}. Implementations can change UI, animate image appearing etc.
 */
public interface BitmapDisplayer {

	/**
	 * Displays bitmap in incoming {@link ImageAware}. Each implementation can customize displaying animation, apply
	 * filters for incoming bitmap etc.
	 * 
	 * @param bitmap
	 *            Bitmap to display
	 * @param imageAware
	 *            {@link ImageAware} which should display image
	 * @param loadedFrom
	 *            {@link LoadedFrom} value
	 */
	void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
