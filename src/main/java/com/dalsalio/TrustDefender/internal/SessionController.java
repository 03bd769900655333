/*
 * Runs one device profile per call to profile(): it fetches the server's config for the org and
 * session, parses it, starts fused location updates through reflection, gathers device attributes
 * into form parameters, waits briefly for a location, then posts the same body to each configured
 * endpoint. Each request runs through run(), which sends on a separate thread and returns the task
 * whatever its outcome. The location and the two latches are written by the location callbacks on
 * other threads and read by profile(), so they are volatile. apiClient and advertisingIdBound are
 * only touched from profile() and its helpers, which the synchronized profile() serialises.
 * startLocation() replaces both latches before the session starts, so connect() and
 * onLocationChanged() always count down this profile's latches.
 */
package com.dalsalio.TrustDefender.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;

import com.dalsalio.TrustDefender.THMStatusCode;

import java.io.ByteArrayInputStream;
import java.io.InterruptedIOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Profiles the device for one org against its profiling server: fetches the server's config,
 * collects the device attributes and posts them to the config's endpoints. Location comes from a
 * LocationSession where the app may read it; connect() tells that its updates are registered.
 */
public final class SessionController implements LocationCallback2 {
    /**
     * Log tag for the error logged when a profile throws.
     */
    private static final String TAG = ClassTags.tagFor(SessionController.class);
    /**
     * In milliseconds, used for three things: the transport's timeout, the join in run(), and
     * blockingConnect in startLocation().
     */
    private static final int TIMEOUT = 10000;
    /**
     * Milliseconds that collect() allows the advertising id lookup to take.
     */
    private static final int ADVERTISING_ID_TIMEOUT = 1000;
    /**
     * Applies to each of the two waits in profile(), so a profile can spend up to 6000 ms waiting
     * for location.
     */
    private static final int LOCATION_WAIT = 3000;
    /**
     * Besides this class itself, it is used for its nested "$Builder" class and for the
     * blockingConnect and disconnect lookups.
     */
    private static final String API_CLIENT = "com.google.android.gms.common.api.GoogleApiClient";

    private final AppContext appContext;
    private final String orgId;
    private final String serverUrl;
    private final BaseTransport transport;
    private final AdvertisingIdClient2 advertisingIdClient = new AdvertisingIdClient2();
    /**
     * Stays false after a failed bind, so the next profile tries again, and becomes true after a
     * successful bind, after which no further bind is attempted.
     */
    private boolean advertisingIdBound;

    /**
     * Held only as an Object and reached only through reflection, so this class compiles and runs
     * without Play services. startLocation() sets it and stopLocation() clears it.
     */
    @Nullable
    private Object apiClient;
    /**
     * Holds the latest location from onLocationChanged(). profile() resets it to null before each
     * location session.
     */
    @Nullable
    private volatile Location location;
    /**
     * Counted down by connect(). The initial instance is only awaited when startLocation() returns
     * a session, and that method has already replaced it by then.
     */
    private volatile CountDownLatch registered = new CountDownLatch(1);
    /**
     * Counted down by the first onLocationChanged() call of the current session.
     */
    private volatile CountDownLatch firstFix = new CountDownLatch(1);

    /**
     * fpServer is a host ("h.example.net", reached over https) or a base URL with its scheme.
     */
    public SessionController(@Nonnull Context context, @Nonnull String orgId, @Nonnull String fpServer) {
        appContext = new AppContext(context);
        this.orgId = orgId;
        serverUrl = fpServer.contains("://") ? fpServer : "https://" + fpServer;
        // Header lines use the "Name: value" form, which Task2.headerName and headerValue split at
        // the first colon.
        List<String> headers = Collections.singletonList("User-Agent: TrustDefender (Android " + Build.VERSION.RELEASE + ")");
        // OkHttp where the app has it, else HttpURLConnection
        transport = ReflectionUtil.loadClass("okhttp3.OkHttpClient") != null
                ? new TrustDefenderClient(headers) : new PlainTransport(headers);
        // Uses the same 10000 ms limit that run() applies when joining the sending thread.
        transport.configure(TIMEOUT, true);
        // The result is written to static state, so the controller constructed most recently
        // decides it for all controllers.
        Config2.capabilities.allowed = granted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Runs one profile for the session id; blocks until it is sent or has failed.
     */
    @Nonnull
    public synchronized THMStatusCode profile(@Nonnull String sessionId) {
        // Stays null until startLocation() returns. That way the finally block can still
        // disconnect an apiClient that was built but failed to connect.
        LocationSession session = null;
        try {
            // ids carries org_id and session_id. They are sent in the config query and are also
            // merged first into the posted body.
            QueryParams ids = new QueryParams();
            ids.putIfValid("org_id", orgId, false);
            ids.putIfValid("session_id", sessionId, false);
            // Blocks for at most TIMEOUT milliseconds and returns the task even when it did not
            // finish.
            Task2 conf = run(new RequestData(serverUrl + "/fp/conf?" + ids.toQueryString(), null));
            // For a non-2xx result, getStatus() names the cause, for example a timeout for a
            // cancelled task or host-not-found for an UnknownHostException.
            if (!conf.isOk()) {
                return conf.getStatus();
            }
            ConfigXmlReader config = new ConfigXmlReader();
            // The response text is re-encoded as UTF-8 bytes for the parser. A parse failure
            // reaches the generic catch and returns THM_Internal_Error.
            config.parseConfig(new ByteArrayInputStream(String.valueOf(conf.response).getBytes("UTF-8")));

            // Cleared so that a location reported during an earlier profile is never sent with
            // this one.
            location = null;
            session = startLocation();
            // Collection runs while location updates are being registered, so the location wait
            // overlaps this work instead of adding to it.
            QueryParams params = collect(ids);
            // The wait for the first location only happens once registration has been confirmed
            // within 3000 ms. A session that never registers costs 3000 ms, and one that registers
            // but gets no location costs up to 6000 ms.
            if (session != null && registered.await(LOCATION_WAIT, TimeUnit.MILLISECONDS)) {
                firstFix.await(LOCATION_WAIT, TimeUnit.MILLISECONDS);
            }
            // Read once into a local so that latitude, longitude and accuracy all come from the
            // same Location, even if a callback replaces the field meanwhile.
            Location fix = location;
            if (fix != null) {
                params.putIfValid("latitude", String.valueOf(fix.getLatitude()), false);
                params.putIfValid("longitude", String.valueOf(fix.getLongitude()), false);
                params.putIfValid("accuracy", String.valueOf(fix.getAccuracy()), false);
            }

            String body = params.toQueryString();
            // Copied so that adding the default endpoint never changes config.endpoints.
            List<URI> endpoints = new ArrayList<>(config.endpoints);
            if (endpoints.isEmpty()) {
                endpoints.add(URI.create(serverUrl + "/fp/profile"));
            }
            // Every endpoint is tried even after a failure. The last failing endpoint's status
            // wins: if the first times out and the second answers 200, the timeout is returned.
            THMStatusCode status = THMStatusCode.THM_OK;
            for (URI endpoint : endpoints) {
                Task2 sent = run(new RequestData(endpoint.toString(), body));
                if (!sent.isOk()) {
                    status = sent.getStatus();
                }
            }
            return status;
        } catch (InterruptedException | InterruptedIOException e) {
            return THMStatusCode.THM_Interrupted_Error;
        } catch (Exception e) {
            ClassTags.logError(TAG, "Profiling failed", e);
            return THMStatusCode.THM_Internal_Error;
        } finally {
            // Runs on every return path, including the early return after a failed config request,
            // when session is still null.
            stopLocation(session);
        }
    }

    /**
     * Builds a fresh parameter set seeded with the ids, so the caller's ids object is not
     * modified.
     */
    private QueryParams collect(QueryParams ids) {
        Context context = appContext.context;
        QueryParams params = new QueryParams().mergeFrom(ids);
        DisplaySize display = new DisplaySize(appContext);
        params.putIfValid("display_width", String.valueOf(display.getDisplayWidth()), false);
        params.putIfValid("display_height", String.valueOf(display.getDisplayHeight()), false);
        StatFsWrapper storage = new StatFsWrapper(Environment.getDataDirectory().getPath());
        // Total bytes of the data partition, computed as block count times block size; for
        // example, 1000 blocks of 4096 bytes gives 4096000.
        params.putIfValid("storage_total", String.valueOf(storage.getBlockCount() * storage.getBlockSize()), false);
        params.putIfValid("encryption", String.valueOf(DeviceEncryptionStatus.getEncryptionStatus(context)), false);
        NetworkIdentity network = new NetworkIdentity();
        params.putIfValid("ipv4", network.ipv4Map, false);
        params.putIfValid("ipv6", network.ipv6Map, false);
        params.putIfValid("mac", network.macMap, true);
        // Each SIM entry's key and value are converted to strings and added as their own
        // parameter.
        HashMap<?, ?> sim = SimInfoCollector.collectSimInfo(context, false);
        for (Map.Entry<?, ?> entry : sim.entrySet()) {
            params.putIfValid(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()), false);
        }
        // bound once; the service connection serves every later profile
        if (!advertisingIdBound) {
            advertisingIdBound = advertisingIdClient.bindToService(appContext);
        }
        if (advertisingIdBound) {
            // Waits at most ADVERTISING_ID_TIMEOUT (1000 ms) for the id.
            params.putIfValid("advertising_id", advertisingIdClient.getAdvertisingId(ADVERTISING_ID_TIMEOUT), true);
        }
        return params;
    }

    /**
     * Sends on its own thread; one that outlasts the timeout is interrupted, which cancels it.
     */
    private Task2 run(RequestData request) throws InterruptedException {
        // The task is created here, outside the thread, so this method can return the same object
        // whether or not the thread finishes.
        Task2 task = transport.newTask(request);
        WrappedThread thread = new WrappedThread(new CancellableTask(task));
        thread.start();
        thread.join(TIMEOUT);
        if (thread.isAlive()) {
            // After TIMEOUT the thread is interrupted and the task is returned at once, without
            // waiting for the thread to end.
            thread.interrupt();
        }
        return task;
    }

    /**
     * Location updates through Play services' fused location API, only where the app holds a
     * location permission and Play services connects; null otherwise.
     */
    @Nullable
    private LocationSession startLocation() {
        Class<?> services = ReflectionUtil.loadClass("com.google.android.gms.location.LocationServices");
        Class<?> builderClass = ReflectionUtil.loadClass(API_CLIENT + "$Builder");
        Class<?> listenerClass = ReflectionUtil.loadClass("com.google.android.gms.location.LocationListener");
        // Returns null before building anything if neither location permission is granted or any
        // required Play services class is absent, so apiClient stays null.
        if (!(granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION))
                || services == null || builderClass == null || listenerClass == null || ProxyUtils.config == null) {
            return null;
        }
        // Reflective equivalent of creating a builder with the context, adding
        // LocationServices.API and calling build().
        Object builder = ReflectionUtil.newInstance(builderClass, new Class<?>[]{Context.class}, new Object[]{appContext.context});
        ReflectionUtil.invoke(builderClass, "addApi", builder, new Object[]{ReflectionUtil.getField(services, "API")});
        apiClient = ReflectionUtil.invoke(builderClass, "build", builder, new Object[0]);
        // If the connection fails, apiClient stays set, so the finally block's stopLocation()
        // still disconnects it.
        if (!ProxyUtils.isSuccess(ReflectionUtil.invoke(ReflectionUtil.loadClass(API_CLIENT), "blockingConnect", apiClient,
                new Object[]{(long) TIMEOUT, TimeUnit.MILLISECONDS}))) {
            return null;
        }
        LocationSession session = new LocationSession();
        // A dynamic proxy implements the Play services listener interface and forwards its calls
        // to this session's handler.
        Object listener = ReflectionUtil.createProxy(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                session.new LocationCallbackHandler());
        // The add and remove calls get the same apiClient and listener instance, so
        // removeLocationUpdates unregisters exactly what requestLocationUpdates registered.
        ProxyUtils.ListenerConfig listenerConfig = new ProxyUtils.ListenerConfig();
        listenerConfig.target = ReflectionUtil.getField(services, "FusedLocationApi");
        listenerConfig.addName = "requestLocationUpdates";
        // LocationRequest.create() is invoked statically with a null receiver and passed as the
        // request argument.
        listenerConfig.addArgs = new Object[]{apiClient, ReflectionUtil.invoke(
                ReflectionUtil.loadClass("com.google.android.gms.location.LocationRequest"), "create", null, new Object[0]), listener};
        listenerConfig.removeName = "removeLocationUpdates";
        listenerConfig.removeArgs = new Object[]{apiClient, listener};
        session.config = listenerConfig;
        session.controller = this;
        session.callback = this;
        // Started here and quit in stopLocation(), so each profile that gets a session creates one
        // thread and ends it.
        session.handlerThread = new HandlerThread("TDLocation");
        session.handlerThread.start();
        // CountDownLatch is one-shot. A latch already counted down by an earlier profile would let
        // both waits return immediately, so new ones are created before session.start() can
        // trigger connect() or a location callback.
        registered = new CountDownLatch(1);
        firstFix = new CountDownLatch(1);
        session.start();
        return session;
    }

    /**
     * Disconnecting the API client ends its location updates.
     */
    private void stopLocation(@Nullable LocationSession session) {
        // The session is cancelled before its handler thread is quit.
        if (session != null) {
            session.cancel();
            session.handlerThread.quit();
        }
        if (apiClient != null) {
            ReflectionUtil.invoke(ReflectionUtil.loadClass(API_CLIENT), "disconnect", apiClient, new Object[0]);
            // Cleared so that a later stopLocation() call does not disconnect the same client
            // again.
            apiClient = null;
        }
    }

    final void connect() {
        // Releases the registration wait in profile(). Further calls have no effect on a latch
        // already at zero.
        registered.countDown();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update overwrites the stored location. Only the first one matters for firstFix,
        // since later countDowns do nothing.
        this.location = location;
        firstFix.countDown();
    }

    private boolean granted(String permission) {
        // Checks whether the permission is held by either the calling process or this app.
        return appContext.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
