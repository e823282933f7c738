/*
 * Static entry point to one shared Resolver. setResolver must run before either get, which
 * forwards the type and optional name; calling get first fails on the null resolver.
 */
package app.core;

import app.core.inject.Resolver;

/**
 * Location service
 */
@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public final class ServiceLocator {

    private static Resolver resolver;

    private ServiceLocator() {
    }

    public static void setResolver(Resolver resolver) {
        ServiceLocator.resolver = resolver;
    }

    public static <T> T get(Class<T> type) {
        return resolver.resolve(type);
    }

    public static <T> T get(Class<T> type, String name) {
        return resolver.resolve(type, name);
    }

}
