package app.pixelart.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {
    public static Settings instance;
    public SharedPreferences preferences;

    /**
     * Reads the private "MainActivity" preferences file; preferences is always null in a new object, so
     * the check always passes.
     */
    public Settings(Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences("MainActivity", 0);
        }
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public final int getInt(String key, int defaultValue) {
        return this.preferences.getInt(key, defaultValue);
    }
}
