/*
 * Each test drives one small part on its own. The login WebView's client callbacks are called by
 * hand, a tab is clicked on the second main screen, a push message is built from a Bundle, a dp
 * value is converted at a set density, and every binding class is inflated by reflection. No test
 * shares state with another.
 */
package galvorix.instagramdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.viewbinding.ViewBinding;

import galvorix.instagramdownloader.databinding.*;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The small screens and services: login, the bottom-navigation screen, push messages, dp units,
 * and the layouts behind the databinding classes.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {

    @Test
    public void loginRevealsItsPageAndClosesOnOnetap() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.activity_login_wv);
        // The button swaps the info panel for the WebView area and loads the login page.
        activity.findViewById(R.id.activity_login_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.activity_login_info).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_login_wv_area).getVisibility());
        assertEquals("https://www.instagram.com/accounts/login/", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Callbacks are called straight on the client, with no network. A page start puts its URL
        // into the text view above the WebView.
        client.onPageStarted(webView, "https://www.instagram.com/accounts/login/two", null);
        assertEquals("https://www.instagram.com/accounts/login/two",
                ((TextView) activity.findViewById(R.id.activity_login_wv_tv)).getText().toString());
        client.onPageFinished(webView, "https://www.instagram.com/accounts/login/two");
        // A finished page that is not the onetap page leaves the activity open.
        assertEquals(false, activity.isFinishing());
        // The activity finishes only when the page that finished is the onetap path, the page
        // shown after a login.
        client.onPageFinished(webView, "https://www.instagram.com/accounts/onetap/?next=%2F");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabSwitchesDestinationAndTitle() {
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        // A tab click moves the navigation controller to that destination, and the action bar
        // title follows it.
        activity.findViewById(R.id.navigation_dashboard).performClick();
        assertEquals(R.id.navigation_dashboard, Navigation.findNavController(activity,
                R.id.nav_host_fragment_activity_main2).getCurrentDestination().getId());
        assertEquals("Dashboard", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void pushMessageIsLoggedWithSenderAndBody() {
        Bundle message = new Bundle();
        message.putString("from", "sender-1");
        // This key makes RemoteMessage treat the bundle as a notification message, whose body
        // comes from "gcm.n.body".
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.body", "New feature");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FCM Service"))
            logged.append(item.msg).append('\n');
        // The sender is logged first and the body second, one line each, under the tag "FCM
        // Service".
        assertEquals("From: sender-1\nNotification Message Body: New feature\n", logged.toString());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpBecomePixelsAtTheScreenDensity() {
        assertEquals(30f, SomeUtils.convertDpToPixel(10f), 0f);
        assertEquals(5f, SomeUtils.convertDpToPixel(1.5f), 0f);
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Any set-up activity gives a themed inflater. RatingActivity's is used for every layout.
        LayoutInflater inflater = Robolectric.buildActivity(RatingActivity.class).setup().get().getLayoutInflater();
        Class<?>[] bindings = {ActivityDownloadBinding.class, ActivityItemBinding.class, ActivityLoginBinding.class,
                ActivityMain2Binding.class, ActivityMainBinding.class, ActivityRatingBinding.class,
                AppBarMainBinding.class, ContentMainBinding.class, DownloadBoxBinding.class,
                DownloadBoxNewBinding.class, DownloadItemBinding.class, DownloadsItemBinding.class,
                FragmentDownloadBinding.class};
        for (Class<?> binding : bindings) {
            // Each binding class has a static inflate(LayoutInflater), so invoke gets a null
            // receiver. A layout that fails to inflate throws here and names no class. A null root
            // fails with the class name as the message.
            ViewBinding bound = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertTrue(binding.getSimpleName(), bound.getRoot() != null);
        }
    }
}
