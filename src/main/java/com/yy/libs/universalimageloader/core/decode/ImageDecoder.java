package com.yy.libs.universalimageloader.core.decode;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Provide decoding image to {@link Bitmap} according to pointed parameters
 */
public interface ImageDecoder {

	/**
	 * Decodes image file into {@link Bitmap}.
	 */
	Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException;
}
