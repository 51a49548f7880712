/*
 * Shows one downloaded image or video full screen, with its caption, hashtags and actions to copy
 * text, open the post link, repost, share or export the file. onCreate reads the path, caption,
 * hashtags and link from the launching intent. It picks image or video handling from the extension
 * text in the path, and wires each button, logging every click as a Firebase Analytics
 * select-content event. The media views appear after a one-second delay, and restoring video state
 * after a rotation relies on that same delay. Export goes through a system create-document picker,
 * and onActivityResult copies the file into the chosen document.
 */
package galvorix.instagramdownloader;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import galvorix.instagramdownloader.tools.el7rTools;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.co.senab.photoview.PhotoView;

public class ItemActivity extends MyActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        getSupportActionBar().hide();

        // Kept in a field because the share, export, repost and onActivityResult code read it
        // later. It must be present, since it is dereferenced below without a null check.
        filepath = getIntent().getStringExtra("filepath");
        final String descr = getIntent().getStringExtra("descr");
        String hashtags = getIntent().getStringExtra("hashtags");
        final String url = getIntent().getStringExtra("url");

        // Hashtags passed in the intent are used as given. Only when they are absent or empty are
        // they pulled from the caption. If the caption is also empty they stay null or empty,
        // which leaves the copy-hashtags button hidden.
        if (hashtags == null || hashtags.isEmpty())
            if (descr != null && !descr.isEmpty()) {
                hashtags = "";
                try {
                    // Each match is a # followed by letters, digits or underscores, and each is
                    // appended with a trailing space, so "Sunset #beach #sun_set!" gives "#beach
                    // #sun_set ".
                    Pattern MY_PATTERN = Pattern.compile("(#\\w+)");
                    Matcher mat = MY_PATTERN.matcher(descr);
                    while (mat.find()) {
                        hashtags += mat.group(1) + " ";
                    }
                } catch (Exception e) {
                    Log.e("IGDLDR", "Failed grabbing hashtags in ItemActivity");
                }
            }
        // Copied into a variable that is never reassigned so the click listener below can capture
        // it; hashtags itself is reassigned above and so cannot be captured.
        String hashTagsFinal = hashtags;

        mmContainer = findViewById(R.id.item_media_container);

        // Image or video is decided by whether .jpg, .png or .webp appears anywhere in the path,
        // not only at its end; every other path is treated as video. The same test picks the MIME
        // type for export and share.
        if (filepath.contains(".jpg") || filepath.contains(".png") || filepath.contains(".webp")){
            iv = (PhotoView) findViewById(R.id.item_iv);
            // The plain ImageView shows the picture first. After 1000 ms it is hidden and the
            // zoomable PhotoView, already loaded with the same URI, takes its place; onBackPressed
            // swaps them back.
            ivPrev = findViewById(R.id.item_iv_preview);
            ivPrev.setVisibility(View.VISIBLE);
            ivPrev.setImageURI(Uri.parse(filepath));
            iv.setImageURI(Uri.parse(filepath));
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ivPrev.setVisibility(View.GONE);
                    iv.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
        else {
            vv = (VideoView) findViewById(R.id.item_vv);
            vviv = findViewById(R.id.item_vv_iv_preview);
            // A small frame decoded from the video stands in until playback draws its first frame;
            // createVideoThumbnail returns null when no frame can be extracted.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filepath,MediaStore.Video.Thumbnails.MINI_KIND);
            vviv.setImageBitmap(bitmap);
            // From API 17 the thumbnail is hidden when the player reports the first rendered
            // frame. Older versions lack that event, so there it is hidden at once.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                vv.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            vviv.setVisibility(View.INVISIBLE);
                            return true;
                        }
                        return false;
                    }
                });
            }
            else {
                vviv.setVisibility(View.INVISIBLE);
            }
            // The controller and video URI are set only after 1000 ms. onRestoreInstanceState
            // waits the same delay before seeking, because setting the URI resets the position.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                        try {
                            mediaControls = new MediaController(ItemActivity.this);
                            mediaControls.setAnchorView(vv);
                            vv.setMediaController(mediaControls);
                            vv.setVideoURI(Uri.parse(filepath));
                            vv.setVisibility(View.VISIBLE);
                            // Controls are shown as soon as the media is prepared, so they appear
                            // without a tap.
                            vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mediaControls.show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
            }, 1000);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21+ the container is named "thumb" for a shared-element transition.
            mmContainer.setTransitionName("thumb");
        }

        final ScrollView sv = (ScrollView) findViewById(R.id.item_scrollview);
        // On API 23+ scrolling hides the video controls. mediaControls stays null for images and
        // until the delayed setup runs, hence the null check.
        if (sv != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (mediaControls != null)
                      mediaControls.hide();
                }
            });

        TextView tv = (TextView) findViewById(R.id.item_descr_tv);
        tv.setText(descr);
        Button copyTextBtn = (Button) findViewById(R.id.item_copytext_btn);
        // The copy-caption, copy-hashtags and view-link buttons are made visible only when their
        // value is non-empty; otherwise they keep the visibility set in the layout.
        if (descr != null && !descr.isEmpty()) {
            copyTextBtn.setVisibility(View.VISIBLE);
            copyTextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    el7rTools.setClipboard(ItemActivity.this, descr);
                    Toast.makeText(ItemActivity.this, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    // Every button logs the same SELECT_CONTENT event shape; only the item id and
                    // name differ between buttons.
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "copyTextBtn");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Copy Text Button");
                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ItemActivity");
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                }
            });
        }

        Button copyHashtagsBtn = (Button) findViewById(R.id.item_copyhashtags_btn);
        if (hashtags != null && !hashtags.isEmpty()) {
            copyHashtagsBtn.setVisibility(View.VISIBLE);
            copyHashtagsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("IGDLDR", "THEHASHTAGS: " + hashTagsFinal);
                    el7rTools.setClipboard(ItemActivity.this, hashTagsFinal);
                    Toast.makeText(ItemActivity.this, R.string.text_copied, Toast.LENGTH_SHORT).show();
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "copyHashtagsBtn");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Copy Hashtags Button");
                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ItemActivity");
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                }
            });
        }

        Button viewIgBtn = (Button) findViewById(R.id.item_view_ig);
        if (url != null && !url.isEmpty()) {
            viewIgBtn.setVisibility(View.VISIBLE);
            viewIgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_ID, "viewOnIGBtn");
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "View on Instagram Button");
                    params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ItemActivity");
                    params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                }
            });
        }

        // The caption "unnamed" hides the caption and all three text buttons. It runs after the
        // visibility checks above, so it overrides them.
        if ("unnamed".equals(descr)) {
            viewIgBtn.setVisibility(View.GONE);
            copyTextBtn.setVisibility(View.GONE);
            copyHashtagsBtn.setVisibility(View.GONE);
            tv = (TextView) findViewById(R.id.item_descr_tv);
            tv.setVisibility(View.GONE);
        }

        findViewById(R.id.item_repost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                el7rTools.postToInstagram(ItemActivity.this, filepath);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "repostBtn");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Repost Button");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ItemActivity");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });

        findViewById(R.id.item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage(filepath, ItemActivity.this);
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, "shareBtn");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Share Button");
                params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ItemActivity");
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            }
        });

        findViewById(R.id.item_save_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks the system picker for a destination. The MIME type follows the same
                // extension order as the image test, defaulting to video/mp4, and the suggested
                // name is the file's own name. The chosen URI comes back to onActivityResult under
                // FILE_EXPORT_REQUEST_CODE.
                Intent fileIntent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                fileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                if (filepath.contains(".jpg"))
                    fileIntent.setType("image/jpeg");
                else if (filepath.contains(".png"))
                    fileIntent.setType("image/png");
                else if (filepath.contains(".webp"))
                    fileIntent.setType("image/webp");
                else
                    fileIntent.setType("video/mp4");
                fileIntent.putExtra(Intent.EXTRA_TITLE, new File(filepath).getName());
                startActivityForResult(fileIntent, FILE_EXPORT_REQUEST_CODE);
            }
        });

        // A landscape start goes straight into immersive full screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            this.hideSystemUI();
    }

    /**
     * The zoomable image view; null for video items, which onBackPressed checks for.
     */
    PhotoView iv;
    /**
     * The plain preview shown before the PhotoView appears and again on back; null for video
     * items.
     */
    ImageView ivPrev;
    private String filepath;
    View mmContainer;
    /**
     * The video player; null for image items, so onSaveInstanceState saves nothing for them.
     */
    VideoView vv;
    ImageView vviv;
    /**
     * Created in the delayed video setup; null before that runs and for image items.
     */
    MediaController mediaControls;
    /**
     * Matches the export picker's result in onActivityResult.
     */
    private static final int FILE_EXPORT_REQUEST_CODE = 12;

    /**
     * Passes no target package, so any app that accepts the intent can be picked.
     */
    public static void shareImage(String filepath, Activity activity) {
        shareImage(filepath, activity, null);
    }
    public static void shareImage(String filepath, Activity activity, String packageName) {
        Log.d("IGDLDR", "USING SHARE OPTION UNO");
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, "galvorix.instagramdownloader.fileprovider", new File(filepath));
        Intent shareIntent = ShareCompat.IntentBuilder.from(activity)
                .setStream(uri) // uri from FileProvider
                .getIntent();
        Log.d("THEFILEPATH", "SHARE: " + filepath);
        // The first extension that matches wins, so a path containing both .jpg and .png is typed
        // image/jpeg.
        if (filepath.contains(".jpg"))
            shareIntent.setType("image/jpeg");
        else if (filepath.contains(".png"))
            shareIntent.setType("image/png");
        else if (filepath.contains(".webp"))
            shareIntent.setType("image/webp");
        else
            shareIntent.setType("video/mp4");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI, which it could not open otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A non-null package sends the intent straight to that app, and startActivity throws
        // ActivityNotFoundException if that app is not installed.
        if (packageName != null)
            shareIntent.setPackage(packageName);
        activity.startActivity(shareIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker returns a non-OK result, and nothing is written.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == FILE_EXPORT_REQUEST_CODE) {
            if (resultData != null) {
                Uri uri = resultData.getData();
                if (uri != null) {
                    try {
                        OutputStream outStream = getContentResolver().openOutputStream(uri);
                        if (outStream != null) {
                            File file = new File(filepath);
                            // The whole file is read into one array sized from its length, then
                            // written to the picked document in a single call. Errors are only
                            // printed, so a failed export shows the user no message.
                            byte [] bytes = new byte[(int) file.length()];
                            BufferedInputStream buf;
                            try {
                                buf = new BufferedInputStream(new FileInputStream(file));
                                buf.read(bytes, 0, bytes.length);
                                buf.close();
                                outStream.write(bytes);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Runs after any read or write IOException has been caught, so the
                            // stream is closed in those cases too.
                            outStream.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Only image items have these views. The preview is swapped back in before the default
        // back handling finishes the activity.
        if (iv != null && ivPrev != null) {
            iv.setVisibility(View.GONE);
            ivPrev.setVisibility(View.VISIBLE);
        }
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The position is saved in milliseconds alongside whether playback was running.
        if (vv != null) {
            // Save current state of #playing VideoView
            savedInstanceState.putBoolean("video_isplaying", vv.isPlaying());
            savedInstanceState.putInt("video_position", vv.getCurrentPosition());
            Log.d("saved location", "" + vv.getCurrentPosition());
        }
        super.onSaveInstanceState(savedInstanceState);
        // Always call the superclass so it can save the view hierarchy state
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        boolean isPlaying = savedInstanceState.getBoolean("video_isplaying");
        // For image items the keys are absent, so getBoolean gives false and nothing is scheduled.
        // A paused video is not repositioned.
        int position = savedInstanceState.getInt("video_position");
        if (isPlaying) {
            // onCreate sets the video one second after the start, which resets the position, so
            // the seek waits until then.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    vv.seekTo(position);
                    vv.start();
                }
            }, 1000);
        }
    }

    //hide tool bar and navigation bar
    public void hideToolBr(){
        // Hides the status and navigation bars without the immersive flag, so any touch brings
        // them back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }
    private void hideSystemUI() {
        // In immersive full screen the bars stay hidden until the user swipes from an edge. The
        // layout flags let content draw behind the bars, so it does not shift when they appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    private void showSystemUI() {
        // Keeps the layout flags but drops the hide flags, so the bars show over content that
        // stays laid out as before.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

}
