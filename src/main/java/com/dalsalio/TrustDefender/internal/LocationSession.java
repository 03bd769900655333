/*
 * Registers a location listener through reflection-built proxies and tracks its progress in a
 * state machine held in an AtomicInteger. compareAndSet transitions make each step run at most
 * once, even when result callbacks arrive concurrently. config, controller, callback and
 * handlerThread must be assigned before start, because updateState and the handlers dereference
 * them. cancel sets a state that no transition expects, so every later step does nothing.
 */
package com.dalsalio.TrustDefender.internal;

import android.location.Location;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

final class LocationSession implements ProxyUtils.ListenerLifecycle {
  private final int stateUnset = -1;
  private final int stateIdle = 0;
  private final int stateStarting = 1;
  private final int stateRequested = 2;
  private final int stateRegistered = 3;
  private final int stateStopping = 4;


  final AtomicInteger state = new AtomicInteger(stateIdle);

  HandlerThread handlerThread = null;

  /**
   * Chooses which branch updateState takes.
   */
  volatile boolean started = false;

  ProxyUtils.ListenerConfig config;
  SessionController controller;
  LocationCallback2 callback;

  /**
   * Receives onResult callbacks. The primary handler follows the add request, which moves
   * requested to registered; the secondary handler follows the proxy registration, which moves
   * stopping to starting.
   */
  final class ResultCallbackHandler implements InvocationHandler {
    final boolean primary;

    ResultCallbackHandler(boolean primary) {
      this.primary = primary;
    }

    @Override
    @Nullable
    public final Object invoke(Object proxy, @Nonnull Method method, @Nullable Object[] args) throws Throwable {
      // Any other method call on the proxy goes to the default handling.
      if ("onResult".equals(method.getName())) {
        if (args != null && args.length > 0) {
          if (ProxyUtils.isSuccess(args[0])) {
            // success
            if (primary) {
              if(state.compareAndSet(stateRequested,stateRegistered)) {
                controller.connect();
              }
            } else state.compareAndSet(stateStopping,stateStarting);
            // Re-evaluates after success. For example, after a primary success the state is
            // registered, and if started is true the session moves on to stopping.
            updateState();
          } else {
            // Failure rolls the state back to its previous value, so the step can be retried.
            if (primary) {
              state.compareAndSet(stateRequested,stateStarting);
            } else state.compareAndSet(stateStopping,stateRegistered);
          }
        }
        return null;
      } else {
        return ProxyUtils.invokeDefault(this, method, args);
      }
    }
  }

  final class LocationCallbackHandler implements InvocationHandler {
    @Override
    @Nullable
    public final Object invoke(Object proxy, @Nonnull Method method, @Nullable Object[] args) throws Throwable {
      if ("onLocationChanged".equals(method.getName())) {
        if (args != null && args.length > 0) {
          // Throws ClassCastException if the first argument is not a Location.
          Location location = (Location) args[0];
          callback.onLocationChanged(location);
        }
        return null;
      } else {
        return ProxyUtils.invokeDefault(this, method, args);
      }
    }
  }

  final void updateState() {
    if(started) {
      // Registration goes ahead only when a proxy config exists and the controller lookup returns
      // non-null.
      if(state.compareAndSet(stateRegistered,stateStopping)) {
        ProxyUtils.ListenerConfig config = this.config;

        ResultCallbackHandler handler = new ResultCallbackHandler( false);

        ProxyUtils.ProxyConfig proxyConfig = ProxyUtils.config;
        if (proxyConfig != null) {
          Class<?> proxyControllerClass = ReflectionUtil.loadClass(proxyConfig.className);
          Object proxyController = ReflectionUtil.invoke(proxyControllerClass, proxyConfig.methodName,config.target, config.addArgs);
          if (proxyController != null) {
            Object proxyObject = ReflectionUtil.createProxy(proxyConfig.interfaceClass.getClassLoader(), new Class[]{proxyConfig.interfaceClass}, handler);
            ReflectionUtil.invoke(proxyController, proxyConfig.registerMethod, proxyObject);
          }
        }
      }
    } else {
      if(state.compareAndSet(stateStarting,stateRequested)) {
        ProxyUtils.ListenerConfig config = this.config;

        ResultCallbackHandler handler = new ResultCallbackHandler( true);

        Looper looper = handlerThread.getLooper();

        // The add and remove calls share one handler and the handler thread's looper.
        config.register(config.addName, config.addArgs, handler, looper);
        config.register(config.removeName, config.removeArgs, handler, looper);
      }
    }
  }

  @Override
  public final void start() {
    // Only an idle session starts, so repeated calls do nothing.
    if(state.compareAndSet(stateIdle,stateStarting)) {
      updateState();
    }
  }

  @Override
  public final void cancel() {
    state.set(stateUnset);
  }

  LocationSession() {
  }
}
