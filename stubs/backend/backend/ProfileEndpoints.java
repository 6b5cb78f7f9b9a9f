/*
 * Registers the profile-screen handlers in the shared ENDPOINTS map; each one reads the query map
 * and body and reads or changes the shared store. A phone change needs two calls in order:
 * sendCode keeps a six-digit code under "userId,phone", and changePhone binds the phone only if
 * that code matches, then drops it. A user may hold at most four addresses, and each new address
 * takes the highest existing id plus one.
 */
package backend;

import com.example.ygj.myapplication.utils.ApiUrls;
import com.example.ygj.myapplication.utils.AppConfig;
import com.example.ygj.myapplication.utils.CryptoUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Backend.ENDPOINTS;
import static backend.Backend.store;

/** Part of the backend stand-in: the endpoints of the profile screens, computed from the store. */
class ProfileEndpoints {

    static final int MAX_ADDRESSES = 4;

    static void register() {
        ENDPOINTS.put("/user/MemberModifys.action", (q, b) -> member(store.user(q.get("userId"))));
        ENDPOINTS.put("/user/updateUsers.action", (q, b) -> rename(store.user(q.get("userId")), q.get("userName")));
        ENDPOINTS.put("/user/smsVerifications.action", (q, b) -> sendCode(q.get("userJSON")));
        ENDPOINTS.put("/user/isAjaxTwos.action", (q, b) -> changePhone(store.user(q.get("user.userId")), q.get("user.mobilePhone"), q.get("state")));
        ENDPOINTS.put("/user/PostSingleAddUpLoadImags.action", (q, b) -> avatar(store.user(q.get("userId")), b));
        ENDPOINTS.put("/user/newOrderDetails.action", (q, b) -> addresses(q.get("userId")));
        ENDPOINTS.put("/user/insertAddress.action", (q, b) -> addAddress(q));
        ENDPOINTS.put("/user/editfcts.action", (q, b) -> editAddress(q));
        ENDPOINTS.put("/user/delAddress.action", (q, b) -> store.addresses.removeIf(a -> String.valueOf(a.id).equals(q.get("id"))) ? "success" : "error");
        ENDPOINTS.put("/user/getProvinceList.html", (q, b) -> regions(store.provinces, null, "pid", "pname"));
        ENDPOINTS.put("/user/getCityLists.html", (q, b) -> regions(store.cities, q.get("id"), "cid", "cname"));
        ENDPOINTS.put("/user/getDistrictLists.html", (q, b) -> regions(store.districts, q.get("id"), "cid", "cname"));
    }

    /** The member data the profile shows. */
    static Map<String, Object> member(Store.User u) {
        if (u == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userName", u.userName);
        m.put("userId", u.userId);
        m.put("mobilePhone", u.mobilePhone);
        m.put("chooseNo", u.chooseNo);
        m.put("balance", u.balance);
        return m;
    }

    static Map<String, Object> rename(Store.User u, String name) {
        if (u == null || name == null || name.trim().isEmpty()) return null;
        u.userName = name;
        return member(u);
    }

    /** Sends (prints) a code for the new phone of "userId,phone", encrypted with the app's key. */
    static String sendCode(String userJSON) {
        String plain = userJSON == null ? null : CryptoUtils.decrypt(userJSON, AppConfig.ENCRYPT_KEY);
        String[] parts = plain == null ? new String[0] : plain.split(",");
        if (parts.length != 2 || store.user(parts[0]) == null) return "0";
        String code = String.format("%06d", new Random().nextInt(1000000));
        store.phoneCodes.put(plain, code);
        System.out.println("sms: " + parts[1] + " " + code);
        return "1";
    }

    /** Binds the new phone when the code sent for it matches and no other user holds it. */
    static String changePhone(Store.User u, String phone, String code) {
        if (u == null || code == null || !code.equals(store.phoneCodes.get(u.userId + "," + phone))) return "0";
        for (Store.User other : store.users) if (other != u && phone.equals(other.mobilePhone)) return "0";
        store.phoneCodes.remove(u.userId + "," + phone);
        u.mobilePhone = phone;
        return "1";
    }

    /**
     * The avatar upload: a multipart/form-data body whose "myFile" part is the picture. The
     * picture is kept as the share-order pictures are, and its path is stored as the user's face.
     */
    static Map<String, Object> avatar(Store.User u, byte[] body) {
        byte[] picture = Backend.part(body, "myFile");
        Matcher m = Pattern.compile("name=\"myFile\"; filename=\"([^\"]+)\"").matcher(new String(body, StandardCharsets.ISO_8859_1));
        String fileName = m.find() ? m.group(1) : null;
        int size = picture == null ? 0 : picture.length;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (u == null || fileName == null || size <= 0) {
            answer.put("code", "error");
        } else {
            u.faceImg = SharesEndpoints.keep(picture);
            answer.put("code", "success");
            answer.put("facePath", ApiUrls.backupBaseUrl + u.faceImg);
        }
        return answer;
    }

    static List<Store.Address> addresses(String userId) {
        List<Store.Address> list = new ArrayList<>();
        for (Store.Address a : store.addresses) if (String.valueOf(a.userId).equals(userId)) list.add(a);
        return list;
    }

    static String addAddress(Map<String, String> q) {
        Store.User u = store.user(q.get("userId"));
        if (u == null) return "error";
        if (addresses(q.get("userId")).size() >= MAX_ADDRESSES) return "sizeError";
        Store.Address a = new Store.Address();
        for (Store.Address other : store.addresses) a.id = Math.max(a.id, other.id);
        a.id++;
        a.userId = u.userId;
        fill(a, q);
        store.addresses.add(a);
        return "success";
    }

    static String editAddress(Map<String, String> q) {
        for (Store.Address a : addresses(q.get("userId"))) {
            if (String.valueOf(a.id).equals(q.get("hidOrderNO"))) {
                fill(a, q);
                return "success";
            }
        }
        return "error";
    }

    static void fill(Store.Address a, Map<String, String> q) {
        a.province = q.get("province");
        a.city = q.get("city");
        a.district = q.get("district");
        a.address = q.get("address");
        a.zipCode = q.get("zipCode");
        a.consignee = q.get("consignee");
        a.phone = q.get("phone");
    }

    /** Provinces (parent null), or the cities / districts whose parent is the given id. */
    static List<Map<String, Object>> regions(List<Store.Region> all, String parent, String id, String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Region r : all) {
            if (parent != null && !String.valueOf(r.parent).equals(parent)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(id, r.id);
            m.put(name, r.name);
            list.add(m);
        }
        return list;
    }
}
