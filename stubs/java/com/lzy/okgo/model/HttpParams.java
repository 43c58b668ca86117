// Replacement for OkGo 3 (com.lzy.okgo, not served by any registry): the called members, handing on to okhttp3.
package com.lzy.okgo.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams implements Serializable {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        List<String> list = new ArrayList<>();
        list.add(value);
        urlParamsMap.put(key, list);
    }

    public void put(String key, File file) {
        List<File> list = new ArrayList<>();
        list.add(file);
        fileParamsMap.put(key, list);
    }
}
