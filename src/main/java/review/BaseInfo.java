package review;

import java.util.Map;

/**
 * One block of information sent with the store's metrics: its parameters under a key.
 */
public abstract class BaseInfo {
    /**
     * Raw Map: the types of keys and values are left to each block.
     */
    public abstract Map getParams();

    public abstract String getKey();
}
