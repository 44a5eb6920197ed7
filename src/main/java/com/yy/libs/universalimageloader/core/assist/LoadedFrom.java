package com.yy.libs.universalimageloader.core.assist;

/**
 * Set source which was used to load bitmap
 */
public enum LoadedFrom {
	/**
	 * Where the bitmap came from: network, disc cache or memory cache.
	 */
	NETWORK, DISC_CACHE, MEMORY_CACHE
}
