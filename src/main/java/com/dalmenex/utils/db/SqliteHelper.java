/*
 * ORMLite open helper for the mcar.db database, holding the UserApiModel and HistoryAPI tables. A
 * static instance, built lazily on the BaseApplication2 context, serves callers such as
 * HistoryCacheSvc. Each DAO is created on first request and cached in a field. onCreate builds
 * both tables; onUpgrade drops both and rebuilds them, so stored rows are lost on any version
 * change.
 */
package com.dalmenex.utils.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalmenex.base.BaseApplication2;
import com.dalmenex.mvp.bean.HistoryAPI;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class SqliteHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "mcar.db";
    /**
     * Raising this makes the framework call onUpgrade, which discards all existing data.
     */
    private static final int DATABASE_VERSION = 1;

    private Dao<HistoryAPI, Integer> mHistoryDao = null;
    private Dao<UserApiModel, Integer> mUserInfoDao = null;

    private static SqliteHelper mInstance;

    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static SqliteHelper getInstance() {
        if (mInstance == null) {
            mInstance = new SqliteHelper(BaseApplication2.getInstance());
        }
        return mInstance;
    }

    public Dao<HistoryAPI, Integer> getHistoryDao() throws SQLException {
        // If getDao throws, the error is printed and null is returned. The field stays null, so
        // the next call tries again.
        if (mHistoryDao == null) {
            try {
                mHistoryDao = getDao(HistoryAPI.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mHistoryDao;
    }

    public Dao<UserApiModel, Integer> getUserDao() throws SQLException {
        if (mUserInfoDao == null) {
            try {
                mUserInfoDao = getDao(UserApiModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return mUserInfoDao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Created in this order; if the first table fails, the second is not attempted.
            TableUtils.createTable(connectionSource, UserApiModel.class);
            TableUtils.createTable(connectionSource, HistoryAPI.class);
            Log.e(SqliteHelper.class.getName(), "创建数据库成功");
        } catch (SQLException e) {
            Log.e(SqliteHelper.class.getName(), "创建数据库失败", e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores drop errors such as a missing table, so the rebuild still runs
            // when a table never existed.
            TableUtils.dropTable(connectionSource, UserApiModel.class, true);
            TableUtils.dropTable(connectionSource, HistoryAPI.class, true);
            // Recreates both tables, empty, with the current schema.
            onCreate(database, connectionSource);
            Log.e(SqliteHelper.class.getName(), "更新数据库成功");
        } catch (SQLException e) {
            Log.e(SqliteHelper.class.getName(), "更新数据库失败" + oldVersion + " to new " + newVersion, e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }
}
