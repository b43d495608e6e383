package app.module;

import android.content.Context;

import app.core.ComponentLocator;
import app.core.ContextAware;

/**
 * A static front for ComponentLocator. initModules hands the context to ComponentLocator.init, and
 * getModule fetches a component by its class.
 */
public class ModuleRegistry {

    public static <T extends ContextAware> T getModule(Class<? extends T> clazz) {
        return ComponentLocator.get(clazz);
    }

    public static void initModules(final Context context) {
        ComponentLocator.init(context);
    }

}
