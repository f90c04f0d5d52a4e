/*
 * Provides the Room database for four tables (users, invite messages, message types and app keys).
 * It hands out lazily built DAO instances, wipes every row on demand, and supplies the open helper
 * that creates, drops and validates the schema. When Room opens the file, the helper's delegate
 * runs createAllTables on a new database or compares each table against an expected TableInfo.
 * onOpen then stores the handle and starts invalidation tracking. The same four table names appear
 * in clearAllTables, the invalidation tracker, createAllTables, dropAllTables and validation, so
 * adding or renaming a table means editing each of those places together.
 */
package com.norvora.yunjiagong.huanxin.common.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.norvora.yunjiagong.huanxin.common.db.dao.AppKeyDao;
import com.norvora.yunjiagong.huanxin.common.db.dao.AppKeyDaoImpl;
import com.norvora.yunjiagong.huanxin.common.db.dao.EmUserDao;
import com.norvora.yunjiagong.huanxin.common.db.dao.EmUserDaoImpl;
import com.norvora.yunjiagong.huanxin.common.db.dao.InviteMessageDao;
import com.norvora.yunjiagong.huanxin.common.db.dao.InviteMessageDaoImpl;
import com.norvora.yunjiagong.huanxin.common.db.dao.MsgTypeDao;
import com.norvora.yunjiagong.huanxin.common.db.dao.MsgTypeDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database whose four DAO getters share one pattern: build the DAO at most once per
 * database instance, guarded by this object's monitor.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field is volatile so that a DAO assigned inside the synchronized block is visible
     * to threads that read the field on the unlocked fast path.
     */
    private volatile EmUserDao userDao;

    private volatile InviteMessageDao inviteMessageDao;

    private volatile MsgTypeDao msgTypeDao;

    private volatile AppKeyDao appKeyDao;

    @Override
    public AppKeyDao getAppKeyDao() {
        // Fast path: once the DAO exists, callers return without taking the lock.
        if (appKeyDao != null) {
            return appKeyDao;
        } else {
            synchronized (this) {
                // The field is checked again under the lock because another thread may have built
                // the DAO while this one was waiting; without this recheck two instances could be
                // created.
                if(appKeyDao == null) {
                    // The DAO receives this database, so its queries and transactions run through
                    // this instance.
                    appKeyDao = new AppKeyDaoImpl(this);
                }
                return appKeyDao;
            }
        }
    }

    @Override
    public InviteMessageDao getInviteMessageDao() {
        // Same double-checked construction as getAppKeyDao, for the invite message DAO.
        if (inviteMessageDao != null) {
            return inviteMessageDao;
        } else {
            synchronized (this) {
                if(inviteMessageDao == null) {
                    inviteMessageDao = new InviteMessageDaoImpl(this);
                }
                return inviteMessageDao;
            }
        }
    }

    @Override
    public MsgTypeDao getMsgTypeDao() {
        // Same double-checked construction as getAppKeyDao, for the message type DAO.
        if (msgTypeDao != null) {
            return msgTypeDao;
        } else {
            synchronized (this) {
                if(msgTypeDao == null) {
                    msgTypeDao = new MsgTypeDaoImpl(this);
                }
                return msgTypeDao;
            }
        }
    }

    @Override
    public EmUserDao getUserDao() {
        // Same double-checked construction as getAppKeyDao, for the user DAO.
        if (userDao != null) {
            return userDao;
        } else {
            synchronized (this) {
                if(userDao == null) {
                    userDao = new EmUserDaoImpl(this);
                }
                return userDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        // Takes the writable connection, which opens the database and runs create or migration
        // first if it is not yet open.
        final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes run in one transaction, so they commit together. If any statement
            // throws, setTransactionSuccessful is skipped and endTransaction rolls every delete
            // back.
            super.beginTransaction();
            // Delete order does not matter here, since validation expects no foreign keys on any
            // of the four tables.
            _db.execSQL("DELETE FROM `em_users`");
            _db.execSQL("DELETE FROM `em_invite_message`");
            _db.execSQL("DELETE FROM `em_msg_type`");
            _db.execSQL("DELETE FROM `app_key`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is always closed, whether the
            // deletes succeeded or failed.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletions reach the main file. The
            // returned cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If this call was nested in an outer
            // transaction that is still open, the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // This schema has no FTS shadow tables and no views, so both maps start empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Observers registered on any of these four names are notified after writes to that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "em_users","em_invite_message","em_msg_type","app_key");
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The delegate carries schema version 17. When the version on disk differs, RoomOpenHelper
        // migrates before validating the schema, or it calls dropAllTables and createAllTables if
        // destructive fallback applies.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
            @Override
            public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Users are keyed by username. A unique index on the same column is also created,
                // and validation expects both.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `em_users` (`username` TEXT NOT NULL, `nickname` TEXT, `initialLetter` TEXT, `avatar` TEXT, `contact` INTEGER NOT NULL, `lastModifyTimestamp` INTEGER NOT NULL, `modifyInitialLetterTimestamp` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `gender` INTEGER NOT NULL, `sign` TEXT, `birth` TEXT, `ext` TEXT, PRIMARY KEY(`username`))");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_em_users_username` ON `em_users` (`username`)");
                // Invite messages use time as their primary key, not id. Two invites with the same
                // time value therefore conflict on the key, and id is only a required integer.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `em_invite_message` (`id` INTEGER NOT NULL, `from` TEXT, `time` INTEGER NOT NULL, `reason` TEXT, `type` TEXT, `status` TEXT, `groupId` TEXT, `groupName` TEXT, `groupInviter` TEXT, `isUnread` INTEGER NOT NULL, PRIMARY KEY(`time`))");
                // Message types are keyed by id. The unique index created next forbids two rows
                // with the same type string, although SQLite still allows several NULL types.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `em_msg_type` (`id` INTEGER NOT NULL, `type` TEXT, `extField` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_em_msg_type_type` ON `em_msg_type` (`type`)");
                // App keys are keyed by the key text itself. The timestamp column is stored as
                // REAL and may not be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_key` (`appKey` TEXT NOT NULL, `timestamp` REAL NOT NULL, PRIMARY KEY(`appKey`))");
                // The row with id 42 stores the identity hash. On later opens Room compares it
                // with the identity string given to RoomOpenHelper below, to detect a schema
                // change made without a version bump.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '674594264705153f26e2d2855d291746')");
            }

            @Override
            public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Runs during destructive migration. The tables are dropped first, and each
                // registered callback is told afterward.
                _db.execSQL("DROP TABLE IF EXISTS `em_users`");
                _db.execSQL("DROP TABLE IF EXISTS `em_invite_message`");
                _db.execSQL("DROP TABLE IF EXISTS `em_msg_type`");
                _db.execSQL("DROP TABLE IF EXISTS `app_key`");
                // mCallbacks is null when no callbacks were registered, so the loop is skipped
                // entirely.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Called once, after createAllTables has built a new database, so callbacks can
                // seed data into tables that already exist.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is initialized, because tracker setup
                // works on this open database. Callbacks run last, so they see a database that is
                // fully tracked.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int _size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before migrations run so that migrations can alter
                // tables freely. This schema declares no FTS tables.
                androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
                // Validation builds the expected description of each table and reads the real one
                // from the file. The first mismatch returns a failure carrying both descriptions,
                // and later tables are not checked.
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsEmUsers = new HashMap<String, androidx.room.util.TableInfo.Column>(13);
                // Column arguments are name, declared type, not-null flag and primary key position
                // (1 means the first key column, 0 means not part of the key), followed by a null
                // default value.
                _columnsEmUsers.put("username", new androidx.room.util.TableInfo.Column("username", "TEXT", true, 1, null, 1));
                _columnsEmUsers.put("nickname", new androidx.room.util.TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
                _columnsEmUsers.put("initialLetter", new androidx.room.util.TableInfo.Column("initialLetter", "TEXT", false, 0, null, 1));
                _columnsEmUsers.put("avatar", new androidx.room.util.TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                _columnsEmUsers.put("contact", new androidx.room.util.TableInfo.Column("contact", "INTEGER", true, 0, null, 1));
                _columnsEmUsers.put("lastModifyTimestamp", new androidx.room.util.TableInfo.Column("lastModifyTimestamp", "INTEGER", true, 0, null, 1));
                _columnsEmUsers.put("modifyInitialLetterTimestamp", new androidx.room.util.TableInfo.Column("modifyInitialLetterTimestamp", "INTEGER", true, 0, null, 1));
                _columnsEmUsers.put("email", new androidx.room.util.TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsEmUsers.put("phone", new androidx.room.util.TableInfo.Column("phone", "TEXT", false, 0, null, 1));
                _columnsEmUsers.put("gender", new androidx.room.util.TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
                _columnsEmUsers.put("sign", new androidx.room.util.TableInfo.Column("sign", "TEXT", false, 0, null, 1));
                _columnsEmUsers.put("birth", new androidx.room.util.TableInfo.Column("birth", "TEXT", false, 0, null, 1));
                _columnsEmUsers.put("ext", new androidx.room.util.TableInfo.Column("ext", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysEmUsers = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesEmUsers = new HashSet<androidx.room.util.TableInfo.Index>(1);
                // The expected index must be unique and cover only username. Without this entry,
                // the index built by createAllTables would make the comparison fail.
                _indicesEmUsers.add(new androidx.room.util.TableInfo.Index("index_em_users_username", true, Arrays.asList("username")));
                final androidx.room.util.TableInfo _infoEmUsers = new androidx.room.util.TableInfo("em_users", _columnsEmUsers, _foreignKeysEmUsers, _indicesEmUsers);
                final androidx.room.util.TableInfo _existingEmUsers = androidx.room.util.TableInfo.read(_db, "em_users");
                // TableInfo equality covers columns, foreign keys and indices. Any differing
                // nullability, type or key position produces the Expected and Found message.
                if (! _infoEmUsers.equals(_existingEmUsers)) {
                    return new RoomOpenHelper.ValidationResult(false, "em_users(com.norvora.yunjiagong.huanxin.common.db.entity.EmUserEntity).\n"
                            + " Expected:\n" + _infoEmUsers + "\n"
                            + " Found:\n" + _existingEmUsers);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsEmInviteMessage = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
                _columnsEmInviteMessage.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                _columnsEmInviteMessage.put("from", new androidx.room.util.TableInfo.Column("from", "TEXT", false, 0, null, 1));
                // The key position here is 1 for time and 0 for id, which matches the PRIMARY
                // KEY(`time`) in createAllTables.
                _columnsEmInviteMessage.put("time", new androidx.room.util.TableInfo.Column("time", "INTEGER", true, 1, null, 1));
                _columnsEmInviteMessage.put("reason", new androidx.room.util.TableInfo.Column("reason", "TEXT", false, 0, null, 1));
                _columnsEmInviteMessage.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsEmInviteMessage.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsEmInviteMessage.put("groupId", new androidx.room.util.TableInfo.Column("groupId", "TEXT", false, 0, null, 1));
                _columnsEmInviteMessage.put("groupName", new androidx.room.util.TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
                _columnsEmInviteMessage.put("groupInviter", new androidx.room.util.TableInfo.Column("groupInviter", "TEXT", false, 0, null, 1));
                _columnsEmInviteMessage.put("isUnread", new androidx.room.util.TableInfo.Column("isUnread", "INTEGER", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysEmInviteMessage = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                // No indices are expected on invite messages, so an extra index added to the file
                // by hand would fail validation.
                final HashSet<androidx.room.util.TableInfo.Index> _indicesEmInviteMessage = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoEmInviteMessage = new androidx.room.util.TableInfo("em_invite_message", _columnsEmInviteMessage, _foreignKeysEmInviteMessage, _indicesEmInviteMessage);
                final androidx.room.util.TableInfo _existingEmInviteMessage = androidx.room.util.TableInfo.read(_db, "em_invite_message");
                if (! _infoEmInviteMessage.equals(_existingEmInviteMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "em_invite_message(com.norvora.yunjiagong.huanxin.common.db.entity.InviteMessage).\n"
                            + " Expected:\n" + _infoEmInviteMessage + "\n"
                            + " Found:\n" + _existingEmInviteMessage);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsEmMsgType = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
                _columnsEmMsgType.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsEmMsgType.put("type", new androidx.room.util.TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsEmMsgType.put("extField", new androidx.room.util.TableInfo.Column("extField", "TEXT", false, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysEmMsgType = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesEmMsgType = new HashSet<androidx.room.util.TableInfo.Index>(1);
                // Expected unique index over type, which matches the index created for
                // em_msg_type.
                _indicesEmMsgType.add(new androidx.room.util.TableInfo.Index("index_em_msg_type_type", true, Arrays.asList("type")));
                final androidx.room.util.TableInfo _infoEmMsgType = new androidx.room.util.TableInfo("em_msg_type", _columnsEmMsgType, _foreignKeysEmMsgType, _indicesEmMsgType);
                final androidx.room.util.TableInfo _existingEmMsgType = androidx.room.util.TableInfo.read(_db, "em_msg_type");
                if (! _infoEmMsgType.equals(_existingEmMsgType)) {
                    return new RoomOpenHelper.ValidationResult(false, "em_msg_type(com.norvora.yunjiagong.huanxin.common.db.entity.MsgTypeManageEntity).\n"
                            + " Expected:\n" + _infoEmMsgType + "\n"
                            + " Found:\n" + _existingEmMsgType);
                }
                final HashMap<String, androidx.room.util.TableInfo.Column> _columnsAppKey = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
                _columnsAppKey.put("appKey", new androidx.room.util.TableInfo.Column("appKey", "TEXT", true, 1, null, 1));
                // The timestamp column must read back as REAL and not null. Declaring it as
                // INTEGER in the file would fail validation.
                _columnsAppKey.put("timestamp", new androidx.room.util.TableInfo.Column("timestamp", "REAL", true, 0, null, 1));
                final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysAppKey = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
                final HashSet<androidx.room.util.TableInfo.Index> _indicesAppKey = new HashSet<androidx.room.util.TableInfo.Index>(0);
                final androidx.room.util.TableInfo _infoAppKey = new androidx.room.util.TableInfo("app_key", _columnsAppKey, _foreignKeysAppKey, _indicesAppKey);
                final androidx.room.util.TableInfo _existingAppKey = androidx.room.util.TableInfo.read(_db, "app_key");
                if (! _infoAppKey.equals(_existingAppKey)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_key(com.norvora.yunjiagong.huanxin.common.db.entity.AppKeyEntity).\n"
                            + " Expected:\n" + _infoAppKey + "\n"
                            + " Found:\n" + _existingAppKey);
                }
                // Reached only when all four tables match, and then the open proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase db) {
            }
        }, "674594264705153f26e2d2855d291746", "5512dddb65df6088bebe01d9c35b32e7");
        // The SQLite configuration takes the context and file name from Room's configuration, and
        // installs the RoomOpenHelper as its callback so that the create, upgrade and open events
        // reach the delegate above.
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from whichever SQLite factory the Room builder configured, so this
        // class does not fix the underlying SQLite implementation.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }
}
