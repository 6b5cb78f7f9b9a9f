/*
 * After a successful Taobao login, puts the session user's id in place of "1111111" in aliUserUrl
 * and fetches that user as JSON, with the LogInFragment receiving the result. A failed login does
 * nothing.
 */
package com.example.ygj.myapplication.fragment;

import com.example.ygj.myapplication.bean.AliBean;
import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.JsonRequestTask;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;

class LoginSuccessCallback extends LoginCallback {

    final LogInFragment fragment;

    LoginSuccessCallback(LogInFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Session session) {
        String uuid = session.getUser().id;
        String url = ApiUrls.aliUserUrl.replace("1111111", uuid);
        new JsonRequestTask<>(fragment, AliBean.class).execute(url);

    }

    @Override
    public void onFailure(int i, String s) {
        //TODO :TaoBao Login Fail.

    }
}
