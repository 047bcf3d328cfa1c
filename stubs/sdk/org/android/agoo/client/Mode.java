// Stand-in for the Agoo push SDK: the push environment chosen with TaobaoRegister.setAgooMode.
package org.android.agoo.client;

public enum Mode {
    TEST,
    TAOBAO
}
