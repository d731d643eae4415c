// Stands in for the database of the app's backend (which cannot be had here): users, records,
// recharges, exports, feedback, device reports and daily visits, kept in memory. Callers hold the
// Store's lock (StubServer runs every call under it).
package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    /** The nine content types the app saves, with the names its export screen shows. */
    static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        String[] t = {"IDCardFront", "身份证正", "IDCardBack", "身份证反", "bankCard", "银行卡", "general", "通用文字",
                "driver", "驾驶证", "run", "行驶证", "carNumber", "车牌", "bill", "票据", "businessLicense", "营业执照"};
        for (int i = 0; i < t.length; i += 2) {
            TYPES.put(t[i], t[i + 1]);
        }
    }

    /** Serialised as UserBean.UserInfo; created is not sent. */
    static class User {
        String userId, nickName, gender, avatar, balance = "0", introduce, profession, region;
        transient long created = System.currentTimeMillis();
    }

    /** Serialised as RecordItem. */
    static class Record {
        String id, time, contentType, content;
        transient String userId;
    }

    /** Serialised as RechargeHistoryItem. */
    static class Recharge {
        String orderId, time, userId, coin, price, title, payType;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final List<Recharge> recharges = new ArrayList<>();
    final Map<String, String> exports = new HashMap<>(); // fileUrl -> userId
    final Set<String> downloaded = new HashSet<>();
    final List<Map<String, String>> advices = new ArrayList<>();
    final List<Map<String, String>> devices = new ArrayList<>();
    private final Set<String> visits = new HashSet<>(); // "yyyy-MM-dd userId"
    private long lastTime;
    private int lastId;

    static long dayStart(int daysBack) {
        return LocalDate.now().minusDays(daysBack).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    void visit(String userId) {
        visits.add(LocalDate.now() + " " + userId);
    }

    User login(String userId) {
        User u = users.get(userId);
        if (u == null) {
            u = new User();
            u.userId = userId;
            users.put(userId, u);
            System.out.println("[stub] new user " + userId);
        }
        return u;
    }

    Record save(String userId, String contentType, String content) {
        Record r = new Record();
        // Times only grow, so paging by "older than time" never skips a record saved in the same ms.
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        r.id = String.valueOf(++lastId);
        r.time = String.valueOf(lastTime);
        r.userId = userId;
        r.contentType = contentType;
        r.content = content;
        records.add(r);
        return r;
    }

    /** The user's records of the type with from <= time < before, newest first, at most limit. */
    List<Record> list(String userId, String contentType, long from, long before, int limit) {
        List<Record> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0 && out.size() < limit; i--) {
            Record r = records.get(i);
            long t = Long.parseLong(r.time);
            if (r.userId.equals(userId) && r.contentType.equals(contentType) && t >= from && t < before) {
                out.add(r);
            }
        }
        return out;
    }

    boolean delete(String userId, String id) {
        for (Record r : records) {
            if (r.id.equals(id) && r.userId.equals(userId)) {
                return records.remove(r);
            }
        }
        return false;
    }

    boolean hasOrder(String orderId) {
        for (Recharge r : recharges) {
            if (r.orderId.equals(orderId)) {
                return true;
            }
        }
        return false;
    }

    List<Recharge> recharges(String userId) {
        List<Recharge> out = new ArrayList<>();
        for (int i = recharges.size() - 1; i >= 0; i--) {
            if (recharges.get(i).userId.equals(userId)) {
                out.add(recharges.get(i));
            }
        }
        return out;
    }

    /** MetaBean: all users, users new in the last seven days and today, distinct users seen today. */
    Map<String, String> meta() {
        int seven = 0, today = 0, uv = 0;
        for (User u : users.values()) {
            seven += u.created >= dayStart(6) ? 1 : 0;
            today += u.created >= dayStart(0) ? 1 : 0;
        }
        for (String v : visits) {
            uv += v.startsWith(LocalDate.now() + " ") ? 1 : 0;
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("userCount", String.valueOf(users.size()));
        m.put("sevenUserCount", String.valueOf(seven));
        m.put("todayUserCount", String.valueOf(today));
        m.put("todayUV", String.valueOf(uv));
        return m;
    }
}
