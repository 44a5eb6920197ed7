package com.yy.libs.universalimageloader.cache.disc;

import java.io.File;

/**
 * Interface for disc cache
 */
public interface DiscCacheAware {

	/**
	 * Clear all cached files
	 */
	void clear();

	/**
	 * Returns file of cached image
	 * 
	 * @param key
	 *            Key for caching file
	 * @return File of cached image or <b>null</b> if image wasn't cached
	 */
	File get(String key);

	/**
	 * Saves image file in disc cache
	 * 
	 * @param key
	 *            Key for caching file
	 * @param file
	 *            Image file
	 */
	void put(String key, File file);
}
