/*
 * Caches user records in a local SQLite table through an ORMLite DAO taken from the SqliteHelper
 * singleton. Lookups by chat user name or by Id return the first matching row. They turn a
 * SQLException into null. Three createOrUpdate overloads first run one of those lookups, then
 * insert or update. They return true only when the DAO reports at least one row written. Errors
 * are logged and give false.
 */
package com.dalmenex.utils.db;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class UserInfoCacheSvc {

    /**
     * Matches on the chat user name. A row found by that name gets the new name and avatar;
     * otherwise a new row is created. Id is never set on this path.
     */
    public static boolean createOrUpdate(String EaseMobUserName, String Username,
                                         String HeadImg) {
        try {
            Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
            UserApiModel model = null;
            //按环信用户名查询
            model = getByChatUserName(EaseMobUserName);

            int pro = 0;
            if (model == null) { //数据库不存在
                model = new UserApiModel();
                model.setUsername(Username);
                model.setHeadImg(HeadImg);
                model.setEaseMobUserName(EaseMobUserName);
                pro = dao.create(model);//插入
            } else { //已经存在
                model.setUsername(Username);
                model.setHeadImg(HeadImg);
                model.setEaseMobUserName(EaseMobUserName);
                pro = dao.update(model);
            }


            // create and update return the number of rows written, so 0 means nothing was stored
            // and the method falls through to false.
            if (pro > 0) {
                //操作成功
                Log.i("UserInfoCacheSvc", "操作成功~");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("UserInfoCacheSvc", "操作异常~");
        }
        return false;
    }



    //获取所有户信息
    public static List<UserApiModel> getAllList() {
        Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
        List<UserApiModel> list = null;
        try {
            QueryBuilder<UserApiModel, Integer> result = dao.queryBuilder();
            // Returns every row. null signals a query failure, which is distinct from an empty
            // list.
            list = result.query();//返回List<UserApiModel>结果
            return list;
        } catch (SQLException e) {
            return null;
        }
    }

    //获取单个户信息
    public static UserApiModel getByChatUserName(String push_UserName) {
        Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
        try {
            QueryBuilder<UserApiModel, Integer> result = dao.queryBuilder();

            // queryForFirst gives null when nothing matches, so callers cannot tell a missing row
            // from a failed query.
            return result.where().eq("EaseMobUserName", push_UserName).queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    //获取单个户信息
    public static UserApiModel getById(long userid) {
        Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
        try {
            QueryBuilder<UserApiModel, Integer> result = dao.queryBuilder();

            // Matches the Id column rather than the record id. If several rows share an Id, only
            // the first one is returned.
            return result.where().eq("Id", userid).queryForFirst();
        } catch (SQLException e) {
            return null;
        }
    }

    /**
     * Matches on modelNew.Id through getById. A null argument returns false before any database
     * access.
     */
    public static boolean createOrUpdate(UserApiModel modelNew) {
        if (modelNew == null){
            return false;
        }
        try {
            Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
            UserApiModel model = null;
            //条件查询用户id
            model = getById(modelNew.Id);

            int pro = 0;
            if (model == null) { //数据库不存在
                pro = dao.create(modelNew);//插入
            } else { //已经存在
                // Copies the stored record id onto modelNew before updating, so the new values
                // replace the row that getById found.
                modelNew.setRecordId(model.getRecordId());
                pro = dao.update(modelNew);
            }


            if (pro > 0) {
                //操作成功
                Log.i("UserInfoCacheSvc", "操作成功~");
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("UserInfoCacheSvc", "操作异常~");
        }
        return false;
    }

    /**
     * Finds the row by chat user name, but also stores Id. On an existing row the new Id is only
     * written if the name or avatar changed too.
     */
    public static boolean createOrUpdate(long Id, String EaseMobUserName,
                                         String Username, String HeadImg) {
        try {
            Dao<UserApiModel, Integer> dao = SqliteHelper.getInstance().getUserDao();
            UserApiModel model = null;
            //按环信用户名查询
            model = getByChatUserName(EaseMobUserName);

            int pro = 0;
            if (model == null) { //数据库不存在
                model = new UserApiModel();
                model.setId(Id);
                model.setUsername(Username);
                model.setHeadImg(HeadImg);
                model.setEaseMobUserName(EaseMobUserName);
                pro = dao.create(model);//插入
            } else { //已经存在
                model.setId(Id);
                // Username and HeadImg must be non-null. Otherwise equals throws a
                // NullPointerException, which the SQLException handler does not catch. Example:
                // with an unchanged name and avatar, pro stays 0 and the method returns false,
                // although the row exists.
                if (Username.equals(model.getUsername()) && HeadImg.equals(model.getHeadImg())) {
                    pro = 0;//一样不修改
                }else{
                    model.setUsername(Username);
                    model.setHeadImg(HeadImg);
                    model.setEaseMobUserName(EaseMobUserName);
                    pro = dao.update(model);
                }
            }


            if (pro > 0) {
                //操作成功
                Log.i("UserInfoCacheSvc", "操作成功~" + model.toString());
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("UserInfoCacheSvc", "操作异常~");
        }
        return false;
    }


}
