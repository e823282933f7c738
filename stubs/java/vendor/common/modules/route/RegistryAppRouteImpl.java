package vendor.common.modules.route;

import app.core.inject.Registry;

/**
 * Stand-in for a route library's generated module registry (the "app" route module), which is not
 * served by any registry. That library's routes are annotations on screens that are not part of
 * this program, so the module has no entry to add: the app registers its own services in
 * com.bratavik.lottery.main.ServiceRegistry, and register() adds nothing.
 */
public final class RegistryAppRouteImpl {
    private RegistryAppRouteImpl() {
    }

    public static void register(Registry registry) {
    }
}
