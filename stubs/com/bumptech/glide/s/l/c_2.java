// Stand-in for the state verifier the Glide pool copy uses as com.bumptech.glide.s.l.c_2
// (Glide's StateVerifier): b(boolean) marks a pooled object as recycled or in use.
package com.bumptech.glide.s.l;

public abstract class c_2 {

    /** A verifier that remembers the last flag set. */
    public static c_2 a() {
        return new Default();
    }

    c_2() {
    }

    /** true when the object went back to the pool, false when it was handed out. */
    public abstract void b(boolean isRecycled);

    /**
     * Glide's StateVerifier throws on use after recycling; this stub only reports the flag.
     */
    public abstract boolean isRecycled();

    private static final class Default extends c_2 {
        private volatile boolean recycled;

        @Override
        public void b(boolean isRecycled) {
            this.recycled = isRecycled;
        }

        @Override
        public boolean isRecycled() {
            return recycled;
        }
    }
}
