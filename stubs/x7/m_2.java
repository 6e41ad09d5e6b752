// Stands in for the Cast SDK's internal handler of the status-code dictionaries (obfuscated
// x7.m_2): keeps them on the analytics client (app/core2/MultiHandler).
package x7;

import android.content.SharedPreferences;
import android.os.Bundle;
import com.google.android.gms.internal.cast.m2_2;
import com.google.android.gms.tasks.OnSuccessListener;

public class m_2 implements OnSuccessListener<Object> {
    /** The session analytics mode. */
    public int a_4;
    public m2_2 b;
    public String c;
    public SharedPreferences d;

    @Override
    public void onSuccess(Object result) {
        if (b != null && result instanceof Bundle) {
            b.dictionaries = (Bundle) result;
        }
    }
}
