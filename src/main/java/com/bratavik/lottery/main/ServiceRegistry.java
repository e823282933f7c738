/*
 * Builds one service Registry, binds each contract interface to its implementation, lets two route
 * modules add their own bindings to the same registry, and then installs that registry's resolver
 * on ServiceLocator. LotteryApplication.onCreate calls setup with the app-specific IntentFactory,
 * which becomes the IntentFactory binding.
 */
package com.bratavik.lottery.main;

import app.core.ServiceLocator;
import app.core.inject.Registry;
import vendor.common.modules.download.RegistryAppRouteDownloadModuleImpl;
import vendor.common.modules.route.RegistryAppRouteImpl;
import app.share.impl.ShareProvider;
import app.push.PushDispatcher;
import app.push.config.notifier.PushNotifier;
import app.push.service.PushService;

import com.bratavik.android.ui.contract.DialogProvider;
import com.bratavik.android.ui.contract.EmptyStateInfo;
import com.bratavik.android.ui.contract.FragmentVisibility;
import com.bratavik.android.ui.contract.IntentCreator;
import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.contract.NavigationHandler;
import com.bratavik.android.ui.contract.StateViewFactory;
import com.bratavik.android.ui.contract.VersionProvider;
import com.bratavik.lottery.core.adapters.HeaderConfig;
import com.bratavik.lottery.core.adapters.EmptyTipsProvider;
import com.bratavik.lottery.core.adapters.FileDownloader;
import com.bratavik.lottery.core.adapters.LoginHandler;
import com.bratavik.lottery.core.adapters.ProgressDialogConfig;
import com.bratavik.lottery.core.adapters.RouteIntentFactory;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.navigation2.ShareHandler;
import com.bratavik.lottery.main.navigation.LifecycleLogger;
import com.bratavik.lottery.main.navigation.RecommendFragmentFactory;
import com.bratavik.lottery.match.fragments.FragmentFactory;
import com.bratavik.lottery.push.LotteryPushService;

/**
 * 注册应用使用的各项服务实现, 并设置服务定位器
 */
public class ServiceRegistry {
    public static void setup(IntentFactory environment) {
        registerServices(environment);
    }

    /**
     * 注册服务
     */
    private static void registerServices(IntentFactory environment) {
        // Every call builds a new, empty registry; nothing carries over from an earlier call.
        Registry registry = new app.core.inject.ServiceRegistry();
        registry.register(IntentFactory.class, environment);
        registry.register(DialogProvider.class, new ProgressDialogConfig());
        registry.register(LoginProvider.class, new LoginHandler());
        registry.register(StateViewFactory.class, new HeaderConfig());
        // Bindings are keyed by interface type, not by class name, so FileDownloader is what
        // answers lookups for NavigationHandler.
        registry.register(NavigationHandler.class, new FileDownloader());
        // Written fully qualified because the unqualified name VersionProvider already refers to
        // the imported contract interface used as the key.
        registry.register(VersionProvider.class, new com.bratavik.lottery.core.adapters.VersionProvider());
        registry.register(FragmentFactory.class, new RecommendFragmentFactory());
        registry.register(ShareHandler.class, new ShareProvider());
        registry.register(EmptyStateInfo.class, new EmptyTipsProvider());
        registry.register(IntentCreator.class, new RouteIntentFactory());
        registry.register(PushService.class, new LotteryPushService());
        registry.register(PushNotifier.class, new PushDispatcher());

        // The route modules register into this same registry, before its resolver is published.
        RegistryAppRouteImpl.register(registry);
        RegistryAppRouteDownloadModuleImpl.register(registry);
        registry.register(FragmentVisibility.class, new LifecycleLogger());
        // Done last, so the resolver is installed only after every binding above has been
        // registered.
        ServiceLocator.setResolver(registry.getResolver());
    }
}
