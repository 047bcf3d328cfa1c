// Stand-in for the Kaka scanner library: the picture a code was decoded from (none for the camera stand-in).
package com.etao.kakalib.business;

import android.graphics.Bitmap;

public class KakaLibImageWrapper {
    private final Bitmap bitmap;

    public KakaLibImageWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
