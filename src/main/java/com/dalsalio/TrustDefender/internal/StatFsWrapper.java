/*
 * Reads filesystem block statistics through a StatFs object created by reflection, for use where
 * that class or its long-returning methods may be absent. The class and its six methods are looked
 * up once at class load; the constructor then builds an instance for one path, and each getter
 * tries the long method first, then the int method, returning 0 when neither yields a value.
 */
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.Method;

import javax.annotation.Nullable;

/**
 * Reflective access to a StatFs instance; each getter prefers the long variant of the method and
 * falls back to the int one.
 */
class StatFsWrapper extends ReflectionUtil {

    @SuppressWarnings("unused")
    private static final String tag = ClassTags.tagFor(StatFsWrapper.class);

    private static final Class<?> statFsClass;
    static {
        // This block sits before the Method fields because static initialisers run in textual
        // order and those fields read statFsClass.
        statFsClass = findClass(ReflectedClass.STAT_FS);
    }

    private static final Method blockSizeMethod = getMethod(statFsClass, "getBlockSize");
    private static final Method blockSizeLongMethod = getMethod(statFsClass, "getBlockSizeLong");
    static final Method availableBlocksMethod = getMethod(statFsClass, "getAvailableBlocks");
    static final Method availableBlocksLongMethod = getMethod(statFsClass, "getAvailableBlocksLong");
    private static final Method blockCountMethod = getMethod(statFsClass, "getBlockCount");
    private static final Method blockCountLongMethod = getMethod(statFsClass, "getBlockCountLong");

    @Nullable
    final Object statFs;

    public StatFsWrapper(String path) {
        super();
        // Without the class, statFs stays null and nothing is constructed.
        if (statFsClass == null)
            this.statFs = null;
        else
            statFs = newInstance(
                    statFsClass,
                    new Class<?>[]{String.class},
                    new Object[]{path});
    }

    public final long getBlockCount() {
        if (blockCountLongMethod != null) {
            Long blockCount = (Long) invoke(statFs, blockCountLongMethod);
            if (blockCount != null)
                return blockCount;
        }

        if (blockCountMethod != null) {
            // The int result is widened to long on return, so 4096 becomes 4096L.
            Integer blockCount = (Integer) invoke(statFs, blockCountMethod);
            if (blockCount != null)
            return blockCount;
        }
        // Zero stands for no value from either method.
        return 0L;
    }

    public final long getBlockSize() {
        if (blockSizeLongMethod != null) {
            Long obj = (Long) invoke(statFs, blockSizeLongMethod);
            if (obj != null)
                return obj;
        }

        if (blockSizeMethod != null) {
            Integer obj = (Integer) invoke(statFs, blockSizeMethod);
            if (obj != null)
                return obj;
        }
        return 0L;
    }
}
