package com.intuit.utilities.components.reliabletransmission;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

/**
 * Stores an item's object as JSON; it is read back as Gson's plain form (maps, lists, numbers,
 * strings).
 */
public class ItemTypeConverter {
    private final Gson gson = new Gson();

    @TypeConverter
    public String toString(Object object) {
        return object == null ? null : gson.toJson(object);
    }

    @TypeConverter
    public Object toObject(String value) {
        return value == null ? null : gson.fromJson(value, Object.class);
    }
}
