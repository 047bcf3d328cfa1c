// Stand-in for the Kaka scanner library: a decode flow, which hands what it decodes to its result processer.
package com.etao.kakalib.business.decodeflow;

import com.etao.kakalib.KakaLibScanController;
import com.etao.kakalib.business.KakaLibImageWrapper;
import com.etao.kakalib.business.resultprocesser.KakaLibAbsDecodeResultProcesser;

public abstract class KakaLibAbsDecodeFlow {

    protected final KakaLibScanController scanController;
    private final KakaLibAbsDecodeResultProcesser resultProcesser;

    protected KakaLibAbsDecodeFlow(KakaLibScanController scanController,
            KakaLibAbsDecodeResultProcesser resultProcesser) {
        this.scanController = scanController;
        this.resultProcesser = resultProcesser;
    }

    public boolean handleDecodeResult(Object result, KakaLibImageWrapper image) {
        return resultProcesser.handleDecodeResult(result, image);
    }
}
