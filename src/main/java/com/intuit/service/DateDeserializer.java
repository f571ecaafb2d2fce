package com.intuit.service;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the dates of service responses: epoch milliseconds, ISO 8601 date-times with or without
 * milliseconds and zone, or a plain date (yyyy-MM-dd, read in the device's time zone).
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String[] FORMATS = {
            DateSerializer.DATE_TIME_FORMAT,
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"
    };

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String text = json.getAsString();
        if (text.matches("-?\\d+")) {
            return new Date(Long.parseLong(text));
        }
        // "Z" for UTC is turned into an offset that the Z pattern letter reads.
        String normalized = text.endsWith("Z") ? text.substring(0, text.length() - 1) + "+0000" : text;
        normalized = normalized.replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        for (String format : FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setLenient(false);
            try {
                Date date = parser.parse(normalized);
                if (date != null && parser.format(date).length() == normalized.length()) {
                    return date;
                }
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
