package com.facebook.stetho;

import android.content.Context;

/**
 * Stand-in for Stetho (com.facebook.stetho:stetho, not served by the registry): the debug bridge
 * that lets Chrome DevTools inspect a running app. There is no DevTools host here, so the
 * initializer is built as the app asks and initialize() opens nothing.
 */
public final class Stetho {
    private Stetho() {
    }

    public static InitializerBuilder newInitializerBuilder(Context context) {
        return new InitializerBuilder(context);
    }

    public static DumperPluginsProvider defaultDumperPluginsProvider(Context context) {
        return new DumperPluginsProvider() {
        };
    }

    public static InspectorModulesProvider defaultInspectorModulesProvider(Context context) {
        return new InspectorModulesProvider() {
        };
    }

    public static void initialize(Initializer initializer) {
    }

    public interface DumperPluginsProvider {
    }

    public interface InspectorModulesProvider {
    }

    public static final class Initializer {
        final Context context;

        Initializer(Context context) {
            this.context = context;
        }
    }

    public static final class InitializerBuilder {
        private final Context context;

        InitializerBuilder(Context context) {
            this.context = context;
        }

        public InitializerBuilder enableDumpapp(DumperPluginsProvider provider) {
            return this;
        }

        public InitializerBuilder enableWebKitInspector(InspectorModulesProvider provider) {
            return this;
        }

        public Initializer build() {
            return new Initializer(context);
        }
    }
}
