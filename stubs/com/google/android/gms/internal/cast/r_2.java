// Stands in for the Cast SDK's internal session tracker (obfuscated
// com.google.android.gms.internal.cast.r_2), which the Cast context hands to its analytics client.
package com.google.android.gms.internal.cast;

public class r_2 {
}
