package com.yy.libs.universalimageloader.cache.memory;

import java.util.Collection;

/**
 * Cache which stores objects by keys
 * 
 * @param <K>
 *            key type
 * @param <V>
 *            value type
 */
public interface MemoryCacheAware<K, V> {
	/**
	 * Remove all items from cache
	 */
	void clear();

	/**
	 * Returns value by key. If there is no value for key then null will be returned.
	 */
	V get(K key);

	/**
	 * Returns all keys of cache
	 */
	Collection<K> keys();

	/**
	 * Puts value into cache by key
	 * 
	 * @return <b>true</b> - if value was put into cache successfully, <b>false</b> - if value was <b>not</b> put into
	 *         cache
	 */
	boolean put(K key, V value);

	/**
	 * Removes item by key
	 */
	void remove(K key);
}
