/*
 * Exposes one custom permission name as a constant for code to reference.
 */
package com.taobao.daogoubao;

public final class Manifest {
    public static final class permission {
        public static final String DEVICE_STATE="com.ut.permission.DEVICE_STATE";
    }
}
