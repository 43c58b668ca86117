// Stand-in for the in-house base library (foundation.*), which no registry serves: JSON helpers on Gson and org.json.
package foundation.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {
    // Fields that the platform's own classes declare (Throwable's, say) are not data: leave them out.
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass().getName().startsWith("java.");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    public static <T> T getObject(Object json, Class<T> type) {
        if (json == null) return null;
        try {
            return GSON.fromJson(json.toString(), type);
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject getJSONObject(Object json, String key, JSONObject def) {
        try {
            JSONObject o = json instanceof JSONObject ? (JSONObject) json : new JSONObject(json.toString());
            JSONObject v = o.optJSONObject(key);
            return v != null ? v : def;
        } catch (Exception e) {
            return def;
        }
    }

    public static JSONArray getJSONArray(Object json, String key, JSONArray def) {
        try {
            JSONObject o = json instanceof JSONObject ? (JSONObject) json : new JSONObject(json.toString());
            JSONArray v = o.optJSONArray(key);
            return v != null ? v : def;
        } catch (Exception e) {
            return def;
        }
    }

    public static int getInt(JSONObject json, String key, int def) {
        return json != null && json.has(key) ? json.optInt(key, def) : def;
    }

    public static String toJson(Object o, boolean pretty) {
        return pretty ? GSON.newBuilder().setPrettyPrinting().create().toJson(o) : GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
