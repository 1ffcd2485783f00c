package com.zero.flutter_adcontent.utils;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the novel SDK's story into plain values that Dart can read.
 */
public class FADSNovelStoryUtils {
    public static Map<String, Object> toMap(NovStory story) {
        if (story == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", story.id);
        map.put("title", story.title);
        map.put("author", story.author);
        map.put("coverImage", story.coverImage);
        map.put("desc", story.desc);
        return map;
    }
}
