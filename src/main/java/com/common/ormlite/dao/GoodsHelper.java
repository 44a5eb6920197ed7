/*
 * SQLite helper for ShoppingCart.db, which holds the Goods and JyjGoods tables through ORMLite.
 * The platform calls onCreate on the first open and onUpgrade when DATABASE_VERSION rises. getDao
 * hands out one cached DAO per entity class name for the life of the helper, and close shuts the
 * underlying connections.
 */
package com.common.ormlite.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.common.ormlite.domain.Goods;
import com.common.ormlite.domain.JyjGoods;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class GoodsHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "ShoppingCart.db";
    /**
     * Raising this number triggers onUpgrade, which drops both tables, so any stored rows are
     * lost.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * The cache is keyed by simple class name, so entity classes served here must differ in simple
     * name.
     */
    private Map<String, Dao> daos = new HashMap();

    public GoodsHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            Log.i(GoodsHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, JyjGoods.class);
            TableUtils.createTable(connectionSource, Goods.class);
        } catch (SQLException e) {
            Log.e(GoodsHelper.class.getName(), "Can't create database", e);
            // The failure is rethrown unchecked, so opening the database fails rather than
            // carrying on without tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {
        try {
            Log.i(GoodsHelper.class.getName(), "onUpgrade");
            // With ignoreErrors set to true, a missing table does not throw. After both drops,
            // onCreate rebuilds the tables, discarding old data whatever oldVer and newVer are.
            TableUtils.dropTable(connectionSource, Goods.class, true);
            TableUtils.dropTable(connectionSource, JyjGoods.class, true);
            onCreate(sqLiteDatabase,connectionSource);
        } catch (SQLException e) {
            Log.e(GoodsHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        String className = clazz.getSimpleName();

        if (daos.containsKey(className) == false) {
            Dao dao = super.getDao(clazz);
            daos.put(className, dao);
        }

        return daos.get(className);
    }

    /**
     * Close the database connections.
     */
    @Override
    public void close() {
        super.close();

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }
}
