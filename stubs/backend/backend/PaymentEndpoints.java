package backend;

import com.example.ygj.myapplication.activity.PayActivity;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.CryptoUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/**
 * Part of the backend stand-in: the endpoints of the payment screens, computed from the store.
 * Paying decrypts the request (the app's CryptoUtils and AppConfig keys); a cart the balance
 * covers is paid at once: the balance is taken and the buys with their lucky numbers are added
 * to the running periods. Anything left to pay, and every top-up, gets an Alipay order (a Trade),
 * which the billing stand-ins leave unpaid.
 */
class PaymentEndpoints {

    static void register() {
        ENDPOINTS.put("/mycart/newGoIOSPay.action", (q, b) -> {
            synchronized (store) {
                return pay(q.get("encryptValue"), q.get("productName"), q.get("@ip"));
            }
        });
        ENDPOINTS.put("/topupa/goPay.action", (q, b) -> {
            synchronized (store) {
                return topUp(q.get("encryptValue"));
            }
        });
        ENDPOINTS.put("/RechargeZFB.html", (q, b) -> webPay(q.get("out_trade_no")));
    }

    /** The cart: ids in productName, counts (yuan) in the encrypted productNum; userId, moneyCount, bankMoney encrypted too. */
    static Map<String, Object> pay(String encryptValue, String productName, String ip) {
        String json = encryptValue == null ? null : CryptoUtils.decrypt(encryptValue, AppConfig.ENCRYPT_KEY);
        if (json == null || productName == null) return answer("success", "false");
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        Store.User user = store.user(o.get("userId").getAsString());
        String[] ids = productName.split(",");
        String[] nums = o.get("productNum").getAsString().split(",");
        int moneyCount = o.get("moneyCount").getAsInt();
        int bankMoney = o.get("bankMoney").getAsInt();
        int sum = 0;
        for (String n : nums) sum += Integer.parseInt(n);
        if (user == null || ids.length != nums.length || sum != moneyCount || bankMoney < 0 || bankMoney > moneyCount
                || moneyCount - bankMoney > user.balance) return answer("success", "false");
        List<Store.Period> periods = new ArrayList<>();
        StringBuilder subject = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            // The cart holds a product's id or one of its periods' ids: either names the period bought.
            int id = Integer.parseInt(ids[i]);
            Store.Period p = store.period(id) != null ? store.period(id) : store.current(id);
            Store.Product product = p == null ? null : store.product(p.productId);
            // A period that is drawing, or has fewer shares left than asked, is locked.
            if (p == null || !"running".equals(p.status) || product.productPrice - p.spellbuyCount < Integer.parseInt(nums[i])) {
                return answer("erro", "erro");
            }
            periods.add(p);
            subject.append(subject.length() == 0 ? "" : ",").append(product.productName);
        }
        if (bankMoney > 0) return order(user, subject.toString(), bankMoney);
        user.balance -= moneyCount;
        for (int i = 0; i < ids.length; i++) buy(user, periods.get(i), Integer.parseInt(nums[i]), ip);
        return answer("success", "success");
    }

    /** A top-up, encrypted with the user's own key (interests + AppConfig.interestsSuffix): always through Alipay. */
    static Map<String, Object> topUp(String encryptValue) {
        for (Store.User u : store.users) {
            String json = encryptValue == null ? null : CryptoUtils.decrypt(encryptValue, u.interests + AppConfig.interestsSuffix);
            if (json == null) continue;
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            int bankMoney = o.get("bankMoney").getAsInt();
            if (!String.valueOf(u.userId).equals(o.get("userId").getAsString()) || bankMoney <= 0) break;
            return order(u, "夺宝币充值" + bankMoney + "元", bankMoney);
        }
        return answer("erro", "false");
    }

    /** The web-pay page of an Alipay order; it reports through the app's WebPlugin. No money can be taken here: unpaid. */
    static Backend.Page webPay(String outTradeNo) {
        Store.Trade t = null;
        for (Store.Trade x : store.trades) if (x.outTradeNo.equals(outTradeNo)) t = x;
        String body = t == null ? "<p>订单不存在</p>"
                : "<p>" + t.subject + "</p><p>订单号：" + t.outTradeNo + "</p><p>金额：" + t.totalFee + " 元</p>";
        return new Backend.Page("<html><head><meta charset=\"utf-8\"><title>支付宝网页支付</title></head><body>" + body
                + "<button onclick=\"window.WebPlugin.showPayResult('error')\">确认付款</button></body></html>");
    }

    static Map<String, Object> answer(String erroCode, String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("erro_code", erroCode);
        m.put("code", code);
        return m;
    }

    /** Hands out an Alipay order for the amount, to the merchant account the app names, and keeps it as a Trade. */
    static Map<String, Object> order(Store.User user, String subject, int totalFee) {
        Store.Trade t = new Store.Trade();
        t.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (store.trades.size() + 1);
        t.userId = String.valueOf(user.userId);
        t.subject = subject;
        t.totalFee = String.valueOf(totalFee);
        store.trades.add(t);
        Map<String, Object> m = answer("success", "alipay");
        m.put("it_b_pay", "30m");
        m.put("notify_url", System.getProperty("api.baseUrl", "http://127.0.0.1:8765") + "/alipay/notify.action");
        m.put("out_trade_no", t.outTradeNo);
        m.put("partner", PayActivity.PARTNER_ID);
        m.put("seller_id", PayActivity.SELLER_EMAIL);
        m.put("subject", t.subject);
        m.put("total_fee", t.totalFee);
        m.put("sign", sign(t.outTradeNo + t.subject + t.totalFee));
        return m;
    }

    static String sign(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a buy of count shares with free lucky numbers, from the caller's address (the stand-in
     * has no table of places: its location is 本地); a period sold out starts its countdown and the next one opens.
     */
    static void buy(Store.User user, Store.Period p, int count, String ip) {
        Store.Product product = store.product(p.productId);
        Set<Integer> taken = new HashSet<>();
        int id = 0;
        for (Store.Buy b : store.buys) {
            id = Math.max(id, b.id);
            if (b.spellbuyProductId == p.spellbuyProductId) taken.addAll(b.numbers);
        }
        List<Integer> free = new ArrayList<>();
        // A period of N yuan has the N lucky numbers from AnnouncedEndpoints.FIRST_NUMBER on, one a yuan.
        for (int n = AnnouncedEndpoints.FIRST_NUMBER; n < AnnouncedEndpoints.FIRST_NUMBER + product.productPrice; n++) {
            if (!taken.contains(n)) free.add(n);
        }
        Collections.shuffle(free);
        Store.Buy b = new Store.Buy();
        b.id = id + 1;
        b.userId = user.userId;
        b.spellbuyProductId = p.spellbuyProductId;
        b.buyCount = count;
        b.buyDate = Store.now();
        b.ip = ip;
        b.location = "本地";
        b.numbers.addAll(free.subList(0, Math.min(count, free.size())));
        Collections.sort(b.numbers);
        store.buys.add(b);
        p.spellbuyCount += count;
        if (p.spellbuyCount < product.productPrice) return;
        p.status = "counting";
        p.endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis() + 3 * 60 * 1000));
        Store.Period next = new Store.Period();
        for (Store.Period x : store.periods) next.spellbuyProductId = Math.max(next.spellbuyProductId, x.spellbuyProductId + 1);
        next.productId = p.productId;
        next.productPeriod = p.productPeriod + 1;
        next.status = "running";
        store.periods.add(next);
    }
}
