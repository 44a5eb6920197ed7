package com.yy.libs.universalimageloader.core.assist;

/**
 * Why an image failed to load: Universal Image Loader's {@link
 * com.nostra13.universalimageloader.core.assist.FailReason} under the app's name, as passed to
 * {@link ImageLoadingListener#onLoadingFailed}.
 */
public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {

    public FailReason(FailType type, Throwable cause) {
        super(type, cause);
    }
}
