package assetpack;

import java.util.HashMap;

/** Progress values keyed by pack name. */
public final class ProgressTracker {

  public final HashMap progressByPack = new HashMap();

    /**
     * Registering again resets the pack's progress to zero.
     */
    public final synchronized void register(String name) {
        progressByPack.put(name, 0.0);
    }
}
