// Stand-in for ktor's ContentType (obfuscated zf.f_2): a MIME type and subtype.
package zf;

/**
 * MIME type and subtype, compared case-insensitively; unlike ktor's ContentType, no parameters.
 */
public class f_2 {
    public final String contentType;
    public final String contentSubtype;

    public f_2(String contentType, String contentSubtype) {
        this.contentType = contentType;
        this.contentSubtype = contentSubtype;
    }

    @Override
    public String toString() {
        return contentType + "/" + contentSubtype;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f_2 && contentType.equalsIgnoreCase(((f_2) other).contentType)
                && contentSubtype.equalsIgnoreCase(((f_2) other).contentSubtype);
    }

    @Override
    public int hashCode() {
        return toString().toLowerCase(java.util.Locale.ROOT).hashCode();
    }
}
