package delegates;

/** A device search that hands what it finds to plugin. */
public class SearchDelegate {
    public final Object plugin;

    public SearchDelegate(Object plugin) {
        this.plugin = plugin;
    }
}
