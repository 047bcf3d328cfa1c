// Stand-in for the Kaka scanner library: the scan controller (decode flows, preview state, torch); there is no camera, so a code is delivered through decode(String).
package com.etao.kakalib;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.etao.kaka.decode.DecodeResult;
import com.etao.kakalib.business.KakaLibImageWrapper;
import com.etao.kakalib.business.decodeflow.KakaLibAbsDecodeFlow;
import com.etao.kakalib.business.decodeflow.KakaLibQRCodeFromAlbumDecodeFlow;

import java.util.ArrayList;
import java.util.List;

public class KakaLibScanController {

    private final CaptureCodeFragment fragment;
    private final FragmentActivity activity;
    private final List<KakaLibAbsDecodeFlow> decodeFlows = new ArrayList<KakaLibAbsDecodeFlow>();
    private KakaLibAbsDecodeFlow currentPreviewDecodeFlow;
    private KakaLibQRCodeFromAlbumDecodeFlow albumDecodeFlow;
    private boolean previewing;
    private boolean torchOn;

    public KakaLibScanController(CaptureCodeFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public void registerDecodeResultProcesser(KakaLibAbsDecodeFlow decodeFlow) {
        if (!decodeFlows.contains(decodeFlow)) {
            decodeFlows.add(decodeFlow);
        }
    }

    public void setCurrentPreviewDecodeFlow(KakaLibAbsDecodeFlow decodeFlow) {
        registerDecodeResultProcesser(decodeFlow);
        currentPreviewDecodeFlow = decodeFlow;
    }

    public void setmAlbumDecodeFlow(KakaLibQRCodeFromAlbumDecodeFlow decodeFlow) {
        albumDecodeFlow = decodeFlow;
    }

    /** Resumes decoding of preview frames (the fragment does it when it resumes). */
    public void restartPreviewModeAndRequestOneFrame() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void turnOnTorch() {
        setTorch(true);
    }

    public void turnOffTorch() {
        setTorch(false);
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    private void setTorch(boolean on) {
        torchOn = on;
        if (fragment != null) {
            fragment.showTorchState(on);
        }
    }

    /**
     * What the camera's decoder does when it reads a code in a preview frame: the code goes as a
     * DecodeResult to the current preview flow's result processer, and decoding stops until the
     * preview is restarted. Returns false, delivering nothing, when the preview is not running.
     * Call it on the main thread.
     */
    public boolean decode(String code) {
        KakaLibAbsDecodeFlow flow = currentPreviewDecodeFlow;
        if (!previewing || flow == null) {
            return false;
        }
        previewing = false;
        flow.handleDecodeResult(new DecodeResult(code), new KakaLibImageWrapper(null));
        return true;
    }

    /** Reads the code in a picture picked from the album and hands it to the album flow. */
    public void decodeFromAlbum(Uri picture) {
        if (albumDecodeFlow != null && picture != null) {
            albumDecodeFlow.decode(activity, picture);
        }
    }
}
