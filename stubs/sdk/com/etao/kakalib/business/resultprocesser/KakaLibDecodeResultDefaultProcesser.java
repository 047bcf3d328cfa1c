// Stand-in for the Kaka scanner library: the processer of codes read by the camera preview.
package com.etao.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.etao.kakalib.KakaLibScanController;

public abstract class KakaLibDecodeResultDefaultProcesser extends KakaLibAbsDecodeResultProcesser {

    public KakaLibDecodeResultDefaultProcesser(KakaLibScanController scanController, FragmentActivity activity) {
        super(scanController, activity);
    }
}
