package com.yy.libs.universalimageloader.core.assist;

import android.widget.ImageView;

/**
 * Defines scale type of {@link ImageView} for image displaying and processing.
 */
public enum ViewScaleType {
	/** Scale the image down inside the borders of the ImageView */
	FIT_INSIDE,
	/**
	 * Scale the image uniformly (keep image's aspect ratio) so that both dimensions (width and height) of the image
	 * will be equal to or larger than the corresponding dimension of the view (minus padding).<br/>
	 * The image is then centered in the view.
	 */
	CROP;

	/**
	 * Fit and centre-inside types map to FIT_INSIDE. MATRIX, CENTER, CENTER_CROP and any type not
	 * listed map to CROP through the default branch.
	 */
	public static ViewScaleType fromImageView(ImageView imageView) {
		switch (imageView.getScaleType()) {
		case FIT_CENTER:
		case FIT_XY:
		case FIT_START:
		case FIT_END:
		case CENTER_INSIDE:
			return FIT_INSIDE;
		case MATRIX:
		case CENTER:
		case CENTER_CROP:
		default:
			return CROP;
		}
	}
}
