package com.dalmenex.utils.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户信息缓存（环信用户名、昵称、头像），保存在本地数据库，由 UserInfoCacheSvc 读写。
 */
@DatabaseTable(tableName = "user_info")
public class UserApiModel implements Serializable {
    @DatabaseField(generatedId = true)
    private Integer recordId;
    @DatabaseField(columnName = "Id")
    public long Id;
    @DatabaseField(columnName = "EaseMobUserName")
    private String EaseMobUserName;
    @DatabaseField(columnName = "Username")
    private String Username;
    @DatabaseField(columnName = "HeadImg")
    private String HeadImg;

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setEaseMobUserName(String easeMobUserName) {
        EaseMobUserName = easeMobUserName;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    @Override
    public String toString() {
        return "UserApiModel{recordId=" + recordId + ", Id=" + Id + ", EaseMobUserName='" + EaseMobUserName
                + "', Username='" + Username + "', HeadImg='" + HeadImg + "'}";
    }
}
