// Stands in for Play asset delivery's asset-pack service client (internal to the assetpacks
// library) as the assetpack tasks use it: the app's package name, the connection holding the bound
// service, the options bundle sent with each call, the installed-packs bundle and the logger.
package assetpack;

import android.os.Bundle;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import remote.RemoteService;

public final class AssetPackServiceClient {
    public static final Logger logger = new Logger("AssetPackServiceImpl");

    public String packageName;
    public Connection connection;

    /** The library's version and the compression and patch formats it can take. */
    public static Bundle defaultOptions() {
        Bundle bundle = new Bundle();
        bundle.putInt("playcore_version_code", 20002);
        ArrayList<Integer> formats = new ArrayList<>();
        formats.add(0);
        formats.add(1);
        bundle.putIntegerArrayList("supported_compression_formats", formats);
        bundle.putIntegerArrayList("supported_patch_formats", new ArrayList<>());
        return bundle;
    }

    /** The options with one bundle per installed pack: its name and version. */
    public static Bundle toBundle(Map<String, Long> versions) {
        Bundle bundle = defaultOptions();
        ArrayList<Bundle> packs = new ArrayList<>();
        for (Map.Entry<String, Long> entry : versions.entrySet()) {
            Bundle pack = new Bundle();
            pack.putString("installed_asset_module_name", entry.getKey());
            pack.putLong("installed_asset_module_version", entry.getValue());
            packs.add(pack);
        }
        bundle.putParcelableArrayList("installed_asset_module", packs);
        return bundle;
    }

    /** Holds the bound service while connected. */
    public static final class Connection {
        public RemoteService service;
    }

    /** Logs under the tag PlayCore, each line led by the process ids and the logger's name. */
    public static final class Logger {
        private final String name;

        Logger(String name) {
            this.name = name;
        }

        private String message(String format, Object... args) {
            return "UID: [" + Process.myUid() + "]  PID: [" + Process.myPid() + "] " + name + " : "
                    + (args.length > 0 ? String.format(format, args) : format);
        }

        public void d(String format, Object... args) {
            Log.d("PlayCore", message(format, args));
        }

        public void e(Throwable error, String format, Object... args) {
            Log.e("PlayCore", message(format, args), error);
        }
    }
}
