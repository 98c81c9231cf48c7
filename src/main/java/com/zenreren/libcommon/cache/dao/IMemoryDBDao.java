/*
 * Room DAO for the tab_memory_save table: it inserts a TabMemory, replacing a row it clashes with,
 * and looks one up by its key column.
 */
package com.zenreren.libcommon.cache.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.zenreren.libcommon.cache.table.TabMemory;

@Dao
public interface IMemoryDBDao {

    @Insert(onConflict = REPLACE)
    long addTestDataToMemoryDB(TabMemory testData);

    @Query("SELECT * FROM tab_memory_save WHERE `key`=:key")
    TabMemory queryTestDataFromMemoryDB(String key);


}
