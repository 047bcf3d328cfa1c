// Stand-in for the Kaka scanner library: reads the code in a picked picture with ZXing and hands it on as a DecodeResult.
package com.etao.kakalib.business.decodeflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.etao.kaka.decode.DecodeResult;
import com.etao.kakalib.KakaLibScanController;
import com.etao.kakalib.business.KakaLibImageWrapper;
import com.etao.kakalib.business.resultprocesser.KakaLibAbsDecodeResultProcesser;
import com.etao.kakalib.util.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class KakaLibQRCodeFromAlbumDecodeFlow extends KakaLibAbsDecodeFlow {

    private static final String TAG = "KakaLibAlbumDecode";
    private static final int MAX_SIDE = 1280;

    KakaLibQRCodeFromAlbumDecodeFlow(KakaLibScanController scanController,
            KakaLibAbsDecodeResultProcesser resultProcesser) {
        super(scanController, resultProcesser);
    }

    /**
     * Decodes the picture (a content or file Uri, or a Uri of a plain path) on a background thread;
     * the code goes to the result processer on the main thread, or a toast says none was found.
     */
    public void decode(final Context context, final Uri picture) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(context, picture);
                final String code = bitmap == null ? null : decodeBitmap(bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == null) {
                            ToastUtil.toastShortMsg(context, "未在图片中识别到二维码");
                        } else {
                            handleDecodeResult(new DecodeResult(code), new KakaLibImageWrapper(bitmap));
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private static String decodeBitmap(Bitmap bitmap) {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    hints).getText();
        } catch (ReaderException e) {
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot decode: " + e);
            return null;
        }
    }

    private static Bitmap loadBitmap(Context context, Uri picture) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, picture, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            return decode(context, picture, options);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + picture + ": " + e);
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri picture, BitmapFactory.Options options)
            throws IOException {
        String scheme = picture.getScheme();
        InputStream in = scheme == null || "file".equals(scheme)
                ? new FileInputStream(picture.getPath())
                : context.getContentResolver().openInputStream(picture);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
