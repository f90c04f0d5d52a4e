/*
 * Static helpers over the HistoryAPI table, reached through the SqliteHelper singleton. They save
 * a record by name, delete one record, all records or those of a type, and query by type or name.
 * Each method catches SQLException and only prints it, so a failure shows up as false, null or no
 * change.
 */
package com.dalmenex.utils.db;

import com.dalmenex.mvp.bean.HistoryAPI;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 历史记录缓存
 */
public class HistoryCacheSvc {

    public static boolean createOrUpdate(HistoryAPI history) {
        if(history == null)
            return false;
        boolean flag = false;
        Dao<HistoryAPI, Integer> dao = SqliteHelper.getInstance().getHistoryDao();
        try {
            int status = 0;
            // Name acts as the logical key: an existing row with the same name has its recordId
            // copied onto the new object before the update, so saving one name twice keeps a
            // single row.
            HistoryAPI searchHistory = getById(history.getName());
            if (searchHistory == null) {
                status = dao.create(history);

            } else {
                history.setRecordId(searchHistory.getRecordId());
                status = dao.update(history);
            }
            // create and update return the number of rows changed. A result of 0 leaves the return
            // value false.
            if(status > 0) flag = true;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static void delete(HistoryAPI history) {

        Dao<HistoryAPI, Integer> dbDao = SqliteHelper.getInstance().getHistoryDao();

        try {
            dbDao.delete(history);
        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    public static void deleteAllList() {

        Dao<HistoryAPI, Integer> dbDao = SqliteHelper.getInstance().getHistoryDao();

        try {
            // Loads every row, then deletes them as one collection.
            List<HistoryAPI> list = dbDao.queryForAll();
            dbDao.delete(list);
        } catch (SQLException e) {

            e.printStackTrace();
        }
    }

    public static void deleteByType(int type) {
        Dao<HistoryAPI, Integer> dbDao = SqliteHelper.getInstance().getHistoryDao();
        List<HistoryAPI> list = null;
        try {
            // Matches the type column exactly, then deletes the rows found.
            list = dbDao.queryBuilder().where().eq("type", type).query();
            dbDao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public static List<HistoryAPI> getAllListType(int type) {

        Dao<HistoryAPI, Integer> dbDao = SqliteHelper.getInstance().getHistoryDao();
        List<HistoryAPI> list = null;
        try {
            // Returns null, not an empty list, when the query throws.
            list = dbDao.queryBuilder().where().eq("type", type).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static HistoryAPI getById(String hotId) {

        Dao<HistoryAPI, Integer> dbDao = SqliteHelper.getInstance().getHistoryDao();
        HistoryAPI historySearch = null;
        try {
            // The argument is compared against the name column. queryForFirst returns the first
            // match, or null when none match.
            historySearch = dbDao
                    .queryBuilder().where().eq("name", hotId)
                    .queryForFirst();
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return historySearch;
    }
}
