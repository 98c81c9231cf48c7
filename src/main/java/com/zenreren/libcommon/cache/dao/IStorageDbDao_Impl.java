/*
 * Implements IStorageDbDao on a RoomDatabase. The constructor builds two insertion adapters, one
 * deletion adapter and one shared update statement, and every call reuses them. Each write method
 * runs inside a transaction that endTransaction closes in finally, so a failed write rolls back.
 * The three read methods bind a key into a pooled single-column query and return the blob of the
 * first row, then close the cursor and release the query.
 */
package com.zenreren.libcommon.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.libcommon.cache.table.TabArticleType;
import com.zenreren.libcommon.cache.table.TabUser;

public final class IStorageDbDao_Impl implements IStorageDbDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfTabUser;

    public final EntityInsertionAdapter __insertionAdapterOfTabArticleType;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfTabArticleType;

    public final SharedSQLiteStatement __preparedStmtOfUpdateTabArticleType;

    public IStorageDbDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTabUser = new EntityInsertionAdapter<TabUser>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. For example, a TabUser with id 0 is
                // inserted with a NULL id, while id 7 is written as 7 and, under OR REPLACE,
                // replaces any row that clashes with it.
                return "INSERT OR REPLACE INTO `tab_user`(`id`,`mKey`,`data`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TabUser value) {
                // getKey() fills the mKey column, which is the column
                // queryTabUserDataFromStorageDB filters on.
                stmt.bindLong(1, value.getId());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getData());
                }
            }
        };
        this.__insertionAdapterOfTabArticleType = new EntityInsertionAdapter<TabArticleType>(__db) {
            @Override
            public String createQuery() {
                // The same nullif rule applies to article types. Here the key column is the one
                // that updateTabArticleType and queryTabArticleTypeData match.
                return "INSERT OR REPLACE INTO `tab_art_type`(`id`,`key`,`data`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TabArticleType value) {
                stmt.bindLong(1, value.getId());
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getData() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getData());
                }
            }
        };
        this.__deletionAdapterOfTabArticleType = new EntityDeletionOrUpdateAdapter<TabArticleType>(
                __db) {
            @Override
            public String createQuery() {
                // Rows are matched by id alone, so the key and data of the passed object have no
                // effect on which row is deleted.
                return "DELETE FROM `tab_art_type` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TabArticleType value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // One compiled UPDATE is reused across calls: acquire hands it out and release returns it,
        // so every acquire needs a matching release.
        this.__preparedStmtOfUpdateTabArticleType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is data and placeholder 2 is key, the reverse of the method's
                // parameter order, which is why updateTabArticleType binds data first.
                final String _query = "UPDATE tab_art_type SET `data`=? WHERE `key`=?";
                return _query;
            }
        };
    }

    @Override
    public long addUser(TabUser user) {
        __db.beginTransaction();
        try {
            // Returns the rowid of the written row; the transaction commits only if the insert did
            // not throw.
            long _result = __insertionAdapterOfTabUser.insertAndReturnId(user);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long addArtType(TabArticleType articleType) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfTabArticleType.insertAndReturnId(articleType);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteArtType(TabArticleType articleType) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is 0 when no row has that id.
            _total += __deletionAdapterOfTabArticleType.handle(articleType);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateTabArticleType(String key, byte[] data) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTabArticleType.acquire();
        int _argIndex = 1;
        __db.beginTransaction();
        try {
            if (data == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindBlob(_argIndex, data);
            }
            _argIndex = 2;
            if (key == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, key);
            }
            // Counts every row whose key matches, so several rows sharing one key are all updated;
            // 0 means no row matched.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The shared statement is released in finally, after endTransaction, so it goes back
            // even when binding or executing throws.
            __preparedStmtOfUpdateTabArticleType.release(_stmt);
        }
    }

    @Override
    public byte[] queryTabUserDataFromStorageDB(String key) {
        final String _sql = "SELECT tab_user.data FROM tab_user WHERE `mKey`=?";
        // The 1 is the number of bind arguments; the pooled statement is released in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final byte[] _result;
            if(_cursor.moveToFirst()) {
                // Only one column is selected, hence index 0. Only the first matching row is read,
                // and no match gives null.
                _result = _cursor.getBlob(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public byte[] queryTabArticleTypeData(String key) {
        final String _sql = "SELECT tab_art_type.data FROM tab_art_type WHERE `key`=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final byte[] _result;
            // Same rule as for tab_user: only the first row is read, and null is returned when no
            // row matches.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getBlob(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public byte[] queryTabNoAddArticleTypeData(String key) {
        final String _sql = "SELECT tab_no_add_art_type.data FROM tab_no_add_art_type WHERE `key`=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final byte[] _result;
            // The same first-row and null rule applies to tab_no_add_art_type.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getBlob(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
