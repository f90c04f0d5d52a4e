/*
 * Holds the database it was created with; AppKeyDao declares no queries, so there is nothing to
 * implement.
 */
package com.norvora.yunjiagong.huanxin.common.db.dao;

import androidx.room.RoomDatabase;

/**
 * AppKeyDao 的实现，由 AppDatabase_Impl 创建。
 */
public final class AppKeyDaoImpl implements AppKeyDao {
    private final RoomDatabase __db;

    public AppKeyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
