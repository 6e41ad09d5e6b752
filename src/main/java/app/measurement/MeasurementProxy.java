/*
 * Declares what callers need from a measurement backend: logging events, reading and setting user
 * properties and conditional user properties, timing ad unit exposure, reporting the current
 * screen, and returning identifiers. Property lookups take an origin and a name, and
 * getMaxUserProperties is given per origin.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementProxy {

    long generateEventId();

    String getAppInstanceId();

    List getConditionalUserProperties(String origin, String name);

    String getCurrentScreenName();

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void setConditionalUserProperty(Bundle conditionalUserProperty);

    void logEvent(String origin, String name, Bundle params);

    void beginAdUnitExposure(String name);

    void clearConditionalUserProperty(String name, String origin, Bundle params);

    void endAdUnitExposure(String name);

    int getMaxUserProperties(String origin);

    String getCurrentScreenClass();

    String getGmpAppId();
}
