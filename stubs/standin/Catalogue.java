// Stands in for the app's API server (part of it): the catalogue it serves, read from catalogue.json.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The read-only data: items (movies and serials with seasons and episodes), people, genres,
 * collections, the config and the users known at start.
 *
 * Where the file is found, first hit wins:
 * 1. the system property {@code standin.catalogue} (a file path);
 * 2. the classpath resource {@code /standin/catalogue.json} (when a build copies it there);
 * 3. {@code stubs/standin/catalogue.json} above the directory or jar this class was loaded from
 *    (target/classes or target/test-classes of a Maven build, any {@code java -cp} of them);
 * 4. {@code stubs/standin/catalogue.json} under the working directory.
 */
final class Catalogue {

    static final String FILE = "stubs/standin/catalogue.json";

    final Map<String, String> genres = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> people = new LinkedHashMap<>();
    final Map<Integer, Map<String, Object>> items = new LinkedHashMap<>();
    final List<Map<String, Object>> collections = new ArrayList<>();
    final Map<String, Object> config;
    final List<Map<String, Object>> users = new ArrayList<>();
    final String source;

    private Catalogue(String text, String source) {
        this.source = source;
        Map<String, Object> root = Json.obj(Json.parse(text));
        for (Map.Entry<String, Object> e : Json.obj(root.get("genres")).entrySet()) {
            genres.put(e.getKey(), Json.str(e.getValue(), ""));
        }
        for (Object o : Json.list(root.get("people"))) {
            Map<String, Object> p = Json.obj(o);
            people.put((int) Json.num(p.get("id"), 0), p);
        }
        for (Object o : Json.list(root.get("items"))) {
            Map<String, Object> it = Json.obj(o);
            items.put((int) Json.num(it.get("id"), 0), it);
        }
        for (Object o : Json.list(root.get("collections"))) {
            collections.add(Json.obj(o));
        }
        config = Json.obj(root.get("config"));
        for (Object o : Json.list(root.get("users"))) {
            users.add(Json.obj(o));
        }
    }

    static Catalogue load() {
        String prop = System.getProperty("standin.catalogue");
        try {
            if (prop != null && !prop.isEmpty()) {
                return fromFile(Paths.get(prop));
            }
            InputStream in = Catalogue.class.getResourceAsStream("/standin/catalogue.json");
            if (in != null) {
                try (InputStream s = in) {
                    return new Catalogue(read(s), "classpath:/standin/catalogue.json");
                }
            }
            Path besideClasses = findAboveCodeSource();
            if (besideClasses != null) {
                return fromFile(besideClasses);
            }
            Path cwd = Paths.get(System.getProperty("user.dir"), FILE);
            if (Files.isRegularFile(cwd)) {
                return fromFile(cwd);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in catalogue could not be read", e);
        }
        throw new IllegalStateException("stand-in catalogue not found: set -Dstandin.catalogue=<path> or run from the project folder ("
                + FILE + ")");
    }

    private static Catalogue fromFile(Path p) throws IOException {
        return new Catalogue(new String(Files.readAllBytes(p), StandardCharsets.UTF_8), p.toString());
    }

    private static Path findAboveCodeSource() {
        try {
            URL loc = Catalogue.class.getProtectionDomain().getCodeSource().getLocation();
            if (loc == null) return null;
            Path p = Paths.get(loc.toURI()).toAbsolutePath();
            for (int up = 0; p != null && up < 5; up++, p = p.getParent()) {
                Path f = p.resolve(FILE);
                if (Files.isRegularFile(f)) return f;
            }
        } catch (URISyntaxException | RuntimeException e) {
            return null;
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    // ---- item helpers ----

    static int id(Map<String, Object> item) {
        return (int) Json.num(item.get("id"), 0);
    }

    static String s(Map<String, Object> m, String key) {
        return Json.str(m.get(key), null);
    }

    static boolean b(Map<String, Object> m, String key) {
        return Json.bool(m.get(key), false);
    }

    static long n(Map<String, Object> m, String key) {
        return Json.num(m.get(key), 0);
    }

    /** Every episode of an item in season order, each as {season, number, name, duration, free, ...}. */
    static List<Map<String, Object>> episodes(Map<String, Object> item) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object so : Json.list(item.get("seasons"))) {
            Map<String, Object> season = Json.obj(so);
            long sn = Json.num(season.get("season"), 1);
            for (Object eo : Json.list(season.get("episodes"))) {
                Map<String, Object> ep = new LinkedHashMap<>(Json.obj(eo));
                ep.put("season", sn);
                out.add(ep);
            }
        }
        return out;
    }

    static Map<String, Object> price(Map<String, Object> item) {
        return Json.obj(item.get("price"));
    }

    /** The genre names of an item ("Драма, Комедия" gives both). */
    static List<String> genreNames(Map<String, Object> item) {
        List<String> out = new ArrayList<>();
        String g = s(item, "genre");
        if (g != null) {
            for (String part : g.split(",")) {
                if (!part.trim().isEmpty()) out.add(part.trim());
            }
        }
        return out;
    }

    List<String> peopleNames(Map<String, Object> item, String role) {
        List<String> out = new ArrayList<>();
        for (Object o : Json.list(Json.obj(item.get("people")).get(role))) {
            Map<String, Object> p = people.get((int) Json.num(o, 0));
            if (p != null) out.add(s(p, "name"));
        }
        return out;
    }
}
