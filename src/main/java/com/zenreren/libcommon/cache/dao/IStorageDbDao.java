/*
 * Room DAO over three tables. It inserts users and article types, replacing rows they clash with,
 * and deletes or updates article types. It also reads the raw data blob of one row from tab_user,
 * tab_art_type or tab_no_add_art_type by key.
 */
package com.zenreren.libcommon.cache.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.zenreren.libcommon.cache.table.TabArticleType;
import com.zenreren.libcommon.cache.table.TabUser;

@Dao
public interface IStorageDbDao {

    @Insert(onConflict = REPLACE)
    long addUser(TabUser user);

    @Insert(onConflict = REPLACE)
    long addArtType(TabArticleType articleType);

    @Delete
    int deleteArtType(TabArticleType articleType);

    @Query("UPDATE tab_art_type SET `data`=:data WHERE `key`=:key")
    int updateTabArticleType(String key, byte[] data);

    @Query("SELECT tab_user.data FROM tab_user WHERE `mKey`=:key")
    byte[] queryTabUserDataFromStorageDB(String key);


    @Query("SELECT tab_art_type.data FROM tab_art_type WHERE `key`=:key")
    byte[] queryTabArticleTypeData(String key);

    @Query("SELECT tab_no_add_art_type.data FROM tab_no_add_art_type WHERE `key`=:key")
    byte[] queryTabNoAddArticleTypeData(String key);
}
