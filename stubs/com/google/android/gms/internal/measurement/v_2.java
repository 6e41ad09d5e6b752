// Stands in for Play services measurement's obfuscated com.google.android.gms.internal.measurement.v (v_2 here):
// something that makes a new scope (or store) from a value.
package com.google.android.gms.internal.measurement;

public interface v_2 {
    Object k(o_2 value);
}
