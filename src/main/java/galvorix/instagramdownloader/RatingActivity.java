/*
 * Asks the user to rate the app and stores the answer in the AppSettings preferences under
 * rating_count. Sad, happy and never-ask store 1000 and close. Later stores 0 and closes.
 * Fantastic stores 1000 and swaps the faces for an action panel, and the Play Store button opens
 * the app's store listing and closes.
 */
package galvorix.instagramdownloader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public class RatingActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);
        // One editor is shared by all listeners. commit writes synchronously, so the value is
        // saved before finish runs.
        final SharedPreferences.Editor editor = getSharedPreferences("AppSettings", Context.MODE_PRIVATE).edit();

        findViewById(R.id.rating_sad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("rate", "sad");
                editor.putInt("rating_count", 1000);
                editor.commit();
                Toast.makeText(RatingActivity.this, R.string.thank_you_for_your_time, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        findViewById(R.id.rating_happy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("rate", "happy");
                editor.putInt("rating_count", 1000);
                editor.commit();
                Toast.makeText(RatingActivity.this, R.string.thank_you_for_your_time, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        findViewById(R.id.rating_fantastic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString("rate", "fantastic");
                editor.putInt("rating_count", 1000);
                editor.commit();
                // Fantastic keeps the activity open and reveals the next panel in place of the
                // faces.
                findViewById(R.id.rating_faces).setVisibility(View.GONE);
                findViewById(R.id.rating_action).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.rating_google_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the listing in whichever app handles the https link; this button writes no
                // preference.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=galvorix.instagramdownloader")));
                finish();
            }
        });
        findViewById(R.id.rating_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The only choice that stores 0 instead of 1000.
                editor.putInt("rating_count", 0);
                editor.commit();
                finish();
            }
        });
        findViewById(R.id.rating_never_ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putInt("rating_count", 1000);
                editor.commit();
                finish();
            }
        });
    }
}
