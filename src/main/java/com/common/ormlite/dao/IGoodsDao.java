/*
 * Typed ORMLite Dao interface for Goods keyed by String, adding no methods.
 */
package com.common.ormlite.dao;

import com.common.ormlite.domain.Goods;
import com.j256.ormlite.dao.Dao;

public interface IGoodsDao extends Dao<Goods,String> {
}
