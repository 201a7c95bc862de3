/*
 * Edge cases for AppState. "123456" is accepted and "12345" is not, so six characters is the
 * shortest password that passes. An email fails when the domain after the @ is missing, when the @
 * itself is missing, or when it is empty or null.
 */
package com.telsatec.isitvegan.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Test;

public class AppStateTest extends AppTestCase {

    @Test
    public void emailAndPasswordEdges() {
        AppState state = new AppState();
        assertTrue(state.isValidEmail("ann@example.org"));
        assertFalse(state.isValidEmail(null));
        assertFalse(state.isValidEmail(""));
        assertFalse(state.isValidEmail("ann@"));
        assertFalse(state.isValidEmail("ann.example.org"));
        assertTrue(state.isValidPassword("123456"));
        assertFalse(state.isValidPassword("12345"));
        assertFalse(state.isValidPassword(null));
    }
}
