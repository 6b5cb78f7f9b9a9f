// Stand-in for the QQ SDK's IUiListener (com.tencent.tauth), which is not served on Maven
// Central: the listener that QQ sign-in, user info and share answers go to.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
