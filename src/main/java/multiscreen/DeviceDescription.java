/*
 * Holds a TV's description as fields fixed at construction, built directly or from JSON read over
 * HTTP. fetch does its work on a new named thread: it reads the whole response body into memory,
 * parses it as JSON, and passes a new description with cached false to the callback. Every
 * exception on that path goes to onError as a MultiscreenError instead. info turns the fields back
 * into a map whose keys match the JSON keys fetch reads.
 */
package multiscreen;

import android.net.Uri;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import multiscreenutil.SupportParser;

/** A TV found on the network: its ids and names, what it supports, and its service URI. */
public class DeviceDescription {
    public final String id;
    public final String version;
    public final String friendlyName;
    public final String model;
    /**
     * fetch stores here the map from SupportParser.parseSupport, which is empty when isSupport is
     * missing or unreadable.
     */
    public final Object support;
    public final Uri serviceUri;
    public final boolean cached;

    public DeviceDescription(String id, String version, String friendlyName, String model, Object support, Uri serviceUri, boolean cached) {
        this.id = id;
        this.version = version;
        this.friendlyName = friendlyName;
        this.model = model;
        this.support = support;
        this.serviceUri = serviceUri;
        this.cached = cached;
    }

    /** The description as a map of its fields. */
    public Map<String, Object> info() {
        Map<String, Object> info = new HashMap<>();
        info.put("id", id);
        info.put("version", version);
        info.put("name", friendlyName);
        info.put("type", model);
        info.put("isSupport", support);
        // A null serviceUri is kept as a null value under "uri", not left out, because HashMap
        // accepts null values.
        info.put("uri", serviceUri != null ? serviceUri.toString() : null);
        return info;
    }

    /**
     * Reads the description the service at serviceUri serves (JSON: id, version, name, type,
     * isSupport, uri) on a background thread and gives it to callback.
     */
    public static void fetch(final Uri serviceUri, final int timeoutMs, final ResultCallback callback) {
        // fetch returns at once, and the callback runs on this thread rather than the caller's, so
        // callers must switch threads themselves.
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(serviceUri.toString()).openConnection();
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // try-with-resources closes the stream. For an HTTP error status,
                // HttpURLConnection throws from getInputStream, which leads to onError.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // The text is decoded only after the whole body is read, as UTF-8.
                JSONObject json = new JSONObject(out.toString("UTF-8"));
                // When the JSON has no uri key, the address that was fetched becomes the service
                // URI.
                String uri = json.optString("uri", serviceUri.toString());
                callback.onSuccess(new DeviceDescription(json.optString("id", null), json.optString("version", null),
                        json.optString("name", null), json.optString("type", null),
                        SupportParser.parseSupport(json.optString("isSupport", null)), Uri.parse(uri), false));
            } catch (Exception e) {
                callback.onError(MultiscreenError.from(e));
            } finally {
                // connection is still null only when building the URL or opening the connection
                // failed.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "DeviceDescription").start();
    }
}
