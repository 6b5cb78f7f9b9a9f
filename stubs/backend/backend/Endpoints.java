package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/**
 * The endpoints of the backend stand-in (part of the backend stand-in): each answer is computed
 * from the store. Lists fetched with the app's NetworkHelper answer a JSON array.
 */
class Endpoints {

    static void register() {
        ENDPOINTS.put("/getAppversion.action", (q, b) -> store.version);
        ENDPOINTS.put("/download/app.apk", (q, b) -> new byte[64 * 1024]);
        ENDPOINTS.put("/indexs.action", (q, b) -> store.banner);
        ENDPOINTS.put("/lottery/getLotteryList.action", (q, b) -> winners());
        ENDPOINTS.put("/list/goodsList.action", (q, b) -> page(goods(q.get("id")), q));
        ENDPOINTS.put("/messages.action", (q, b) -> message(q.get("userId")));
        ENDPOINTS.put("/user/findUserInfo.action", (q, b) -> balance(q.get("userId")));
        ProductsEndpoints.register();
        AnnouncedEndpoints.register();
        PaymentEndpoints.register();
        AccountEndpoints.register();
        ProfileEndpoints.register();
        RecordsEndpoints.register();
        SharesEndpoints.register();
    }

    /** The page pageNo (from 1) of pageSize items. */
    static <T> List<T> page(List<T> all, Map<String, String> q) {
        int size = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        int no = Integer.parseInt(q.getOrDefault("pageNo", "1"));
        int from = Math.min(all.size(), (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The winner ticker: the announced periods, newest first. */
    static List<Map<String, Object>> winners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : store.periods) {
            if (!"announced".equals(p.status)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userName", store.user(String.valueOf(p.winnerUserId)).userName);
            m.put("productName", store.product(p.productId).productName);
            m.put("productId", p.productId);
            m.put("productPeriod", p.productPeriod);
            m.put("spellbuyProductId", p.spellbuyProductId);
            m.put("announcedTime", p.announcedTime);
            list.add(m);
        }
        list.sort(Comparator.comparing(m -> (String) m.get("announcedTime"), Comparator.reverseOrder()));
        return list;
    }

    /** A running period as the product lists show it; its productId is the period's id, as the detail screen and the cart use it. */
    static Map<String, Object> item(Store.Period p) {
        Store.Product product = store.product(p.productId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productId", p.spellbuyProductId);
        m.put("productName", product.productName);
        m.put("headImage", product.headImage);
        m.put("productPrice", product.productPrice);
        m.put("singlePrice", product.singlePrice);
        m.put("currentBuyCount", p.spellbuyCount);
        m.put("typeId", product.typeId);
        return m;
    }

    /** The home tab's lists: about (by id), hot (most bought), date (newest), price both ways. */
    static List<Map<String, Object>> goods(String id) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : store.running()) list.add(item(p));
        Comparator<Map<String, Object>> by;
        if ("hot20".equals(id)) by = Comparator.comparing(m -> -(int) m.get("currentBuyCount"));
        else if ("date20".equals(id)) by = Comparator.comparing(m -> -(int) m.get("productId"));
        else if ("price20".equals(id)) by = Comparator.comparing(m -> -(int) m.get("productPrice"));
        else if ("priceAsc20".equals(id)) by = Comparator.comparing(m -> (int) m.get("productPrice"));
        else by = Comparator.comparing(m -> (int) m.get("productId"));
        list.sort(by);
        return list;
    }

    /** The win notice: code 1 with the newest period the user has won. */
    static Map<String, Object> message(String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Period won = null;
        for (Store.Period p : store.periods) {
            if ("announced".equals(p.status) && String.valueOf(p.winnerUserId).equals(userId)
                    && (won == null || p.announcedTime.compareTo(won.announcedTime) > 0)) won = p;
        }
        m.put("code", won == null ? "0" : "1");
        if (won != null) {
            m.put("productPeriod", won.productPeriod);
            m.put("ProductTitle", store.product(won.productId).productName);
        }
        return m;
    }

    static Map<String, Object> balance(String userId) {
        Store.User u = store.user(userId);
        if (u == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", u.balance);
        return m;
    }
}
