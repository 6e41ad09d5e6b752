/*
 * BaseInfo reported under the key sdkInfo, whose params hold a fixed SDK name and version plus the
 * caller's sdkType, built once in the constructor.
 */
package app.sdk;

import gh.d_2;

import hh.u_2;

import java.util.Map;

import review.BaseInfo;

@SuppressWarnings("rawtypes")
public final class AppUpdateSdkInfo extends BaseInfo {
    public final Object info;
    
    public AppUpdateSdkInfo(String sdkType) {
        info = u_2.Z(
                new d_2("sdkName", "ru.rustore.sdk:appupdate"),
                new d_2("sdkVersion", "10.0.0"),
                new d_2("sdkType", sdkType));
    }
    
    @Override
    public final Map getParams() {
        // The cast throws ClassCastException unless u_2.Z returned a Map.
        return (Map) info;
    }
    
    @Override
    public final String getKey() {
        return "sdkInfo";
    }
}
