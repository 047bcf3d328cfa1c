// Stand-in for the SecurityGuard SDK: the initializer handed out by SecurityGuardManager.
package com.taobao.wireless.security.sdk.initialize;

import android.content.Context;

public interface IInitializeComponent {
    /**
     * Returns 0 on success.
     */
    int initialize(Context context);
}
