// Stand-in for the Agoo push SDK: the callback of TaobaoRegister.bindUser.
package com.taobao.agoo;

public interface IBindUser {
    void onSuccess();

    void onFailure(String errCode, String errMsg);
}
