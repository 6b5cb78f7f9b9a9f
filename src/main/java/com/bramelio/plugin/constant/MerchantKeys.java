package com.bramelio.plugin.constant;

import com.bramelio.plugin.utils.NativeUtils;

/**
 * 商户密钥
 */
public final class MerchantKeys {

    //从native层获取密钥数据
    public static final String merchantKey = NativeUtils.getContent("MK");

}
