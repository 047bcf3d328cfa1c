// Stand-in for the Kaka scanner library: its short toast helper.
package com.etao.kakalib.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
