/*
 * Room converters between a request's String maps and JSON text, and between booleans and integer
 * columns.
 */
package com.intuit.utilities.components.reliabletransmission;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores a request's header and query maps as JSON and its in-progress flag as 0 or 1.
 */
public class NetworkRequestTypeConverter {
    /**
     * The TypeToken keeps the full String-to-String map type, which Gson needs in order to read
     * values back as strings.
     */
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, String>>() { }.getType();
    private final Gson gson = new Gson();

    @TypeConverter
    public String toString(Map<String, String> map) {
        return map == null ? null : gson.toJson(map);
    }

    @TypeConverter
    public Map<String, String> toMap(String value) {
        // A null column reads back as an empty HashMap, so a map that was stored as null returns
        // non-null.
        return value == null ? new HashMap<String, String>() : gson.<Map<String, String>>fromJson(value, MAP_TYPE);
    }

    @TypeConverter
    public int toInt(boolean value) {
        return value ? 1 : 0;
    }

    @TypeConverter
    public boolean toBoolean(int value) {
        return value != 0;
    }
}
