/*
 * Registers the share-screen handlers in the shared ENDPOINTS map. The public lists show only
 * shares with status 2, while post and edit leave a share at status 0. Uploaded pictures are named
 * u1, u2 and so on from the store's upload count, under a lock on that map, and are served back
 * through /upload/picture.action. ProfileEndpoints.avatar uses the same keep path.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;
import static backend.Endpoints.page;

/** Part of the backend stand-in: the endpoints of the shares screens, computed from the store. */
class SharesEndpoints {

    static void register() {
        ENDPOINTS.put("/share/ajaxPage.action", (q, b) -> page(shareList(q.get("id")), q));
        ENDPOINTS.put("/shareShow/productInfoShareListByProductId.action", (q, b) -> page(productShares(q.get("id")), q));
        ENDPOINTS.put("/shareShow/indexs.action", (q, b) -> detail(q.get("id")));
        ENDPOINTS.put("/shareShow/upShareInfos.action", (q, b) -> like(q.get("shareId")));
        ENDPOINTS.put("/user/PostSingleListAjaxPage.action", (q, b) -> page(myShares(q.get("userId")), q));
        ENDPOINTS.put("/user/PostSingriListAjaxPage.action", (q, b) -> page(notShared(q.get("latestlottery.userId")), q));
        ENDPOINTS.put("/user/PostSingleAddUpLoadImgs.action", (q, b) -> upload(b));
        ENDPOINTS.put("/upload/picture.action", (q, b) -> store.uploads.get(q.get("name")));
        ENDPOINTS.put("/user/PostSingleAddShares.html", (q, b) -> post(q));
        ENDPOINTS.put("/user/PostSingleEditShares.action", (q, b) -> edit(q));
    }

    /** Pictures and faces are answered by this server; the app loads some of them as full URLs. */
    static String host() {
        return System.getProperty("api.backupBaseUrl", "http://127.0.0.1:8765");
    }

    static Store.Share share(String id) {
        for (Store.Share s : store.shares) if (String.valueOf(s.shareId).equals(id)) return s;
        return null;
    }

    /** One passed share order as the share lists show it (the text is kept as an HTML paragraph). */
    static Map<String, Object> row(Store.Share s) {
        Store.Period p = store.period(s.spellbuyProductId);
        Store.User u = store.user(String.valueOf(s.userId));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("uid", s.shareId);
        m.put("shareTitle", s.shareTitle);
        m.put("shareContent", "<p>" + s.shareContent + "</p>");
        m.put("shareDate", s.shareDate);
        m.put("upCount", s.upCount);
        m.put("userName", u.userName);
        m.put("userFace", AccountEndpoints.face(u));
        m.put("productPeriod", p.productPeriod);
        m.put("productName", store.product(p.productId).productName);
        m.put("shareImgPath", host());
        m.put("shareimageList", images(s));
        return m;
    }

    static List<Map<String, Object>> images(Store.Share s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String image : s.images) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("images", image);
            list.add(m);
        }
        return list;
    }

    /** The passed share orders: new20 newest first, hot20 most liked, reply20 most replied. */
    static List<Map<String, Object>> shareList(String id) {
        List<Store.Share> shares = new ArrayList<>();
        for (Store.Share s : store.shares) if (s.shareStatus == 2) shares.add(s);
        Comparator<Store.Share> by;
        if ("hot20".equals(id)) by = Comparator.comparing(s -> -s.upCount);
        else if ("reply20".equals(id)) by = Comparator.comparing(s -> -s.replyCount);
        else by = Comparator.comparing((Store.Share s) -> s.shareDate, Comparator.reverseOrder());
        shares.sort(by);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Share s : shares) list.add(row(s));
        return list;
    }

    /** The passed share orders of all periods of one product, newest first. */
    static List<Map<String, Object>> productShares(String productId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : shareList("new20")) {
            Store.Share s = share(String.valueOf(m.get("uid")));
            if (String.valueOf(store.period(s.spellbuyProductId).productId).equals(productId)) list.add(m);
        }
        return list;
    }

    /** One share order with its period's draw; the ids are sent as text. */
    static Map<String, Object> detail(String id) {
        Store.Share s = share(id);
        if (s == null) return null;
        Store.Period p = store.period(s.spellbuyProductId);
        Store.Product product = store.product(p.productId);
        Store.User winner = store.user(String.valueOf(p.winnerUserId));
        int bought = 0;
        for (Store.Buy buy : store.buys) {
            if (buy.spellbuyProductId == p.spellbuyProductId && buy.userId == p.winnerUserId) bought += buy.buyCount;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("shareId", String.valueOf(s.shareId));
        m.put("spellbuyProductId", String.valueOf(p.spellbuyProductId));
        m.put("productPeriod", String.valueOf(p.productPeriod));
        m.put("productId", String.valueOf(p.productId));
        m.put("winUserName", winner.userName);
        m.put("winUserFace", AccountEndpoints.face(winner));
        m.put("winRandomNumber", p.randomNumber);
        m.put("buyNumberCount", bought);
        m.put("announcedTime", p.announcedTime);
        m.put("shareTitle", s.shareTitle);
        m.put("shareDate", s.shareDate);
        m.put("shareContent", "<p>" + s.shareContent + "</p>");
        m.put("productName", product.productName);
        m.put("productPrice", product.productPrice);
        m.put("productImg", product.headImage);
        m.put("upCount", s.upCount);
        m.put("shareImgPath", host());
        m.put("shareimageList", images(s));
        return m;
    }

    /** A like: one more for the share order; the count is sent as text. */
    static Map<String, Object> like(String shareId) {
        Store.Share s = share(shareId);
        if (s == null) return null;
        s.upCount++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("upCount", String.valueOf(s.upCount));
        m.put("state", true);
        return m;
    }

    /** The user's share orders in any review state, newest first. */
    static List<Map<String, Object>> myShares(String userId) {
        List<Store.Share> shares = new ArrayList<>();
        for (Store.Share s : store.shares) if (String.valueOf(s.userId).equals(userId)) shares.add(s);
        shares.sort(Comparator.comparing((Store.Share s) -> s.shareDate, Comparator.reverseOrder()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Share s : shares) {
            Store.Period p = store.period(s.spellbuyProductId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("shareId", s.shareId);
            m.put("productId", p.productId);
            m.put("productTitle", s.shareTitle);
            m.put("productName", "<p>" + s.shareContent + "</p>");
            m.put("buyTime", s.shareDate);
            m.put("shareImgPath", host());
            m.put("productImg", store.product(p.productId).headImage);
            m.put("shareStatus", s.shareStatus);
            list.add(m);
        }
        return list;
    }

    static boolean shared(int spellbuyProductId) {
        for (Store.Share s : store.shares) if (s.spellbuyProductId == spellbuyProductId) return true;
        return false;
    }

    /** The periods the user has won and not yet shared, newest first. */
    static List<Map<String, Object>> notShared(String userId) {
        List<Store.Period> won = new ArrayList<>();
        for (Store.Period p : store.periods) {
            if ("announced".equals(p.status) && String.valueOf(p.winnerUserId).equals(userId)
                    && !shared(p.spellbuyProductId)) won.add(p);
        }
        won.sort(Comparator.comparing((Store.Period p) -> p.announcedTime, Comparator.reverseOrder()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : won) {
            Store.Product product = store.product(p.productId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("spellbuyProductId", p.spellbuyProductId);
            m.put("productPeriod", p.productPeriod);
            m.put("productName", product.productName);
            m.put("productImg", product.headImage);
            m.put("randomNumber", p.randomNumber);
            m.put("announcedTime", p.announcedTime);
            list.add(m);
        }
        return list;
    }

    /** A picture upload (multipart/form-data, field myFile): kept in the store, answered with its path. */
    static Map<String, Object> upload(byte[] body) {
        byte[] picture = Backend.part(body, "myFile");
        if (picture == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("img", keep(picture));
        return m;
    }

    /** Keeps a picture in the store and answers the path it is served at. */
    static String keep(byte[] picture) {
        String name;
        synchronized (store.uploads) {
            name = "u" + (store.uploads.size() + 1);
            store.uploads.put(name, picture);
        }
        return "/upload/picture.action?name=" + name;
    }

    /** The pictures of postAllPic ("p1,p2,"). */
    static List<String> pictures(String postAllPic) {
        List<String> list = new ArrayList<>();
        for (String path : postAllPic == null ? new String[0] : postAllPic.split(",")) {
            if (!path.isEmpty()) list.add(path);
        }
        return list;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A new share order for a period the user won and has not shared; it waits for review. */
    static String post(Map<String, String> q) {
        Store.Period p = store.period(Integer.parseInt(q.getOrDefault("id", "0")));
        String userId = q.get("userId");
        if (p == null || !"announced".equals(p.status) || !String.valueOf(p.winnerUserId).equals(userId)
                || shared(p.spellbuyProductId) || blank(q.get("postTitle")) || blank(q.get("postContent"))) {
            return "false";
        }
        Store.Share s = new Store.Share();
        for (Store.Share other : store.shares) s.shareId = Math.max(s.shareId, other.shareId);
        s.shareId++;
        s.userId = p.winnerUserId;
        s.spellbuyProductId = p.spellbuyProductId;
        s.shareTitle = q.get("postTitle");
        s.shareContent = q.get("postContent");
        s.shareDate = Store.now();
        s.images = pictures(q.get("postAllPic"));
        s.shareStatus = 0;
        store.shares.add(s);
        return "true";
    }

    /** A changed share order of the user's (shareinfo.uid) goes back to review. */
    static String edit(Map<String, String> q) {
        Store.Share s = share(q.get("shareinfo.uid"));
        if (s == null || !String.valueOf(s.userId).equals(q.get("userId"))
                || blank(q.get("postTitle")) || blank(q.get("postContent"))) {
            return "false";
        }
        s.shareTitle = q.get("postTitle");
        s.shareContent = q.get("postContent");
        s.shareDate = Store.now();
        s.images = pictures(q.get("postAllPic"));
        s.shareStatus = 0;
        return "true";
    }
}
