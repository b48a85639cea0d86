/*
 * Creates the shared Settings object once when the application starts, so any activity can read
 * Settings.instance.
 */
package ru.quavilio.pixelarteditor;

import android.app.Application;

import app.pixelart.core.Settings;

public class App extends Application {
    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        if (Settings.instance == null) {
            Settings.instance = new Settings(this);
        }
    }
}
