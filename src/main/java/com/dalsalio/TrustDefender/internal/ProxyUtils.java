package com.dalsalio.TrustDefender.internal;

import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * Plumbing for Play services' pending results, reached by reflection: a call returns a pending
 * result, and a proxy of its callback interface gets onResult.
 */
final class ProxyUtils {

    interface ListenerLifecycle {
        void start();

        void cancel();
    }

    /**
     * A listener registration on target: addName(addArgs) starts it, removeName(removeArgs) ends it.
     */
    static final class ListenerConfig {
        Object target;
        Object[] addArgs;
        String addName;
        String removeName;
        Object[] removeArgs;

        /**
         * Calls name(args, looper) on target and hands its pending result the handler as callback.
         */
        final void register(String name, Object[] args, InvocationHandler handler, Looper looper) {
            // Without Play services, config is null and nothing is registered.
            ProxyConfig proxyConfig = config;
            if (proxyConfig != null) {
                // The looper goes last, e.g. args [request, listener] become name(request,
                // listener, looper).
                Object[] withLooper = Arrays.copyOf(args, args.length + 1);
                withLooper[args.length] = looper;
                // The method is looked up on FusedLocationProviderApi, so target must be an
                // instance of it.
                setCallback(ReflectionUtil.invoke(ReflectionUtil.loadClass(proxyConfig.className), name, target, withLooper), handler);
            }
        }
    }

    /**
     * Names of the pending result API: className/methodName end a location registration,
     * registerMethod sets a callback of interfaceClass, cacheKey reads an attestation's token.
     */
    static final class ProxyConfig {
        final String className;
        final String methodName;
        final Class<?> interfaceClass;
        final String registerMethod;
        final String cacheKey;

        ProxyConfig(String className, String methodName, Class<?> interfaceClass, String registerMethod, String cacheKey) {
            this.className = className;
            this.methodName = methodName;
            this.interfaceClass = interfaceClass;
            this.registerMethod = registerMethod;
            this.cacheKey = cacheKey;
        }
    }

    /**
     * Null where Play services is not in the app.
     */
    @Nullable
    static final ProxyConfig config;

    static {
        // The presence of ResultCallback is taken as the test for Play services; the other names
        // are fixed strings.
        Class<?> callback = ReflectionUtil.loadClass("com.google.android.gms.common.api.ResultCallback");
        config = callback == null ? null : new ProxyConfig("com.google.android.gms.location.FusedLocationProviderApi",
                "removeLocationUpdates", callback, "setResultCallback", "getJwsResult");
    }

    /**
     * True for a Status, ConnectionResult or Result whose status reports success.
     */
    static boolean isSuccess(@Nullable Object result) {
        if (result == null) {
            return false;
        }
        Method getStatus = ReflectionUtil.getMethod(result.getClass(), "getStatus");
        // With no getStatus method, the result itself is treated as the status, e.g. a Status
        // object.
        Object status = getStatus != null ? ReflectionUtil.invokeMethod(result, getStatus) : result;
        // A missing or failing isSuccess gives null, which counts as failure.
        return status != null && Boolean.TRUE.equals(ReflectionUtil.invokeMethod(status, ReflectionUtil.getMethod(status.getClass(), "isSuccess")));
    }

    /**
     * Object's own methods (equals, hashCode, toString) run on the handler; others return null.
     */
    @Nullable
    static Object invokeDefault(Object handler, Method method, @Nullable Object[] args) throws Throwable {
        // equals, hashCode and toString on the proxy must answer, so they run on the handler; any
        // other call returns null.
        return method.getDeclaringClass() == Object.class ? method.invoke(handler, args) : null;
    }

    /**
     * Asks SafetyNet through the connected API client for an attestation of the nonce; the
     * handler gets the result.
     */
    static void attach(@Nullable Object apiClient, byte[] nonce, InvocationHandler handler) {
        // Without SafetyNet every step below yields null, so no callback is set and the handler is
        // never called.
        Class<?> safetyNet = ReflectionUtil.loadClass("com.google.android.gms.safetynet.SafetyNet");
        Object api = ReflectionUtil.getField(safetyNet, "SafetyNetApi");
        setCallback(ReflectionUtil.invoke(ReflectionUtil.loadClass("com.google.android.gms.safetynet.SafetyNetApi"),
                "attest", api, new Object[]{apiClient, nonce}), handler);
    }

    /**
     * A null pending result registers nothing, so the handler is then never called.
     */
    private static void setCallback(@Nullable Object pendingResult, InvocationHandler handler) {
        ProxyConfig proxyConfig = config;
        if (pendingResult != null && proxyConfig != null) {
            // The proxy uses the callback interface's class loader so that Play services can
            // resolve it.
            Object callback = ReflectionUtil.createProxy(proxyConfig.interfaceClass.getClassLoader(),
                    new Class<?>[]{proxyConfig.interfaceClass}, handler);
            // registerMethod is looked up on the pending result's runtime class.
            ReflectionUtil.invoke(pendingResult, proxyConfig.registerMethod, callback);
        }
    }

    private ProxyUtils() {
    }
}
