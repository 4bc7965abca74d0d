/*
 * Part of the Cloud Firestore stand-in (not Firestore's API), for the app's server stand-in
 * (jp.co.fenvelin.android.babynote.server): reads and writes documents at once, off the main
 * thread, as a server does with its admin access; and saves the whole store to a JSON file and
 * reads it back, so that the documents last from one run to the next. Timestamps are written to
 * the file as {"@timestamp": milliseconds}.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Documents {

    private static final String TIMESTAMP = "@timestamp";

    private Documents() {
    }

    /** The document's fields, or null when there is none. */
    public static Map<String, Object> read(String documentPath) {
        return Store.read(documentPath);
    }

    /** The documents directly in a collection, by document id. */
    public static Map<String, Map<String, Object>> list(String collectionPath) {
        Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : Store.collection(collectionPath).entrySet()) {
            documents.put(entry.getKey().substring(collectionPath.length() + 1), entry.getValue());
        }
        return documents;
    }

    /** Sets the document to the data (converted as set() does); null deletes it. */
    public static void write(String documentPath, Map<String, ?> data) {
        Store.write(documentPath, data == null ? null : Values.toDocument(data));
    }

    public static void save(File file) throws IOException {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Map<String, Object>> document : Store.all().entrySet()) {
                json.put(document.getKey(), toJson(document.getValue()));
            }
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            Files.writeString(file.toPath(), json.toString(1));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static void load(File file) throws IOException {
        try {
            JSONObject json = new JSONObject(Files.readString(file.toPath()));
            for (Iterator<String> paths = json.keys(); paths.hasNext(); ) {
                String path = paths.next();
                Store.write(path, (Map<String, Object>) fromJson(json.get(path)));
            }
        } catch (JSONException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    private static Object toJson(Object value) throws JSONException {
        if (value instanceof Timestamp) {
            return new JSONObject().put(TIMESTAMP, ((Timestamp) value).toDate().getTime());
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value == null ? JSONObject.NULL : value;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            if (object.length() == 1 && object.has(TIMESTAMP)) {
                return new Timestamp(new Date(object.getLong(TIMESTAMP)));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        if (json == JSONObject.NULL) {
            return null;
        }
        return json instanceof Integer ? Long.valueOf((Integer) json) : json;
    }
}
