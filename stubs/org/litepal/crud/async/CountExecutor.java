// Stand-in for LitePal 1.6 (org.litepal.crud.async.CountExecutor), not served here: runs its task when
// listen() gives the callback (see AsyncExecutor).
package org.litepal.crud.async;

import org.litepal.crud.callback.CountCallback;

public class CountExecutor extends AsyncExecutor {

    private CountCallback cb;

    public void listen(CountCallback callback) {
        cb = callback;
        execute();
    }

    public CountCallback getListener() {
        return cb;
    }
}
