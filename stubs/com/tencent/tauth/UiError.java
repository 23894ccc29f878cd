// Stand-in for the QQ Connect SDK (com.tencent.tauth.UiError), not served here: the error handed to an IUiListener,
// with its message.
package com.tencent.tauth;

public class UiError {

    public final String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
