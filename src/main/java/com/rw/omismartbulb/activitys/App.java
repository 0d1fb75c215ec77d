/*
 * Keeps the single Application object in a static field and opens the database session once at
 * start-up. The static helpers and getDaoSession depend on onCreate having run, since instance and
 * daoSession are null until then.
 */
package com.rw.omismartbulb.activitys;

import android.app.Application;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.rw.omismartbulb.core.db.dao.DaoMaster;
import com.rw.omismartbulb.core.db.dao.DaoSession;

public class App extends Application {

    private static App instance;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Opening through DaoMaster.OpenHelper creates the rooms table when the file is new. Every
        // DBGroups call then uses this one session.
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "omismartbulb.db").getWritableDb()).newSession();
    }

    public static App getInstance() {
        return instance;
    }

    public static DisplayMetrics getMetrics() {
        return instance.getResources().getDisplayMetrics();
    }

    /**
     * The device's ANDROID_ID, a string of hex digits, as bytes; "9774d56d..." gives 97 74 D5 6D ...
     */
    public static byte[] getAndroidId() {
        String androidId = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Each byte takes two hex digits, and an odd trailing digit is dropped, so 16 digits give
        // 8 bytes.
        byte[] bytes = new byte[androidId.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(androidId.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
