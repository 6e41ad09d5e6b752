// Stand-in for Huawei HMS GRS's GrsApp (unserved SDK): the process-wide holder of the device brand.
package com.huawei.hms.framework.network.grs;

public final class GrsApp {

    private static final GrsApp INSTANCE = new GrsApp();

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The brand followed by separator; no brand is ever set in this app, so always "". */
    public String getBrand(String separator) {
        return "";
    }
}
