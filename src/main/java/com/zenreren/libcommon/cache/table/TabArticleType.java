/*
 * Room entity for table tab_art_type. Each row holds a string key and an opaque byte payload under
 * a generated id.
 */
package com.zenreren.libcommon.cache.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tab_art_type")
public class TabArticleType {
    /**
     * Because id is a primitive long, Room treats 0 as unset on insert and generates a new key.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String key;
    private byte[] data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
