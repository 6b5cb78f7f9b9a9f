package com.bramelio.plugin.constant.error;

/** Stand-in for the payment plug-in's missing part (billing):  the pay error codes. */
public enum ErrorCode {
    PE007("客户端未安装"), PE012("未添加支付渠道子包"), PE013("未添加视图控件子包");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
