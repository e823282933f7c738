/*
 * Contract for binding instances to a class, optionally under a name, and for exposing the
 * matching Resolver.
 */
package app.core.inject;

@SuppressWarnings({"WeakerAccess", "unused"})
public interface Registry {

    Resolver getResolver();

    <T> void register(Class<T> type, T instance);

    <T> void register(Class<T> type, T instance, String name);
}
