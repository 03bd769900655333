package com.calvafen.mobile.consumer.v2.data.repo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

/** One backend call's outcome: pass {@link #ok} and {@link #err} to a facade, then {@link #get}. */
public class Call<T> {
    public volatile T value;
    public volatile PSErrorResponse error;
    private volatile boolean done;

    /**
     * value is written before done. Since both are volatile, a reader that sees done also sees
     * value; the same holds for error.
     */
    public final Response.Listener<T> ok = v -> { value = v; done = true; };
    public final PSErrorListener err = new PSErrorListener(true) {
        @Override
        public void onError(PSErrorResponse e) { error = e; done = true; }
    };

    /** Runs the main looper (where Volley delivers) until the call ends; fails on a backend error. */
    public T get() {
        PSErrorResponse e = finish();
        // error is checked first, so a failure reports the backend's code and message.
        if (e != null) fail("backend error " + e.getErrorCode() + ": " + e.getErrorMessage());
        // A success that delivers null also fails the test.
        assertNotNull("no response", value);
        return value;
    }

    /** Waits like {@link #get} and returns the error (null on success). */
    public PSErrorResponse finish() {
        idleUntil(() -> done);
        // idleUntil also returns on timeout, so done is checked again here.
        if (!done) fail("no answer within 20 s");
        return error;
    }

    /** Loads the mobile config from the backend as the launch does, and returns its JSON. */
    public static org.json.JSONObject mobileConfig() {
        Call<org.json.JSONObject> c = new Call<>();
        com.calvafen.mobile.consumer.mobileconfig.MobileConfigManager.getInstance().downloadMobileConfig(c.ok, c.err);
        return c.get();
    }

    /** Signs a new customer up through the app's facade and takes the answer as the login screens do. */
    public static com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse signUp(String email, String password) {
        // The config is loaded before the sign-up, as it is at launch.
        mobileConfig();
        java.util.Map<String, Object> p = new java.util.HashMap<>();
        p.put("email", email);
        p.put("password", password);
        p.put("firstName", "Ann");
        Call<com.calvafen.mobile.consumer.predictspringapi.gsonapimodels.v1.LoginResponse> c = new Call<>();
        com.calvafen.mobile.consumer.CalvaFenApplication.getInstance().getAccountMgmtFacade().signUp(p, null, c.ok, c.err);
        com.calvafen.mobile.consumer.controllers.UserAccountController.parseLoginResponse(c.get(), false);
        return c.value;
    }

    /** The object of the given type that the app's Dagger graph injects into {@code target}. */
    public static <F> F injected(Object target, Class<F> type) {
        ((dagger.android.HasAndroidInjector) com.calvafen.mobile.consumer.CalvaFenApplication.getInstance())
                .androidInjector().inject(target);
        // Only the exact class's own fields are searched, not its superclasses. The first field
        // whose type is exactly type wins, and subtypes do not match.
        for (java.lang.reflect.Field f : target.getClass().getDeclaredFields()) {
            if (f.getType() == type) {
                // This lets private injected fields be read.
                f.setAccessible(true);
                try { return type.cast(f.get(target)); } catch (IllegalAccessException e) { throw new AssertionError(e); }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + target.getClass().getSimpleName());
    }

    public static String newEmail() {
        // nanoTime gives each call a new address, so each sign-up makes a fresh account.
        return "ann" + System.nanoTime() + "@example.com";
    }

    public static void idleUntil(java.util.function.BooleanSupplier cond) {
        // The 20_000 ms here is the 20 s named in finish's failure message.
        long end = System.currentTimeMillis() + 20_000;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives other threads time to post work to the main looper before it
            // is idled again.
            try { Thread.sleep(10); } catch (InterruptedException ie) { throw new RuntimeException(ie); }
        }
    }
}
