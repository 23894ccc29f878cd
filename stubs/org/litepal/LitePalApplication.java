// Stand-in for LitePal 1.6 (org.litepal.LitePalApplication), not served here: keeps the application
// Context that the stand-in ORM opens its database with.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
