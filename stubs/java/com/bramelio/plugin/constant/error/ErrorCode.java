// Stand-in for the payment plug-in's ErrorCode (com.bramelio.plugin.constant.error), which is
// missing from the tree: the pay error codes and their messages.
package com.bramelio.plugin.constant.error;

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
