// Stands in for com.bumptech.glide.i_2 of the app's shrunk build: Play Core's base exception of a
// failed request (assetpack.AssetPackException extends it), made from a message or from a cause.
package com.bumptech.glide;

public class i_2 extends Exception {
    public i_2(String message) {
        super(message);
    }

    public i_2(Throwable cause) {
        super(cause);
    }
}
