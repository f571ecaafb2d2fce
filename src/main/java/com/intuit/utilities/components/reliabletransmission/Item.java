/*
 * A Room entity row for one queued object, keyed by a random UUID and stamped with its creation
 * time in milliseconds in the timeStamp column. Only the one-argument constructor measures the
 * size; the empty constructor leaves the object null and the size 0.
 */
package com.intuit.utilities.components.reliabletransmission;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * One object waiting in the ItemStore table. Its size is that of its stored JSON form.
 */
@Entity(tableName = "ItemStore")
public class Item {
    @Expose
    private Object object;

    @PrimaryKey
    @NonNull
    private String uniqueId = UUID.randomUUID().toString();

    @ColumnInfo(name = "timeStamp")
    private long timestamp = System.currentTimeMillis();

    private int objectSize;

    public Item() {
    }

    public Item(Object object) {
        this.object = object;
        // The size is taken from the same Gson JSON that ItemTypeConverter stores, counted in
        // UTF-8 bytes. For example, the string héllo becomes the JSON "héllo", which is 8 bytes.
        String stored = new ItemTypeConverter().toString(object);
        this.objectSize = stored == null ? 0 : stored.getBytes(StandardCharsets.UTF_8).length;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        // This does not recompute objectSize, so the size keeps the value measured at
        // construction.
        this.object = object;
    }

    @NonNull
    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(@NonNull String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getObjectSize() {
        return objectSize;
    }

    public void setObjectSize(int objectSize) {
        this.objectSize = objectSize;
    }
}
