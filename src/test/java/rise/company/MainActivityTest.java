/*
 * Robolectric tests that drive MainActivity through an ActivityController, faking connectivity
 * with ShadowConnectivityManager and reading WebView calls through ShadowWebView. A new instance
 * is made per test, so each gets its own activity, but onCreate runs only when a test calls
 * setup(); this lets a test change connectivity before launch. WebViewClient and network callbacks
 * are invoked directly rather than through real page loads or network changes. Toasts, started
 * intents and reload or goBack counts are read back from the shadows.
 */
package rise.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    private final MainActivity activity = controller.get();
    private final ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
    private final ShadowConnectivityManager connectivity = shadowOf(connectivityManager);

    @After
    public void tearDown() {
        // Real draw traversals are a static switch, so it is turned off after every test to keep
        // the pull-down test's setting from leaking into others.
        ShadowView.setUseRealDrawTraversals(false);
    }

    private ShadowWebView webView() {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    private WebViewClient client() {
        return webView().getWebViewClient();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void launchLoadsTheSiteWithJavaScript() {
        controller.setup();
        assertEquals(activity.getString(R.string.web_url), webView().getLastLoadedUrl());
        assertTrue(((WebView) view(R.id.webView)).getSettings().getJavaScriptEnabled());
        // The offline layout only gets the inflatedViewStub2 id once its stub is inflated, so a
        // null lookup shows it was never shown.
        assertNull(view(R.id.inflatedViewStub2));
    }

    @Test
    public void splashShowsUntilThePageHasFinished() {
        controller.setup();
        assertEquals(View.VISIBLE, view(R.id.spin_kit).getVisibility());
        client().onPageFinished((WebView) view(R.id.webView), activity.getString(R.string.web_url));
        // inflatedViewStub is the root of the inflated splash; spin_kit sits inside it.
        assertEquals(View.GONE, view(R.id.inflatedViewStub).getVisibility());
    }

    @Test
    public void offlineAtLaunchShowsNoInternetUntilTryAgainFindsAConnection() {
        NetworkInfo online = connectivityManager.getActiveNetworkInfo();
        // Removing the active network before setup() makes isOnline() false in onCreate; the
        // original info is kept to restore later.
        connectivity.setActiveNetworkInfo(null);
        controller.setup();
        View noInternet = view(R.id.inflatedViewStub2);
        assertEquals(View.VISIBLE, noInternet.getVisibility());

        view(R.id.btn_try_again).performClick();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        // A tap while still offline must neither hide the screen nor reload.
        assertEquals(0, webView().getReloadInvocations());

        connectivity.setActiveNetworkInfo(online);
        view(R.id.btn_try_again).performClick();
        assertEquals(View.GONE, noInternet.getVisibility());
        assertEquals(1, webView().getReloadInvocations());
    }

    @Test
    public void pageLoadErrorShowsNoInternet() {
        controller.setup();
        client().onReceivedError((WebView) view(R.id.webView), WebViewClient.ERROR_HOST_LOOKUP, "", "");
        assertEquals(View.VISIBLE, view(R.id.inflatedViewStub2).getVisibility());
    }

    @Test
    public void pullDownReloadsAndTheSpinnerStopsWhenThePageHasFinished() {
        // Real drawing and hardware acceleration let the views be laid out and drawn, so the
        // SwipeRefreshLayout can follow the drag.
        ShadowView.setUseRealDrawTraversals(true);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        controller.setup();
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // Drag from y=20 in ten 30-pixel steps every 16 ms to y=320 (300 pixels), and release at
        // t+176.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 100, 20 + 30 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, 100, 320, 0));
        // Idling lets the spinner animation finish, after which the layout calls the refresh
        // listener, i.e. webView.reload().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(R.id.swipeRefreshLayout);
        assertEquals(1, webView().getReloadInvocations());
        assertTrue(swipe.isRefreshing());
        client().onPageFinished((WebView) view(R.id.webView), activity.getString(R.string.web_url));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void backGoesBackInTheWebViewHistory() {
        controller.setup();
        webView().setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, webView().getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAtTheFirstPageExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        controller.setup();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        // Idling the main looper also moves SystemClock forward. Three seconds exceeds the 2000 ms
        // window, so the next press only re-arms, and the press after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void connectionLossAndReturnAreToldAndTheReturnReloads() {
        controller.setup();
        ConnectivityManager.NetworkCallback callback = connectivity.getNetworkCallbacks().iterator().next();
        // An onAvailable with no earlier loss must stay silent and not reload. The callback
        // ignores its Network argument, so null is enough here.
        callback.onAvailable(null);
        assertEquals(0, ShadowToast.shownToastCount());

        callback.onLost(null);
        assertEquals(activity.getString(R.string.lost_connection), ShadowToast.getTextOfLatestToast());
        callback.onAvailable(null);
        assertEquals(activity.getString(R.string.welcome_back), ShadowToast.getTextOfLatestToast());
        assertEquals(1, webView().getReloadInvocations());

        controller.destroy();
        // Destroying the activity must unregister the callback registered in onCreate.
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }

    @Test
    public void siteLinksStayInTheWebViewAndOthersOpenOutside() {
        controller.setup();
        WebView web = (WebView) view(R.id.webView);
        assertFalse(client().shouldOverrideUrlLoading(web, "https://" + activity.getString(R.string.web_host) + "/a"));
        assertFalse(client().shouldOverrideUrlLoading(web, "https://" + activity.getString(R.string.web_host_full) + "/b"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(client().shouldOverrideUrlLoading(web, "https://other.example.org/c"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://other.example.org/c", intent.getDataString());
    }

    @Test
    public void launchCreatesTheNotificationChannelThatTheManifestNames() throws Exception {
        controller.setup();
        String id = activity.getString(R.string.default_notification_channel_id);
        NotificationChannel channel = activity.getSystemService(NotificationManager.class).getNotificationChannel(id);
        assertEquals(activity.getString(R.string.app_name), channel.getName());
        // The sound URI embeds the package name, which the test expects to be rise.company.
        assertEquals("android.resource://rise.company/" + R.raw.riseup, channel.getSound().toString());

        // The channel id must match the manifest metadata, so notifications posted with the
        // manifest's default channel id land on this channel.
        Bundle meta = activity.getPackageManager()
                .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
        assertEquals(id, meta.getString("com.google.firebase.messaging.default_notification_channel_id"));
        assertEquals(R.drawable.ic_firebase_notification,
                meta.getInt("com.google.firebase.messaging.default_notification_icon"));
    }
}
