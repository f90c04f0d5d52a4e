/*
 * Holds the database it was created with; InviteMessageDao declares no queries, so there is
 * nothing to implement here.
 */
package com.norvora.yunjiagong.huanxin.common.db.dao;

import androidx.room.RoomDatabase;

/**
 * InviteMessageDao 的实现，由 AppDatabase_Impl 创建。
 */
public final class InviteMessageDaoImpl implements InviteMessageDao {
    private final RoomDatabase __db;

    public InviteMessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
