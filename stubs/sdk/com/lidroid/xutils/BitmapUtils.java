// Stand-in for the xUtils library: BitmapUtils loads a picture from a URL or a file path into an ImageView on a background thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

    private static final String TAG = "BitmapUtils";
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    /** The picture each view should show last; an older load that ends later is dropped. */
    private static final Map<View, String> LATEST = new WeakHashMap<View, String>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadFailedImage;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    /**
     * The context is not used: this stub keeps no memory or disk cache, unlike xUtils, whose
     * BitmapUtils caches loaded pictures, so every display call here loads the picture again from
     * the network or the file.
     */
    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
        return this;
    }

    /**
     * Shows the picture at uri (http(s) URL or file path) in the view: as its image for an
     * ImageView, else as its background. A picture that cannot be loaded shows the load-failed
     * image, when one is set.
     */
    public <T extends View> void display(final T container, final String uri) {
        synchronized (LATEST) {
            LATEST.put(container, uri);
        }
        final Bitmap.Config config = bitmapConfig;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, config);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (LATEST) {
                            if (LATEST.get(container) != uri) {
                                return;
                            }
                            LATEST.remove(container);
                        }
                        show(container, bitmap);
                    }
                });
            }
        });
    }

    private void show(View container, Bitmap bitmap) {
        if (bitmap == null && loadFailedImage == 0) {
            return;
        }
        if (container instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) container).setImageBitmap(bitmap);
            } else {
                ((ImageView) container).setImageResource(loadFailedImage);
            }
        } else if (bitmap != null) {
            container.setBackground(new android.graphics.drawable.BitmapDrawable(
                    container.getResources(), bitmap));
        } else {
            container.setBackgroundResource(loadFailedImage);
        }
    }

    private static Bitmap load(String uri, Bitmap.Config config) {
        if (uri == null || uri.length() == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                connection = (HttpURLConnection) new URL(uri).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(uri);
            }
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot load " + uri + ": " + e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
