/*
 * Declares two callbacks: one receiving a GrsResponse, the other signalling an update with no
 * data.
 */
package grs.config;

import grs.result.GrsResponse;

public interface ConfigCallback {

    void onResult(GrsResponse config);

    void onUpdated();
}
