package com.dalsalio.TrustDefender.internal;

/**
 * Platform classes that are looked up by name.
 */
enum ReflectedClass {
    /**
     * Resolved through ReflectionUtil.findClass, which gives null where a class is absent.
     */
    POINT("android.graphics.Point"),
    WINDOW_MANAGER("android.view.WindowManager"),
    STAT_FS("android.os.StatFs");

    final String className;

    ReflectedClass(String className) {
        this.className = className;
    }
}
