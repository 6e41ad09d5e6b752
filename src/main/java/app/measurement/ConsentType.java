/*
 * Lists the two consent categories, each with its string key; ALL_TYPES holds both in declaration
 * order.
 */
package app.measurement;

public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    public final String key;

    public static final ConsentType[] ALL_TYPES;

    ConsentType(String key) {
        this.key = key;
    }

    static {
        ALL_TYPES = new ConsentType[]{AD_STORAGE, ANALYTICS_STORAGE};
    }
}
