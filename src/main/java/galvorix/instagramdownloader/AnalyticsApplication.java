/*
 * Starts Firebase when the app process starts, before any activity or service runs.
 */
package galvorix.instagramdownloader;

import android.app.Application;

import com.google.firebase.FirebaseApp;

public class AnalyticsApplication extends Application {
    @Override public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }
}
