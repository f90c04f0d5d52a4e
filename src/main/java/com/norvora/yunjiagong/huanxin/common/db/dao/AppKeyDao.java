package com.norvora.yunjiagong.huanxin.common.db.dao;

import androidx.room.Dao;

/**
 * 表 app_key 的访问接口。
 */
@Dao
public interface AppKeyDao {
}
