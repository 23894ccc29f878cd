// Stand-in for the QQ Connect SDK (com.tencent.tauth.IUiListener), not served here: the result of a QQ call.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
