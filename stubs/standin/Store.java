// Stands in for the app's API server (part of it): the state it keeps while it runs (users, sign-ins, per-device data, payments).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Mutable state of the stand-in. Every access goes through the ApiServer's lock on this object.
 *
 * Who is asking: a request's access_token (form, query or "Authorization: Bearer") names a
 * signed-in user; otherwise its device_id names the user that device signed in as, if any. Favourites,
 * view times, ratings and notification switches belong to an "account": the signed-in user, or the
 * device itself while nobody is signed in on it.
 */
final class Store {

    static final long DAY = 24 * 3600L;

    static final class Subs {
        String name;
        String type;
        boolean active;
        boolean autobill;
        long crTime;
        long endTime;
        String payMethod;
        int price;
    }

    static final class User {
        String msisdn;
        String userId;
        long regTime;
        boolean trial;
        boolean trialAmediateka;
        boolean trialPkvs;
        boolean trialChannelone;
        final List<String> payMethods = new ArrayList<>();
        Map<String, Object> card;
        final Set<Integer> paidItems = new LinkedHashSet<>();
        final Map<String, Subs> subs = new LinkedHashMap<>();
        boolean subtitles;
        String pincode = "";
        String blocked;

        Subs subs(String name) {
            Subs s = subs.get(name);
            if (s == null) {
                s = new Subs();
                s.name = name;
                subs.put(name, s);
            }
            return s;
        }

        boolean hasActive(String name, long now) {
            Subs s = subs.get(name);
            return s != null && s.active && s.endTime > now;
        }
    }

    static final class View {
        int itemId;
        int season;
        int number;
        long viewTime;
        long lastTime;
        String quality;
    }

    static final class Account {
        final Set<Integer> favorites = new LinkedHashSet<>();
        final Map<String, View> views = new LinkedHashMap<>();
        final Map<Integer, Integer> ratings = new LinkedHashMap<>();
        final Map<String, Boolean> notifications = new LinkedHashMap<>();
    }

    static final class Code {
        String code;
        long sentAt;
        int sends;
    }

    /** A payment the app started. It stays "unpaid" unless a test calls ApiServer.markPaid. */
    static final class Transaction {
        String orderId;
        String endpoint;
        String method;
        String type;
        String demandType;
        String inappId;
        String msisdn;
        int itemId;
        int cost;
        boolean autorebill;
        long created;
        long paidTime;
        String status = "unpaid";
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, String> devices = new LinkedHashMap<>();
    final Map<String, Code> codes = new LinkedHashMap<>();
    final Map<String, Transaction> transactions = new LinkedHashMap<>();
    final Map<String, Integer> promoCodes = new LinkedHashMap<>();
    final Map<String, Map<String, String>> deviceData = new LinkedHashMap<>();
    final List<Map<String, Object>> appUpdates = new ArrayList<>();
    long nextUserId = 2000;
    long nextOrder = 1;

    Store(Catalogue c, long now) {
        for (Map<String, Object> u : c.users) {
            User user = new User();
            user.msisdn = Catalogue.s(u, "msisdn");
            user.userId = Json.str(u.get("user_id"), String.valueOf(nextUserId++));
            user.regTime = now - Catalogue.n(u, "reg_days_ago") * DAY;
            user.trial = Catalogue.b(u, "trial_available");
            user.trialAmediateka = Catalogue.b(u, "trial_amediateka_available");
            user.trialPkvs = Catalogue.b(u, "trial_pkvs_available");
            user.trialChannelone = Catalogue.b(u, "trial_channelone_available");
            for (Object m : Json.list(u.get("pay_methods"))) user.payMethods.add(Json.str(m, ""));
            if (u.get("card_data") != null) user.card = Json.obj(u.get("card_data"));
            for (Object i : Json.list(u.get("paid_items"))) user.paidItems.add((int) Json.num(i, 0));
            for (Map.Entry<String, Object> e : Json.obj(u.get("subs")).entrySet()) {
                Map<String, Object> sm = Json.obj(e.getValue());
                Subs s = user.subs(e.getKey());
                s.type = Json.str(sm.get("type"), e.getKey());
                s.active = true;
                s.autobill = Catalogue.b(sm, "autobill");
                s.crTime = now - Catalogue.n(sm, "days_ago") * DAY;
                s.endTime = now + Catalogue.n(sm, "days_left") * DAY;
                s.payMethod = Catalogue.s(sm, "pay_method");
                s.price = (int) Catalogue.n(sm, "price");
            }
            user.subtitles = Catalogue.b(u, "subtitles");
            user.pincode = Json.str(u.get("pincode"), "");
            user.blocked = Catalogue.s(u, "blocked");
            users.put(user.msisdn, user);
        }
    }

    User newUser(String msisdn, long now) {
        User u = new User();
        u.msisdn = msisdn;
        u.userId = String.valueOf(nextUserId++);
        u.regTime = now;
        u.trial = true;
        u.trialAmediateka = true;
        u.trialPkvs = true;
        u.trialChannelone = true;
        u.payMethods.add("card");
        u.payMethods.add("sms");
        users.put(msisdn, u);
        return u;
    }

    Account account(String key) {
        return accounts.computeIfAbsent(key, k -> new Account());
    }
}
