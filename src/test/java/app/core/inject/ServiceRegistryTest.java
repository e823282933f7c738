/*
 * Checks the registry's binding rules: an unnamed and a named binding of one type resolve
 * separately, through the registry or its resolver, a missing type or name throws
 * NullPointerException, and a second binding under a used name throws IllegalArgumentException.
 */
package app.core.inject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistryTest {

    @Test
    public void resolvesTheBindingOfTheRequestedName() {
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(CharSequence.class, "default");
        registry.register(CharSequence.class, "named", "other");

        // The resolver is taken after both registrations and must see both of them; assertSame
        // requires the very instance that was registered.
        Resolver resolver = registry.getResolver();
        assertSame("default", resolver.resolve(CharSequence.class));
        assertSame("named", resolver.resolve(CharSequence.class, "other"));
    }

    @Test(expected = NullPointerException.class)
    public void unknownTypeThrows() {
        new ServiceRegistry().resolve(Runnable.class);
    }

    @Test(expected = NullPointerException.class)
    public void unknownNameThrows() {
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(CharSequence.class, "default");
        registry.resolve(CharSequence.class, "missing");
    }

    @Test(expected = IllegalArgumentException.class)
    public void secondBindingUnderTheSameNameIsRejected() {
        ServiceRegistry registry = new ServiceRegistry();
        registry.register(CharSequence.class, "a", "n");
        registry.register(CharSequence.class, "b", "n");
    }
}
