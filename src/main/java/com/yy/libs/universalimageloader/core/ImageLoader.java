/*
 * Forwards image display calls to Universal Image Loader's process-wide loader so callers avoid
 * the library's package names. The two display methods differ only in whether progress is bridged:
 * the library calls the anonymous adapter's four callbacks, and each one is relayed to the app
 * listener with the same URI and view.
 */
package com.yy.libs.universalimageloader.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.yy.libs.universalimageloader.core.assist.FailReason;
import com.yy.libs.universalimageloader.core.assist.ImageLoadingListener;

/**
 * The app's image loader: hands each load to Universal Image Loader's shared {@link
 * com.nostra13.universalimageloader.core.ImageLoader} (configured by the application) and passes
 * its progress to the app's own {@link ImageLoadingListener}.
 */
public class ImageLoader {

    /**
     * Created eagerly and final; it holds no state of its own, so one instance serves every
     * caller.
     */
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {
    }

    public void displayImage(String uri, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /**
     * This overload calls the listener from every callback; callers with no listener use the
     * two-argument overload.
     */
    public void displayImage(String uri, ImageView imageView, final ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView,
                new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        listener.onLoadingStarted(imageUri, view);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                        // The library's reason is rebuilt as the app's FailReason with the same
                        // type and cause, because the app listener takes that subclass.
                        listener.onLoadingFailed(imageUri, view,
                                new FailReason(failReason.getType(), failReason.getCause()));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        listener.onLoadingComplete(imageUri, view, loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        listener.onLoadingCancelled(imageUri, view);
                    }
                });
    }
}
