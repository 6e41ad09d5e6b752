// Stands in for Sentry's Breadcrumb (obfuscated io.sentry.e_2): the fields the app reads.
package io.sentry;

public class e_2 {
    /** The breadcrumb's type, e.g. "http". */
    public String e;
    /** The breadcrumb's category, e.g. "http". */
    public String g;
}
