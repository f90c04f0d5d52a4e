/*
 * Declares how callers reach the four table DAOs; a concrete subclass returns them, each built
 * around this database.
 */
package com.norvora.yunjiagong.huanxin.common.db;

import androidx.room.RoomDatabase;

import com.norvora.yunjiagong.huanxin.common.db.dao.AppKeyDao;
import com.norvora.yunjiagong.huanxin.common.db.dao.EmUserDao;
import com.norvora.yunjiagong.huanxin.common.db.dao.InviteMessageDao;
import com.norvora.yunjiagong.huanxin.common.db.dao.MsgTypeDao;

/**
 * 即时通讯本地库（em_users、em_invite_message、em_msg_type、app_key），实现见 AppDatabase_Impl。
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract EmUserDao getUserDao();

    public abstract InviteMessageDao getInviteMessageDao();

    public abstract MsgTypeDao getMsgTypeDao();

    public abstract AppKeyDao getAppKeyDao();
}
