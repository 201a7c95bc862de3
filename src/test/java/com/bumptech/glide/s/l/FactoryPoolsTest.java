/*
 * Two tests drive pools through pool.b() and pool.a(...) and assert on object identity and counts.
 * The list test expects a list passed to pool.a to come back empty and to be the next one pool.b()
 * returns. It also expects a second pool.a call to return false while still emptying the list. The
 * factory test counts create calls and follows isRecycled on the item's verifier through a.f-style
 * round trips.
 */
package com.bumptech.glide.s.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.telsatec.isitvegan.testing.AppTestCase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

// Robolectric: the pool calls android.util.Log when it creates an instance.
public class FactoryPoolsTest extends AppTestCase {

    /**
     * h() returns the item's own verifier, so the test reads the same c_2 whose isRecycled it
     * checks.
     */
    static final class Item implements a.f_2 {
        final c_2 verifier = c_2.a();
        String payload;

        @Override
        public c_2 h() {
            return verifier;
        }
    }

    @Test
    public void listPoolClearsReleasedListsAndReusesThem() {
        d.i.l.e_2<List<String>> pool = a.f(1);
        List<String> first = pool.b();
        first.add("x");
        assertTrue(pool.a(first));
        assertTrue(first.isEmpty());
        assertSame(first, pool.b());

        // a full pool declines the list, but it is cleared all the same
        List<String> second = new ArrayList<>();
        second.add("y");
        first.add("z");
        assertTrue(pool.a(first));
        assertFalse(pool.a(second));
        assertTrue(second.isEmpty());
    }

    @Test
    public void factoryPoolCreatesWhenEmptyAndMarksTheVerifier() {
        final List<Item> created = new ArrayList<>();
        d.i.l.e_2<Item> pool = a.d(2, new a.d_2<Item>() {
            @Override
            public Item create() {
                Item item = new Item();
                item.verifier.b(true);
                created.add(item);
                return item;
            }
        });

        // The pool starts empty, so this first pool.b() must go through create, as the count of 1
        // confirms.
        Item item = pool.b();
        assertEquals(1, created.size());
        assertSame(created.get(0), item);
        assertFalse(item.verifier.isRecycled());

        item.payload = "kept";
        assertTrue(pool.a(item));
        assertTrue(item.verifier.isRecycled());

        Item again = pool.b();
        assertSame(item, again);
        assertEquals(1, created.size());
        assertFalse(again.verifier.isRecycled());
        // The payload survives the round trip, so the test expects pool.a and pool.b to leave
        // Item's own fields as they were.
        assertEquals("kept", again.payload);

        // empty again: a second acquire creates a new one
        assertTrue(pool.b() != item);
        assertEquals(2, created.size());
    }
}
