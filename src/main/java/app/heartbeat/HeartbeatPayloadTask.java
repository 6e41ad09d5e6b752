/*
 * Callable that does HeartbeatController's storage work on its executor. Kind 0 turns the stored
 * heartbeats into a compact string payload. Any other kind records one heartbeat stamped with the
 * current time and user agent. Both paths hold the controller's monitor while using its store, the
 * same lock that the synchronized getHeartbeatCode takes.
 */
package app.heartbeat;

import agent.UserAgentSource;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatPayloadTask implements Callable {
    public final int kind;
    public final HeartbeatController controller;

    public HeartbeatPayloadTask(HeartbeatController heartbeatController, int kind) {
        this.kind = kind;
        this.controller = heartbeatController;
    }

    private Object buildHeartbeatPayload() throws IOException, JSONException {
        HeartbeatController heartbeatController = this.controller;
        synchronized (heartbeatController) {
            RemoteInterface remoteInterface = (RemoteInterface) heartbeatController.store.get();
            // Entries are read before prepare() is called, and both happen under the lock, so no
            // addHeartbeat or markSent from another locked caller can land in between.
            ArrayList allHeartbeats = remoteInterface.getEntries();
            remoteInterface.prepare();
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < allHeartbeats.size(); i++) {
                HeartbeatEntry heartbeatEntry = (HeartbeatEntry) allHeartbeats.get(i);
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("agent", heartbeatEntry.agent);
                jSONObject.put("dates", new JSONArray(heartbeatEntry.dates));
                jSONArray.put(jSONObject);
            }
            // The resulting JSON is {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}.
            // With no entries, heartbeats is an empty array but the object is still encoded.
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("heartbeats", jSONArray);
            jSONObject2.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // gzip-compressed JSON, encoded as URL-safe Base64 without padding or line wraps (flags 11)
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                // Bytes flow from JSON through gzip and Base64 into the byte array. Both streams
                // close before the array is read, so the gzip trailer and the last Base64 group
                // are written first.
                try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                    gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                }
            }
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                return buildHeartbeatPayload();
            default:
                HeartbeatController heartbeatController = this.controller;
                synchronized (heartbeatController) {
                    RemoteInterface remoteInterface = (RemoteInterface) heartbeatController.store.get();
                    remoteInterface.addHeartbeat(System.currentTimeMillis(), ((UserAgentSource) heartbeatController.userAgentProvider.get()).getUserAgent());
                }
                return null;
        }
    }
}
