// Stand-in for the QQ open SDK's callback (the SDK and the QQ app cannot be had here; see Tencent).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
