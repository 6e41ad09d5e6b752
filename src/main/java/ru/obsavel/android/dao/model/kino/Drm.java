/*
 * Read-only holder of five strings with no setters or explicit constructor, so each field stays
 * null unless filled from outside, for example by serialization or reflection.
 */
package ru.obsavel.android.dao.model.kino;

import java.io.Serializable;

public final class Drm implements Serializable {
    private String cert;
    private String key;
    private String license;
    private String status;
    private String type;

    public final String getCert() {
        return this.cert;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLicense() {
        return this.license;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getType() {
        return this.type;
    }
}
