// Stand-in for Glide's obfuscated com.bumptech.glide.manager.l_2: a target that receives a ready
// bitmap with its transition.
package com.bumptech.glide.manager;

import android.graphics.Bitmap;

public interface l_2 {
    void q(Bitmap bitmap, image.BitmapTransition transition);
}
