// Stands in for the app's API server (part of it): turns catalogue and state into the JSON the app's model classes parse.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shapes, by the app's Gson models (ru.obsavel.android.dao.model.*):
 * - list item: kino.Movie; detail: kino.MovieDetail with kino.Purchase, MovieInfo, MovieCast,
 *   Message, kino.Episode ("series") and Drm;
 * - kino.Collection; kino.User with kino.Subs; tv.MovieView; kino.Config.
 * Keys are the wire names those classes declare (their SerializedName / JsonKey / JsonName /
 * ParamName annotations), else the field names.
 */
final class Render {

    private final Catalogue cat;
    private final String base;
    private final long now;

    Render(Catalogue cat, String base, long now) {
        this.cat = cat;
        this.base = base;
        this.now = now;
    }

    String abs(String path) {
        return path != null && path.startsWith("/media/") ? base + path : path;
    }

    private String image(Map<String, Object> item, String kind) {
        String own = Catalogue.s(item, kind);
        return abs(own != null ? own : "/media/img/" + kind + "_" + Catalogue.id(item) + ".png");
    }

    long openDate(Map<String, Object> item) {
        if (item.get("open_in_days") != null) return now + Catalogue.n(item, "open_in_days") * Store.DAY;
        return now - Catalogue.n(item, "days_ago") * Store.DAY;
    }

    static String firstGenre(Map<String, Object> item) {
        List<String> g = Catalogue.genreNames(item);
        return g.isEmpty() ? null : g.get(0);
    }

    /** Whether the user (null: nobody signed in) may watch every episode of the item. */
    boolean access(Map<String, Object> item, Store.User user) {
        if (Catalogue.b(item, "free")) return true;
        if (user == null) return false;
        if (user.paidItems.contains(Catalogue.id(item))) return true;
        String group = Catalogue.s(item, "group");
        if ("subs".equals(group)) return user.hasActive("obsavel", now);
        if ("amediateka".equals(group)) return user.hasActive("amediateka", now);
        return false;
    }

    /** kino.Movie, as getItems and search list it. */
    Map<String, Object> movie(Map<String, Object> item, Store.Account account) {
        int id = Catalogue.id(item);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", Catalogue.s(item, "name"));
        m.put("cover", image(item, "cover"));
        m.put("poster", image(item, "poster"));
        m.put("promo", image(item, "promo"));
        m.put("status", Json.str(item.get("status"), "open"));
        m.put("year", Catalogue.n(item, "year"));
        m.put("genre", Catalogue.s(item, "genre"));
        m.put("category", firstGenre(item));
        m.put("badge", Json.str(item.get("badge"), ""));
        m.put("favorite", account != null && account.favorites.contains(id));
        m.put("group", item.get("group"));
        m.put("contentgroup", item.get("contentgroup"));
        m.put("open_date", openDate(item));
        m.put("rating", Json.dbl(item.get("rating"), 0));
        m.put("slogan", Json.str(item.get("slogan"), ""));
        m.put("country", Catalogue.s(item, "country"));
        m.put("addr", Catalogue.s(item, "addr"));
        m.put("count_series", Catalogue.episodes(item).size());
        m.put("min_age", Json.num(item.get("min_age"), -1));
        m.put("subtitles", Catalogue.b(item, "subtitles"));
        m.put("downloaded", Catalogue.b(item, "downloaded"));
        m.put("expire_rights_date", 0);
        return m;
    }

    /** kino.MovieDetail for getDetail. drm is the request's drm parameter (modular, wiseplay or null). */
    Map<String, Object> detail(Map<String, Object> item, Store.User user, Store.Account account, String drm) {
        int id = Catalogue.id(item);
        boolean access = access(item, user);
        Map<String, Object> m = movie(item, account);
        m.put("original_name", Catalogue.s(item, "original_name"));
        Map<String, Object> price = Catalogue.price(item);

        Map<String, Object> amount = new LinkedHashMap<>();
        amount.put("pay", Json.num(price.get("pay"), 0));
        amount.put("subs", Json.num(price.get("subs"), 0));
        amount.put("amediateka", Json.num(price.get("amediateka"), 0));
        amount.put("rent_days", Json.num(price.get("rent_days"), 0));
        amount.put("watch_hours", Json.num(price.get("watch_hours"), 0));
        amount.put("not_discount", Json.num(price.get("not_discount"), 0));
        amount.put("android_innap_id", price.get("inapp_id"));
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("access", access);
        purchase.put("amount", amount);
        if (price.get("est_pay") != null) {
            Map<String, Object> est = new LinkedHashMap<>();
            est.put("pay", Json.num(price.get("est_pay"), 0));
            est.put("android_innap_id", price.get("est_inapp_id"));
            purchase.put("est", est);
        }
        m.put("purchase", purchase);

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("desc", Catalogue.s(item, "desc"));
        info.put("quality", Catalogue.s(item, "quality"));
        info.put("genre", Catalogue.s(item, "genre"));
        info.put("year", Catalogue.n(item, "year"));
        info.put("rating", Json.dbl(item.get("rating"), 0));
        info.put("country", Catalogue.s(item, "country"));
        info.put("studio", Catalogue.s(item, "studio"));
        info.put("min_age", Math.max(0, Json.num(item.get("min_age"), 0)));
        info.put("user_like", "");
        Integer rated = account == null ? null : account.ratings.get(id);
        info.put("user_rating", rated == null ? 0.0 : rated.doubleValue());
        info.put("open_date", openDate(item));
        m.put("info", info);

        Map<String, Object> people = new LinkedHashMap<>();
        people.put("casts", people(item, "casts"));
        people.put("directors", people(item, "directors"));
        people.put("screenwriters", people(item, "screenwriters"));
        m.put("people", people);
        if (item.get("message") != null) m.put("message", item.get("message"));

        Map<String, Object> images = new LinkedHashMap<>();
        images.put("poster", image(item, "poster"));
        images.put("cover", image(item, "cover"));
        images.put("background", image(item, "background"));
        m.put("images", images);
        if (Catalogue.b(item, "trailer")) {
            Map<String, Object> trailer = new LinkedHashMap<>();
            trailer.put("hd", abs("/media/video/trailer_" + id + ".mp4"));
            m.put("trailer", trailer);
        }
        m.put("recommended", existing(Json.list(item.get("recommended"))));
        m.put("similar", existing(Json.list(item.get("similar"))));
        boolean paidOption = Json.num(price.get("pay"), 0) > 0 || Json.num(price.get("est_pay"), 0) > 0;
        m.put("subs_only", "subs".equals(item.get("group")) && !paidOption);
        m.put("device_exceeded", false);
        boolean isDrm = Catalogue.b(item, "drm");
        m.put("drm", isDrm);

        // The account's last watched episode of this item is marked view_last.
        Store.View last = null;
        if (account != null) {
            for (Store.View v : account.views.values()) {
                if (v.itemId == id && (last == null || v.lastTime >= last.lastTime)) last = v;
            }
        }
        List<Object> series = new ArrayList<>();
        int index = 0;
        for (Map<String, Object> ep : Catalogue.episodes(item)) {
            index++;
            int season = (int) Catalogue.n(ep, "season");
            int number = (int) Catalogue.n(ep, "number");
            boolean free = Catalogue.b(ep, "free") || Catalogue.b(item, "free");
            long open = openDate(item);
            boolean playable = (access || free) && open <= now;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", index);
            e.put("season", season);
            e.put("number", number);
            e.put("name", Catalogue.s(ep, "name"));
            e.put("desc", Json.str(ep.get("desc"), Catalogue.s(item, "desc")));
            e.put("duration", Catalogue.n(ep, "duration"));
            // A protected stream is a classic Widevine one: the app tells it by "wvm" in its link (Video.isDRM).
            String url = playable ? abs("/media/video/" + id + "_s" + season + "e" + number + (isDrm ? ".wvm" : ".mp4")) : "";
            e.put("video_url", url);
            List<Object> urls = new ArrayList<>();
            if (playable) urls.add(url);
            e.put("urls", urls);
            e.put("cover", abs("/media/img/episode_" + id + "_" + season + "_" + number + ".png"));
            e.put("open_free", free);
            e.put("downloaded", Catalogue.b(item, "downloaded") && !isDrm);
            // The app appends ".vtt" itself; an episode without subtitles has an empty link.
            e.put("subtitles", Catalogue.b(item, "subtitles") ? abs("/media/subs/" + id + "_s" + season + "e" + number) : "");
            e.put("subtitles_shift", 0);
            e.put("open_date", open);
            e.put("soon_format", open > now ? "Скоро" : "");
            e.put("badge", "");
            if (ep.get("skip_start") != null) e.put("skip_credits_start_time", Catalogue.n(ep, "skip_start"));
            if (ep.get("skip_end") != null) e.put("skip_credits_end_time", Catalogue.n(ep, "skip_end"));
            Store.View v = account == null ? null : account.views.get(id + ":" + season + ":" + number);
            e.put("view_time", v == null ? 0 : v.viewTime);
            e.put("view_last", last != null && last.season == season && last.number == number);
            if (isDrm && playable) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("type", "wiseplay".equals(drm) ? "wiseplay" : "widevine");
                d.put("license", abs("/media/drm/license/" + id));
                d.put("cert", null);
                d.put("key", null);
                d.put("status", drm == null ? "unsupported" : "ok");
                e.put("drm", d);
            }
            series.add(e);
        }
        m.put("series", series);
        return m;
    }

    private List<Object> people(Map<String, Object> item, String role) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(Json.obj(item.get("people")).get(role))) {
            Map<String, Object> p = cat.people.get((int) Json.num(o, 0));
            if (p == null) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("name", Catalogue.s(p, "name"));
            r.put("image", abs(Json.str(p.get("image"), "/media/img/person_" + Json.num(p.get("id"), 0) + ".png")));
            out.add(r);
        }
        return out;
    }

    private List<Object> existing(List<Object> ids) {
        List<Object> out = new ArrayList<>();
        for (Object o : ids) {
            int id = (int) Json.num(o, 0);
            if (cat.items.containsKey(id)) out.add(id);
        }
        return out;
    }

    /** kino.Collection; "items_from" picks every item of a content group or group, in catalogue order. */
    Map<String, Object> collection(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Catalogue.n(c, "id"));
        m.put("name", Catalogue.s(c, "name"));
        m.put("main", Catalogue.b(c, "main"));
        m.put("target", c.get("target"));
        m.put("location", c.get("location"));
        m.put("layout", Json.str(c.get("layout"), "poster"));
        m.put("contentgroup", Json.str(c.get("contentgroup"), "all"));
        List<Object> ids;
        if (c.get("items_from") != null) {
            Map<String, Object> from = Json.obj(c.get("items_from"));
            ids = new ArrayList<>();
            for (Map<String, Object> it : cat.items.values()) {
                boolean match = true;
                for (Map.Entry<String, Object> e : from.entrySet()) {
                    match &= String.valueOf(e.getValue()).equals(String.valueOf(it.get(e.getKey())));
                }
                if (match) ids.add(Catalogue.id(it));
            }
        } else {
            ids = existing(Json.list(c.get("items")));
        }
        m.put("items", ids);
        m.put("image", abs(Json.str(c.get("image"), "")));
        m.put("desc", Json.str(c.get("desc"), ""));
        return m;
    }

    /** kino.User, with the account's favourites and views. */
    Map<String, Object> user(Store.User u, Store.Account account) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", u.userId);
        m.put("msisdn", u.msisdn);
        m.put("reg_time", u.regTime);
        m.put("trial_available", u.trial);
        m.put("trial_amediateka_available", u.trialAmediateka);
        m.put("trial_pkvs_available", u.trialPkvs);
        m.put("trial_channelone_available", u.trialChannelone);
        m.put("card_data", u.card);
        m.put("subs", subs(u, "obsavel"));
        m.put("subs_amediateka", subs(u, "amediateka"));
        m.put("subs_pkvs", subs(u, "pkvs"));
        m.put("subs_channelone", subs(u, "channelone"));
        m.put("pay_methods", u.payMethods);
        m.put("paid_items", new ArrayList<>(u.paidItems));
        List<Object> viewIds = new ArrayList<>();
        Map<String, Object> lastViews = new LinkedHashMap<>();
        for (Store.View v : account.views.values()) {
            if (!viewIds.contains(v.itemId)) viewIds.add(v.itemId);
            Object prev = lastViews.get(String.valueOf(v.itemId));
            if (prev == null || (Long) prev < v.lastTime) lastViews.put(String.valueOf(v.itemId), v.lastTime);
        }
        m.put("view_items", viewIds);
        m.put("favorite_items", new ArrayList<>(account.favorites));
        m.put("last_views", lastViews);
        m.put("subtitles", u.subtitles);
        m.put("social", null);
        m.put("pincode", u.pincode);
        return m;
    }

    private Map<String, Object> subs(Store.User u, String name) {
        Store.Subs s = u.subs.get(name);
        Map<String, Object> m = new LinkedHashMap<>();
        boolean active = s != null && s.active && s.endTime > now;
        m.put("active", active);
        m.put("autobill", s != null && s.autobill);
        m.put("cr_time", s == null ? 0 : s.crTime);
        m.put("end_time", s == null ? 0 : s.endTime);
        m.put("pay_method", s == null ? null : s.payMethod);
        m.put("price", s == null ? 0 : s.price);
        m.put("type", s == null ? null : s.type);
        return m;
    }

    /** tv.MovieView list: the last watched episode of each item, newest first. */
    List<Object> viewItems(Store.Account account) {
        Map<Integer, Store.View> lastPerItem = new LinkedHashMap<>();
        for (Store.View v : account.views.values()) {
            Store.View prev = lastPerItem.get(v.itemId);
            if (prev == null || prev.lastTime <= v.lastTime) lastPerItem.put(v.itemId, v);
        }
        List<Store.View> views = new ArrayList<>(lastPerItem.values());
        views.sort(Comparator.comparingLong((Store.View v) -> v.lastTime).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.View v : views) {
            Map<String, Object> item = cat.items.get(v.itemId);
            if (item == null) continue;
            List<Map<String, Object>> eps = Catalogue.episodes(item);
            long duration = 0;
            for (Map<String, Object> ep : eps) {
                if (Catalogue.n(ep, "season") == v.season && Catalogue.n(ep, "number") == v.number) {
                    duration = Catalogue.n(ep, "duration");
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.itemId);
            m.put("name", Catalogue.s(item, "name"));
            m.put("view_id", v.itemId + "_" + v.season + "_" + v.number);
            m.put("image", image(item, "cover"));
            m.put("number", v.number);
            m.put("season", v.season);
            m.put("count_series", eps.size() > 1 ? eps.size() : 0);
            m.put("last_time", v.lastTime);
            m.put("duration", duration);
            m.put("view_time", v.viewTime);
            out.add(m);
        }
        return out;
    }

    /** kino.Config: the catalogue's config with the server time, the genres as categories and absolute URLs. */
    Map<String, Object> config() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", now);
        m.put("user_time_delta", 0);
        for (Map.Entry<String, Object> e : cat.config.entrySet()) {
            m.put(e.getKey(), absAll(e.getValue()));
        }
        m.put("categories", new LinkedHashMap<>(cat.genres));
        return m;
    }

    private Object absAll(Object v) {
        if (v instanceof String) return abs((String) v);
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : Json.obj(v).entrySet()) out.put(e.getKey(), absAll(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : Json.list(v)) out.add(absAll(o));
            return out;
        }
        return v;
    }
}
