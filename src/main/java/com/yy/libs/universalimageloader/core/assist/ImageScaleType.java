package com.yy.libs.universalimageloader.core.assist;

/**
 * Image scale type is used for scaling image to target size
 */
public enum ImageScaleType {
	/**
	 * No scale. Don't scale image.
	 */
	NONE,
	/**
	 * Scale image down by a power of 2.
	 */
	IN_SAMPLE_POWER_OF_2,
	/**
	 * Scale image down by an integer sample size.
	 */
	IN_SAMPLE_INT,
	/**
	 * Scale image exactly to target size.
	 */
	EXACTLY,
	/**
	 * Scale image exactly to target size, stretching it.
	 */
	EXACTLY_STRETCHED
}
