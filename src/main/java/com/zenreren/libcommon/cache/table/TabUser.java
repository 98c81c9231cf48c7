/*
 * Room entity for table tab_user. It stores a string key and a byte payload under a generated long
 * id.
 */
package com.zenreren.libcommon.cache.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tab_user")
public class TabUser {
    @PrimaryKey(autoGenerate = true)
    private long id;
    /**
     * Room names the column after the field, so the stored column is mKey even though the
     * accessors use key.
     */
    private String mKey;
    private byte[] data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
