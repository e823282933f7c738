/*
 * Tests VersionUpdater. The updater asks the VersionProvider registered here for the remote
 * version and shows either a new-version dialog or an up-to-date message. It reports a State and a
 * has-new flag through its callbacks. The host forwards dialog button events back to
 * VersionUpdater.handleDialogEvent, which drives the download path:
 * NavigationHandler.startDownload, progress and completion notifications, then the install intent.
 * One test runs the real FileDownloader against a local HTTP server through DownloadNotifier.
 */
package com.bratavik.android.ui.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.common.DownloadListener;
import com.bratavik.android.ui.contract.NavigationHandler;
import com.bratavik.android.ui.contract.VersionProvider;
import com.bratavik.android.ui.media.DownloadNotifier;
import com.bratavik.android.ui.models.RemoteVersionInfo;
import com.bratavik.lottery.core.adapters.FileDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.inject.ServiceRegistry;
import rx.Observable;
import rx.subscriptions.CompositeSubscription;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdaterTest {

    /**
     * Service registry returned by UiServices.setUp. Tests register their own VersionProvider and
     * NavigationHandler in it.
     */
    private ServiceRegistry registry;
    private UiServices.DialogHost host;
    /**
     * checkRemoteVersion builds its Observable from this field when it is called. check sets the
     * field first, so each check sees the info it just built.
     */
    private RemoteVersionInfo remote;
    /**
     * Every State the updater reports, in order.
     */
    private final List<State> states = new ArrayList<>();
    /**
     * The has-new flag from each result callback.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Before
    public void setUp() {
        registry = UiServices.setUp();
        registry.register(VersionProvider.class, new VersionProvider() {
            @Override public String getAppVersionName() { return "lottery.apk"; }
            @Override public Observable<RemoteVersionInfo> checkRemoteVersion() { return Observable.just(remote); }
        });
        host = Robolectric.buildActivity(UiServices.DialogHost.class).setup().get();
        // Routes button clicks in dialogs shown on this host to the updater. Without this the
        // update buttons would do nothing the tests can see.
        host.forward = VersionUpdater::handleDialogEvent;
    }

    /**
     * Builds remote info with the given version code and runs one check, passing null as the
     * second constructor argument. It then drains the looper so the dialog is committed and
     * returns the fragment added last. Integer.MAX_VALUE makes the remote version newer. The tests
     * expect 0 to count as no newer version.
     */
    private DialogFragment check(int remoteCode) {
        remote = RemoteVersionInfo.create(remoteCode, "2.0", null, "Faster draws", "http://127.0.0.1:18801/lottery.apk");
        new VersionUpdater(host.getSupportFragmentManager(), null, new CompositeSubscription(), states::add,
            (hasNew, info) -> results.add(hasNew)).check();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) host.getSupportFragmentManager().getFragments().get(host.getSupportFragmentManager().getFragments().size() - 1);
    }

    @Test
    public void newerRemoteVersionOffersTheUpdateAndLaterPostponesIt() {
        DialogFragment dialog = check(Integer.MAX_VALUE);

        assertEquals(VersionUpdater.HAVE_NEW_VERSION_TAG, dialog.getTag());
        // The header joins 发现新版本 with the remote version name 2.0.
        assertEquals("发现新版本 2.0", ((TextView) dialog.getView().findViewById(R.id.bratavik_ui_custom_dialog_header)).getText().toString());
        assertEquals(Boolean.TRUE, results.get(0));
        // Only the last reported state is checked; earlier ones may precede it.
        assertEquals(State.READY, states.get(states.size() - 1));

        // 稍后更新 closes the dialog and records a postponement that is read back through the static
        // isUpdatePostponed.
        UiServices.button(dialog.getView(), "稍后更新").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
        assertTrue(VersionUpdater.isUpdatePostponed());
    }

    @Test
    public void updateDownloadsTheApkWithProgressThenInstallsIt() {
        List<String> downloads = new ArrayList<>();
        List<DownloadListener> listeners = new ArrayList<>();
        // Records each requested url and file name and keeps the listener, so the test can drive
        // the download by hand.
        registry.register(NavigationHandler.class, new NavigationHandler() {
            @Override public void openUrl(String url) { }
            @Override public void startDownload(String url, String fileName, DownloadListener listener) {
                downloads.add(url + " -> " + fileName);
                listeners.add(listener);
            }
        });
        // Storage permissions are granted before the update button is clicked, so the download
        // path runs with them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DialogFragment dialog = check(Integer.MAX_VALUE);

        UiServices.button(dialog.getView(), "立即更新").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[http://127.0.0.1:18801/lottery.apk -> lottery.apk]", downloads.toString());

        DownloadListener listener = listeners.get(0);
        listener.onStart("lottery", "lottery.apk", 200);
        listener.onProgress(100);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // onStart gave a total of 200 and onProgress reported 100, so the progress notification
        // reads 已下载 50%.
        assertEquals("已下载 50%", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());

        // The file need not exist; only the completion path is exercised.
        listener.onComplete(new File("/tmp/lottery.apk"));
        ShadowLooper.idleMainLooper();
        // Completion leaves a single notification, 下载完成, in place of the progress one, and starts
        // an install activity with the apk MIME type.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("下载完成", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedDownloadRemovesTheProgressAndSaysSo() {
        List<DownloadListener> listeners = new ArrayList<>();
        registry.register(NavigationHandler.class, new NavigationHandler() {
            @Override public void openUrl(String url) { }
            @Override public void startDownload(String url, String fileName, DownloadListener listener) {
                listeners.add(listener);
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UiServices.button(check(Integer.MAX_VALUE).getView(), "立即更新").performClick();
        ShadowLooper.idleMainLooper();

        listeners.get(0).onStart("lottery", "lottery.apk", 200);
        listeners.get(0).onProgress(100);
        ShadowLooper.idleMainLooper();
        // An error after some progress removes every notification and shows a 下载失败 toast.
        listeners.get(0).onError(new Exception("HTTP 404"));
        ShadowLooper.idleMainLooper();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appDownloaderReportsProgressAsPartOfTheTotal() throws Exception {
        // Port 0 lets the system choose a free loopback port, which is read back when the url is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/lottery.apk", exchange -> {
            // Declares a length of 20000 and sends 20000 zero bytes, so the downloader knows the
            // total and can report percentages.
            exchange.sendResponseHeaders(200, 20000);
            exchange.getResponseBody().write(new byte[20000]);
            exchange.close();
        });
        server.start();
        registry.register(NavigationHandler.class, new FileDownloader());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String folder = Files.createTempDirectory("apk").toString();
        List<Float> percents = new ArrayList<>();
        List<File> files = new ArrayList<>();
        // The folder supplier points at a fresh temp directory. Percentages and the finished file
        // arrive through the last two callbacks.
        DownloadNotifier.downloadWithCallbacks("http://127.0.0.1:" + server.getAddress().getPort() + "/lottery.apk",
            () -> folder, null, null, percents::add, files::add);
        // The download runs on another thread, so this polls for up to 500 x 10 ms = 5 s. Each
        // pass drains the main looper so callbacks posted there run, and polling stops once a file
        // has arrived.
        for (int i = 0; i < 500 && files.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop(0);

        assertEquals(20000, files.get(0).length());
        // The last percentage is 100, which is 20000 of 20000 bytes.
        assertEquals(100f, percents.get(percents.size() - 1), 0f);
    }

    @Test
    public void sameVersionSaysItIsUpToDate() {
        DialogFragment dialog = check(0);

        assertNotNull(dialog.getView());
        // With no newer version the updater shows a plain message dialog, reports false, and its
        // 知道了 button closes it.
        assertEquals("已是最新版本", ((TextView) dialog.getView().findViewById(R.id.bratavik_ui_message_dialog_message_text_view)).getText().toString());
        assertEquals(Boolean.FALSE, results.get(0));
        UiServices.button(dialog.getView(), "知道了").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
