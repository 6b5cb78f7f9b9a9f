/*
 * Registers the announced-screen routes and builds their answers from the shared store. draw
 * settles every counting period whose end time has passed, giving it a lucky number and a winner.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/**
 * Part of the backend stand-in: the endpoints of the announced screens, computed from the store:
 * the latest announced and counting-down periods, a product's strip of periods, one period's
 * result or countdown, its join records and the calculation of its lucky number. A period
 * counting down draws at the first request after its endDate: the lucky number is the sum of the
 * time values of the last 100 buys of the whole site up to endDate, modulo the period's price
 * (its count of numbers), plus 10000001; the winner is the buyer holding that number.
 */
class AnnouncedEndpoints {

    static final int FIRST_NUMBER = 10000001;
    static final int CALC_BUYS = 100;

    static void register() {
        ENDPOINTS.put("/lottery/getLotteryLists.action", (q, b) -> Endpoints.page(latest(), q));
        ENDPOINTS.put("/lotteryDetail/indexsJSON.action", (q, b) -> Endpoints.page(strip(RecordsEndpoints.id(q)), q));
        ENDPOINTS.put("/lotteryDetail/indexJSON.html", (q, b) -> result(RecordsEndpoints.id(q)));
        ENDPOINTS.put("/products/indexss.action", (q, b) -> countdown(RecordsEndpoints.id(q)));
        ENDPOINTS.put("/products/ajaxPage.action", (q, b) -> Endpoints.page(joins(RecordsEndpoints.id(q)), q));
        ENDPOINTS.put("/lotteryDetail/getCalResults.action", (q, b) -> calculation(RecordsEndpoints.id(q)));
    }

    /** Draws every counting period whose endDate has come. */
    static void draw() {
        synchronized (store) {
            String now = Store.now();
            for (Store.Period p : store.periods) {
                if (!"counting".equals(p.status) || p.endDate == null || p.endDate.compareTo(now) > 0) continue;
                int lucky = lucky(p);
                for (Store.Buy b : store.buys) {
                    if (b.spellbuyProductId != p.spellbuyProductId || !b.numbers.contains(lucky)) continue;
                    p.randomNumber = lucky;
                    p.winnerUserId = b.userId;
                    p.announcedTime = p.endDate;
                    p.status = "announced";
                    break;
                }
            }
        }
    }

    /** The period's lucky number by the rule: the time values of its calculation buys summed, modulo its price, plus 10000001. */
    static int lucky(Store.Period p) {
        long sum = 0;
        for (Store.Buy b : calcBuys(p)) sum += timeValue(b.buyDate);
        return (int) (sum % store.product(p.productId).productPrice) + FIRST_NUMBER;
    }

    /** The last 100 buys of the whole site up to the period's endDate, newest first. */
    static List<Store.Buy> calcBuys(Store.Period p) {
        List<Store.Buy> list = new ArrayList<>();
        for (Store.Buy b : store.buys) if (b.buyDate.compareTo(p.endDate) <= 0) list.add(b);
        list.sort(Comparator.comparing((Store.Buy b) -> b.buyDate).reversed());
        return new ArrayList<>(list.subList(0, Math.min(CALC_BUYS, list.size())));
    }

    /** The time of day as one number: hours, minutes, seconds and milliseconds, e.g. 20:15:25.362 gives 201525362. */
    static long timeValue(String date) {
        return Long.parseLong(date.substring(11).replaceAll("[^0-9]", ""));
    }

    /** The count of shares the user bought in the period. */
    static int bought(int userId, int spellbuyProductId) {
        int n = 0;
        for (Store.Buy b : store.buys) if (b.userId == userId && b.spellbuyProductId == spellbuyProductId) n += b.buyCount;
        return n;
    }

    /** The winner's buy holding the lucky number. */
    static Store.Buy winningBuy(Store.Period p) {
        for (Store.Buy b : store.buys) {
            if (b.spellbuyProductId == p.spellbuyProductId && b.numbers.contains(p.randomNumber)) return b;
        }
        return null;
    }

    /** Counting periods (soonest first), then announced ones (newest first). */
    static List<Map<String, Object>> latest() {
        List<Store.Period> periods = new ArrayList<>(), announced = new ArrayList<>();
        for (Store.Period p : store.periods) {
            if ("counting".equals(p.status)) periods.add(p);
            if ("announced".equals(p.status)) announced.add(p);
        }
        periods.sort(Comparator.comparing((Store.Period p) -> p.endDate));
        announced.sort(Comparator.comparing((Store.Period p) -> p.announcedTime).reversed());
        periods.addAll(announced);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : periods) {
            Store.Product product = store.product(p.productId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("newStatus", "announced".equals(p.status) ? 0 : 1);
            m.put("productImg", product.headImage);
            m.put("productName", product.productName);
            m.put("productPeriod", p.productPeriod);
            m.put("productId", p.productId);
            m.put("spellbuyProductId", p.spellbuyProductId);
            m.put("lotteryProductEndDate", p.endDate.substring(0, 19));
            if ("announced".equals(p.status)) {
                m.put("buyNumberCount", bought(p.winnerUserId, p.spellbuyProductId));
                m.put("announcedTime", p.announcedTime);
                m.put("userName", store.user(String.valueOf(p.winnerUserId)).userName);
                m.put("randomNumber", p.randomNumber);
            }
            list.add(m);
        }
        return list;
    }

    /** The periods of a product, newest first: the first one is the current period. */
    static List<Map<String, Object>> strip(int productId) {
        List<Store.Period> periods = new ArrayList<>();
        for (Store.Period p : store.periods) if (p.productId == productId) periods.add(p);
        periods.sort(Comparator.comparing((Store.Period p) -> -p.productPeriod));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : periods) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("periodId", p.spellbuyProductId);
            m.put("counts", p.productPeriod);
            list.add(m);
        }
        return list;
    }

    /** An announced period's result; none while it is not drawn. */
    static Map<String, Object> result(int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        if (p == null || !"announced".equals(p.status)) return null;
        Store.Product product = store.product(p.productId);
        Store.User winner = store.user(String.valueOf(p.winnerUserId));
        Store.Buy buy = winningBuy(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("productImg", product.headImage);
        data.put("userFace", AccountEndpoints.face(winner));
        data.put("buyNumberCount", bought(p.winnerUserId, p.spellbuyProductId));
        data.put("randomNumber", p.randomNumber);
        data.put("pageCount", SharesEndpoints.productShares(String.valueOf(p.productId)).size());
        data.put("announcedTime", p.announcedTime);
        data.put("buyTime", buy == null ? p.announcedTime : buy.buyDate);
        data.put("productName", product.productName);
        data.put("productPrice", product.productPrice);
        data.put("userName", winner.userName);
        data.put("productId", p.productId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        return m;
    }

    /** A counting period with its end, and the winner of the product's previous announced period. */
    static Map<String, Object> countdown(int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        if (p == null || p.endDate == null) return null;
        Store.Product product = store.product(p.productId);
        Store.Period last = null;
        for (Store.Period x : store.periods) {
            if (x.productId == p.productId && "announced".equals(x.status) && x.productPeriod < p.productPeriod
                    && (last == null || x.productPeriod > last.productPeriod)) last = x;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productimageList", product.imgs);
        m.put("productPeriod", p.productPeriod);
        m.put("productName", product.productName);
        m.put("productPrice", product.productPrice);
        m.put("productEndDate", p.endDate.substring(0, 19));
        m.put("buyNumberCount", last == null ? 0 : bought(last.winnerUserId, last.spellbuyProductId));
        if (last != null) {
            Store.User winner = store.user(String.valueOf(last.winnerUserId));
            Store.Buy buy = winningBuy(last);
            m.put("userFace", AccountEndpoints.face(winner));
            m.put("userName", winner.userName);
            m.put("randomNumber", last.randomNumber);
            m.put("buyTime", buy == null ? last.announcedTime : buy.buyDate);
            m.put("announcedTime", last.announcedTime);
        }
        return m;
    }

    /** The buys of a period, newest first. */
    static List<Map<String, Object>> joins(int spellbuyProductId) {
        List<Store.Buy> buys = new ArrayList<>();
        for (Store.Buy b : store.buys) if (b.spellbuyProductId == spellbuyProductId) buys.add(b);
        buys.sort(Comparator.comparing((Store.Buy b) -> b.buyDate).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Buy b : buys) {
            Store.User u = store.user(String.valueOf(b.userId));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("buyCount", String.valueOf(b.buyCount));
            m.put("buyDate", b.buyDate);
            m.put("ip_location", b.location);
            m.put("ip_address", b.ip);
            m.put("userName", u.userName);
            m.put("userFace", AccountEndpoints.face(u));
            list.add(m);
        }
        return list;
    }

    /** The calculation of a drawn or counting period's lucky number: its cut-off time and the buys summed. */
    static Map<String, Object> calculation(int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        if (p == null || p.endDate == null) return null;
        Map<String, Object> winning = new LinkedHashMap<>();
        winning.put("hidRaffleTime", p.endDate);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Buy b : calcBuys(p)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("buyDate", b.buyDate.substring(0, 10));
            m.put("buyTime", b.buyDate.substring(11));
            m.put("dateSum", String.valueOf(timeValue(b.buyDate)));
            m.put("userName", store.user(String.valueOf(b.userId)).userName);
            rows.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("winningJSON", winning);
        m.put("lotteryDetailJSONList", rows);
        return m;
    }
}
