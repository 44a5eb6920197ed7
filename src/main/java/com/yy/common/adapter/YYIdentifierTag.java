package com.yy.common.adapter;

/**
 * Tag of a recyclable list cell: which layout it was made for and its kind (1 plain, 2 section).
 */
public class YYIdentifierTag {

	public String identifier;
	public int type;

	public YYIdentifierTag(String identifier, int type) {
		this.identifier = identifier;
		this.type = type;
	}
}
