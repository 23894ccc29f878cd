// Stand-in for LitePal 1.6 (org.litepal.crud.callback.UpdateOrDeleteCallback), not served here: the result of an
// async operation, delivered on the main thread.
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
