// Stand-in for the Kaka scanner library: the processer of QR codes read from a picture of the album.
package com.etao.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.etao.kakalib.KakaLibScanController;

public abstract class KakaLibDecodeResultQrFromAlbumRawProcesser extends KakaLibAbsDecodeResultProcesser {

    public KakaLibDecodeResultQrFromAlbumRawProcesser(KakaLibScanController scanController, FragmentActivity activity) {
        super(scanController, activity);
    }
}
