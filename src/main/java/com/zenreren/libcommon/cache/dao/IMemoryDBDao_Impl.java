/*
 * Implements IMemoryDBDao on a RoomDatabase. The constructor builds one insertion adapter, and
 * every insert reuses it inside a transaction. A lookup binds the key into a pooled query and maps
 * the first row back into a TabMemory.
 */
package com.zenreren.libcommon.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.libcommon.cache.table.TabMemory;

public final class IMemoryDBDao_Impl implements IMemoryDBDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfTabMemory;

    public IMemoryDBDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The column order in the SQL fixes the bind indexes: 1 is memId, 2 is key and 3 is value.
        // Each nullable field is checked and bound with bindNull, because the typed binders take
        // only non-null values.
        this.__insertionAdapterOfTabMemory = new EntityInsertionAdapter<TabMemory>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tab_memory_save`(`memId`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TabMemory value) {
                if (value.getMemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getMemId());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindBlob(3, value.getValue());
                }
            }
        };
    }

    @Override
    public long addTestDataToMemoryDB(TabMemory testData) {
        // The transaction is marked successful only after the insert returns; if the insert
        // throws, endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted row.
            long _result = __insertionAdapterOfTabMemory.insertAndReturnId(testData);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public TabMemory queryTestDataFromMemoryDB(String key) {
        final String _sql = "SELECT * FROM tab_memory_save WHERE `key`=?";
        // Takes a statement with one argument slot from Room's pool; it must be released, which
        // the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfMemId = _cursor.getColumnIndexOrThrow("memId");
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
            final TabMemory _result;
            // Only the first matching row is mapped, so further rows with the same key are
            // ignored. When no row matches, the result is null.
            if(_cursor.moveToFirst()) {
                _result = new TabMemory();
                final Integer _tmpMemId;
                // memId is an Integer, so a NULL column stays null instead of becoming getInt's 0.
                if (_cursor.isNull(_cursorIndexOfMemId)) {
                    _tmpMemId = null;
                } else {
                    _tmpMemId = _cursor.getInt(_cursorIndexOfMemId);
                }
                _result.setMemId(_tmpMemId);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _result.setKey(_tmpKey);
                final byte[] _tmpValue;
                _tmpValue = _cursor.getBlob(_cursorIndexOfValue);
                _result.setValue(_tmpValue);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and returns the statement to the pool on both success and
            // exception.
            _cursor.close();
            _statement.release();
        }
    }
}
