/*
 * Checks that the premium check answers true only for an email found in the scanner/premium_users
 * list. Another email, a null email or a removed list all give false. The helper reads the
 * callback's value after running the main looper, so a missing callback shows up as null.
 */
package com.telsatec.isitvegan.presentation.main.usecase;

import static org.junit.Assert.assertEquals;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telsatec.isitvegan.testing.AppTestCase;

import kotlin.Unit;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;

import java.util.Arrays;

public class PremiumUserCheckUseCaseTest extends AppTestCase {
    @Test
    public void onlyAnEmailInTheRemoteListIsPremium() {
        DatabaseReference premiumUsers = FirebaseDatabase.getInstance().getReference("scanner/premium_users");
        PremiumUserCheckUseCase check = KoinJavaComponent.get(PremiumUserCheckUseCase.class);
        premiumUsers.setValue(Arrays.asList("rule.a@vegan.test", "rule.b@vegan.test"));
        assertEquals(Boolean.TRUE, isPremium(check, "rule.b@vegan.test"));
        assertEquals(Boolean.FALSE, isPremium(check, "rule.c@vegan.test"));
        assertEquals(Boolean.FALSE, isPremium(check, null));
        // Setting the node to null removes the list; the check must then still call back, with
        // false, rather than stay silent.
        premiumUsers.setValue(null);
        assertEquals(Boolean.FALSE, isPremium(check, "rule.b@vegan.test"));
    }

    private static Boolean isPremium(PremiumUserCheckUseCase check, String email) {
        Boolean[] answer = new Boolean[1];
        check.isPremiumUser(email, premium -> {
            answer[0] = premium;
            return Unit.INSTANCE;
        });
        idle();
        return answer[0];
    }
}
