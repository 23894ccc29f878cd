package com.book.search.goodsearchbook;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part that Robolectric lacks: the process table. The app reads its process name from
 * /proc/&lt;pid&gt;/cmdline, which doesn't name the package on the JVM; the host answers the package name.
 */
@Implements(ReaderApplication.class)
public class ShadowReaderApplication extends ShadowApplication {

    @Implementation
    protected static String getCurrentProcessName() {
        return RuntimeEnvironment.getApplication().getPackageName();
    }
}
