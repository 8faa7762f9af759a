package com.quameza.utils;

import android.app.Application;

public class MasterCleanerApp extends Application {
    // This build is the phone cleaner; the antivirus is a sister app with a package of its own.
    public static final String ANTIVIRUS_PACKAGE_NAME = "com.quameza.antivirus";
    public static final String PHONE_CLEANER_PACKAGE_NAME = "com.quameza.ram";

    private static MasterCleanerApp instance;

    public static MasterCleanerApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
