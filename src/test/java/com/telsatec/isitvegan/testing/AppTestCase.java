package com.telsatec.isitvegan.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.runner.RunWith;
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
}
