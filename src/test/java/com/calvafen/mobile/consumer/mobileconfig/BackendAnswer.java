package com.calvafen.mobile.consumer.mobileconfig;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorListener;
import com.calvafen.mobile.consumer.predictspringapi.util.PSErrorResponse;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;

/** Waits, running the main looper, for the answer or error of one call to the stand-in backend. */
public final class BackendAnswer {

    private BackendAnswer() {
    }

    /**
     * Returns the answer object, the PSErrorResponse given to the error listener, or null when
     * neither came in time.
     */
    public static <T> Object await(BiConsumer<Response.Listener<T>, PSErrorListener> call) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        call.accept(result::set, new PSErrorListener() {
            @Override
            public void onError(PSErrorResponse error) {
                result.set(error);
            }
        });
        // At most 250 rounds of 20 ms, so about 5 s of wall time. Each round idles the main looper
        // so that answers posted there reach the listeners.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    /** Loads the mobile config from the backend as the launcher does before any screen. */
    public static Object loadMobileConfig() throws InterruptedException {
        return await(MobileConfigManager.getInstance()::downloadMobileConfig);
    }
}
