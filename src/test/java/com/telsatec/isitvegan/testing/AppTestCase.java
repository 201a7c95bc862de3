/*
 * Gives every Robolectric test the same cleanup and three helpers: idle() drains the main looper
 * once, waitFor() repeats that until a condition holds, and koin() reads from the Koin that the
 * app starts. koin() only works while that Koin runs, from app start until the @After stop.
 */
package com.telsatec.isitvegan.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import java.util.function.BooleanSupplier;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the app's Robolectric tests: Robolectric makes a new VegCheckApp (and so calls
 * startKoin) for every test, so Koin is stopped after each one, and nobody stays signed in. The
 * stand-ins keep their data in memory for the whole run: tests use their own emails and barcodes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    @After
    public void stopKoinAndSignOut() {
        GlobalContextExtKt.stopKoin();
        FirebaseAuth.getInstance().signOut();
    }

    /** Runs what is queued on the main looper: task listeners, posted LiveData values. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for work on background threads (Rx on
     * Schedulers.io(), Room, HTTP), at most 5 seconds; fails if it never does.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // holds() treats a NullPointerException or IndexOutOfBoundsException as "not yet", so a
        // condition may read results that don't exist yet; the 20 ms sleep gives background
        // threads time between passes.
        while (!holds(condition) && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This final check calls the condition directly, so on timeout its own exception surfaces
        // instead of only a failed assertion.
        assertTrue(condition.getAsBoolean());
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    /** The instance the started app's Koin gives for a type. */
    @SuppressWarnings("unchecked")
    protected static <T> T koin(Class<T> type) {
        // Calls Koin's Kotlin API from Java, turning the class into a KClass and passing no
        // qualifier and no parameters.
        return (T) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(type), null, null);
    }
}
