package com.yy.libs.universalimageloader.cache.disc.naming;

/**
 * Names image file as Integer.toString(String.hashCode). It avoids using of symbols in file name that don't support by
 * OS (especially FAT).
 */
public class HashCodeFileNameGenerator implements FileNameGenerator {
	@Override
	public String generate(String imageUri) {
		// Different URIs can share a hash and so a file name. A negative hash gives a leading
		// minus.
		return String.valueOf(imageUri.hashCode());
	}
}
