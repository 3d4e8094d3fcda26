/* Stand-in for the base SDK's app object: holds the application and its options, and fills the device ids (kept on the device) and the channel. */
package com.r2.diablo.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DiablobaseApp {
    private static DiablobaseApp instance;
    private final Application application;
    private final DiablobaseOptions options;

    private DiablobaseApp(Application application, DiablobaseOptions options) {
        this.application = application;
        this.options = options;
    }

    public static void initializeApp(Application application, DiablobaseOptions options, String channelId) {
        SharedPreferences ids = application.getSharedPreferences("diablobase", Context.MODE_PRIVATE);
        options.uuid = id(ids, "uuid");
        options.utdid = id(ids, "utdid");
        options.channelId = channelId;
        instance = new DiablobaseApp(application, options);
    }

    private static String id(SharedPreferences ids, String key) {
        String id = ids.getString(key, null);
        if (id == null) ids.edit().putString(key, id = UUID.randomUUID().toString()).apply();
        return id;
    }

    public static DiablobaseApp getInstance() { return instance; }

    public Context getApplicationContext() { return application; }

    public DiablobaseOptions getOptions() { return options; }
}
