package com.bramelio.plugin.constant.channel;

/** Stand-in for the payment plug-in's missing part (billing):  the pay channels. */
public enum PayChannel {
    WECHAT_WAP_PAY("13"), WECHAT_PLUGIN_PAY("1301"), QQ_PAY("25");

    private final String code;

    PayChannel(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
