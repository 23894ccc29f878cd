// Stand-in for LitePal 1.6 (org.litepal.crud.async.SaveExecutor), not served here: runs its task when
// listen() gives the callback (see AsyncExecutor).
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

public class SaveExecutor extends AsyncExecutor {

    private SaveCallback cb;

    public void listen(SaveCallback callback) {
        cb = callback;
        execute();
    }

    public SaveCallback getListener() {
        return cb;
    }
}
