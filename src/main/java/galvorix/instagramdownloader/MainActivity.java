/*
 * Hosts the app's two pages in a ViewPager kept in step with a bottom navigation bar, plus a
 * drawer whose items open RecoActivity. onCreate first captures text shared in through
 * ACTION_SEND. It then builds the toolbar, drawer and pager, and last bumps a start counter in the
 * AppSettings preferences that can launch RatingActivity. State that other screens read lives in
 * the public static sharedURL and in the vpItems list.
 */
package galvorix.instagramdownloader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import galvorix.instagramdownloader.fragments.DownloadFragment;
import galvorix.instagramdownloader.fragments.DownloadsFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The main screen: a Download page and a Downloads page in a pager, a bottom bar that switches
 * them, and a drawer. Counts its starts to ask for a rating on the fifth.
 */
public class MainActivity extends MyActivity {

    /**
     * The text of a link shared into the app, shown by the Download page.
     */
    public static String sharedURL;

    /**
     * Holds one JSON object per item of the post last read; after a two-item album is read it has
     * two entries.
     */
    public ArrayList<JSONObject> vpItems = new ArrayList<>();
    public JSONObject parentJSON;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The field is static, so the link is still there for the Download page even when that
        // page is created later. Nothing in this class clears it, so it keeps its last value.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType()))
            sharedURL = intent.getStringExtra(Intent.EXTRA_TEXT);

        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any drawer item closes the drawer and opens RecoActivity.
                drawer.closeDrawers();
                startActivity(new Intent(MainActivity.this, RecoActivity.class));
                return true;
            }
        });

        final ViewPager viewPager = findViewById(R.id.viewpager);
        final BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigatin_view);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Creates a new fragment on each call; FragmentPagerAdapter only asks when it
                // holds no fragment for that position yet.
                return position == 0 ? new DownloadFragment() : new DownloadsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Assumes the bottom menu's items are in page order: item 0 is the Download page
                // and item 1 is the Downloads page.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
            }
        });
        bottomNavigationView.setOnItemSelectedListener(new BottomNavigationView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Only navigation_downloads maps to page 1; every other item goes to page 0.
                viewPager.setCurrentItem(item.getItemId() == R.id.navigation_downloads ? 1 : 0);
                return true;
            }
        });

        // RatingActivity writes 0 (ask later) or 1000 (never ask again) here.
        SharedPreferences settings = getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
        int ratingCount = settings.getInt("rating_count", 0);
        // A stored 1000 stops counting for good. Below that, the count rises by one on each
        // creation, and every creation from the fifth on opens RatingActivity: a stored 4 becomes
        // 5 and asks, and a stored 5 becomes 6 and asks again.
        if (ratingCount < 1000) {
            ratingCount++;
            settings.edit().putInt("rating_count", ratingCount).apply();
            if (ratingCount >= 5)
                startActivity(new Intent(this, RatingActivity.class));
        }
    }

    /**
     * Keeps the toolbar in place while a page scrolls.
     */
    public void turnOffToolbarScrolling() {
        // The cast requires the toolbar to sit inside an AppBarLayout. toolbar is only set in
        // onCreate, so this must run after it.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Zero clears every scroll flag, so the bar stays put.
        params.setScrollFlags(0);
        toolbar.setLayoutParams(params);
    }
}
