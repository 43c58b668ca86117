// Plain stand-in for the JPush Android SDK (cn.jpush.android.api, a push service that no registry serves for
// Android): the called members; it keeps the tags it is given and delivers no pushes.
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final Set<String> tags = new LinkedHashSet<>();
    private static boolean stopped = true;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        stopped = false;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> add) {
        tags.addAll(add);
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> set) {
        tags.clear();
        tags.addAll(set);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> delete) {
        tags.removeAll(delete);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    public static synchronized Set<String> getTags() {
        return new LinkedHashSet<>(tags);
    }
}
