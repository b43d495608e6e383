package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import app.module.ModuleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentLocatorTest {

    public static class Component implements ContextAware {
        public Context context;
        public int inits;

        @Override
        public void init(Context context) {
            this.context = context;
            inits++;
        }
    }

    @Test
    public void givesOneInitialisedInstancePerClass() {
        ModuleRegistry.initModules(RuntimeEnvironment.getApplication());

        Component first = ModuleRegistry.getModule(Component.class);
        Component again = ComponentLocator.get(Component.class);

        assertSame(first, again);
        assertEquals(1, first.inits);
        assertSame(RuntimeEnvironment.getApplication(), first.context);
    }
}
