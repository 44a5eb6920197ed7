package com.yy.libs.universalimageloader.cache.disc.naming;

/**
 * Generates names for files at disc cache
 * 
 * @see HashCodeFileNameGenerator
 */
public interface FileNameGenerator {
	/** Generates file name for image defined by URI */
	String generate(String imageUri);
}
