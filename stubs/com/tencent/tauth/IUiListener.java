/*
 * Stand-in for the QQ Open SDK (com.tencent.tauth): the callback the QQ app answers through.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
