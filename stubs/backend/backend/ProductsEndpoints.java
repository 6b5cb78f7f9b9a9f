package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/**
 * Part of the backend stand-in: the endpoints of the products screens (categories, the 10-yuan
 * list, a product's detail and its pages), computed from the store. A product in the app is one
 * running period, so the ids the app sends here are period ids (spellbuyProductId).
 */
class ProductsEndpoints {

    /** The category icons: lit (the chosen type) and plain. */
    static final byte[] TYPE_ON = Images.png(60, 60, 0xe0315a);
    static final byte[] TYPE_OFF = Images.png(60, 60, 0xb0b0b0);

    static void register() {
        ENDPOINTS.put("/productList/classProducts.html", (q, b) -> types());
        ENDPOINTS.put("/productList/ajaxGetJsonByTypes.action", (q, b) -> Endpoints.page(products(q.get("typeId"), null), q));
        ENDPOINTS.put("/productList/tenareaAjaxs.action", (q, b) -> Endpoints.page(products(null, q.get("fieldValue")), q));
        ENDPOINTS.put("/products/productInfos.action", (q, b) -> info(RecordsEndpoints.id(q)));
        ENDPOINTS.put("/products/indexs.action", (q, b) -> lastLucky(RecordsEndpoints.id(q)));
        ENDPOINTS.put("/qa.action", (q, b) -> help());
        ENDPOINTS.put("/images/type_on.png", (q, b) -> TYPE_ON);
        ENDPOINTS.put("/images/type_off.png", (q, b) -> TYPE_OFF);
        // The description page carries its period's id in the path.
        ENDPOINTS.put("/products/goodsdesc-*", (q, b) -> description(Integer.parseInt(q.get("*").replace(".html", ""))));
    }

    /** The category column: each type with its lit and plain icon. */
    static List<Map<String, Object>> types() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Type t : store.types) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("typeId", t.typeId);
            m.put("typeName", t.typeName);
            m.put("lightUp", SharesEndpoints.host() + "/images/type_on.png");
            m.put("nolight", SharesEndpoints.host() + "/images/type_off.png");
            list.add(m);
        }
        return list;
    }

    /** The running products of one type, or of one share price (the 10-yuan list). */
    static List<Map<String, Object>> products(String typeId, String singlePrice) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Period p : store.running()) {
            Store.Product product = store.product(p.productId);
            if (typeId != null && !typeId.equals(String.valueOf(product.typeId))) continue;
            if (singlePrice != null && !singlePrice.equals(String.valueOf(product.singlePrice))) continue;
            list.add(Endpoints.item(p));
        }
        return list;
    }

    /** A period's product: name, pictures, shares sold of all. */
    static Map<String, Object> info(int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        if (p == null) return null;
        Store.Product product = store.product(p.productId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productName", product.productName);
        m.put("headImage", product.headImage);
        m.put("spellbuyProductId", p.spellbuyProductId);
        m.put("productPrice", product.productPrice);
        m.put("spellbuyCount", p.spellbuyCount);
        m.put("singlePrice", product.singlePrice);
        m.put("imgs", product.imgs);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("productList", m);
        return answer;
    }

    /**
     * The last announced period of a period's product, with its winner (an empty list while none
     * is announced). spellbuyCount is that of the product's running period, which callers open.
     */
    static List<Map<String, Object>> lastLucky(int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        if (p == null) return null;
        Store.Period last = null;
        for (Store.Period x : store.periods) {
            if (x.productId == p.productId && "announced".equals(x.status)
                    && (last == null || x.productPeriod > last.productPeriod)) last = x;
        }
        List<Map<String, Object>> list = new ArrayList<>();
        if (last == null) return list;
        Store.Product product = store.product(p.productId);
        Store.User winner = store.user(String.valueOf(last.winnerUserId));
        int bought = 0;
        for (Store.Buy b : store.buys) {
            if (b.spellbuyProductId == last.spellbuyProductId && b.userId == winner.userId) bought += b.buyCount;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("productId", product.productId);
        data.put("spellbuyProductId", last.spellbuyProductId);
        data.put("productPeriod", last.productPeriod);
        data.put("productName", product.productName);
        data.put("productImg", product.headImage);
        data.put("productPrice", product.productPrice);
        data.put("singlePrice", product.singlePrice);
        data.put("spellbuyCount", store.current(product.productId).spellbuyCount);
        data.put("userId", winner.userId);
        data.put("userName", winner.userName);
        data.put("userFace", AccountEndpoints.face(winner));
        data.put("buyNumberCount", bought);
        data.put("announcedTime", last.announcedTime);
        data.put("randomNumber", last.randomNumber);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("data", data);
        entry.put("productimageList", product.imgs);
        list.add(entry);
        return list;
    }

    /** The description page of a period's product: its name, text and pictures. */
    static Backend.Page description(int spellbuyProductId) {
        Store.Period p = store.period(spellbuyProductId);
        Store.Product product = store.product(p.productId);
        StringBuilder html = new StringBuilder("<html><body><h3>").append(product.productName)
                .append("</h3><p>").append(product.desc).append("</p>");
        for (String img : product.imgs) html.append("<img width=\"100%\" src=\"").append(SharesEndpoints.host()).append(img).append("\"/>");
        return new Backend.Page(html.append("</body></html>").toString());
    }

    /** The help page (常见问题): the store's questions and answers. */
    static Backend.Page help() {
        StringBuilder html = new StringBuilder("<html><body><h3>常见问题</h3>");
        for (String[] qa : store.qa) html.append("<p><b>").append(qa[0]).append("</b><br/>").append(qa[1]).append("</p>");
        return new Backend.Page(html.append("</body></html>").toString());
    }
}
