/*
 * ORMLite DAO for Goods with String ids. Each constructor passes straight to BaseDaoImpl, with
 * either a connection source and the class or a prebuilt table config.
 */
package com.common.ormlite.dao;

import com.common.ormlite.domain.Goods;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class GoodsDao extends BaseDaoImpl<Goods,String> {

    /**
     * This form has no connection source, so one must be set and the DAO initialised before any
     * query.
     */
    protected GoodsDao() throws SQLException {
        super(Goods.class);
    }

    public GoodsDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Goods.class);
    }

    public GoodsDao(ConnectionSource connectionSource, DatabaseTableConfig<Goods> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
