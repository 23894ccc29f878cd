// Stand-in for LitePal 1.6 (org.litepal.crud.async.FindMultiExecutor), not served here: runs its task when
// listen() gives the callback (see AsyncExecutor).
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

public class FindMultiExecutor extends AsyncExecutor {

    private FindMultiCallback cb;

    public void listen(FindMultiCallback callback) {
        cb = callback;
        execute();
    }

    public FindMultiCallback getListener() {
        return cb;
    }
}
