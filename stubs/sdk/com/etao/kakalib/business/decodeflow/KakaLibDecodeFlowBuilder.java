// Stand-in for the Kaka scanner library: builds the camera and album decode flows.
package com.etao.kakalib.business.decodeflow;

import com.etao.kakalib.KakaLibScanController;
import com.etao.kakalib.business.resultprocesser.KakaLibAbsDecodeResultProcesser;

public class KakaLibDecodeFlowBuilder {

    /** The camera preview's flow (bar codes and QR codes). */
    public static KakaLibAbsDecodeFlow buildDecodeQRAndBarCodeFlow(KakaLibScanController scanController,
            KakaLibAbsDecodeResultProcesser resultProcesser) {
        return new KakaLibAbsDecodeFlow(scanController, resultProcesser) {
        };
    }

    public static KakaLibQRCodeFromAlbumDecodeFlow buildQRCodeFromAlbumDecodeFlow(
            KakaLibScanController scanController, KakaLibAbsDecodeResultProcesser resultProcesser) {
        return new KakaLibQRCodeFromAlbumDecodeFlow(scanController, resultProcesser);
    }
}
