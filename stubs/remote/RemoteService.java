// Stands in for Play Core's internal asset-module service interface (the bound service's IInterface).
package remote;

import android.os.IInterface;

public interface RemoteService extends IInterface {}
