/*
 * Hosts the site's web address in a WebView, with a splash until the first page finishes, an
 * offline screen, pull-to-refresh and a connectivity watcher. onCreate wires the views and the
 * WebViewClient before loading the page, because the client's callbacks touch the splash and the
 * refresh layout. The network callback and the offline screen both end in webView.reload(), which
 * brings the client back to onPageFinished. Back presses walk the WebView history first and only
 * then need a second press to leave.
 */
package rise.company;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The launcher activity: shows the site in a WebView, with a splash, an offline screen and pull-to-refresh. */
public class MainActivity extends Activity {

    /**
     * Time window for the second back press that leaves the app; a press after it only re-arms the
     * exit.
     */
    private static final long EXIT_INTERVAL_MS = 2000;

    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View splash;
    private View noNet;
    private ConnectivityManager connectivityManager;
    /**
     * Set only by onLost. The default-network callback usually gets onAvailable right after
     * registration, and this flag keeps that first call from toasting and reloading.
     */
    private boolean connectionLost;
    /**
     * Uptime in milliseconds of the last back press that armed the exit; 0 means none yet.
     */
    private long backPressedAt;

    /**
     * Connectivity callbacks arrive off the main thread, so every toast and WebView call is posted
     * with runOnUiThread.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            connectionLost = true;
            runOnUiThread(() -> toast(R.string.lost_connection));
        }

        @Override
        public void onAvailable(Network network) {
            if (!connectionLost) return;
            connectionLost = false;
            runOnUiThread(() -> {
                toast(R.string.welcome_back);
                webView.reload();
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        createNotificationChannel();
        connectivityManager = getSystemService(ConnectivityManager.class);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, not just the first; hiding an already hidden splash
                // is harmless, and it also ends a pull-to-refresh spinner.
                splash.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows the offline screen, which stays until Try again finds a
                // connection.
                showNoInternet();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // Only exact matches of the two configured hosts stay in the WebView. Any other
                // host, or a URL with no host, is handed to another app with ACTION_VIEW, and
                // returning true stops the WebView loading it.
                if (getString(R.string.web_host).equals(host) || getString(R.string.web_host_full).equals(host)) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // The spinner keeps running after the reload until onPageFinished turns it off.
        swipeRefreshLayout.setOnRefreshListener(webView::reload);

        // Inflated before loadUrl, because onPageFinished dereferences splash and
        // swipeRefreshLayout.
        splash = ((ViewStub) findViewById(R.id.splashViewStub)).inflate();
        webView.loadUrl(getString(R.string.web_url));
        // Checked after loadUrl, so the offline screen covers the WebView at once instead of
        // waiting for a load error.
        if (!isOnline()) showNoInternet();
        // Registered last, once webView exists, because onAvailable reloads it; onDestroy removes
        // it.
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }

    @Override
    protected void onDestroy() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example: a press at 5000 ms arms the exit, and one at 6500 ms (1500 < 2000) finishes. A
        // press at 8000 ms (3000 later) only re-arms and toasts again.
        if (backPressedAt != 0 && now - backPressedAt < EXIT_INTERVAL_MS) {
            super.onBackPressed();
            return;
        }
        backPressedAt = now;
        toast(R.string.press_again_exit);
    }

    private void showNoInternet() {
        // A ViewStub inflates only once, so the stub is inflated and its listener attached on the
        // first call; later calls just show the kept view.
        if (noNet == null) {
            noNet = ((ViewStub) findViewById(R.id.noNetViewStub)).inflate();
            noNet.findViewById(R.id.btn_try_again).setOnClickListener(v -> {
                // Connectivity is checked again on each tap, so the screen stays up and nothing
                // reloads while still offline.
                if (!isOnline()) {
                    toast(R.string.no_internet);
                    return;
                }
                noNet.setVisibility(View.GONE);
                webView.reload();
            });
        }
        noNet.setVisibility(View.VISIBLE);
    }

    private boolean isOnline() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        // The sound URI is built from the package name and the raw resource id, so it points at
        // the app's own bundled sound.
        channel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.riseup),
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    private void toast(int text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
