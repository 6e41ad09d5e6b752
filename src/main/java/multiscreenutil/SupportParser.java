package multiscreenutil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Reads a device's "isSupport" JSON text into a map of feature name to value. */
public final class SupportParser {
    private SupportParser() {
    }

    public static Map<String, Object> parseSupport(String text) {
        Map<String, Object> support = new HashMap<>();
        // Null or empty text gives an empty map, never null.
        if (text == null || text.isEmpty()) {
            return support;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their JSON types; a nested object stays a JSONObject.
                support.put(key, json.get(key));
            }
        } catch (JSONException e) {
            // unreadable support text: nothing is supported
        }
        // On unreadable text the map is empty, because the constructor throws before any put.
        return support;
    }
}
