// Part of the stand-in for LitePal 1.6 (org.litepal), not served here: what the *Async operations of DataSupport
// and ClusterQuery hand back; listen(callback) does the work and posts the callback with its result to the main
// looper.
package org.litepal.crud;

import android.os.Handler;
import android.os.Looper;

public final class Async<C> {

    /** Does the work and returns the call of the callback with its result. */
    interface Work<C> {
        Runnable run(C callback);
    }

    private final Work<C> work;

    Async(Work<C> work) {
        this.work = work;
    }

    public void listen(C callback) {
        new Handler(Looper.getMainLooper()).post(work.run(callback));
    }
}
