// Stand-in for ktor's OutgoingContent.ByteArrayContent (obfuscated cg.e_2): a request body held as bytes.
package cg;

public abstract class e_2 {
    /** The body length in bytes, or null when unknown. */
    public Long a() {
        return null;
    }

    /** The body's content type, or null. */
    public zf.f_2 b() {
        return null;
    }

    /** The body bytes. */
    public abstract byte[] e();
}
