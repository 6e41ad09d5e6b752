// Stands in for the Cast SDK's internal session metrics holder (obfuscated
// com.google.android.gms.internal.cast.h0_2), which the Cast context hands to its analytics client.
package com.google.android.gms.internal.cast;

public class h0_2 {
}
