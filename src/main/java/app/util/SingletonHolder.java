package app.util;

/**
 * Makes its value with create() on the first get(), once, and hands the same one out after.
 */
public abstract class SingletonHolder<T> {

    public volatile T instance;

    public abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create();
                }
            }
        }
        return instance;
    }
}
