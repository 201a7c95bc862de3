// Stand-in for the object-pool interface the Glide pool copy uses as d.i.l.e_2
// (androidx.core.util.Pools.Pool): b() acquires, a(T) releases.
package d.i.l;

public interface e_2<T> {

    /** Takes an instance out of the pool, or null when it is empty. */
    T b();

    /** Puts the instance back; false when the pool is full. */
    boolean a(T instance);
}
