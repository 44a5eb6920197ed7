/*
 * ORMLite DAO for JyjGoods keyed by String. Its constructors forward to BaseDaoImpl with either a
 * connection source and the class or a ready table config.
 */
package com.common.ormlite.dao;

import com.common.ormlite.domain.JyjGoods;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

public class JyjGoodsDao extends BaseDaoImpl<JyjGoods,String> {

    /**
     * This form has no connection source, so one must be supplied and the DAO initialised before
     * queries.
     */
    protected JyjGoodsDao() throws SQLException {
        super(JyjGoods.class);
    }

    public JyjGoodsDao(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, JyjGoods.class);
    }

    public JyjGoodsDao(ConnectionSource connectionSource, DatabaseTableConfig<JyjGoods> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
