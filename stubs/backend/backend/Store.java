package backend;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's store, seeded from stubs/backend/data.json (part of the backend
 * stand-in). Every answer of the stand-in is computed from it.
 */
public class Store {

    static class Version {
        String version, link, information, title;
        boolean mandatory;
    }

    public static class User {
        public int userId;
        String userName, mobilePhone, pwd, faceImg, chooseNo, monthlyIncome, interests, qqOpenId, wxOpenId, aliUid;
        /** The channel's or another user's code bound to this user ("" while none). */
        String referrer;
        public double balance;
    }

    static class Type {
        int typeId;
        String typeName;
    }

    static class Product {
        /** productType: 1182 a recharge card (卡密), 2000 a shopping card (QR code), 0 goods. */
        int productId, productPrice, singlePrice, typeId, productType;
        String productName, headImage, desc;
        List<String> imgs = new ArrayList<>();
    }

    /** One period (期) of a product: running, counting down to its draw, or announced. */
    public static class Period {
        public int spellbuyProductId, productId, productPeriod, spellbuyCount, winnerUserId, randomNumber;
        public String status, endDate, announcedTime;
    }

    public static class Buy {
        public int id, userId, spellbuyProductId, buyCount;
        /** ip: the buyer's address; location: the place it stands for. */
        public String buyDate, ip, location;
        public List<Integer> numbers = new ArrayList<>();
    }

    /** An Alipay order the pay or top-up endpoint handed out: the user, what it pays for, its amount. */
    public static class Trade {
        public String outTradeNo, userId, subject, totalFee;
    }

    static class Banner {
        String proImg, proUrl;
    }

    /** A share order (晒单) a winner posted for a period; shareStatus 0 in review, 1 rejected, 2 passed. */
    static class Share {
        int shareId, userId, spellbuyProductId, upCount, replyCount, shareStatus;
        String shareTitle, shareContent, shareDate;
        List<String> images = new ArrayList<>();
    }

    static class Address {
        int id, userId;
        String consignee, phone, province, city, district, address, zipCode;
    }

    /** A province (parent 0), a city (parent: its province) or a district (parent: its city). */
    static class Region {
        int id, parent;
        String name;
    }

    /** The delivery of a won product: state 0 no address yet, 1 address set, 2 shipped, 3 received. */
    static class Order {
        int spellbuyProductId, addressId, state;
        String postDate, orderRemarks, expressCompany, expressNo;
    }

    /** A card (话费卡) won in a period, claimed or not. */
    static class Card {
        int spellbuyProductId;
        String cardNumber, cardPwd, newDate;
        boolean claimed;
    }

    String channelId;
    Version version;
    public List<User> users;
    List<Type> types;
    List<Product> products;
    public List<Period> periods;
    public List<Buy> buys;
    List<Banner> banner;
    List<Share> shares;
    /** Pictures uploaded for share orders, by name (kept for this run only). */
    transient Map<String, byte[]> uploads = new HashMap<>();
    List<Address> addresses;
    List<Region> provinces, cities, districts;
    List<Order> orders;
    List<Card> cards;
    /** The codes sent for a phone change, by "userId,phone" (not seeded). */
    transient Map<String, String> phoneCodes = new HashMap<>();
    /** The service agreement page's text. */
    String agreement;
    /** The help page's questions and answers (常见问题). */
    List<String[]> qa;
    /** The SMS code last sent to each phone, and the phones whose code was checked. */
    Map<String, String> smsCodes = new HashMap<>();
    Set<String> verifiedPhones = new HashSet<>();
    public List<Trade> trades = new ArrayList<>();

    static Store load() throws java.io.IOException {
        Path file = Paths.get(System.getProperty("backend.data", "stubs/backend/data.json"));
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return Backend.GSON.fromJson(r, Store.class);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    public User user(String id) {
        for (User u : users) if (String.valueOf(u.userId).equals(id)) return u;
        return null;
    }

    Product product(int id) {
        for (Product p : products) if (p.productId == id) return p;
        return null;
    }

    Period period(int spellbuyProductId) {
        for (Period p : periods) if (p.spellbuyProductId == spellbuyProductId) return p;
        return null;
    }

    /** The running period of a product, or its latest one. */
    Period current(int productId) {
        Period last = null;
        for (Period p : periods) {
            if (p.productId != productId) continue;
            if ("running".equals(p.status)) return p;
            if (last == null || p.productPeriod > last.productPeriod) last = p;
        }
        return last;
    }

    List<Period> running() {
        List<Period> list = new ArrayList<>();
        for (Period p : periods) if ("running".equals(p.status)) list.add(p);
        return list;
    }
}
