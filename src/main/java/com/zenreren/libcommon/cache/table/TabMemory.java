/*
 * Room entity for table tab_memory_save. It maps a string key to a byte[] value, keyed by a
 * generated Integer.
 */
package com.zenreren.libcommon.cache.table;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tab_memory_save")
public class TabMemory {
    /**
     * Because memId is a boxed Integer, leaving it null on insert lets Room generate the key.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer memId;
    private String key;
    private byte[] value;

    public Integer getMemId() {
        return memId;
    }

    public void setMemId(Integer memId) {
        this.memId = memId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
