/*
 * Wraps reflection so that every lookup or call gives null instead of throwing. Classes load by
 * name, methods are found by exact signature or by name and argument fit, and invokeMethod does
 * the one actual call that the invoke and getResult variants feed into. Callers chain these
 * freely, passing a null from one step into the next, which then gives null in turn.
 */
package com.dalsalio.TrustDefender.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

import javax.annotation.Nullable;

/**
 * Null-safe reflection: a class, member or call that is missing or fails gives null.
 */
class ReflectionUtil {
    private static final String TAG = ClassTags.tagFor(ReflectionUtil.class);

    @Nullable
    static Class<?> loadClass(String name) {
        try {
            // Catching Throwable also covers linkage errors, not only ClassNotFoundException.
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    @Nullable
    static Class<?> findClass(ReflectedClass reflectedClass) {
        return loadClass(reflectedClass.className);
    }

    @Nullable
    static Method findMethod(@Nullable Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            // getMethod finds public methods only, inherited ones included, with exactly these
            // parameter types.
            return cls.getMethod(name, parameterTypes);
        } catch (Throwable e) {
            return null;
        }
    }

    @Nullable
    static Method getMethod(@Nullable Class<?> cls, String name) {
        return findMethod(cls, name);
    }

    @Nullable
    static Object invokeMethod(@Nullable Object target, @Nullable Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // public methods of hidden implementation classes need access granted first
            if (!Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
                method.setAccessible(true);
            }
            return method.invoke(target, args);
        } catch (Throwable e) {
            // The method name plus the exception goes to the debug log, and the caller just sees
            // null.
            ClassTags.debug(TAG, method.getName() + ": " + e);
            return null;
        }
    }

    @Nullable
    static Object invoke(@Nullable Object target, @Nullable Method method, Object... args) {
        return invokeMethod(target, method, args);
    }

    /**
     * Calls the public method of cls with that name whose parameters take args, on target (null
     * for a static method).
     */
    @Nullable
    static Object invoke(@Nullable Class<?> cls, String name, @Nullable Object target, Object[] args) {
        if (cls != null) {
            // getMethods has no fixed order, so when two overloads with that name both accept the
            // args, either may be chosen.
            for (Method method : cls.getMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                    return invokeMethod(target, method, args);
                }
            }
        }
        return null;
    }

    @Nullable
    static Object invoke(@Nullable Object target, String name, Object arg) {
        // Searches the runtime class of target, e.g. invoke(pendingResult, "setResultCallback",
        // callback) looks for a one-parameter setResultCallback that the callback fits.
        return target == null ? null : invoke(target.getClass(), name, target, new Object[]{arg});
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // Null args pass for any type, and primitive parameters are not checked here. A wrong
            // boxed value then fails inside invoke and gives null.
            if (args[i] != null && !types[i].isPrimitive() && !types[i].isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    static Object getField(@Nullable Class<?> cls, String name) {
        try {
            // Reads a public static field only, since it is read with a null instance.
            return cls == null ? null : cls.getField(name).get(null);
        } catch (Throwable e) {
            return null;
        }
    }

    @Nullable
    static Object newInstance(@Nullable Class<?> cls, Class<?>[] parameterTypes, Object[] args) {
        if (cls == null) {
            return null;
        }
        try {
            // getConstructor needs the exact public parameter types given, not subtypes.
            return cls.getConstructor(parameterTypes).newInstance(args);
        } catch (Throwable e) {
            ClassTags.debug(TAG, cls.getName() + ": " + e);
            return null;
        }
    }

    static Object createProxy(ClassLoader loader, Class<?>[] interfaces, InvocationHandler handler) {
        return Proxy.newProxyInstance(loader, interfaces, handler);
    }

    /**
     * Reads a result value, e.g. the token of an attestation result, through its getter name.
     */
    @Nullable
    static Object getResult(@Nullable Object result, String getterName) {
        // A missing getter gives a null Method, which invokeMethod turns into a null result.
        return result == null ? null : invokeMethod(result, getMethod(result.getClass(), getterName));
    }
}
