/*
 * Registers the login, sign-in, SMS code, registration, password reset and WeChat OAuth routes,
 * answering each from the shared store.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/**
 * Part of the backend stand-in: the endpoints of the account screens (login, the QQ / WeChat /
 * Taobao sign-in, register, reset password), computed from the store; also WeChat's two OAuth
 * calls (the app reaches them through api.wxUrl, which the start points at /wx here).
 */
class AccountEndpoints {

    /** The WeChat stand-in account: the code its sign-in hands out and the open id it stands for. */
    static final String WX_CODE = "wxstandincode0001";
    static final String WX_OPEN_ID = "wxstandinopenid0001";

    private static final Random RANDOM = new Random();

    static void register() {
        ENDPOINTS.put("/getAgainCode.action", (q, b) -> map("chooseNo", store.channelId));
        ENDPOINTS.put("/login/logins.action", (q, b) -> login(q.get("userName"), q.get("pwd")));
        ENDPOINTS.put("/getCodes.action", (q, b) -> aliCodes(q.get("user_id")));
        ENDPOINTS.put("/redirectIndexs.action", (q, b) -> signIn(byAliUid(q.get("aliuid")), q.get("chooseNo")));
        ENDPOINTS.put("/qqLand.action", (q, b) -> signIn("qq".equals(q.get("termType"))
                ? byQqOpenId(q.get("user_id")) : byWxOpenId(q.get("user_id")), q.get("chooseNo")));
        ENDPOINTS.put("/register/regSendMess.action", (q, b) -> sendSms(q.get("phone"), q.get("type")));
        ENDPOINTS.put("/register/checkMobileCode.action", (q, b) -> checkSms(q.get("isVerify"), q.get("key")));
        ENDPOINTS.put("/register/mobileoks.action", (q, b) ->
                register(q.get("isVerify"), q.get("userPwd"), q.get("userName"), q.get("channelId")));
        ENDPOINTS.put("/user/validatePhones.action", (q, b) -> String.valueOf(byPhone(q.get("user.mobilePhone")) != null));
        ENDPOINTS.put("/user/updateUserPwd.action", (q, b) -> resetPwd(q.get("user.phone"), q.get("user.userPwd")));
        ENDPOINTS.put("/isYydbxy.html", (q, b) -> new Backend.Page("<html><body>" + store.agreement + "</body></html>"));
        ENDPOINTS.put("/wx/sns/oauth2/access_token", (q, b) -> wxToken(q.get("code")));
        ENDPOINTS.put("/wx/sns/userinfo", (q, b) -> wxUserInfo(q.get("access_token"), q.get("openid")));
    }

    static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** An avatar as the app loads it: an absolute address on the image server. */
    static String face(Store.User u) {
        return u.faceImg.startsWith("/") ? SharesEndpoints.host() + u.faceImg : u.faceImg;
    }

    /** The user as the login answers give it; check is "1" when a code was bound by this call. */
    static Map<String, Object> user(Store.User u, boolean bound) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", u.userName);
        m.put("faceImg", face(u));
        m.put("balance", u.balance);
        m.put("chooseNo", u.chooseNo);
        m.put("chooseNoCheck", u.referrer.isEmpty() ? "0" : "1");
        m.put("monthlyIncome", u.monthlyIncome);
        m.put("interests", u.interests);
        m.put("check", bound ? "1" : "0");
        return m;
    }

    static Store.User byPhone(String phone) {
        for (Store.User u : store.users) if (!u.mobilePhone.isEmpty() && u.mobilePhone.equals(phone)) return u;
        return null;
    }

    static Store.User byAliUid(String id) {
        for (Store.User u : store.users) if (!u.aliUid.isEmpty() && u.aliUid.equals(id)) return u;
        return null;
    }

    static Store.User byQqOpenId(String id) {
        for (Store.User u : store.users) if (!u.qqOpenId.isEmpty() && u.qqOpenId.equals(id)) return u;
        return null;
    }

    static Store.User byWxOpenId(String id) {
        for (Store.User u : store.users) if (!u.wxOpenId.isEmpty() && u.wxOpenId.equals(id)) return u;
        return null;
    }

    /** Phone and password: the user, "check" for an unknown phone, "pwdError" for a wrong password. */
    static Object login(String phone, String pwd) {
        Store.User u = byPhone(phone);
        if (u == null) return "check";
        if (!u.pwd.equals(pwd)) return "pwdError";
        return user(u, false);
    }

    /** The Taobao user id as the app keeps it; type "true" when it already has an account. */
    static Map<String, Object> aliCodes(String aliUid) {
        Map<String, Object> m = map("aliuid", aliUid);
        m.put("type", String.valueOf(byAliUid(aliUid) != null));
        return m;
    }

    /**
     * A sign-in by an outside account; a code (the channel's or another user's) is bound to a user
     * who has none yet.
     */
    static Object signIn(Store.User u, String code) {
        if (u == null) return null;
        boolean known = code != null && (code.equals(store.channelId) || (!code.equals(u.chooseNo) && byChooseNo(code) != null));
        boolean bound = known && u.referrer.isEmpty();
        if (bound) u.referrer = code;
        return user(u, bound);
    }

    static Store.User byChooseNo(String code) {
        for (Store.User u : store.users) if (u.chooseNo.equals(code)) return u;
        return null;
    }

    /** Sends a code (type 0 register: "error" if registered; type 1 reset: "0" if not): "1". */
    static String sendSms(String phone, String type) {
        boolean registered = byPhone(phone) != null;
        if ("0".equals(type) && registered) return "error";
        if ("1".equals(type) && !registered) return "0";
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.smsCodes.put(phone, code);
        store.verifiedPhones.remove(phone);
        System.out.println("sms: " + phone + " " + code);
        return "1";
    }

    /** "0" when the code is the one last sent to that phone (the phone is then verified), else "1". */
    static String checkSms(String phone, String code) {
        if (code == null || !code.equals(store.smsCodes.get(phone))) return "1";
        store.verifiedPhones.add(phone);
        return "0";
    }

    /** code "2" registered, "1" the phone has an account, "0" the phone was not verified. */
    static Map<String, Object> register(String phone, String pwd, String name, String channelId) {
        if (byPhone(phone) != null) return map("code", "1");
        if (!store.verifiedPhones.remove(phone)) return map("code", "0");
        Store.User u = new Store.User();
        for (Store.User other : store.users) u.userId = Math.max(u.userId, other.userId + 1);
        u.userName = name;
        u.mobilePhone = phone;
        u.pwd = pwd;
        u.faceImg = "/images/face" + u.userId + ".png";
        u.chooseNo = String.valueOf(u.userId);
        u.referrer = channelId == null ? "" : channelId;
        u.monthlyIncome = "0";
        u.interests = "K" + u.userId;
        u.qqOpenId = u.wxOpenId = u.aliUid = "";
        store.users.add(u);
        store.smsCodes.remove(phone);
        return map("code", "2");
    }

    /** "1" changed, "2" the same password as before, "0" no such verified phone. */
    static String resetPwd(String phone, String pwd) {
        Store.User u = byPhone(phone);
        if (u == null || !store.verifiedPhones.contains(phone)) return "0";
        if (u.pwd.equals(pwd)) return "2";
        u.pwd = pwd;
        store.verifiedPhones.remove(phone);
        store.smsCodes.remove(phone);
        return "1";
    }

    static String wxAccessToken(String openId) {
        return "wxtoken-" + openId;
    }

    /** WeChat's OAuth: the stand-in account's code gives its open id and a token. */
    static Map<String, Object> wxToken(String code) {
        // Real WeChat codes can be used only once, but this stub accepts its one fixed code any
        // number of times. The real answer also carries a refresh_token, which this stub leaves
        // out.
        Store.User u = WX_CODE.equals(code) ? byWxOpenId(WX_OPEN_ID) : null;
        if (u == null) {
            Map<String, Object> m = map("errcode", 40029);
            m.put("errmsg", "invalid code");
            return m;
        }
        Map<String, Object> m = map("access_token", wxAccessToken(u.wxOpenId));
        m.put("expires_in", 7200);
        m.put("openid", u.wxOpenId);
        m.put("scope", "snsapi_userinfo");
        return m;
    }

    /** WeChat's user info for a token it gave out. */
    static Map<String, Object> wxUserInfo(String token, String openId) {
        Store.User u = byWxOpenId(openId);
        if (u == null || !wxAccessToken(openId).equals(token)) {
            Map<String, Object> m = map("errcode", 40001);
            m.put("errmsg", "invalid credential");
            return m;
        }
        // Real WeChat user info also includes fields such as sex, city and country. This stub
        // returns only openid, nickname and headimgurl.
        Map<String, Object> m = map("openid", u.wxOpenId);
        m.put("nickname", u.userName);
        m.put("headimgurl", face(u));
        return m;
    }
}
