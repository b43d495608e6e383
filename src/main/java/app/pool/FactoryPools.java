package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import com.bumptech.glide.util.pool.StateVerifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides factory methods for creating commonly used {@link Pools.Pool}s.
 */
public final class FactoryPools {
    /**
     * One shared instance serves every type, because reset never reads its argument.
     */
    public static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override public void reset(Object object) {
                    // Do nothing.
                }
            };

    /**
     * An object whose released state is marked by the pool as it is acquired and released.
     */
    public interface Poolable {
        /**
         * Returns the state object that the pool marks as released or acquired.
         */
        StateVerifier getStateVerifier();
    }

    /**
     * A factory that creates new instances of a specific type.
     *
     * @param <T> The type of the instances to create.
     */
    public interface PoolFactory<T> {
        T create();
    }

    /**
     * Resets instances of a specific type as they are returned to a pool.
     *
     * @param <T> The type of the instances to reset.
     */
    public interface Resetter<T> {
        void reset(T object);
    }

    /**
     * Returns a new {@link Pools.Pool} that will allocate instances using the provided {@link PoolFactory
     * } when it runs out of instances and does not reset instances as they are returned to the pool.
     *
     * @param pool The underlying {@link Pools.Pool} to use.
     * @param factory The {@link PoolFactory} to use to construct new instances when the pool is empty.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(Pools.Pool<T> pool, PoolFactory<T> factory) {
        // The empty resetter leaves returned instances as they are, so any cleanup is the caller's
        // job.
        return createPoolWithResetter(pool, factory, FactoryPools.<T>emptyResetter());
    }

    /**
     * Returns a new {@link Pools.Pool} that will allocate instances using the provided {@link PoolFactory
     * } when it runs out of instances and resets instances returned to the pool using the provided
     * {@link Resetter}.
     *
     * @param pool The underlying {@link Pools.Pool} to use.
     * @param factory The {@link PoolFactory} to use to construct new instances when the pool is empty.
     * @param resetter The {@link Resetter} to use to reset instances as they are returned to the
     * pool.
     */
    public static <T> Pools.Pool<T> createPoolWithResetter(
            Pools.Pool<T> pool, PoolFactory<T> factory, Resetter<T> resetter) {
        // Every pool from these factories is a TrackingPool wrapping the given pool.
        return new TrackingPool<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    public static <T> Resetter<T> emptyResetter() {
        // This unchecked cast holds for any T, since EMPTY_RESETTER ignores the object it is
        // given.
        return (Resetter<T>) EMPTY_RESETTER;
    }

    /**
     * Returns a new {@link Pools.Pool} backed by a {@link Pools.SynchronizedPool} of the given size that allocates
     * instances using the provided {@link PoolFactory} when it runs out of instances.
     */
    public static <T extends Poolable> Pools.Pool<T> createBoundedPool(int size, PoolFactory<T> factory) {
        // The size goes straight to the Pools.SynchronizedPool constructor.
        return createPool(new Pools.SynchronizedPool<T>(size), factory);
    }

    /**
     * A {@link Pools.Pool} that wraps another pool, creates instances with a {@link PoolFactory} when
     * the wrapped pool is empty and resets instances with a {@link Resetter} as they are released.
     *
     * <p>See {@link #createBoundedPool(int,
     * app.pool.FactoryPools.PoolFactory)}.
     *
     * @param <T> The type of object to store in the pool.
     */
    public static final class TrackingPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final PoolFactory<T> factory;
        public final Resetter<T> resetter;

        public TrackingPool(Pools.Pool<T> pool, PoolFactory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            // A null from the wrapped pool falls back to the factory, so a fresh instance is
            // created.
            if (result == null) {
                result = factory.create();
                // The check keeps the string from being built unless verbose logging is on for the
                // "FactoryPools" tag.
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // createPoolWithResetter accepts any T, so only Poolable instances get their state
            // verifier marked.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setRecycled(false /*isReleased*/);
            }

            return result;
        }

        @Override
        public boolean release(T instance) {
            // The instance is marked, then reset, then handed to the wrapped pool. The reset runs
            // even if the wrapped pool's result is false.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setRecycled(true /*isReleased*/);
            }
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    /**
     * Returns a pool that creates and manages a bounded number of {@link List} objects.
     */
    public static <T> Pools.Pool<List<T>> createDefaultListPool() {
        // The default list pool is bounded at 20.
        final int defaultPoolCount = 20;
        return createListPool(defaultPoolCount);
    }

    /**
     * Returns a pool that creates and manages a bounded number of {@link List} objects,
     * clearing each list as it is returned to the pool.
     */
    public static <T> Pools.Pool<List<T>> createListPool(int poolCount) {
        return createPoolWithResetter(
                new Pools.SynchronizedPool<List<T>>(poolCount),
                new PoolFactory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        // ArrayList.clear keeps the backing array, so a reused list holds its
                        // capacity but comes back empty.
                        object.clear();
                    }
                });
    }
}
