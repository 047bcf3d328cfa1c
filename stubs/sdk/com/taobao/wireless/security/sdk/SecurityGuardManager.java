// Stand-in for the SecurityGuard SDK: initialisation is only recorded (there is no signing store).
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.initialize.IInitializeComponent;

public class SecurityGuardManager {

    private static volatile boolean initialized;

    private static final IInitializeComponent INITIALIZER = new IInitializeComponent() {
        @Override
        public int initialize(Context context) {
            initialized = true;
            return 0;
        }
    };

    public static IInitializeComponent getInitializer() {
        return INITIALIZER;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
