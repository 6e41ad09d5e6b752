/*
 * Wraps a byte array as content and reports its length, a content type and the bytes through the
 * three overridden accessors.
 */
package http.client;

public final class ByteArrayContent extends cg.e_2 {

    public final long length;
    public final zf.f_2 contentType;
    public final Object content;

    public ByteArrayContent(zf.f_2 contentType, Object content) {
        this.content = content;
        // A null content type falls back to zf.c_2.b; the value read from zf.c_2.a is discarded.
        if(contentType == null) {
            zf.f_2 ignored = zf.c_2.a;
            contentType = zf.c_2.b;
        }
        this.contentType = contentType;
        // content must be a byte[]: any other object makes this cast throw ClassCastException
        // during construction.
        this.length = ((long)((byte[])content).length);
    }

    @Override
    public final Long a() {
        return this.length;
    }

    @Override
    public final zf.f_2 b() {
        return this.contentType;
    }

    @Override
    public final byte[] e() {
        return (byte[])this.content;
    }
}
