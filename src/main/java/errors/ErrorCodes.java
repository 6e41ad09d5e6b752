package errors;

import java.util.HashMap;

/**
 * The asset-pack download error codes (AssetPackErrorCode): names holds each code's description,
 * anchors the constant's name, which is its anchor on the error-code reference page.
 */
public final class ErrorCodes {
    public static final HashMap names = new HashMap();
    public static final HashMap anchors = new HashMap();

    private ErrorCodes() {}

    private static void put(int code, String anchor, String name) {
        names.put(code, name);
        anchors.put(code, anchor);
    }

    static {
        put(-1, "APP_UNAVAILABLE", "The requesting app is unavailable.");
        put(-2, "PACK_UNAVAILABLE", "The requested asset pack isn't available.");
        put(-3, "INVALID_REQUEST", "The request is invalid.");
        put(-4, "DOWNLOAD_NOT_FOUND", "Requested session is not found.");
        put(-5, "API_NOT_AVAILABLE", "The Asset Delivery API isn't available.");
        put(-6, "NETWORK_ERROR", "Network error. Unable to obtain the asset pack details.");
        put(-7, "ACCESS_DENIED", "Download not permitted under the current device circumstances (e.g. in background).");
        put(-10, "INSUFFICIENT_STORAGE", "Asset pack download failed due to insufficient storage.");
        put(-11, "PLAY_STORE_NOT_FOUND", "The Play Store app is either not installed or not the official version.");
        put(-12, "NETWORK_UNRESTRICTED", "Returned if showCellularDataConfirmation is called but no asset packs are waiting for Wi-Fi.");
        put(-13, "APP_NOT_OWNED", "The app isn't owned by any user on this device. An app is \"owned\" if it has been acquired from Play.");
        put(-14, "CONFIRMATION_NOT_REQUIRED", "Returned if showConfirmationDialog is called but no asset packs require user confirmation.");
        put(-15, "UNRECOGNIZED_INSTALLATION", "The installed app version is not recognized by Play.");
        put(-100, "INTERNAL_ERROR", "Unknown error downloading an asset pack.");
    }
}
