/*
 * Command-line entry point that writes the ORMLite table configuration for Goods and JyjGoods into
 * a raw resource file at CONFIG_PATH.
 */
package com.common.ormlite;

import com.common.ormlite.domain.Goods;
import com.common.ormlite.domain.JyjGoods;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;

public class DBConfigUtil extends OrmLiteConfigUtil {

	public static final String CONFIG_PATH = "/Users/devuser/AndroidProjects/O2ORepairFactorySOS/YY/src/main/res/raw/ormlite_config.txt";

	/**
	 * Only the classes listed here appear in the generated config file.
	 */
	private static final Class<?>[] classes = new Class[] {
            Goods.class,JyjGoods.class
	};

	public static void main(String[] args) throws Exception {
		writeConfigFile(new File(CONFIG_PATH), classes);
	}
}
