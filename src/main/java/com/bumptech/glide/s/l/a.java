package com.bumptech.glide.s.l;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods for pools that create missing instances on demand and reset instances when
 * they are released.
 */
public final class a {

  /**
   * Shared by every element type because it never reads its argument, so the unchecked cast in c()
   * cannot fail at run time.
   */
  private static final g_2<Object> a =
      new g_2<Object>() {
        @Override
        public void a(Object instance) {
          // Do nothing.
        }
      };

  /** Implemented by pooled objects that expose a state verifier. */
  public interface f_2 {

    c_2 h();
  }

  /**
   * Resets an object before it is handed back to the pool.
   *
   * @param <T> The type of object being reset.
   */
  public interface g_2<T> {
    void a(T object);
  }

  /**
   * Creates new objects when the pool has none left.
   *
   * @param <T> The type of object returned by this factory.
   */
  public interface d_2<T> {
    T create();
  }

  /**
   * Returns a pool of limited size whose items are marked as recycled or in use through their
   * state verifier.
   *
   * @param size     The maximum size of the pool.
   * @param factory  Factory for T's that will be pooled.
   */
  public static <T extends f_2> d.i.l.e_2<T> d(int size, d_2<T> factory) {
    // Uses the no-op resetter, so released items keep their fields and only their verifier flag
    // changes.
    return a(new d.i.l.g_2<T>(size), factory);
  }

  private static <T extends f_2> d.i.l.e_2<T> a(
      d.i.l.e_2<T> pool, d_2<T> factory) {
    return b(pool, factory, c());
  }

  private static <T> d.i.l.e_2<T> b(
      d.i.l.e_2<T> pool, d_2<T> factory, g_2<T> resetter) {
    return new e_2<>(pool, factory, resetter);
  }

  private static <T> g_2<T> c() {
    return (g_2<T>) a;
  }

  public static <T> d.i.l.e_2<List<T>> e() {
    // Default capacity of 20 lists.
    return f(20);
  }

  /**
   * Create a pool of limited size that uses clear to reset lists before returning them to the
   * pool.
   */
  public static <T> d.i.l.e_2<List<T>> f(int size) {
    return b(
        new d.i.l.g_2<List<T>>(size),
        new d_2<List<T>>() {
          @Override
          public List<T> create() {
            return new ArrayList<T>();
          }
        },
        new g_2<List<T>>() {
          @Override
          public void a(List<T> object) {
            // Cleared on release so a reused list never carries the previous caller's elements.
            object.clear();
          }
        });
  }

  private static final class e_2<T> implements d.i.l.e_2<T> {
    private final d.i.l.e_2<T> c;
    private final d_2<T> a;
    private final g_2<T> b;

    e_2(
        d.i.l.e_2<T> pool,
        d_2<T> factory,
        g_2<T> resetter) {
      this.c = pool;
      this.a = factory;
      this.b = resetter;
    }

    @Override
    public T b() {
      // An empty pool yields null, and a fresh instance is created instead of failing.
      T result = c.b();
      if (result == null) {
        result = a.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      // Marked in use before it leaves the pool, whether it was reused or just created.
      if (result instanceof f_2) {
        ((f_2) result).h().b(false);
      }
      return result;
    }

    @Override
    public boolean a(T instance) {
      // Marked recycled and reset even when the underlying pool declines the instance; its result
      // is passed through unchanged.
      if (instance instanceof f_2) {
        ((f_2) instance).h().b(true);
      }
      b.a(instance);
      return c.a(instance);
    }
  }
}
