/*
 * Registers the records-screen handlers, which build answer maps from the shared store. Purchases
 * are grouped into one row per period, ordered by each period's latest purchase date. A won goods
 * order moves forward only: setAddress takes state 0 to 1, and confirm takes 2 to 3. A won card
 * period's cards can be claimed just once, all together, and the key must be the digest of id,
 * userId and SIGN_KEY. Card numbers are always encrypted with cryptoKey, and passwords are too,
 * except for productType 2000.
 */
package backend;

import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.CryptoUtils;
import com.example.ygj.myapplication.utils.HashUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/**
 * Part of the backend stand-in: the endpoints of the records screens, computed from the store:
 * the purchase records, one purchase's numbers, the relay to a product's current period, the
 * wins, a won product's order and a won card's claim. Card numbers and passwords are sent
 * encrypted with the app's own CryptoUtils and AppConfig.cryptoKey, as the app decrypts them.
 */
class RecordsEndpoints {

    /** The salt the app signs a card claim with (WinCardActivity.signKey), shared with the server. */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    static void register() {
        ENDPOINTS.put("/user/userBuyListAjaxPage.action", (q, b) -> Endpoints.page(buys(q.get("userId"), q.get("state")), q));
        ENDPOINTS.put("/user/UserBuyrecos.action", (q, b) -> buyDetail(q.get("userId"), id(q)));
        ENDPOINTS.put("/products/relayUrl.action", (q, b) -> relay(id(q)));
        ENDPOINTS.put("/user/OrderListAjaxPage.action", (q, b) -> Endpoints.page(wins(q.get("userId")), q));
        ENDPOINTS.put("/user/OrderDetails.action", (q, b) -> order(q.get("userId"), id(q)));
        ENDPOINTS.put("/user/OrderDetailAddAddres.action", (q, b) -> setAddress(q));
        ENDPOINTS.put("/user/confirmOrderDetails.action", (q, b) -> confirm(q.get("userId"), id(q)));
        ENDPOINTS.put("/user/RechargeableCardss.html", (q, b) -> cardPage(q));
        ENDPOINTS.put("/user/getCardInfoEncryptions.action", (q, b) -> claim(q));
    }

    static int id(Map<String, String> q) {
        return number(q.get("id"));
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 0 running, 1 announced, 2 counting down to its draw (正在揭晓). */
    static int buyStatus(Store.Period p) {
        return "announced".equals(p.status) ? 1 : "counting".equals(p.status) ? 2 : 0;
    }

    static boolean won(Store.Period p, String userId) {
        return p != null && "announced".equals(p.status) && String.valueOf(p.winnerUserId).equals(userId);
    }

    static List<Store.Buy> buysOf(String userId, int spellbuyProductId) {
        List<Store.Buy> list = new ArrayList<>();
        for (Store.Buy buy : store.buys) {
            if (String.valueOf(buy.userId).equals(userId) && buy.spellbuyProductId == spellbuyProductId) list.add(buy);
        }
        return list;
    }

    /**
     * The user's purchase records, one per period, latest purchase first. state -1 all, 0 the
     * periods not yet announced (running or counting down), 1 the announced ones.
     */
    static List<Map<String, Object>> buys(String userId, String state) {
        Map<Integer, String> latest = new LinkedHashMap<>();
        for (Store.Buy buy : store.buys) {
            if (!String.valueOf(buy.userId).equals(userId)) continue;
            String date = latest.get(buy.spellbuyProductId);
            if (date == null || buy.buyDate.compareTo(date) > 0) latest.put(buy.spellbuyProductId, buy.buyDate);
        }
        List<Integer> ids = new ArrayList<>(latest.keySet());
        ids.sort(Comparator.comparing(latest::get, Comparator.reverseOrder()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) {
            Store.Period p = store.period(id);
            int status = buyStatus(p);
            if ("0".equals(state) && status == 1 || "1".equals(state) && status != 1) continue;
            Store.Product product = store.product(p.productId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("buyStatus", status);
            m.put("productId", p.spellbuyProductId);
            m.put("productPeriod", p.productPeriod);
            m.put("productName", product.productName);
            m.put("productImg", product.headImage);
            m.put("productPrice", product.productPrice);
            m.put("singlePrice", product.singlePrice);
            m.put("spellbuyCount", p.spellbuyCount);
            if (status == 1) {
                m.put("winUser", store.user(String.valueOf(p.winnerUserId)).userName);
                m.put("winDate", p.announcedTime);
            }
            list.add(m);
        }
        return list;
    }

    /** One period's purchases of the user: the period's summary and each purchase's numbers. */
    static Map<String, Object> buyDetail(String userId, int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        List<Store.Buy> buys = buysOf(userId, spellbuyProductId);
        if (p == null || buys.isEmpty()) return null;
        buys.sort(Comparator.comparing((Store.Buy buy) -> buy.buyDate, Comparator.reverseOrder()));
        Store.Product product = store.product(p.productId);
        Map<String, Object> history = new LinkedHashMap<>();
        int count = 0;
        List<Map<String, Object>> numbers = new ArrayList<>();
        for (Store.Buy buy : buys) {
            count += buy.buyCount;
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("buyDate", buy.buyDate);
            n.put("buyCount", buy.buyCount);
            StringBuilder s = new StringBuilder();
            for (int number : buy.numbers) s.append(s.length() == 0 ? "" : ",").append(number);
            n.put("randomNumbers", s.toString());
            numbers.add(n);
        }
        history.put("productPeriod", p.productPeriod);
        history.put("productName", product.productName);
        history.put("productImg", product.headImage);
        history.put("productPrice", product.productPrice);
        history.put("spellbuyCount", p.spellbuyCount);
        history.put("buyCount", count);
        history.put("buyStatus", buyStatus(p));
        if ("announced".equals(p.status)) {
            history.put("winUser", store.user(String.valueOf(p.winnerUserId)).userName);
            history.put("winDate", p.announcedTime);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("buyHistory", history);
        m.put("randomNumber", numbers);
        return m;
    }

    /** The period now sold of the product a record's period belongs to, as a bare id. */
    static String relay(int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        return p == null ? null : String.valueOf(store.current(p.productId).spellbuyProductId);
    }

    static Store.Order orderOf(int spellbuyProductId) {
        for (Store.Order o : store.orders) if (o.spellbuyProductId == spellbuyProductId) return o;
        return null;
    }

    static Store.Address address(int id) {
        for (Store.Address a : store.addresses) if (a.id == id) return a;
        return null;
    }

    static Store.Share shareOf(int spellbuyProductId) {
        for (Store.Share s : store.shares) if (s.spellbuyProductId == spellbuyProductId) return s;
        return null;
    }

    static List<Store.Card> cardsOf(int spellbuyProductId) {
        List<Store.Card> list = new ArrayList<>();
        for (Store.Card c : store.cards) if (c.spellbuyProductId == spellbuyProductId) list.add(c);
        return list;
    }

    static boolean claimed(int spellbuyProductId) {
        for (Store.Card c : cardsOf(spellbuyProductId)) if (c.claimed) return true;
        return false;
    }

    /**
     * A won period's state as the win screens read it. Cards: 1 not claimed, 2 claimed. Goods
     * (the order's state plus one): 1 no address yet, 2 address set, 3 shipped, 4 received.
     */
    static int winStatus(Store.Period p) {
        if (store.product(p.productId).productType != 0) return claimed(p.spellbuyProductId) ? 2 : 1;
        Store.Order o = orderOf(p.spellbuyProductId);
        return o == null ? 1 : o.state + 1;
    }

    /** The periods the user has won, latest first. */
    static List<Map<String, Object>> wins(String userId) {
        List<Store.Period> won = new ArrayList<>();
        for (Store.Period p : store.periods) if (won(p, userId)) won.add(p);
        won.sort(Comparator.comparing((Store.Period p) -> p.announcedTime, Comparator.reverseOrder()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : won) {
            Store.Product product = store.product(p.productId);
            Store.Share share = shareOf(p.spellbuyProductId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("productId", p.spellbuyProductId);
            m.put("productType", product.productType);
            m.put("buyStatus", winStatus(p));
            m.put("shareStatus", share == null ? -1 : share.shareStatus);
            m.put("productImg", product.headImage);
            m.put("winId", p.randomNumber);
            m.put("productPeriod", p.productPeriod);
            m.put("productName", product.productName);
            m.put("winDate", p.announcedTime);
            list.add(m);
        }
        return list;
    }

    /** A won product with the order's delivery address and express, once an address is set. */
    static Map<String, Object> order(String userId, int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        if (!won(p, userId)) return null;
        Store.Product product = store.product(p.productId);
        Store.Share share = shareOf(p.spellbuyProductId);
        Map<String, Object> lottery = new LinkedHashMap<>();
        lottery.put("productImg", product.headImage);
        lottery.put("shareId", share == null ? 0 : share.shareId);
        lottery.put("productPeriod", p.productPeriod);
        lottery.put("productName", product.productName);
        lottery.put("productPrice", product.productPrice);
        lottery.put("randomNumber", p.randomNumber);
        lottery.put("announcedTime", p.announcedTime);
        Store.Order o = orderOf(p.spellbuyProductId);
        Store.Address a = o == null || o.state == 0 ? null : address(o.addressId);
        Map<String, Object> delivery = null;
        if (a != null) {
            delivery = new LinkedHashMap<>();
            delivery.put("address", a.province + a.city + a.district + a.address);
            delivery.put("consignee", a.consignee);
            delivery.put("phone", a.phone);
            delivery.put("expressCompany", o.expressCompany);
            delivery.put("expressNo", o.expressNo);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latestlottery", lottery);
        m.put("orderdetailaddress", delivery);
        return m;
    }

    /** The winner sets the delivery address (one of theirs), delivery day and remark, once. */
    static String setAddress(Map<String, String> q) {
        String userId = q.get("userId");
        Store.Period p = store.period(number(q.get("hidOrderNO")));
        Store.Address a = address(id(q));
        if (!won(p, userId) || store.product(p.productId).productType != 0 || a == null
                || !String.valueOf(a.userId).equals(userId)) return "error";
        Store.Order o = orderOf(p.spellbuyProductId);
        if (o == null) {
            o = new Store.Order();
            o.spellbuyProductId = p.spellbuyProductId;
            store.orders.add(o);
        }
        if (o.state != 0) return "error";
        o.addressId = a.id;
        o.postDate = q.get("postDate");
        o.orderRemarks = q.get("orderRemarks");
        o.state = 1;
        return "success";
    }

    /** The winner confirms the receipt of a shipped product. */
    static String confirm(String userId, int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        Store.Order o = orderOf(spellbuyProductId);
        if (!won(p, userId) || o == null || o.state != 2) return "error";
        o.state = 3;
        return "success";
    }

    /** A card's number or password, encrypted as the app decrypts it. */
    static String seal(String text) {
        return CryptoUtils.encrypt(text, AppConfig.cryptoKey);
    }

    /**
     * A won card period (userJSON: "periodId,userId" encrypted with cryptoKey): the period, the
     * cards once claimed, and the product's period now sold.
     */
    static Map<String, Object> cardPage(Map<String, String> q) {
        if (!AppConfig.appId.equals(q.get("userKey"))) return null;
        String plain = CryptoUtils.decrypt(q.get("userJSON"), AppConfig.cryptoKey);
        if (plain == null || !plain.contains(",")) return null;
        String[] ids = plain.split(",");
        Store.Period p = store.period(number(ids[0]));
        if (!won(p, ids[1])) return null;
        Store.Product product = store.product(p.productId);
        Store.Share share = shareOf(p.spellbuyProductId);
        int joined = 0;
        for (Store.Buy buy : buysOf(ids[1], p.spellbuyProductId)) joined += buy.buyCount;
        Map<String, Object> lottery = new LinkedHashMap<>();
        lottery.put("id", p.spellbuyProductId);
        lottery.put("userId", p.winnerUserId);
        lottery.put("productName", product.productName);
        lottery.put("productImg", product.headImage);
        lottery.put("productPrice", product.productPrice);
        lottery.put("announcedTime", p.announcedTime);
        lottery.put("buyNumberCount", joined);
        lottery.put("shareId", share == null ? 0 : share.shareId);
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Store.Card c : cardsOf(p.spellbuyProductId)) {
            if (!c.claimed) continue;
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("cardNumber", seal(c.cardNumber));
            card.put("cardPwd", product.productType == 2000 ? c.cardPwd : seal(c.cardPwd));
            card.put("newDate", c.newDate);
            cards.add(card);
        }
        Store.Period now = store.current(p.productId);
        Map<String, Object> next = new LinkedHashMap<>();
        next.put("spellbuyProductId", now.spellbuyProductId);
        next.put("spellbuyCount", now.spellbuyCount);
        next.put("spSinglePrice", product.singlePrice);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latestlottery", lottery);
        m.put("cardInfo", cards);
        m.put("newProduct", next);
        return m;
    }

    /**
     * The winner claims the period's cards (key: the claim signed as the app signs it). code 0 with
     * the cards, -1 none in stock, -2 already claimed, -3 not the winner or a bad key.
     */
    static Map<String, Object> claim(Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = q.getOrDefault("id", ""), userId = q.getOrDefault("userId", "");
        Store.Period p = store.period(id(q));
        if (!won(p, userId) || !HashUtils.digest(id + userId + SIGN_KEY).substring(5, 25).equals(q.get("key"))) {
            m.put("code", -3);
            return m;
        }
        List<Store.Card> cards = cardsOf(p.spellbuyProductId);
        if (cards.isEmpty() || claimed(p.spellbuyProductId)) {
            m.put("code", cards.isEmpty() ? -1 : -2);
            return m;
        }
        boolean plainPwd = store.product(p.productId).productType == 2000;
        String date = Store.now().substring(0, 10);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Card c : cards) {
            c.claimed = true;
            c.newDate = date;
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("cardNumber", seal(c.cardNumber));
            card.put("cardPwd", plainPwd ? c.cardPwd : seal(c.cardPwd));
            card.put("nowDate", date);
            list.add(card);
        }
        m.put("code", 0);
        m.put("jsonMap", list);
        return m;
    }
}
