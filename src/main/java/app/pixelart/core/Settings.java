package app.pixelart.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {
    public static Settings instance;
    public SharedPreferences prefs;

    /**
     * Reads the private "MainActivity" preferences file; prefs is always null in a new object, so
     * the check always passes.
     */
    public Settings(Context context) {
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences("MainActivity", 0);
        }
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public final int getInt(String key, int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }
}
