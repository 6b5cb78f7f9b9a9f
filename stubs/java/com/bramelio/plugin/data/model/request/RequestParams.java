// Stand-in for the payment plug-in's RequestParams (com.bramelio.plugin.data.model.request), which
// is missing from the tree: the pay request's parameters.
package com.bramelio.plugin.data.model.request;

public class RequestParams {
    public String appId, mhtOrderNo, mhtOrderName, mhtOrderType, mhtOrderAmt, mhtCurrencyCode, mhtOrderStartTime,
            notifyUrl, mhtCharset, deviceType, payChannelType, mhtOrderDetail, mhtOrderTimeOut, mhtReserved,
            consumerId, consumerName;
}
