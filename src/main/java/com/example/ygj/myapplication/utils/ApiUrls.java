/*
 * Holds every endpoint string the app requests. Each one is built once, when the class loads, by
 * adding a path and a fixed query to a root. That root comes from a system property (api.baseUrl,
 * api.backupBaseUrl or api.wxUrl), or from its default when the property is unset. Most endpoints
 * hang off baseUrl, while share posting, share editing, single-image upload and the image host
 * names use backupBaseUrl. The last block gives second names to the same strings. All fields are
 * static initializers that run in textual order, so a root must be declared above every field that
 * concatenates it.
 */
package com.example.ygj.myapplication.utils;

/**
 * 所有的api所用的url
 */
public class ApiUrls {
    /**
     * System.getProperty returns the property value when it is set and the default otherwise. It
     * is read once, during class initialization. Every field below copies the concatenated result
     * at that moment. Because the field is not final, assigning baseUrl later still compiles but
     * changes no URL that was already built.
     */
    public static String baseUrl = System.getProperty("api.baseUrl", "http://app.example");
    /**
     * A second root with its own property. Only addSharesUrl, editSharesUrl, uploadImgsUrl and,
     * through backupBaseUrlAlias, imageBaseUrl and imageHost are built from it. Setting just
     * api.backupBaseUrl therefore moves only those endpoints to another host.
     */
    public static String backupBaseUrl = System.getProperty("api.backupBaseUrl", "http://backup.example");//备份链接
    /**
     * 充值之充值页总接口
     */
    public static String topUpPayUrl = baseUrl + "/topupa/goPay.action?encryptValue=ygj&payName=topup";

    /**
     * 用户获取个人资料接口
     */
    public static String userInfoUrl = baseUrl + "/user/findUserInfo.action?userId=1001755601";

    /**
     * 消息接口
     */
    public static String messagesUrl = baseUrl + "/messages.action?userId=ygj";

    /**
     * 推荐接口
     */
    public static String recommendedUrl = baseUrl + "/recommended.action?chooseNo=";

    /**
     * 获取识别码
     */
    public static String againCodeUrl = baseUrl + "/getAgainCode.action";

    /**
     * QQ登录(代理对接)URL
     */
    public static String qqLoginUrl = baseUrl + "/qqLand.action?img=ygj1&name=ygj2&user_id=ygj3&termType=ygj4&chooseNo=";

    /**
     * getCodes接口
     */
    public static String codesUrl = baseUrl + "/getCodes.action?user_id=1111111";

    /**
     * 重定向首页接口
     */
    public static String redirectIndexUrl = baseUrl + "/redirectIndexs.action?aliuid=1111111&chooseNo=";

    /**
     * IOS支付接口
     */
    public static String iosPayUrl = baseUrl + "/mycart/newGoIOSPay.action?encryptValue=&productName=&termType=android";

    /**
     * 获取App版本信息
     */
    public static String appVersionUrl = baseUrl + "/getAppversion.action?mobileName=android";

    /**
     * 云抽奖接口
     */
    public static String lotteryListsUrl = baseUrl + "/lottery/getLotteryLists.action?pageNo=1&pageSize=10";

    /**
     * 抽奖接口
     */
    public static String lotteryListUrl = baseUrl + "/lottery/getLotteryList.action?pageNo=1&pageSize=10&isCount=1";

    /**
     * 相关商品列表接口
     */
    public static String aboutGoodsListUrl = baseUrl + "/list/goodsList.action?id=about20&tId=&pageSize=10&pageNo=1&FIdx=1&EIdx=10&isCount=1";

    /**
     * 热门商品列表接口
     */
    public static String hotGoodsListUrl = baseUrl + "/list/goodsList.action?id=hot20&tId=&pageSize=10&pageNo=1&FIdx=1&EIdx=10&isCount=1";

    /**
     * 新品商品列表接口
     */
    public static String dateGoodsListUrl = baseUrl + "/list/goodsList.action?id=date20&tId=&pageSize=10&pageNo=1&FIdx=1&EIdx=10&isCount=1";

    /**
     * 价格由高到低商品列表接口
     */
    public static String priceGoodsListUrl = baseUrl + "/list/goodsList.action?id=price20&tId=&pageSize=10&pageNo=1&FIdx=1&EIdx=10&isCount=1";
    /**
     * 价格由低到高商品列表接口
     */
    public static String priceAscGoodsListUrl = baseUrl + "/list/goodsList.action?id=priceAsc20&tId=&pageSize=10&pageNo=1&FIdx=1&EIdx=10&isCount=1";

    /**
     * Copies the value of backupBaseUrl at initialization, so it must stay below that declaration.
     * After that the two fields are independent, and reassigning one leaves the other as it was.
     */
    public static String backupBaseUrlAlias = backupBaseUrl;

    /**
     * 商品分页接口
     */
    public static String productAjaxPageUrl = baseUrl + "/products/ajaxPage.action?id=10080&pageNo=1&pageSize=10&isCount=1&sort=0";

    /**
     * 商品描述显示接口
     */
    public static String goodsDescUrl = baseUrl + "/products/goodsdesc-10337.html";

    /**
     * 夺宝记录接口
     */
    public static String userBuyListUrl = baseUrl + "/user/userBuyListAjaxPage.action?pageNo=1&pageSize=10&isCount=1&state=1&userId=1001640054";

    /**
     * 用户购买记录接口
     */
    public static String userBuyRecosUrl = baseUrl + "/user/UserBuyrecos.action?userId=1001640879&id=10389&pageNo=1";

    /**
     * 常见问题
     */
    public static String qaUrl = baseUrl + "/qa.action";

    /**
     * 微信获取access_token接口
     */
    public static String wxAccessTokenUrl = System.getProperty("api.wxUrl", "https://api.weixin.qq.com") + "/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

    /**
     * 微信获取用户信息接口
     */
    public static String wxUserInfoUrl = System.getProperty("api.wxUrl", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    /**
     * 商品分类
     */
    public static String classProductsUrl = baseUrl + "/productList/classProducts.html";

    /**
     * 按类型获取商品列表
     */
    public static String typeProductsUrl = baseUrl + "/productList/ajaxGetJsonByTypes.action?pageNo=1&pageSize=10&fieldKey=st.spSinglePrice&typeId=1000";

    /**
     * 十元专区商品列表
     */
    public static String tenAreaProductsUrl = baseUrl + "/productList/tenareaAjaxs.action?pageNo=1&pageSize=10&fieldKey=st.spSinglePrice&fieldValue=10";

    /**
     * 晒单分页
     */
    public static String shareAjaxPageUrl = baseUrl + "/share/ajaxPage.action?id=new20&tId=&pageSize=10&pageNo=1&FIdx=1&EIdx=10&isCount=1";

    /**
     * 抽奖详情列表
     */
    public static String lotteryDetailIndexsUrl = baseUrl + "/lotteryDetail/indexsJSON.action?id=10465&pageSize=10&pageNo=1";

    /**
     * 抽奖详情
     */
    public static String lotteryDetailIndexJsonUrl = baseUrl + "/lotteryDetail/indexJSON.html?id=10465";

    /**
     * 商品详情首页接口
     */
    public static String productIndexssUrl = baseUrl + "/products/indexss.action?id=10792";

    /**
     * 计算结果接口
     */
    public static String calResultsUrl = baseUrl + "/lotteryDetail/getCalResults.action?id=11117";

    /**
     * 商品详情接口
     */
    public static String productIndexsUrl = baseUrl + "/products/indexs.action?id=10517";

    /**
     * 获取商品晒单列表
     */
    public static String productShareListUrl = baseUrl + "/shareShow/productInfoShareListByProductId.action?id=1327&pageSize=10&pageNo=1";

    /**
     * 商品详情翻页
     */
    public static String productPageUrl = baseUrl + "/products/ajaxPage.action?id=11387&pageSize=10&pageNo=1";

    /**
     * 晒单详情
     */
    public static String shareIndexsUrl = baseUrl + "/shareShow/indexs.action?id=15";
    /**
     * 更多晒单
     */
    public static String upShareInfosUrl = baseUrl + "/shareShow/upShareInfos.action?shareId=15";


    /**
     * 注册的时候获取验证码的接口
     */
    public static String regSendSmsUrl = baseUrl + "/register/regSendMess.action?phone=13800000001&type=";

    /**
     * 校验手机验证码
     */
    public static String checkMobileCodeUrl = baseUrl + "/register/checkMobileCode.action?isVerify=13800000001&key=验证码";

    /**
     * 注册用户
     */
    public static String mobileRegisterUrl = baseUrl + "/register/mobileoks.action?isVerify=13800000001&userPwd=密码&channelId=11111111111&userName=";

    /**
     * 商品信息
     */
    public static String productInfosUrl = baseUrl + "/products/productInfos.action?id=1061";

    /**
     * 首页
     */
    public static String indexsUrl = baseUrl + "/indexs.action";

    /**
     * 登录接口
     */
    public static String loginUrl = baseUrl + "/login/logins.action?userName=13800000001&pwd=111111&channelId=11111111111";

    /**
     * 添加地址接口
     */
    public static String insertAddressUrl = baseUrl + "/user/insertAddress.action?userId=ygj1&province=ygj2&city=ygj3&district=ygj4&address=ygj5&zipCode=ygj6&consignee=ygj7&phone=ygj8";

    /**
     * 修改地址接口
     */
    public static String editAddressUrl = baseUrl + "/user/editfcts.action?userId=ygj1&province=ygj2&city=ygj3&district=ygj4&address=ygj5&zipCode=ygj6&consignee=ygj7&phone=ygj8&hidOrderNO=ygj9";

    /**
     * 我的订单接口
     */
    public static String newOrderDetailsUrl = baseUrl + "/user/newOrderDetails.action?userId=1111";

    /**
     * 删除地址接口
     */
    public static String delAddressUrl = baseUrl + "/user/delAddress.action?id=2564";

    /**
     * 更新用户信息接口
     */
    public static String updateUserUrl = baseUrl + "/user/updateUsers.action?userId=ygj1&userName=ygj2";

    /**
     * 短信验证接口
     */
    public static String smsVerificationUrl = baseUrl + "/user/smsVerifications.action?userJSON=";

    /**
     * 用户中心-修改会员信息接口
     */
    public static String memberModifyUrl = baseUrl + "/user/MemberModifys.action?userId=11111";

    /**
     * 手机短信验证接口
     */
    public static String isAjaxTwoUrl = baseUrl + "/user/isAjaxTwos.action?user.userId=1001741660&user.mobilePhone=13800000002&state=058947";

    /**
     * 验证手机号接口
     */
    public static String validatePhoneUrl = baseUrl + "/user/validatePhone.action?user.userId=1001741660&user.mobilePhone=13800000003";

    /**
     * 通过手机号验证用户
     */
    public static String validatePhonesUrl = baseUrl + "/user/validatePhones.action?user.mobilePhone=13800000002";

    /**
     * 修改密码接口
     */
    public static String updateUserPwdUrl = baseUrl + "/user/updateUserPwd.action?user.phone=13800000002&user.userPwd=password.123";

    /**
     * 订单列表接口
     */
    public static String orderListPageUrl = baseUrl + "/user/OrderListAjaxPage.action?pageNo=1&pageSize=10&isCount=1&userId=1001656238";

    /**
     * 订单详情接口
     */
    public static String orderDetailsUrl = baseUrl + "/user/newOrderDetails.action?userId=1001656238";

    /**
     * 充值卡列表
     */
    public static String rechargeableCardsUrl = baseUrl + "/user/RechargeableCardss.html?userKey=ygj1&userJSON=ygj2";
    /**
     * 订单详情(按ID)
     */
    public static String orderDetailsByIdUrl = baseUrl + "/user/OrderDetails.action?id=10566&userId=1001656238";

    /**
     * 订单添加地址接口
     */
    public static String addAddressOrderUrl = baseUrl + "/user/OrderDetailAddAddres.action?userId=1001640879&id=2640&orderRemarks=ygj1&postDate=ygj2&hidOrderNO=10389";

    /**
     * 确认收货接口
     */
    public static String confirmOrderUrl = baseUrl + "/user/confirmOrderDetails.action?id=10389&userId=1001656238";

    /**
     * 获取商户订单编号接口
     */
    public static String outTradeNoUrl = baseUrl + "/mycart/getOutTradeNo.action?userId=ygj1&productName=ygj2&productNum=ygj3&bankMoney=ygj4&moneyCount=ygj5&integral=ygj6&channelId=ygj7";

    /**
     * 支付宝付款验证
     */
    public static String alipayTradeInfoUrl = baseUrl + "/alipay/tradeInfo.action?iosTradeNo=20160811190125090&iosSubject=书&iosTotalFee=0.01&iosResultStatus=9000&iosPartner=PARTNER_ID&iosSuccess=true";

    /**
     * Carries no doc comment of its own. Callers reach it as serviceAgreementUrl, which holds the
     * same string.
     */
    public static String yydbxyUrl = baseUrl + "/isYydbxy.html";

    /**
     * Also exposed below as instructionsUrl.
     */
    public static String explainUrl = baseUrl + "/user/getExplain.html";
    public static String rechargeZfbUrl = baseUrl + "/RechargeZFB.html";

    /**
     * 获取充值卡加密信息
     */
    public static String cardInfoEncryptUrl = baseUrl + "/user/getCardInfoEncryptions.action?id=ygj1&userId=ygj2&key=ygj3";

    /**
     * 已揭晓列表
     */
    public static String postSingriListUrl = baseUrl + "/user/PostSingriListAjaxPage.action?latestlottery.userId=ygj1&pageNo=1";

    /**
     * 待晒单列表
     */
    public static String postSingleListUrl = baseUrl + "/user/PostSingleListAjaxPage.action?userId=1001640879&pageSize=10&pageNo=1";

    /**
     * 晒单添加接口
     */
    public static String addSharesUrl = backupBaseUrl + "/user/PostSingleAddShares.html?id=10394&userId=1001640054&forward=ygj1&postTitle=标题&postContent=内容&postAllPic=";

    /**
     * 晒单编辑接口
     */
    public static String editSharesUrl = backupBaseUrl + "/user/PostSingleEditShares.action?id=10394&userId=1001640054&forward=ygj1&postTitle=标题&postContent=内容&shareinfo.uid=ygj3&postAllPic=";

    /**
     * 晒单编辑页
     */
    public static String postSingleEditUrl = baseUrl + "/user/PostSingleEdit.action?userId=1001640879&id=10389";

    /**
     * 商品详情跳转接口
     */
    public static String relayUrl = baseUrl + "/products/relayUrl.action?id=10389";

    /**
     * 获取省份列表接口
     */
    public static String provinceListUrl = baseUrl + "/user/getProvinceList.html";

    /**
     * 根据省份获取城市列表
     */
    public static String cityListUrl = baseUrl + "/user/getCityLists.html?id=ygj";

    /**
     * 根据城市获取区县列表
     */
    public static String districtListUrl = baseUrl + "/user/getDistrictLists.html?id=ygj";

    /**
     * 单图片上传
     */
    public static String uploadImgsUrl = backupBaseUrl + "/user/PostSingleAddUpLoadImgs.action";
    /**
     * 多图片上传
     */
    public static String uploadImagsUrl = baseUrl + "/user/PostSingleAddUpLoadImags.action?userId=ygj1";

    // Names that callers use for the URLs declared above.
    public static String ADDRESS_LIST_URL = newOrderDetailsUrl;
    /**
     * Each name in this block is set from a field declared above it, so both names hold the same
     * String. Reassigning either name later does not update the other. The block must stay below
     * its sources: a read by simple name before the declaration does not compile, and a qualified
     * read such as ApiUrls.x would see null.
     */
    public static String ADD_ADDRESS_URL = insertAddressUrl;
    public static String UPDATE_ADDRESS_URL = editAddressUrl;
    public static String DELETE_ADDRESS_URL = delAddressUrl;
    public static String PROVINCE_URL = provinceListUrl;
    public static String CITY_URL = cityListUrl;
    public static String DISTRICT_URL = districtListUrl;
    public static String CHANGE_PHONE_URL = isAjaxTwoUrl;
    /**
     * smsVerificationUrl ends with userJSON=, so whatever text is appended becomes that
     * parameter's value. mobileRegisterUrl (userName=), regSendSmsUrl (type=) and qqLoginUrl
     * (chooseNo=) end the same way.
     */
    public static String SEND_CHECK_CODE_URL = smsVerificationUrl;
    /**
     * Resolves to /mycart/getOutTradeNo.action, while PAY_URL resolves to the newGoIOSPay path,
     * whose query fixes termType=android.
     */
    public static String ORDER_URL = outTradeNoUrl;
    public static String PAY_URL = iosPayUrl;
    /**
     * Same string as redirectIndexUrl, and aliUserUrl is the same string as codesUrl. The aliuid
     * and user_id values are fixed inside those strings.
     */
    public static String aliLoginUrl = redirectIndexUrl;
    public static String aliUserUrl = codesUrl;
    public static String imageBaseUrl = backupBaseUrlAlias;
    public static String imageHost = backupBaseUrlAlias;
    public static String instructionsUrl = explainUrl;
    public static String serviceAgreementUrl = yydbxyUrl;
    public static String introduceUrl = goodsDescUrl;
    /**
     * joinRecordUrl is the product ajaxPage endpoint, and lastLuckyUrl is the products/indexs
     * endpoint. Each has its product id fixed in the query.
     */
    public static String joinRecordUrl = productAjaxPageUrl;
    public static String lastLuckyUrl = productIndexsUrl;
    public static String lotteryIndexJsonUrl = lotteryDetailIndexJsonUrl;
    /**
     * lotteryIndexsJsonUrl and openedDetailUrl both come from lotteryDetailIndexsUrl, so they are
     * the same string.
     */
    public static String lotteryIndexsJsonUrl = lotteryDetailIndexsUrl;
    public static String openedDetailUrl = lotteryDetailIndexsUrl;
    public static String newShareListUrl = shareAjaxPageUrl;
    /**
     * postShareUrl and updateShareUrl are built on backupBaseUrl and end with postAllPic=, so
     * appended text becomes the picture list value.
     */
    public static String postShareUrl = addSharesUrl;
    public static String updateShareUrl = editSharesUrl;
    /**
     * Single-image upload uses the backup root. uploadImagsUrl, the multi-image upload, uses
     * baseUrl, so the two uploads reach different hosts whenever the two properties differ.
     */
    public static String uploadImageUrl = uploadImgsUrl;
    public static String productInformUrl = productInfosUrl;
    public static String productTypesJsonUrl = typeProductsUrl;
    public static String shareUrl = recommendedUrl;
    public static String tenYuanAreaUrl = tenAreaProductsUrl;
    public static String wechatAccessTokenUrl = wxAccessTokenUrl;
    public static String wechatUserInfoUrl = wxUserInfoUrl;
}
