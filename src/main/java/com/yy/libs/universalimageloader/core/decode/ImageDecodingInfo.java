/*
 * Subclass that only gives the library type the app's package name: it passes all seven
 * constructor arguments straight to the library's class and adds no fields or behaviour, so it can
 * go anywhere the library type is expected.
 */
package com.yy.libs.universalimageloader.core.decode;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * The app's name for Universal Image Loader's {@link
 * com.nostra13.universalimageloader.core.decode.ImageDecodingInfo}: what an {@link ImageDecoder}
 * needs to decode one image.
 */
public class ImageDecodingInfo extends com.nostra13.universalimageloader.core.decode.ImageDecodingInfo {

    /**
     * The arguments keep the library constructor's order, and imageUri and originalImageUri are
     * passed on separately as given.
     */
    public ImageDecodingInfo(String imageKey, String imageUri, String originalImageUri, ImageSize targetSize,
                             ViewScaleType viewScaleType, ImageDownloader downloader,
                             DisplayImageOptions displayOptions) {
        super(imageKey, imageUri, originalImageUri, targetSize, viewScaleType, downloader, displayOptions);
    }
}
