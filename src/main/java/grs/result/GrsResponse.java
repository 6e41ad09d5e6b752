package grs.result;

/**
 * What a GRS server answered: the body text, a JSON object of service names to their URL groups.
 */
public class GrsResponse {
    /**
     * Stored unparsed; it holds whatever text the server sent.
     */
    public final String content;

    public GrsResponse(String content) {
        this.content = content;
    }
}
