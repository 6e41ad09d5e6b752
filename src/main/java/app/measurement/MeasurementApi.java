package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * The measurement calls the analytics bridge answers: session and app ids, screens, user
 * properties, events and ad-unit exposure.
 */
public interface MeasurementApi {
    long getLastSessionTime();

    String getAppId();

    String getCurrentScreenClass();

    /**
     * The raw List and Map returns carry no element types, so callers must cast their contents.
     */
    List getConditionalUserProperties(String origin, String name);

    String getCurrentScreenName();

    String getGmpAppId();

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void setDefaultEventParameters(Bundle parameters);

    void logEvent(String origin, String name, Bundle params);

    void beginAdUnitExposure(String adUnitId);

    void logEventInternal(String origin, String name, Bundle params);

    void endAdUnitExposure(String adUnitId);

    int getMaxUserProperties(String appId);
}
