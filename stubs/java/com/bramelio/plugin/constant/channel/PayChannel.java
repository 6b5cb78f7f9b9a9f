// Stand-in for the payment plug-in's PayChannel (com.bramelio.plugin.constant.channel), which is
// missing from the tree: the pay channels that need a WeChat or QQ client. Billing: no channel
// sub-package is here; each channel's code is its own name.
package com.bramelio.plugin.constant.channel;

public enum PayChannel {
    WECHAT_WAP_PAY, WECHAT_PLUGIN_PAY, QQ_PAY;

    public String getCode() {
        return name();
    }
}
