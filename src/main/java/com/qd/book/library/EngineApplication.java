package com.qd.book.library;

import org.litepal.LitePalApplication;

/**
 * An Application entry point that adds nothing beyond LitePalApplication's own onCreate.
 */
public class EngineApplication extends LitePalApplication{
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
