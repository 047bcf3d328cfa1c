/*
 * Downloads a bitmap off the UI thread and, when it arrives, scales it to a square size read from
 * integer resources before setting it on the given ImageView. The type value picks the big or
 * small size. No Handler is involved: the view is updated directly in onPostExecute. A failed
 * download leaves the view unchanged.
 */
package com.taobao.daogoubao.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.taobao.daogoubao.R;
import com.taobao.daogoubao.thirdparty.BitmapUtil;
import com.taobao.daogoubao.thirdparty.HttpUtil;

/**
 * 下载并显示图片
 */
public class DownloadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Target view, updated on the UI thread once the download ends.
     */
    ImageView shipImageView;
    // large:1..small:0
    int type;

    /**
     * Used only to read the two picture-size integer resources.
     */
    Context context;

    public DownloadImageAsyncTask(ImageView shipImage, int type, Context context) {
        this.shipImageView = shipImage;
        this.type = type;
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // params[0] is the string handed to HttpUtil.getNetWorkBitmap; a null return means nothing
        // is shown.
        return HttpUtil
                .getNetWorkBitmap(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap mBitmap) {
        super.onPostExecute(mBitmap);
        // A null bitmap skips both branches, so the view keeps its current image.
        if (mBitmap != null) {
            // Only 1 selects the big size; every other value, including 0, gets the small size.
            // Width and height come from the same resource, so the target is square; for example,
            // a resource value of 300 scales to 300 by 300.
            if (type == 1) {
                //商品大图
                shipImageView.setImageBitmap(BitmapUtil.scaleBitmap(
                        mBitmap,
                        context.getResources().getInteger(
                                R.integer.contrant_big_picture_size),
                        context.getResources().getInteger(
                                R.integer.contrant_big_picture_size)));
            } else {
              //商品小图
                shipImageView.setImageBitmap(BitmapUtil.scaleBitmap(
                        mBitmap,
                        context.getResources().getInteger(
                                R.integer.contrant_small_picture_size),
                        context.getResources().getInteger(
                                R.integer.contrant_small_picture_size)));
            }

        }
    }

}
