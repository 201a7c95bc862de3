/*
 * Launches LoginActivity under Robolectric and checks the first login screen: the seven controls
 * shown, the enter button disabled and the loading view gone. It then asks the global Koin context
 * for the primary type and qualifier of every definition in the three modules. A definition whose
 * dependencies cannot be found fails with its own description.
 */
package com.telsatec.isitvegan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telsatec.isitvegan.di.AppModule;
import com.telsatec.isitvegan.di.DatabaseModule;
import com.telsatec.isitvegan.di.RepositoryModule;
import com.telsatec.isitvegan.presentation.login.LoginActivity;
import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Test;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.module.Module;
import org.robolectric.Robolectric;

public class VegCheckAppTest extends AppTestCase {

    @Test
    public void appStartShowsLoginAndResolvesEveryDefinition() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertTrue(activity.getApplication() instanceof VegCheckApp);
        int[] controls = {R.id.loginEmail, R.id.loginPassword, R.id.loginPasswordShowButton, R.id.loginEnter,
                R.id.loginForgotPassword, R.id.loginWithGoogle, R.id.loginSignUp};
        for (int id : controls) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertFalse(activity.findViewById(R.id.loginEnter).isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingView).getVisibility());

        Koin koin = GlobalContext.INSTANCE.get();
        int resolved = 0;
        for (Module module : new Module[] {RepositoryModule.INSTANCE.getModule(),
                DatabaseModule.INSTANCE.getModule(), AppModule.INSTANCE.getModule()}) {
            for (BeanDefinition<?> definition : module.getDefinitions()) {
                // No parameters are passed, so any definition that needs runtime parameters would
                // fail here.
                Object instance = koin.get(definition.getPrimaryType(), definition.getQualifier(), null);
                assertNotNull(definition.toString(), instance);
                resolved++;
            }
        }
        // The count pins the total number of definitions. Adding or removing one in any of the
        // three modules changes it. AppModule gives 34, so the other two modules give 6.
        assertEquals(40, resolved);
    }
}
