/*
 * Converts drama SDK results into maps and lists built only from values the standard codec can
 * send. toValue walks nested maps and lists recursively and hands each drama to the first toMap.
 * toErrMap builds the code and message pair used for failures.
 */
package com.zero.flutter_adcontent.utils;

import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the drama SDK's objects into plain values that Dart can read.
 */
public class FADSDramaUtils {
    /**
     * A null drama gives null rather than an empty map, so Dart can tell "no drama" from a drama
     * with empty fields.
     */
    public static Map<String, Object> toMap(DJXDrama drama) {
        if (drama == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", drama.id);
        map.put("title", drama.title);
        map.put("coverImage", drama.coverImage);
        map.put("desc", drama.desc);
        map.put("type", drama.type);
        map.put("total", drama.total);
        map.put("index", drama.index);
        return map;
    }

    /**
     * Numbers, strings, booleans and nulls stay; maps and lists are converted entry by entry,
     * dramas with toMap, and anything else becomes its string.
     */
    public static Map<String, Object> toMap(Map<String, ?> map) {
        // The cast holds because toValue returns a new HashMap for any Map input and null for null
        // input.
        return (Map<String, Object>) toValue(map);
    }

    /**
     * Each map and list is rebuilt, so the result shares no containers with the SDK's data.
     */
    private static Object toValue(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys are turned into strings, so an Integer key 1 and a String key "1" collide
                // and the entry visited last wins.
                map.put(String.valueOf(entry.getKey()), toValue(entry.getValue()));
            }
            return map;
        } else if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(toValue(item));
            }
            return list;
        } else if (value instanceof DJXDrama) {
            return toMap((DJXDrama) value);
        } else if (value == null || value instanceof Number || value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Any other object, such as an enum, reaches Dart only as its toString text.
        return value.toString();
    }

    public static Map<String, Object> toErrMap(int code, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("msg", msg);
        return map;
    }
}
