package com.yy.libs.universalimageloader.core.imageaware;

/**
 * The app's name for Universal Image Loader's {@link
 * com.nostra13.universalimageloader.core.imageaware.ImageAware}: a view (or other target) that
 * shows a loaded image.
 */
public interface ImageAware extends com.nostra13.universalimageloader.core.imageaware.ImageAware {
}
