/*
 * Works out the width and height of the default display through whichever Display methods the
 * platform offers. Static initialisation looks up those methods by reflection. The constructor
 * gets the default Display from the window service and calls getRealSize once, caching the result.
 * Each getter returns 0 when there is no display. Otherwise it returns the cached size, and
 * failing that it tries the raw size, then getSize, then the plain getWidth or getHeight.
 */
package com.dalsalio.TrustDefender.internal;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads the size of the default display, using reflection to find the available Display methods.
 */
class DisplaySize extends ReflectionUtil {
    private static final String logTag = ClassTags.tagFor(DisplaySize.class);

    @Nullable
    private static final Class<?> pointClass = findClass(ReflectedClass.POINT);

    @Nullable
    private static final Class<?> windowManagerClass = findClass(ReflectedClass.WINDOW_MANAGER);

    @Nullable
    private static final Method widthMethod = findMethod(Display.class, "getWidth");
    @Nullable
    private static final Method heightMethod = findMethod(Display.class, "getHeight");
    @Nullable
    private static final Method getDefaultDisplayMethod = findMethod(windowManagerClass, "getDefaultDisplay");
    /**
     * Not final because the static block assigns these four fields; null means the method was not
     * found and that step is skipped.
     */
    @Nullable
    private static Method getSizeMethod;

    @Nullable
    private static Method getRealSizeMethod;

    @Nullable
    private static Method getRawWidthMethod;

    @Nullable
    private static Method getRawHeightMethod;


    static {
        // The Point-taking lookups run only when the Point class resolved; otherwise all four stay
        // null and the getters go straight to getWidth or getHeight.
        if (pointClass != null) {
            getSizeMethod = findMethod(Display.class, "getSize", Point.class);
            getRealSizeMethod = findMethod(Display.class, "getRealSize", Point.class);
            getRawWidthMethod = findMethod(Display.class, "getRawWidth", Point.class);
            getRawHeightMethod = findMethod(Display.class, "getRawHeight", Point.class);
        } else {
            getRawHeightMethod = null;
            getRawWidthMethod = null;
            getRealSizeMethod = null;
            getSizeMethod = null;
        }
    }


    private Display display;

    /**
     * Set once in the constructor; null means the getters must query the display on every call.
     */
    @Nullable
    private Point cachedSize;


    /**
     * Constructor.
     *
     * @param appContext AppContext
     */
    DisplaySize(@Nonnull AppContext appContext) {
        // The reflected getDefaultDisplay only gates this block; the call itself is made directly
        // on WindowManager.
        if (getDefaultDisplayMethod != null) {
            try {
                Object windowManagerObj = appContext.context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManagerObj != null && windowManagerObj instanceof WindowManager) {
                    display = ((WindowManager)windowManagerObj).getDefaultDisplay();
                }
            } catch (SecurityException ignored) {
                // display stays null
            } catch (Exception e) {
                // Other failures are logged and display stays null, so both getters return 0.
                ClassTags.log(logTag, e.toString());
            }
        }

        Point size = null;
        if (pointClass != null && getRealSizeMethod != null) {
            // A new Point starts at 0,0, so if the call does not fill it the check below rejects
            // it.
            Point realSize = new Point();
            invokeMethod(display, getRealSizeMethod, realSize);
            // Both sides must be non-zero: a result of 1080 by 0 is dropped, cachedSize stays null
            // and the getters fall back.
            if (realSize.x != 0 && realSize.y != 0) {
                size = realSize;
            }
        }
        cachedSize = size;
    }

    /**
     * Returns the display width, or 0 if it cannot be determined.
     *
     * @return int
     */
    final int getDisplayWidth() {
        if (display == null) {
            return 0;
        }

        if (cachedSize != null) {
            return cachedSize.x;
        }

        int w = 0;

        if (getRawWidthMethod != null) {
            Integer rawWidth = (Integer) invokeMethod(display, getRawWidthMethod);
            if(rawWidth != null) {
                w = rawWidth;
            }
        }
        // A raw width of 0 counts as unknown and falls through to the next method.
        if (w != 0) {
            return w;
        }
        // getSize is preferred; if it leaves the point at 0, the result is 0 and getWidth is not
        // tried.
        if (getSizeMethod != null) {
            Point size = new Point();
            //noinspection ConstantConditions
            invokeMethod(display, getSizeMethod, size);
            w = size.x;
        } else if (widthMethod != null) {
            Integer width = (Integer) invokeMethod(display, widthMethod);
            if (width != null) {
                w = width;
            }
        }
        return w;
    }

    /**
     * Returns the display height, or 0 if it cannot be determined.
     *
     * @return int
     */
    final int getDisplayHeight() {
        if (display == null) {
            return 0;
        }

        if (cachedSize != null) {
            return cachedSize.y;
        }


        int h = 0;

        if (getRawHeightMethod != null) {
            Integer rawHeight = (Integer) invokeMethod(display, getRawHeightMethod);
            if(rawHeight != null) {
                h = rawHeight;
            }
        }
        // As with width, a zero raw height moves on to getSize or getHeight.
        if (h != 0) {
            return h;
        }

        if (getSizeMethod != null) {
            Point size = new Point();
            //noinspection ConstantConditions
            invokeMethod(display, getSizeMethod, size);
            h = size.y;
        } else if (heightMethod != null) {
            Integer height = (Integer) invokeMethod(display, heightMethod);
            if (height != null) {
                h = height;
            }
        }
        return h;
    }
}
