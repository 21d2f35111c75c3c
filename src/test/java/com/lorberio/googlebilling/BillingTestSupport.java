package com.lorberio.googlebilling;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

/**
 * Runs the billing stack in tests: a new BillingHelper for each test, as in a new process, and
 * the main looper turned until a condition holds.
 */
public final class BillingTestSupport {
    private BillingTestSupport() {
    }

    public static void newProcess() throws Exception {
        Field instance = BillingHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        BillingHelper old = (BillingHelper) instance.get(null);
        if (old != null) {
            old.threadPoolExecutor.shutdownNow();
        }
        instance.set(null, null);
    }

    /** Holds the billing thread until the returned latch is counted down. */
    public static CountDownLatch holdBillingThread() {
        CountDownLatch latch = new CountDownLatch(1);
        BillingHelper.getInstance().threadPoolExecutor.execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException ignored) {
            }
        });
        return latch;
    }

    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("billing did not finish", done.getAsBoolean());
    }
}
