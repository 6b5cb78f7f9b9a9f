package com.example.ygj.myapplication.utils;

/**
 * 注册与找回密码所用的url。调用处用replace替换其中的示例值：手机号13800000000 / 13900000000、
 * "验证码"、"密码"、samplepwd.123、"type="、"userName="。
 */
public class UrlConstants {
    /**
     * 获取短信验证码（type=0 注册，type=1 找回密码）
     */
    public static String regSendSmsUrl = ApiUrls.baseUrl + "/register/regSendMess.action?phone=13800000000&type=";

    /**
     * 校验手机验证码
     */
    public static String checkMobileCodeUrl = ApiUrls.baseUrl + "/register/checkMobileCode.action?isVerify=13800000000&key=验证码";

    /**
     * 注册用户
     */
    public static String mobileRegisterUrl = ApiUrls.baseUrl + "/register/mobileoks.action?isVerify=13800000000&userPwd=密码&channelId=11111111111&userName=";

    /**
     * 通过手机号验证用户
     */
    public static String validatePhonesUrl = ApiUrls.baseUrl + "/user/validatePhones.action?user.mobilePhone=13900000000";

    /**
     * 修改密码
     */
    public static String updateUserPwdUrl = ApiUrls.baseUrl + "/user/updateUserPwd.action?user.phone=13900000000&user.userPwd=samplepwd.123";
}
