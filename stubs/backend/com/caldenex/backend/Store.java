/*
 * Stand-in backend's state (not the real service's database): tables of JSON rows in memory,
 * uploaded files, and the codes it "sent" by SMS.
 */
package com.caldenex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private int nextId = 1;
    public final Map<String, byte[]> files = new HashMap<>();
    /** The last verification code "sent" to each phone. */
    public final Map<String, String> smsCodes = new HashMap<>();

    public List<JsonObject> all(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    /** Adds the row with a new numeric "id" (unless it has one) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId++);
        }
        all(table).add(row);
        return row;
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : all(table)) {
            if (value != null && value.equals(text(row, field))) {
                rows.add(row);
            }
        }
        return rows;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static String text(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public void clear() {
        tables.clear();
        files.clear();
        smsCodes.clear();
    }
}
