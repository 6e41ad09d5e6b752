/*
 * Two lists, plugins and interceptors, start empty beside a modified flag that starts true.
 */
package http.client;

import java.util.ArrayList;

public final class RequestBuilderParts {

    public final ArrayList plugins = new ArrayList();
    public final ArrayList interceptors = new ArrayList();
    public boolean modified = true;
}
