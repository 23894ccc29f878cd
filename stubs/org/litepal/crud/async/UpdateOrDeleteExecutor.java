// Stand-in for LitePal 1.6 (org.litepal.crud.async.UpdateOrDeleteExecutor), not served here: runs its task when
// listen() gives the callback (see AsyncExecutor).
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class UpdateOrDeleteExecutor extends AsyncExecutor {

    private UpdateOrDeleteCallback cb;

    public void listen(UpdateOrDeleteCallback callback) {
        cb = callback;
        execute();
    }

    public UpdateOrDeleteCallback getListener() {
        return cb;
    }
}
