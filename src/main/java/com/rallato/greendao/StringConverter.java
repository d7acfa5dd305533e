/*
 * Lets greenDAO keep a List<String> property in one text column by joining on commas and splitting
 * back, keeping null and empty apart.
 */
package com.rallato.greendao;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores a list of strings in one column, joined with commas.
 */
public class StringConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        // An empty column reads as an empty list, not as the [""] that split would give for it.
        if (databaseValue.isEmpty()) {
            return new ArrayList<>();
        }
        // Items that hold a comma do not survive a round trip: ["a,b"] is stored as "a,b" and read
        // back as ["a", "b"]; split also drops trailing empty items, so "a,," reads as ["a"].
        return new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : String.join(",", entityProperty);
    }
}
