// Stand-in for the synchronized pool the Glide pool copy uses as d.i.l.g_2: hands
// on to androidx.core.util.Pools.SynchronizedPool.
package d.i.l;

import androidx.core.util.Pools;

public class g_2<T> implements e_2<T> {

    private final Pools.SynchronizedPool<T> pool;

    public g_2(int maxPoolSize) {
        this.pool = new Pools.SynchronizedPool<>(maxPoolSize);
    }

    @Override
    public T b() {
        return pool.acquire();
    }

    /** Throws IllegalStateException when the instance is already in the pool. */
    @Override
    public boolean a(T instance) {
        return pool.release(instance);
    }
}
