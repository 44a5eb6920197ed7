package com.yy.viewcontroller;

/**
 * Receives the text of each code YYZBar scans.
 */
public interface YYZBarDelegate {
	void zbarScan(String text);
}
