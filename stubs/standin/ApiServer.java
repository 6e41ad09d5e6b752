// Stands in for the app's API server (the /1.4/ endpoints KinoApi, the ktor clients and the coroutines call), on 127.0.0.1.
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * A small HTTP server that answers the app's API calls from the catalogue in catalogue.json and
 * the state it keeps (see {@link Store}).
 *
 * Every answer is JSON shaped as the app's model classes parse it; errors are
 * {@code {"error":{"code":N,"message":"..."}}} with HTTP 200, as the app reads them from the body.
 * Codes are those of the app's ApiException: 1 wrong parameters, 2 illegal parameters (unknown item,
 * wrong code, ...), 3 not signed in, 5 no such user, 6 code already sent, 7 limit or message,
 * 10 already paid, 11 subscription already active, 13 trial not available, 15 transaction not
 * allowed, 17 SMS billing not allowed.
 *
 * Parameters are read from the query and from a form body alike. Who asks is told by
 * access_token (parameter or "Authorization: Bearer"), else by the device_id a device signed in
 * with (the app sends no token in GETs to a host like 127.0.0.1).
 *
 * Payments never succeed by themselves: every transaction stays "unpaid" until a test calls
 * {@link #markPaid(String)}. Promo codes exist only when a test adds one ({@link #addPromoCode}).
 * Neither is reachable over HTTP.
 */
public final class ApiServer {

    private final Catalogue catalogue;
    private final Store store;
    private final Random random = new Random();
    private HttpServer server;
    private ExecutorService pool;
    private String baseUrl;

    /** A server over the catalogue found as {@link Catalogue#load()} describes. */
    public ApiServer() {
        this(Catalogue.load());
    }

    private ApiServer(Catalogue catalogue) {
        this.catalogue = catalogue;
        this.store = new Store(catalogue, now());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ life cycle

    /** Starts on 127.0.0.1:port (0: any free port) and returns the base URL, {@code http://127.0.0.1:<port>}. */
    public synchronized String start(int port) throws IOException {
        if (server != null) return baseUrl;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-api");
            t.setDaemon(true);
            return t;
        });
        s.setExecutor(pool);
        s.createContext("/", this::handle);
        s.start();
        server = s;
        baseUrl = "http://127.0.0.1:" + s.getAddress().getPort();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            try {
                pool.awaitTermination(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            pool = null;
        }
    }

    public synchronized String baseUrl() {
        return baseUrl;
    }

    /** {@code java -cp target/classes standin.ApiServer [port]}: serves until stopped (default port 8080). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer api = new ApiServer();
        String url = api.start(port);
        System.out.println("Stand-in API server on " + url + " (catalogue " + api.catalogue.source + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ test hooks (no HTTP route)

    /** Marks a transaction paid and gives what it bought: the item, or the subscription. False if unknown. */
    public boolean markPaid(String orderId) {
        synchronized (store) {
            Store.Transaction t = store.transactions.get(orderId);
            if (t == null) return false;
            if ("paid".equals(t.status)) return true;
            long now = now();
            t.status = "paid";
            t.paidTime = now;
            Store.User u = store.users.get(t.msisdn);
            if (u == null) return true;
            if ("one_item".equals(t.type)) {
                u.paidItems.add(t.itemId);
            } else {
                String name = subsName(t.type);
                boolean trial = t.type.contains("trial");
                Map<String, Object> cs = Json.obj(catalogue.config.get("subs"));
                int days = (int) (trial ? Json.num(cs.get(trialDaysKey(name)), 7) : Json.num(cs.get("days"), 30));
                String payMethod = "inapp".equals(t.method) ? "googleplay" : "hms".equals(t.method) ? "huawei_iap" : t.method.startsWith("card") ? "card" : t.method;
                if ("amediateka_bundle".equals(name)) {
                    activate(u, "amediateka", t.type, days, t.autorebill, payMethod, t.cost, now);
                    activate(u, "obsavel", t.type, days, t.autorebill, payMethod, t.cost, now);
                } else {
                    activate(u, name, t.type, days, t.autorebill, payMethod, t.cost, now);
                }
                if (trial) {
                    if ("obsavel".equals(name)) u.trial = false;
                    if ("amediateka".equals(name) || "amediateka_bundle".equals(name)) u.trialAmediateka = false;
                    if ("pkvs".equals(name)) u.trialPkvs = false;
                    if ("channelone".equals(name)) u.trialChannelone = false;
                }
            }
            return true;
        }
    }

    /** Order ids of every transaction started, oldest first. */
    public List<String> orderIds() {
        synchronized (store) {
            return new ArrayList<>(store.transactions.keySet());
        }
    }

    /** "unpaid", "paid", or null for an unknown order. */
    public String orderStatus(String orderId) {
        synchronized (store) {
            Store.Transaction t = store.transactions.get(orderId);
            return t == null ? null : t.status;
        }
    }

    /** Adds a promo code that gives the obsavel subscription for the given days, once. */
    public void addPromoCode(String code, int days) {
        synchronized (store) {
            store.promoCodes.put(code, days);
        }
    }

    /** The SMS code last "sent" to a number and not yet used, or null. */
    public String sentCode(String msisdn) {
        synchronized (store) {
            Store.Code c = store.codes.get(digits(msisdn));
            return c == null ? null : c.code;
        }
    }

    /** What the app sent as its device data (deviceData, and getConfig's push_id) for a device; empty if nothing. */
    public Map<String, String> deviceData(String deviceId) {
        synchronized (store) {
            Map<String, String> d = store.deviceData.get(deviceId);
            return d == null ? new LinkedHashMap<>() : new LinkedHashMap<>(d);
        }
    }

    /** Puts a release of a build type (R.string.buildtype) into the config's app_update, as after a new release. */
    public void offerAppUpdate(String buildType, String version, boolean required, String descriptions) {
        synchronized (store) {
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("name", buildType);
            u.put("version", version);
            u.put("required", required);
            u.put("descriptions", descriptions);
            u.put("url", baseUrl + "/media/app/" + buildType + "-" + version + ".apk");
            store.appUpdates.add(u);
        }
    }

    /** Takes every offered release back out of the config. */
    public void withdrawAppUpdates() {
        synchronized (store) {
            store.appUpdates.clear();
        }
    }

    /** Gives a user the item, as a paid rent would. */
    public void grantItem(String msisdn, int itemId) {
        synchronized (store) {
            Store.User u = store.users.get(digits(msisdn));
            if (u != null) u.paidItems.add(itemId);
        }
    }

    /** Gives a user an active subscription (obsavel, amediateka, pkvs, channelone) for the given days. */
    public void grantSubs(String msisdn, String name, int days) {
        synchronized (store) {
            Store.User u = store.users.get(digits(msisdn));
            if (u != null) activate(u, name, name, days, false, "card", 0, now());
        }
    }

    private static void activate(Store.User u, String name, String type, int days, boolean autobill, String payMethod, int price, long now) {
        Store.Subs s = u.subs(name);
        s.type = type;
        s.active = true;
        s.autobill = autobill;
        s.crTime = now;
        s.endTime = Math.max(s.endTime, now) + days * Store.DAY;
        s.payMethod = payMethod;
        s.price = price;
    }

    private static String subsName(String type) {
        if (type.startsWith("amediateka_bundle")) return "amediateka_bundle";
        if (type.startsWith("amediateka")) return "amediateka";
        if (type.startsWith("pkvs")) return "pkvs";
        if (type.startsWith("channelone")) return "channelone";
        return "obsavel";
    }

    private static String trialDaysKey(String subsName) {
        switch (subsName) {
            case "amediateka":
            case "amediateka_bundle":
                return "days_trial_amediateka";
            case "pkvs":
                return "days_trial_pkvs";
            case "channelone":
                return "days_trial_channelone";
            default:
                return "days_trial";
        }
    }

    // ------------------------------------------------------------------ HTTP

    /** An answer: status, content type, body. */
    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Answer json(Object o) {
            return new Answer(200, "application/json; charset=utf-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Thrown by a handler to answer with an API error. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its parameters and who sent it. */
    private final class Req {
        final String method;
        final Map<String, String> p;
        final String base;
        final String deviceId;
        final Store.User user;

        Req(String method, Map<String, String> p, String base, Headers headers) {
            this.method = method;
            this.p = p;
            this.base = base;
            this.deviceId = p.get("device_id");
            String token = p.get("access_token");
            String auth = headers.getFirst("Authorization");
            if ((token == null || token.isEmpty()) && auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                token = auth.substring(7).trim();
            }
            Store.User u = null;
            if (token != null && store.tokens.containsKey(token)) {
                u = store.users.get(store.tokens.get(token));
            } else if (deviceId != null && store.devices.containsKey(deviceId)) {
                u = store.users.get(store.devices.get(deviceId));
            }
            this.user = u;
        }

        Store.Account account() {
            return store.account(user != null ? "user:" + user.msisdn : "device:" + (deviceId == null ? "" : deviceId));
        }

        Store.User needUser() {
            if (user == null) throw new Fail(3, "Требуется авторизация");
            return user;
        }

        String need(String key) {
            String v = p.get(key);
            if (v == null || v.isEmpty()) throw new Fail(1, "Не указан параметр " + key);
            return v;
        }

        int needInt(String key) {
            try {
                return Integer.parseInt(need(key).trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "Неверный параметр " + key);
            }
        }

        int optInt(String key, int def) {
            String v = p.get(key);
            if (v == null || v.isEmpty()) return def;
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(1, "Неверный параметр " + key);
            }
        }

        Map<String, Object> item(String key) {
            int id = needInt(key);
            Map<String, Object> item = catalogue.items.get(id);
            if (item == null) throw new Fail(2, "Фильм не найден");
            return item;
        }

        Render render() {
            return new Render(catalogue, base, now());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer a;
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ctype == null || ctype.toLowerCase(Locale.ROOT).contains("form"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host : baseUrl;
            a = route(ex.getRequestMethod(), path, params, base, ex.getRequestHeaders());
        } catch (RuntimeException e) {
            a = Answer.json(error(1, "Ошибка стенда: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", a.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(a.status, head ? -1 : a.body.length);
        if (!head) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(a.body);
            }
        }
        ex.close();
    }

    private Answer route(String httpMethod, String path, Map<String, String> p, String base, Headers headers) {
        if (path.startsWith("/media/")) return media(path);
        if (path.equals("/pay/form")) {
            synchronized (store) {
                String id = p.get("order_id");
                return new Answer(200, "text/html; charset=utf-8",
                        Media.payPage(id, id == null ? null : store.transactions.get(id)).getBytes(StandardCharsets.UTF_8));
            }
        }
        String name = path.startsWith("/1.4/") ? path.substring(5) : path.startsWith("/") ? path.substring(1) : path;
        synchronized (store) {
            Req r = new Req(httpMethod, p, base, headers);
            try {
                Object out = api(name, r);
                if (out == null) {
                    return new Answer(404, "application/json; charset=utf-8",
                            Json.write(error(1, "Неизвестный метод " + name)).getBytes(StandardCharsets.UTF_8));
                }
                return Answer.json(out);
            } catch (Fail f) {
                return Answer.json(error(f.code, f.getMessage()));
            }
        }
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("code", code);
        e.put("message", message);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", e);
        return m;
    }

    private static Map<String, Object> ok() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", "ok");
        return m;
    }

    private Answer media(String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        String stem = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
        if (path.startsWith("/media/img/")) {
            return new Answer(200, "image/png", Media.png(stem, 16, 9));
        }
        if (path.startsWith("/media/subs/")) {
            return new Answer(200, "text/vtt; charset=utf-8", Media.vtt(stem).getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("/media/video/") && file.endsWith(".mp4")) {
            return new Answer(200, "video/mp4", Media.mp4(videoSeconds(stem)));
        }
        if (path.startsWith("/media/drm/")) {
            return new Answer(403, "text/plain; charset=utf-8",
                    "The stand-in issues no DRM licences".getBytes(StandardCharsets.UTF_8));
        }
        return new Answer(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** An episode's stream (<id>_s<season>e<number>) lasts as long as the catalogue says; any other video 10 s. */
    private int videoSeconds(String stem) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)_s(\\d+)e(\\d+)").matcher(stem);
        if (m.matches() && catalogue.items.containsKey(Integer.parseInt(m.group(1)))) {
            for (Map<String, Object> ep : Catalogue.episodes(catalogue.items.get(Integer.parseInt(m.group(1))))) {
                if (Catalogue.n(ep, "season") == Long.parseLong(m.group(2)) && Catalogue.n(ep, "number") == Long.parseLong(m.group(3))) {
                    return (int) Catalogue.n(ep, "duration");
                }
            }
        }
        return 10;
    }

    // ------------------------------------------------------------------ endpoints

    /** The answer of one API method, or null when there is no such method. */
    private Object api(String name, Req r) {
        switch (name) {
            case "getItems": return getItems(r);
            case "getCollections": return getCollections(r);
            case "getViewItems": return r.render().viewItems(r.account());
            case "getDetail": return r.render().detail(r.item("item_id"), r.user, r.account(), r.p.get("drm"));
            case "search": return search(r);
            case "getUser": return r.render().user(r.needUser(), r.account());
            case "getConfig": return getConfig(r);
            case "deviceData": return deviceData(r);
            case "setFavorite": return setFavorite(r);
            case "setViewTime": return setViewTime(r);
            case "setRating": return setRating(r);
            case "sendUserCode": return sendUserCode(r);
            case "checkUserCode": return checkUserCode(r);
            case "usePromoCode": return usePromoCode(r);
            case "setAutoRebill": return setAutoRebill(r);
            case "setUser": return setUser(r);
            case "setParentControlPin": return setParentControlPin(r);
            case "setNotification": return setNotification(r);
            case "checkCard": return checkCard(r);
            case "checkOrderId": return checkOrderId(r);
            case "payItemDirect":
            case "payCommerceInit":
            case "payUnitellerInit":
            case "addTrialSubs":
            case "subsAddDirect":
            case "subsUnitellerInit":
            case "payAndroidInit":
                return payInit(name, r);
            case "payAndroidPurchase": return payAndroidPurchase(r);
            default: return null;
        }
    }

    /** getItems?sort=popular|new|rating|itemsid[&filter[type]=open|all][&filter[genre]=id][&filter[subtitles]=true][&limit&offset]. */
    private Object getItems(Req r) {
        String type = r.p.getOrDefault("filter[type]", "all");
        String genreId = r.p.get("filter[genre]");
        String genre = genreId == null ? null : catalogue.genres.get(genreId);
        boolean subtitles = "true".equals(r.p.get("filter[subtitles]"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> it : catalogue.items.values()) {
            String status = Json.str(it.get("status"), "open");
            if ("archive".equals(status)) continue;
            if ("open".equals(type) && !"open".equals(status)) continue;
            if (genreId != null && (genre == null || !Catalogue.genreNames(it).contains(genre))) continue;
            if (subtitles && !Catalogue.b(it, "subtitles")) continue;
            list.add(it);
        }
        Render render = r.render();
        String sort = r.p.getOrDefault("sort", "popular");
        Comparator<Map<String, Object>> order;
        switch (sort) {
            case "new":
                order = Comparator.comparingLong((Map<String, Object> it) -> render.openDate(it)).reversed();
                break;
            case "rating":
                order = Comparator.comparingDouble((Map<String, Object> it) -> Json.dbl(it.get("rating"), 0)).reversed();
                break;
            case "itemsid":
                order = Comparator.comparingInt(Catalogue::id);
                break;
            default:
                order = Comparator.comparingLong((Map<String, Object> it) -> Catalogue.n(it, "popularity")).reversed();
        }
        list.sort(order);
        return page(list, r, render);
    }

    private List<Object> page(List<Map<String, Object>> list, Req r, Render render) {
        int offset = Math.max(0, r.optInt("offset", 0));
        int limit = r.optInt("limit", Integer.MAX_VALUE);
        Store.Account account = r.account();
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < list.size() && out.size() < limit; i++) {
            out.add(render.movie(list.get(i), account));
        }
        return out;
    }

    /** getCollections?page=main, or ?contentgroup=movies|series|subs|kids|documentary|amediateka. */
    private Object getCollections(Req r) {
        String page = r.p.get("page");
        String group = r.p.get("contentgroup");
        if (page == null && group == null) throw new Fail(1, "Не указан параметр page или contentgroup");
        Render render = r.render();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : catalogue.collections) {
            boolean match = page != null ? page.equals(c.get("page"))
                    : c.get("page") == null && group.equals(c.get("contentgroup"));
            if (match) out.add(render.collection(c));
        }
        return out;
    }

    /** search?search_field=name|director&search=...[&limit&offset]. */
    private Object search(Req r) {
        String field = r.p.getOrDefault("search_field", "name");
        String q = r.p.getOrDefault("search", "").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> list = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> it : catalogue.items.values()) {
                if ("archive".equals(it.get("status"))) continue;
                boolean match;
                if ("director".equals(field)) {
                    match = false;
                    List<String> directors = catalogue.peopleNames(it, "directors");
                    for (String wanted : q.split(",")) {
                        for (String d : directors) match |= d.toLowerCase(Locale.ROOT).equals(wanted.trim());
                    }
                } else if ("name".equals(field)) {
                    match = Json.str(it.get("name"), "").toLowerCase(Locale.ROOT).contains(q)
                            || Json.str(it.get("original_name"), "").toLowerCase(Locale.ROOT).contains(q);
                } else {
                    throw new Fail(1, "Неверный параметр search_field");
                }
                if (match) list.add(it);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> it) -> Catalogue.n(it, "popularity")).reversed());
        return page(list, r, r.render());
    }

    private Object getConfig(Req r) {
        String push = r.p.get("push_id");
        if (push != null && r.deviceId != null) {
            store.deviceData.computeIfAbsent(r.deviceId, k -> new LinkedHashMap<>()).put("push_id", push);
        }
        Map<String, Object> config = r.render().config();
        if (!store.appUpdates.isEmpty()) config.put("app_update", new ArrayList<>(store.appUpdates));
        return config;
    }

    private Object deviceData(Req r) {
        String device = r.need("device_id");
        Map<String, String> d = store.deviceData.computeIfAbsent(device, k -> new LinkedHashMap<>());
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!"access_token".equals(e.getKey())) d.put(e.getKey(), e.getValue());
        }
        return ok();
    }

    private Object setFavorite(Req r) {
        int id = Catalogue.id(r.item("item_id"));
        String action = r.need("action");
        Store.Account a = r.account();
        if ("add".equals(action)) a.favorites.add(id);
        else if ("remove".equals(action)) a.favorites.remove(id);
        else throw new Fail(1, "Неверный параметр action");
        Map<String, Object> m = ok();
        m.put("favorite", a.favorites.contains(id));
        return m;
    }

    /**
     * setViewTime?item_id&season&number&view_time&quality. view_time is in seconds, as the models
     * keep it.
     */
    private Object setViewTime(Req r) {
        Map<String, Object> item = r.item("item_id");
        int season = r.optInt("season", 1);
        int number = r.optInt("number", 1);
        long duration = -1;
        for (Map<String, Object> ep : Catalogue.episodes(item)) {
            if (Catalogue.n(ep, "season") == season && Catalogue.n(ep, "number") == number) duration = Catalogue.n(ep, "duration");
        }
        if (duration < 0) throw new Fail(2, "Серия не найдена");
        long t;
        try {
            t = Long.parseLong(r.need("view_time").trim());
        } catch (NumberFormatException e) {
            throw new Fail(1, "Неверный параметр view_time");
        }
        t = Math.max(0, Math.min(t, duration));
        int id = Catalogue.id(item);
        Store.View v = r.account().views.computeIfAbsent(id + ":" + season + ":" + number, k -> new Store.View());
        v.itemId = id;
        v.season = season;
        v.number = number;
        v.viewTime = t;
        v.lastTime = now();
        v.quality = r.p.get("quality");
        return ok();
    }

    private Object setRating(Req r) {
        int id = Catalogue.id(r.item("item_id"));
        int rating = r.needInt("rating");
        if (rating < 0 || rating > 10) throw new Fail(1, "Неверный параметр rating");
        r.account().ratings.put(id, rating);
        return ok();
    }

    static String digits(String msisdn) {
        return msisdn == null ? "" : msisdn.replaceAll("[^0-9]", "");
    }

    /**
     * sendUserCode?msisdn[&registration=true]: keeps a 4-digit code for the number (see
     * {@link #sentCode}). 2: not a phone number; 5: no user and no registration; 6: a code was
     * sent less than a minute ago (it stays valid); 7: the user's block message, or more than 5
     * codes asked for one number.
     */
    private Object sendUserCode(Req r) {
        String msisdn = digits(r.need("msisdn"));
        if (msisdn.length() < 10 || msisdn.length() > 15) throw new Fail(2, "Неверный номер телефона");
        Store.User u = store.users.get(msisdn);
        if (u == null && !"true".equals(r.p.get("registration"))) throw new Fail(5, "Пользователь не найден");
        if (u != null && u.blocked != null) throw new Fail(7, u.blocked);
        long now = now();
        Store.Code c = store.codes.get(msisdn);
        if (c != null && now - c.sentAt < 60) {
            throw new Fail(6, "Код уже отправлен. Повторная отправка через " + (60 - (now - c.sentAt)) + " с");
        }
        if (c != null && c.sends >= 5) throw new Fail(7, "Превышено число запросов кода. Попробуйте позже.");
        if (u == null) store.newUser(msisdn, now);
        if (c == null) {
            c = new Store.Code();
            store.codes.put(msisdn, c);
        }
        c.code = String.format("%04d", random.nextInt(10000));
        c.sentAt = now;
        c.sends++;
        Map<String, Object> m = ok();
        m.put("code_length", 4);
        return m;
    }

    /** checkUserCode?msisdn&code: signs the number in on the asking device and gives its access_token. */
    private Object checkUserCode(Req r) {
        String msisdn = digits(r.need("msisdn"));
        String code = r.need("code").trim();
        Store.Code c = store.codes.get(msisdn);
        Store.User u = store.users.get(msisdn);
        if (u == null) throw new Fail(5, "Пользователь не найден");
        if (c == null || !c.code.equals(code)) throw new Fail(2, "Неверный код");
        store.codes.remove(msisdn);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", signIn(u, r.deviceId));
        return m;
    }

    private String signIn(Store.User u, String deviceId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, u.msisdn);
        if (deviceId != null && !deviceId.isEmpty()) store.devices.put(deviceId, u.msisdn);
        return token;
    }

    /** usePromoCode?msisdn&code: a code a test added gives the obsavel subscription (PromoCodeResponse). */
    private Object usePromoCode(Req r) {
        String code = r.need("code").trim();
        String msisdn = r.p.get("msisdn");
        Store.User u = msisdn != null && !digits(msisdn).isEmpty() ? store.users.get(digits(msisdn)) : r.user;
        if (u == null) throw new Fail(5, "Пользователь не найден");
        Integer days = store.promoCodes.remove(code);
        if (days == null) throw new Fail(2, "Промокод не найден или уже использован");
        activate(u, "obsavel", "promo", days, false, "promo", 0, now());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", signIn(u, r.deviceId));
        m.put("name", "Подписка подключена на " + days + " дн.");
        m.put("subs_days", days);
        return m;
    }

    /** setAutoRebill?active&subs_name[&reason_id&reason_text]. */
    private Object setAutoRebill(Req r) {
        Store.User u = r.needUser();
        String name = r.need("subs_name");
        boolean active = "true".equals(r.need("active"));
        Store.Subs s = u.subs.get(name);
        if (s == null || !s.active || s.endTime <= now()) throw new Fail(2, "Нет активной подписки " + name);
        s.autobill = active;
        return ok();
    }

    /** setUser (POST, subtitles): answers Map&lt;String,String&gt;. */
    private Object setUser(Req r) {
        Store.User u = r.needUser();
        if (r.p.containsKey("subtitles")) u.subtitles = "true".equals(r.p.get("subtitles"));
        return ok();
    }

    private Object setParentControlPin(Req r) {
        Store.User u = r.needUser();
        String pin = r.need("pincode").trim();
        if (!pin.matches("\\d{4}")) throw new Fail(1, "PIN-код должен состоять из 4 цифр");
        u.pincode = pin;
        return ok();
    }

    private Object setNotification(Req r) {
        String type = r.need("type");
        r.account().notifications.put(type, "true".equals(r.p.get("active")));
        return ok();
    }

    /** checkCard?msisdn: succeeds when the user has a card on file. */
    private Object checkCard(Req r) {
        String msisdn = r.p.get("msisdn");
        Store.User u = msisdn != null && store.users.containsKey(digits(msisdn)) ? store.users.get(digits(msisdn)) : r.user;
        if (u == null) throw new Fail(5, "Пользователь не найден");
        if (u.card == null) throw new Fail(2, "Карта не привязана");
        Map<String, Object> m = ok();
        m.put("card", u.card.get("number"));
        return m;
    }

    /** checkOrderId?order_id: CheckOrderId; access_token only once the order is paid. */
    private Object checkOrderId(Req r) {
        Store.Transaction t = store.transactions.get(r.need("order_id"));
        if (t == null) throw new Fail(2, "Заказ не найден");
        Map<String, Object> m = new LinkedHashMap<>();
        if ("paid".equals(t.status)) {
            Store.User u = store.users.get(t.msisdn);
            if (u != null) m.put("access_token", signIn(u, r.deviceId));
        }
        m.put("cost", t.cost);
        m.put("item_id", t.itemId);
        m.put("order_id", t.orderId);
        m.put("paid_time", t.paidTime);
        m.put("serial_id", t.itemId);
        m.put("status", t.status);
        return m;
    }

    /**
     * The payment inits (form: item_id, channel, msisdn, type, demand_type, model, device_id,
     * app_version, inapp_id, autorebill). Each makes an unpaid transaction and answers
     * PaymentTransaction (order_id; iframe_url, a page of this server, for the card inits).
     */
    private Object payInit(String endpoint, Req r) {
        Store.User u = r.user;
        if (u == null && r.p.get("msisdn") != null) u = store.users.get(digits(r.p.get("msisdn")));
        if (u == null) throw new Fail(3, "Требуется авторизация");
        String type = r.need("type");
        String method;
        switch (endpoint) {
            case "payCommerceInit": method = "sms"; break;
            case "payUnitellerInit":
            case "subsUnitellerInit": method = "card"; break;
            case "payAndroidInit": method = "inapp"; break;
            default: method = "card_oneclick";
        }
        long now = now();
        Map<String, Object> cs = Json.obj(catalogue.config.get("subs"));
        int itemId = 0;
        int cost;
        String demand = r.p.get("demand_type");
        if ("one_item".equals(type)) {
            Map<String, Object> item = r.item("item_id");
            itemId = Catalogue.id(item);
            if (new Render(catalogue, r.base, now).access(item, u)) throw new Fail(10, "Фильм уже оплачен");
            Map<String, Object> price = Catalogue.price(item);
            cost = (int) ("est".equals(demand) && Json.num(price.get("est_pay"), 0) > 0
                    ? Json.num(price.get("est_pay"), 0) : Json.num(price.get("pay"), 0));
            if (cost <= 0) throw new Fail(15, "Фильм нельзя купить отдельно");
        } else {
            String name = subsName(type);
            if (!type.equals(name) && !type.contains("trial") && !"obsavel".equals(type)) throw new Fail(1, "Неверный тип оплаты " + type);
            if (r.p.get("item_id") != null) itemId = (int) Json.num(r.p.get("item_id"), 0);
            boolean has = "amediateka_bundle".equals(name)
                    ? u.hasActive("amediateka", now) && u.hasActive("obsavel", now) : u.hasActive(name, now);
            if (has) throw new Fail(11, "Подписка уже подключена");
            boolean trial = type.contains("trial") || "addTrialSubs".equals(endpoint);
            if (trial) {
                boolean available = "obsavel".equals(name) ? u.trial
                        : "pkvs".equals(name) ? u.trialPkvs : "channelone".equals(name) ? u.trialChannelone : u.trialAmediateka;
                if (!available) throw new Fail(13, "Пробный период недоступен");
                cost = 0;
            } else {
                String key = "obsavel".equals(name) ? "amount" : name + "_amount";
                cost = (int) Json.num(cs.get(key), 0);
            }
        }
        if ("sms".equals(method) && !u.payMethods.contains("sms")) throw new Fail(17, "Оплата по SMS недоступна");
        if ("card_oneclick".equals(method) && u.card == null) throw new Fail(15, "Нет привязанной карты");

        Store.Transaction t = new Store.Transaction();
        t.orderId = "SI" + now + "-" + (store.nextOrder++);
        t.endpoint = endpoint;
        t.method = method;
        t.type = type;
        t.demandType = demand;
        t.inappId = r.p.get("inapp_id");
        t.msisdn = u.msisdn;
        t.itemId = itemId;
        t.cost = cost;
        t.autorebill = "true".equals(r.p.get("autorebill"));
        t.created = now;
        store.transactions.put(t.orderId, t);

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", t.orderId);
        m.put("status", t.status);
        m.put("cost", cost);
        if ("card".equals(method)) m.put("iframe_url", r.base + "/pay/form?order_id=" + t.orderId);
        if (t.inappId != null) m.put("inapp_id", t.inappId);
        return m;
    }

    /** payAndroidPurchase?order_id&sign&signed_data: the store purchase is accepted only for an order a test marked paid. */
    private Object payAndroidPurchase(Req r) {
        Store.Transaction t = store.transactions.get(r.need("order_id"));
        if (t == null) throw new Fail(2, "Заказ не найден");
        if (!"paid".equals(t.status)) throw new Fail(15, "Покупка не подтверждена");
        Store.User u = store.users.get(t.msisdn);
        if (u == null) throw new Fail(5, "Пользователь не найден");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("access_token", signIn(u, r.deviceId));
        m.put("order_id", t.orderId);
        return m;
    }

    // ------------------------------------------------------------------ plumbing

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }
}
