// Stand-in for the Kaka scanner library: the base of the processers that receive decoded codes.
package com.etao.kakalib.business.resultprocesser;

import android.support.v4.app.FragmentActivity;

import com.etao.kakalib.KakaLibScanController;
import com.etao.kakalib.business.KakaLibImageWrapper;

public abstract class KakaLibAbsDecodeResultProcesser {

    protected final KakaLibScanController mScanController;
    protected final FragmentActivity mActivity;

    protected KakaLibAbsDecodeResultProcesser(KakaLibScanController scanController, FragmentActivity activity) {
        mScanController = scanController;
        mActivity = activity;
    }

    /**
     * Receives a decoded code (a com.etao.kaka.decode.DecodeResult) on the main thread.
     */
    public abstract <T> boolean handleDecodeResult(T input, KakaLibImageWrapper resultImg);
}
