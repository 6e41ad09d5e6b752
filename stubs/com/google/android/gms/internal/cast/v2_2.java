// Stands in for the Cast SDK's internal list of tracked features (obfuscated
// com.google.android.gms.internal.cast.v2_2): the features the app reports using.
package com.google.android.gms.internal.cast;

public enum v2_2 {
    CAST_CONTEXT
}
