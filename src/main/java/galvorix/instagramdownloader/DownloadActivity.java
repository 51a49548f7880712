/*
 * Fetches one media file over HTTP into the app's private storage, records it in the downloads
 * table, and offers to open it or repost it. onCreate uses the what and video_url extras to choose
 * the URL and then starts DownloadTask. The task streams the response to disk on a background
 * thread and pushes percentages to the progress bar. Back on the UI thread, onPostExecute either
 * reports failure and closes, or inserts a row, swaps the progress area for the done area and
 * wires the View button. The task's callbacks share the binding, the what field and the launching
 * intent with onCreate, so the binding must exist before the task starts.
 */
package galvorix.instagramdownloader;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import galvorix.instagramdownloader.databinding.ActivityDownloadBinding;
import galvorix.instagramdownloader.tools.el7rTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the chosen picture or video into getFilesDir()/instagram_downloader/ and stores its
 * caption in the downloads table. Reads the extras image_url, video_url, item_descr, item_url,
 * item_hashtags and what ("image", "video" or "repost").
 */
public class DownloadActivity extends MyActivity {

    private ActivityDownloadBinding binding;
    /**
     * Kept from onCreate because onPostExecute needs it after the download, to decide whether to
     * repost.
     */
    String what;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDownloadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        what = intent.getStringExtra("what");
        String videoUrl = intent.getStringExtra("video_url");
        // A video is chosen for what "video", or for "repost" when video_url is non-empty. For
        // example, repost with video_url "" falls back to image_url, and "image" always takes
        // image_url.
        boolean video = "video".equals(what)
                || ("repost".equals(what) && videoUrl != null && !videoUrl.isEmpty());
        String url = video ? videoUrl : intent.getStringExtra("image_url");

        binding.dldacProgressArea.setVisibility(View.VISIBLE);
        binding.dldacDoneArea.setVisibility(View.GONE);
        binding.dldacDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Started only after the views are inflated and set up, since the task's callbacks touch
        // binding.
        new DownloadTask(video).execute(url);
    }

    class DownloadTask extends AsyncTask<String, Integer, File> {
        boolean video;

        DownloadTask(boolean video) {
            this.video = video;
        }

        @Override
        protected File doInBackground(String... urls) {
            File file = null;
            try {
                // getResponseCode sends the request. Any status but 200, such as 404, yields null,
                // which onPostExecute turns into the error toast.
                HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;
                // The name tells images from videos in the list and on the item screen.
                String name = Uri.parse(urls[0]).getLastPathSegment();
                // The last path segment leaves out any query: .../m/12345_n.jpg?x=1 becomes
                // 12345_n.jpg, while .../v/98765 has no dot and becomes 98765.mp4. A later
                // download with the same name overwrites the earlier file.
                if (!name.contains("."))
                    name += video ? ".mp4" : ".jpg";
                File folder = new File(getFilesDir(), "instagram_downloader");
                folder.mkdirs();
                file = new File(folder, name);

                // This is -1 when the server sends no length, and then no progress is published at
                // all.
                int length = connection.getContentLength();
                long total = 0;
                byte[] buffer = new byte[8192];
                int read;
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        total += read;
                        // total is a long, so total * 100 cannot overflow for large files; for
                        // example, 4096 of 8192 bytes gives 50.
                        if (length > 0)
                            publishProgress((int) (total * 100 / length));
                    }
                } finally {
                    // Runs after a full copy and after a failed read alike, closing both streams
                    // and the connection before the catch below deletes a partial file.
                    out.close();
                    in.close();
                    connection.disconnect();
                }
                return file;
            } catch (Exception e) {
                Log.e("DownloadActivity", "Download failed", e);
                // file is still null when the failure came before a name was chosen, so there is
                // nothing to delete.
                if (file != null)
                    file.delete();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // The first update switches the bar to determinate.
            binding.dldacPb.setIndeterminate(false);
            binding.dldacPb.setProgress(values[0]);
            binding.dldacProgressTv.setText(values[0] + "%");
        }

        @Override
        protected void onPostExecute(final File file) {
            // Nothing was saved, so no row is written and the screen closes.
            if (file == null) {
                Toast.makeText(DownloadActivity.this, R.string.service_error, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            final Intent extras = getIntent();
            ContentValues values = new ContentValues();
            values.put("url", extras.getStringExtra("item_url"));
            values.put("descr", extras.getStringExtra("item_descr"));
            // Only the bare name is stored; the folder is always instagram_downloader under
            // getFilesDir().
            values.put("filename", file.getName());
            values.put("hashtags", extras.getStringExtra("item_hashtags"));
            MySQLiteHelper sqliteHelper = new MySQLiteHelper(DownloadActivity.this);
            SQLiteDatabase db = sqliteHelper.getWritableDatabase();
            db.insert("downloads", null, values);
            sqliteHelper.close();

            binding.dldacProgressArea.setVisibility(View.GONE);
            binding.dldacDoneArea.setVisibility(View.VISIBLE);
            binding.dldacView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands ItemActivity the absolute path, plus the caption, hashtags and post
                    // link read again from the launching intent.
                    Intent intent = new Intent(DownloadActivity.this, ItemActivity.class);
                    intent.putExtra("filepath", file.getAbsolutePath());
                    intent.putExtra("descr", extras.getStringExtra("item_descr"));
                    intent.putExtra("hashtags", extras.getStringExtra("item_hashtags"));
                    intent.putExtra("url", extras.getStringExtra("item_url"));
                    startActivity(intent);
                }
            });

            // For a repost the file goes to Instagram at once; the done area is shown either way.
            if ("repost".equals(what))
                el7rTools.postToInstagram(DownloadActivity.this, file.getAbsolutePath());
        }
    }
}
