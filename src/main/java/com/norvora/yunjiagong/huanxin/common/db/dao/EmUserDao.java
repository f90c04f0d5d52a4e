package com.norvora.yunjiagong.huanxin.common.db.dao;

import androidx.room.Dao;

/**
 * 表 em_users 的访问接口。
 */
@Dao
public interface EmUserDao {
}
