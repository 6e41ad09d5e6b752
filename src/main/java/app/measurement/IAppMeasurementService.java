/*
 * Declares the Binder interface through which a measurement service is asked to log events and set
 * default event parameters. It also sets and reads user properties and conditional user
 * properties, begins and ends sessions, records session time, and registers, resets or returns an
 * instance id for an app. Most calls carry an AppMetadata. Only the six methods that return a
 * value declare RemoteException; every void method is declared without a checked exception.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IAppMeasurementService extends IInterface {

    public abstract void recordSessionTime(long param1, String param2, String param3, String param4);

    public abstract void registerApp(AppMetadata param1);

    public abstract void setUserProperty(UserAttribute param1, AppMetadata param2);

    public abstract void logEvent(EventParcel param1, AppMetadata param2);

    public abstract void resetApp(AppMetadata param1);

    public abstract String getAppInstanceId(AppMetadata param1) throws RemoteException;

    public abstract void setConditionalUserProperty(ConditionalUserProperty param1, AppMetadata param2);

    public abstract void setDefaultEventParameters(Bundle param1, AppMetadata param2);

    public abstract void endSession(AppMetadata param1);

    public abstract void beginSession(AppMetadata param1);

    public abstract byte[] getEventPayload(EventParcel param1, String param2) throws RemoteException;

    public abstract List getUserPropertiesWithOrigin(String param1, String param2, String param3, boolean param4) throws RemoteException;

    public abstract List getUserProperties(String param1, String param2, boolean param3, AppMetadata param4) throws RemoteException;

    public abstract List queryUserProperties(String param1, String param2, String param3) throws RemoteException;

    public abstract List getConditionalUserProperties(String param1, String param2, AppMetadata param3) throws RemoteException;
}
