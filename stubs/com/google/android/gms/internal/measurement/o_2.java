// Stands in for Play services measurement's obfuscated script value com.google.android.gms.internal.measurement.o
// (o_2 here): a value of the measurement rule language.
package com.google.android.gms.internal.measurement;

public interface o_2 {
}
