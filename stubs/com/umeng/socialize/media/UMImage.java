// Stand-in for the Umeng social share SDK's image (com.umeng.socialize.media.UMImage), which is
// not on Maven Central. It only holds the image given: a URL or a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final String imageUrl;
    private final Bitmap bitmap;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.imageUrl = null;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return imageUrl != null ? imageUrl : "bitmap " + bitmap;
    }
}
