// Stand-in for the in-house base library (app.*), which no registry serves: typed SharedPreferences access.
package app.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePref {
    private final SharedPreferences prefs;

    public BasePref(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    protected void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    protected int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    protected void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    protected boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    protected void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
