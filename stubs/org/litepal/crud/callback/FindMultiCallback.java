// Stand-in for LitePal 1.6 (org.litepal.crud.callback.FindMultiCallback), not served here: the rows
// of an async find, delivered on the main thread.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {

    <T> void onFinish(List<T> t);
}
