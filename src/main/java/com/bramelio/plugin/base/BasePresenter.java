package com.bramelio.plugin.base;

import com.bramelio.plugin.data.model.request.RequestParams;
import com.bramelio.plugin.presenter.contract.Presenter;

/**
 * presenter抽象层
 */
public abstract class BasePresenter implements Presenter {

    /**
     * 用户支付请求参数
     */
    public RequestParams requestParams;
}
