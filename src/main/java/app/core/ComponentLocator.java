/*
 * Keeps one ContextAware instance per class, created on demand by reflection and initialized with
 * the application context. init(Context) must run before get or register, otherwise instances
 * receive a null context. get and register are synchronized so that creation and registration do
 * not interleave.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class ComponentLocator {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static ConcurrentHashMap<Class<? extends ContextAware>, ContextAware> instances = new ConcurrentHashMap<>();

    public static synchronized <T extends ContextAware> T get(Class<? extends T> cl) {
        try {
            ContextAware intance = instances.get(cl);
            if (intance == null) {
                // Needs a public no-argument constructor; any reflective failure is rethrown
                // wrapped in RuntimeException.
                intance = cl.getConstructor().newInstance();
                register(intance);
            }
            return (T) intance;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void register(ContextAware instance) {
        if (instance != null) {
            instance.init(appContext);
            // Keyed by runtime class, so registering a second instance of a class replaces the
            // first.
            instances.put(instance.getClass(), instance);
        }
    }
}
