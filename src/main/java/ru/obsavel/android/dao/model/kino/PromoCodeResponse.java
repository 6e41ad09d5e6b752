/*
 * Gson-mapped response holding a token, a message and a day count, where SerializedName sets the
 * JSON keys.
 */
package ru.obsavel.android.dao.model.kino;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PromoCodeResponse implements Serializable {
    @SerializedName(value="access_token")
    private String accessToken;
    /**
     * Filled from the JSON key name, not message, so renaming the key breaks parsing of this
     * field.
     */
    @SerializedName(value="name")
    private String message;
    @SerializedName(value="subs_days")
    private int subsDays;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getSubsDays() {
        return this.subsDays;
    }
    /**
     * Prints the token and day count only; message is left out.
     */
    @Override
    public String toString() {
        return ((("PromoCodeResponse{accessToken='" + this.accessToken) + "', subsDays=") + this.subsDays) + "}";
    }
}
