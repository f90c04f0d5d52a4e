/*
 * Holds the database it was created with; MsgTypeDao declares no queries, so there is nothing to
 * implement.
 */
package com.norvora.yunjiagong.huanxin.common.db.dao;

import androidx.room.RoomDatabase;

/**
 * MsgTypeDao 的实现，由 AppDatabase_Impl 创建。
 */
public final class MsgTypeDaoImpl implements MsgTypeDao {
    private final RoomDatabase __db;

    public MsgTypeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
