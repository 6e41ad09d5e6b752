// Stand-in for Play services' TaskApiCall (obfuscated a8.e0_2): a remote call with its method key,
// built through a8.m_2.
package a8;

public class e0_2 {
    public final Object remoteCall;
    public final Object[] features;
    public final boolean autoResolveMissingFeatures;
    public final int methodKey;

    e0_2(Object remoteCall, Object[] features, boolean autoResolveMissingFeatures, int methodKey) {
        this.remoteCall = remoteCall;
        this.features = features;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.methodKey = methodKey;
    }

    /** A new builder. */
    public static m_2 a() {
        return new m_2();
    }
}
