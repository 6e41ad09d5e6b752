package grs.config;

import request.RequestResult;

public interface ConfigCallback {

    void onResult(RequestResult config);

    /**
     * Called with no arguments to signal that the config was updated.
     */
    void onUpdated();
}
