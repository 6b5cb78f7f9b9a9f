package com.bramelio.plugin.data.model.request;

/** Stand-in for the payment plug-in's missing part (billing):  the pay request's parameters. */
public class RequestParams {
    public String appId, mhtOrderNo, mhtOrderName, mhtOrderType, mhtOrderAmt, mhtCurrencyCode, mhtOrderStartTime,
            notifyUrl, mhtCharset, deviceType, payChannelType, mhtOrderDetail, mhtOrderTimeOut, mhtReserved,
            consumerId, consumerName;
}
