/*
 * Holds the database it was created with; EmUserDao declares no queries, so there is nothing to
 * implement.
 */
package com.norvora.yunjiagong.huanxin.common.db.dao;

import androidx.room.RoomDatabase;

/**
 * EmUserDao 的实现，由 AppDatabase_Impl 创建。
 */
public final class EmUserDaoImpl implements EmUserDao {
    private final RoomDatabase __db;

    public EmUserDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
