/*
 * Runs, as a Callable, either a full start-up of a GrsManager or a single typed SharedPreferences
 * read, chosen by the type field. Type 0 fills the manager's listener, preference stores, cache
 * manager and initializer, and builds and registers a per-package local route config from asset
 * JSON files when none exists yet. It then merges the scanned service list into the stored one and
 * sends a route request when that list changed. Next it prunes stale cached route entries at most
 * about once a day, using the static GrsManager.lastClearTime. Last, it loads this base info's
 * cached route and expiry into the CacheManager and sends a request when the expiry check passes;
 * other types return the stored boolean, int, long or string, or the given default.
 */
package grs.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import cache.CacheManager;
import cache.CachePreferences;

import com.huawei.hms.framework.common.AssetsUtil;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.PLSharedPreferences;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import info.GrsRequestInfo;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import local.ConfigLocalManager;
import local.LocalManagerProxy;

import manager.AbstractLocalManager;

import model.AppGrsConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import request.ListItemClickListener;

import services.ServiceListUtil;

import text.StringBuilderFactory;

import util.LazyInitializer;

/**
 * The three Object fields change meaning with type, and call casts them back, so each constructor
 * must be paired with the matching type.
 */
public final class InitTask implements Callable {

    /**
     * 0 runs GrsManager initialization, 1 reads a boolean, 2 an int, 3 a long, and any other value
     * (negative ones too) reads a String.
     */
    public final int type;

    /**
     * The preference key (a String) for reads, or the GrsBaseInfo for type 0.
     */
    public final Object arg;
    /**
     * The default value for reads, or the GrsManager being initialized for type 0.
     */
    public final Object target;
    /**
     * The SharedPreferences for reads, or the Android Context for type 0.
     */
    public final Object context;

    /**
     * The default must be the boxed class that call casts to for this type, e.g. type 2 needs an
     * Integer; passing a Long there throws ClassCastException when call runs.
     */
    public InitTask(SharedPreferences preferences, String key, Object defaultValue, int type) {
        this.type = type;
        this.context = preferences;
        this.arg = key;
        this.target = defaultValue;
    }

    /**
     * Only stores the inputs; the manager's fields are filled later, when call runs, so nothing
     * here touches the Context yet.
     */
    public InitTask(GrsManager grsManager, Context context, GrsBaseInfo baseInfo) {
        this.type = 0; // Type for initializing GrsManager
        this.target = grsManager;
        this.context = context;
        this.arg = baseInfo;
    }

    /**
     * Returns Boolean.TRUE after type 0 finishes, otherwise the value read from the preferences.
     */
    @Override
    public final Object call() throws JSONException {
        switch (type) {
            // Order matters in this branch: the listener and both CachePreferences must exist
            // before CacheManager and LazyInitializer receive them. The manager's own grsBaseInfo
            // must already be set, because it is read here and again when building the service
            // key.
            case 0:
                ((GrsManager) this.target).requestListener = new ListItemClickListener();

                // Cache persistent data
                ((GrsManager) this.target).configPreferences = new CachePreferences(((Context) this.context), 
                        GrsApp.getInstance().getBrand("_") + "share_pre_grs_conf_");
                ((GrsManager) this.target).servicesPreferences = new CachePreferences(((Context) this.context),
                        GrsApp.getInstance().getBrand("_") + "share_pre_grs_services_");

                ((GrsManager) this.target).cacheManager = new CacheManager(((GrsManager) this.target).configPreferences,
                        ((GrsManager) this.target).servicesPreferences, ((GrsManager) this.target).requestListener);

                ((GrsManager) this.target).initializer = new LazyInitializer(
                        ((GrsManager) this.target).grsBaseInfo, ((GrsManager) this.target).cacheManager,
                        ((GrsManager) this.target).requestListener, 
                        ((GrsManager) this.target).servicesPreferences, 0x13);

                // Initialize LocalManager
                if (LocalManagerProxy.get(((Context) this.context).getPackageName()) == null) {

                    // Reached only when no proxy is registered for this package name; the proxy
                    // built here is stored under that name at the end of the block, so later
                    // initializations for the same package skip all the file loading.
                    Context appContext = (Context) this.context;
                    LocalManagerProxy localManager = new LocalManagerProxy();

                    // The app file is preferred; the SDK file is loaded only when the app config
                    // did not end up loaded.
                    final String APP_20_CONFIG_FILE_NAME = "grs_app_global_route_config.json";
                    final String SDK_10_CONFIG_FILE_NAME = "grs_sdk_global_route_config.json";
                    String[] configFiles = null;

                    long startTime = System.currentTimeMillis();
                    // Timing is only logged. The file list, when non-empty, holds names separated
                    // by "#".
                    String configFileListContent = com.bumptech.glide.d_2.d(appContext, "grs_route_config_files_list.txt");
                    Logger.i("LocalManagerProxy", "Io.getConfigContent timeCost:" + (System.currentTimeMillis() - startTime));
                    Logger.i("LocalManagerProxy", "initLocalManager configFileListContent:" + configFileListContent);

                    // With no list content, the asset directory named by getBrand("") is listed
                    // instead.
                    if (TextUtils.isEmpty(configFileListContent)) {
                        Logger.i("LocalManagerProxy", "Get config files list by AssetsManager");
                        long Time = System.currentTimeMillis();
                        configFiles = AssetsUtil.list(appContext, GrsApp.getInstance().getBrand(""));
                        Logger.i("LocalManagerProxy", "list timeCost:" + (System.currentTimeMillis() - Time));
                    } else {
                        long Time = System.currentTimeMillis();
                        Logger.i("LocalManagerProxy", "Get config files list use configFileListContent: " + configFileListContent);
                        // E.g. "a.json#b.json" gives ["a.json", "b.json"].
                        configFiles = configFileListContent.split("#");
                        Logger.i("LocalManagerProxy", "list timeCost:" + (System.currentTimeMillis() - Time));
                    }

                    // A null listing becomes an empty list, so every contains check below is false
                    // and no file is loaded.
                    List<String> configFileList = configFiles == null ? new ArrayList<>() : Arrays.asList(configFiles);

                    // A non-empty appConfigName both forces the app attempt and replaces the
                    // default app file name.
                    String appConfigName = GrsApp.getInstance().getAppConfigName();
                    Logger.i("LocalManagerProxy", "appConfigName is: " + appConfigName);

                    Logger.i("LocalManagerProxy",
                            "contains APP_20_CONFIG_FILE_NAME: " + configFileList.contains(APP_20_CONFIG_FILE_NAME));

                    // Placeholder manager with loaded false; it stays in place only when neither
                    // the app nor the SDK branch below runs.
                    AbstractLocalManager sdkManager = new ConfigLocalManager(1);
                    sdkManager.loadCountryGroups = true;
                    sdkManager.loaded = false;
                    localManager.manager = sdkManager;

                    // The app manager replaces the placeholder even when loadConfig fails; it is
                    // marked loaded only when loadConfig returns 0.
                    if (configFileList.contains(APP_20_CONFIG_FILE_NAME) || !TextUtils.isEmpty(appConfigName)) {
                        AbstractLocalManager appManager = new ConfigLocalManager(1);
                        appManager.loadCountryGroups = true;
                        if (appManager.loadConfig(appContext,
                                !TextUtils.isEmpty(appConfigName) ? appConfigName : APP_20_CONFIG_FILE_NAME) == 0) {
                            appManager.loaded = true;
                        }
                        localManager.manager = appManager;
                    }

                    // Falls back to the SDK file when the app config was not attempted or failed.
                    // E.g. a list holding only grs_sdk_global_route_config.json with no
                    // appConfigName keeps the unloaded placeholder, so this branch runs with
                    // ConfigLocalManager(0).
                    boolean appLoadRet = localManager.manager.loaded;
                    if (!appLoadRet && configFileList.contains(SDK_10_CONFIG_FILE_NAME)) {
                        AbstractLocalManager sdkManagerDefault = new ConfigLocalManager(0);
                        sdkManagerDefault.loadCountryGroups = true;
                        if (sdkManagerDefault.loadConfig(appContext, SDK_10_CONFIG_FILE_NAME) == 0) {
                            sdkManagerDefault.loaded = true;
                        }
                        localManager.manager = sdkManagerDefault;
                    }

                    // Whichever manager won above also receives every per-SDK file found below.
                    AbstractLocalManager sdkManager10 = localManager.manager;

                    if (configFileList.size() > 0) {
                        for (String configFile : configFileList) {
                            Logger.d("AbstractLocalManager", "getBatchLoadSdkSuccessFlag file:" + configFile);

                            // Only names with a letters-only suffix match, e.g.
                            // grs_sdk_global_route_config_maps.json. The base
                            // grs_sdk_global_route_config.json lacks the underscore suffix, so it
                            // is skipped here rather than loaded twice.
                            if (!TextUtils.isEmpty(configFile) && Pattern
                                    .matches("^grs_sdk_global_route_config_[a-zA-Z]+\\.json$", configFile)) {
                                // Stays -1 when the file content is empty, which is logged as a
                                // failure.
                                int loadRet = -1;
                                // The asset path is the file name prefixed with getBrand("/").
                                String sdkConfigContent = com.bumptech.glide.d_2.d(appContext,
                                        GrsApp.getInstance().getBrand("/") + configFile);
                                if (!TextUtils.isEmpty(sdkConfigContent)) {
                                    // Country groups are parsed from a per-SDK file only if the
                                    // manager wants them and has none yet; the first file that
                                    // parses them fills the list. Files after that go straight to
                                    // loadSdkConfig.
                                    if (sdkManager10.loadCountryGroups) {
                                        ArrayList countryOrAreaGroups2 = (ArrayList) sdkManager10.countryGroups;
                                        if (countryOrAreaGroups2 == null || countryOrAreaGroups2.isEmpty()) {
                                            // The empty list is installed before parsing, so if
                                            // parsing fails it stays empty and the next matching
                                            // file tries again.
                                            sdkManager10.countryGroups = new ArrayList(16);
                                            try {
                                                JSONObject jsonObject = new JSONObject(sdkConfigContent);
                                                JSONArray countryOrAreaGroups = null;
                                                // "countryOrAreaGroups" wins when both keys are
                                                // present.
                                                if (jsonObject.has("countryOrAreaGroups")) {
                                                    countryOrAreaGroups = jsonObject.getJSONArray("countryOrAreaGroups");
                                                } else if (jsonObject.has("countryGroups")) {
                                                    countryOrAreaGroups = jsonObject.getJSONArray("countryGroups");
                                                } else {
                                                    Logger.e("AbstractLocalManager", "maybe local config json is wrong because the default countryOrAreaGroups isn't config.");
                                                }
                                                if (countryOrAreaGroups != null) {
                                                    ((ArrayList) sdkManager10.countryGroups)
                                                            .addAll(AbstractLocalManager.parseCountryGroups(countryOrAreaGroups));
                                                    // Set only after groups were added; loadSdkConfig
                                                    // below then gives the final result. With neither
                                                    // key present, loadRet stays -1 and loadSdkConfig is
                                                    // never called for this file.
                                                    loadRet = 0;
                                                }
                                            } catch (JSONException e) {
                                                // The exception message is anonymized before it is
                                                // logged.
                                                Logger.w("AbstractLocalManager",
                                                        "parse countrygroup failed maybe json style is wrong. %s",
                                                        StringUtils.anonymizeMessage(e.getMessage()));
                                            }
                                            if (loadRet == 0) {
                                                loadRet = sdkManager10.loadSdkConfig(sdkConfigContent);
                                            }
                                        } else {
                                            // Groups already exist, so only the routing config is
                                            // loaded.
                                            loadRet = sdkManager10.loadSdkConfig(sdkConfigContent);
                                        }
                                    } else {
                                        // The manager does not load country groups, so only
                                        // loadSdkConfig runs.
                                        loadRet = sdkManager10.loadSdkConfig(sdkConfigContent);
                                    }
                                }
                                // A failure is only logged; the loop goes on with the next file.
                                if (loadRet == 0) {
                                    Logger.i("AbstractLocalManager", "load SDK_CONFIG_FILE: %s, sucess.", configFile);
                                } else {
                                    Logger.i("AbstractLocalManager", "load SDK_CONFIG_FILE: %s, failure.", configFile);
                                }
                            } else {
                                // Empty entries and names that do not match the pattern land here.
                                Logger.i("AbstractLocalManager", "load SDK_CONFIG_FILE: %s, skipped.", configFile);
                            }
                        }
                    }
                    // Logs true when no app config object is present.
                    Logger.i("LocalManagerProxy", "on initLocalManager finish, check appGrs: "
                            + (((AppGrsConfig) localManager.manager.appGrs) == null));
                    // Registration makes the null check above false for every later call with this
                    // package name.
                    LocalManagerProxy.instances.put(appContext.getPackageName(), localManager);
                }

                // Merge the scanned service set into the stored one
                String serviceSet = new GrsRequestInfo(((Context) context), 
                        (GrsBaseInfo) this.arg).getServiceSet();

                // The service set scanned for this base info, before merging.
                Logger.v("c", "scan serviceSet is: " + serviceSet);

                // "" when nothing has been stored yet.
                String localServices = ((GrsManager) this.target).servicesPreferences.getString("services", "");
                // An empty merge result leaves the stored list untouched and sends no request.
                String clearedServices = ServiceListUtil.merge(localServices, serviceSet);

                // Update the routing service information list
                if (!TextUtils.isEmpty(clearedServices)) {
                    ((GrsManager) this.target).servicesPreferences.putString("services", clearedServices);
                    // Both lists are anonymized before they are logged.
                    Logger.i("c", "postList is:" + StringUtils.anonymizeMessage(clearedServices));
                    Logger.i("c", "currentServices:" + StringUtils.anonymizeMessage(localServices));

                    // If the service list changed, query the server again
                    if (!clearedServices.equals(localServices)) {
                        // The key comes from the manager's own grsBaseInfo with both flags true.
                        // It is passed to removeCachedRequest before the new request, which uses
                        // the manager's query timeout.
                        String serviceKey = ((GrsManager) this.target).grsBaseInfo.getGrsParasKey(true, true, (Context) this.context);

                        ListItemClickListener.removeCachedRequest(serviceKey);

                        ((GrsManager) this.target).requestListener.request(new GrsRequestInfo(((Context) context),
                                (GrsBaseInfo) this.arg), null, null,
                                ((GrsManager) this.target).servicesPreferences, 
                                ((GrsManager) this.target).grsBaseInfo.getQueryTimeout());
                    }
                }

                // Clean up expired local data at most once every 24 hours
                long startTime = SystemClock.elapsedRealtime();
                // lastClearTime is static, so the throttle is shared by all GrsManager instances;
                // 0 means no cleanup has run yet. toHours truncates, so e.g. 24h59m since the last
                // clear gives 24, which is not > 24; cleanup needs at least 25 whole hours.
                if (GrsManager.lastClearTime == 0 || TimeUnit.MILLISECONDS
                        .toHours(startTime - GrsManager.lastClearTime) > 24) {
                    Logger.i("c", "Try to clear unUsed sp data.");
                    // Stamped before the scan, so the next attempt is throttled even if the scan
                    // below stops early.
                    GrsManager.lastClearTime = SystemClock.elapsedRealtime();

                    CachePreferences configPreferences = ((GrsManager) this.target).configPreferences;
                    PLSharedPreferences preferences = configPreferences.preferences;
                    Map<String, ?> spContent;
                    if (preferences == null) {
                        spContent = new HashMap<>();
                    } else {
                        // The snapshot is read under a lock on the preferences object.
                        synchronized (preferences) {
                            spContent = configPreferences.preferences.getAll();
                        }
                    }
                    // An empty or absent snapshot means there is nothing to prune.
                    if (spContent == null || spContent.isEmpty()) {
                        Logger.v("c", "sp's content is empty.");
                    } else {
                        Set<String> actualKeys = spContent.keySet();
                        for (String entry : actualKeys) {
                            // Delete expired local cache
                            if (entry.endsWith(((GrsManager) this.target).context.getPackageName() + "time")) {
                                // A missing value reads as "", which leaves expireTime at 0.
                                String timeStr = ((GrsManager) this.target).configPreferences.getString(entry, "");

                                long expireTime = 0;
                                // Non-digit text, or digits too large for a long
                                // (NumberFormatException), leave expireTime 0. That counts as
                                // older than 7 days, so the entry is removed.
                                if (!TextUtils.isEmpty(timeStr) && timeStr.matches("\\d+")) {
                                    try {
                                        expireTime = Long.parseLong(timeStr);
                                    } catch (NumberFormatException e) {
                                        Logger.w("c",
                                                "convert expire time from String to Long catch NumberFormatException.",
                                                e);
                                    }
                                }
                                // Drops the 4-character "time" suffix. E.g. "k" + pkg + "time"
                                // gives keysKey "k" + pkg and eTagKey "k" + pkg + "ETag".
                                String keysKey = entry.substring(0, entry.length() - 4);
                                String eTagKey = StringBuilderFactory.concat(keysKey, "ETag");
                                // If the expiration time of the cached service configuration of
                                // the service is expired for 7 days,
                                // or the service or Etag attribute does not exist,
                                // the cleanup operation is performed
                                if (System.currentTimeMillis() - expireTime > 604800000L || !actualKeys.contains
                                        (keysKey) || !actualKeys.contains(eTagKey)) {
                                    // 604800000 ms is 7 days. The route, its time entry and its
                                    // ETag are removed together, so no partial trio is left
                                    // behind.
                                    Logger.i("c", "init interface auto clear some invalid sp's data: " + entry);
                                    ((GrsManager) this.target).configPreferences.remove(keysKey);
                                    ((GrsManager) this.target).configPreferences.remove(entry);
                                    ((GrsManager) this.target).configPreferences.remove(eTagKey);
                                }
                            }
                        }
                    }
                }

                // Loads the route for this task's base info into memory.
                CacheManager routeCache = ((GrsManager) this.target).cacheManager;
                // Initialize the routing local cache
                GrsBaseInfo grsBaseInfo = (GrsBaseInfo) this.arg;
                Context context = (Context) this.context;
                // Per-manager expiry map, unlike cachedRoutes, which is static and shared by all
                // managers.
                ConcurrentHashMap<String, Long> expireTimeCache = routeCache.expireTimes;
                // Built from this.arg, whereas the service refresh above used the manager's own
                // grsBaseInfo.
                String localRoutePara = grsBaseInfo.getGrsParasKey(true, true, context);
                long expireTime = 0;

                // Get cached data
                String routeStr = routeCache.configPreferences.getString(localRoutePara, "");
                // The expiry is stored under the route key plus "time"; it defaults to "0" when
                // absent.
                String timeStr = routeCache.configPreferences.getString(localRoutePara + "time", "0");

                // An invalid or overflowing value leaves expireTime at 0.
                if (!TextUtils.isEmpty(timeStr) && timeStr.matches("\\d+")) {
                    try {
                        expireTime = Long.parseLong(timeStr);
                    } catch (NumberFormatException e) {
                        Logger.w("a", "convert urlParamKey from String to Long catch NumberFormatException.", e);
                    }
                }
                // Replaces any route previously cached under this key.
                CacheManager.cachedRoutes.put(localRoutePara, LazyInitializer.parse(routeStr));
                Logger.i("a", "Cache size is: " + CacheManager.cachedRoutes.size());
                // The expiry is stored under the same key as the route.
                expireTimeCache.put(localRoutePara, expireTime);

                // Check the expiration time
                if (com.bumptech.glide.e_2.f(expireTimeCache.get(localRoutePara))) {
                    // The request is sent with timeout -1, and only when e_2.f returns true for
                    // the expiry just stored.
                    routeCache.requestListener.request(new GrsRequestInfo((context), grsBaseInfo),
                            null, null, routeCache.servicesPreferences, -1);
                }

                // Type 0 reports TRUE whenever it gets this far.
                return Boolean.TRUE;

            case 1:
                // A null default unboxes to a NullPointerException.
                return ((SharedPreferences) this.context)
                        .getBoolean((String) this.arg, (Boolean) this.target);

            case 2:
                // Needs an Integer default; a null default throws NullPointerException.
                return ((SharedPreferences) this.context)
                        .getInt((String) this.arg, (Integer) this.target);

            case 3:
                // Needs a Long default; a null default throws NullPointerException.
                return ((SharedPreferences) this.context)
                        .getLong((String) this.arg, (Long) this.target);
            // Here the default is a String, so null is allowed and is returned as-is when the key
            // is absent.
            default:
                return ((SharedPreferences) this.context)
                        .getString((String) this.arg, (String) this.target);
        }
    }
}
