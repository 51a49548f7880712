/*
 * Lists downloaded media from two folders named instagram_downloader, one under external storage
 * and one under the app's files directory, newest first. Each file is joined by file name to its
 * latest row in the downloads table. Rows bind in either a list or a grid layout, with thumbnails
 * loaded through Picasso; mp4 files go through the nested video handler, which builds a frame from
 * the file. A popup menu shares, reposts or deletes the file and logs the action to Firebase
 * Analytics, and tapping a row opens ItemActivity with a shared-element transition. refresh is
 * public and rescans on demand.
 */
package galvorix.instagramdownloader.adapters;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import galvorix.instagramdownloader.ItemActivity;
import galvorix.instagramdownloader.MyActivity;
import galvorix.instagramdownloader.MySQLiteHelper;
import galvorix.instagramdownloader.R;
import galvorix.instagramdownloader.tools.DialogHandler;
import galvorix.instagramdownloader.tools.el7rTools;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ViewHolder> {
    /**
     * Rows in newest-first order. refresh rebuilds this list in place, and the delete action
     * removes from it.
     */
    ArrayList<DownloadsItem> itemsList = new ArrayList<>();
    LinkedHashMap<Integer, Bitmap> thumbnails = new LinkedHashMap<>();
    /**
     * Registered only in picassoInstance, which loads the video thumbnails; other images go
     * through the default Picasso instance.
     */
    VideoRequestHandler videoRequestHandler;
    Picasso picassoInstance;
    Activity context;
    /**
     * Read only at bind time. setGrid notifies nothing, so rows switch layout only when they are
     * rebound.
     */
    boolean grid = false;
    /**
     * Used to scroll to the top after refresh inserts new rows.
     */
    RecyclerView rv;

    public DownloadsAdapter(Activity context, RecyclerView rv) {
        this.context = context;
        this.rv = rv;

        // refresh runs before the Picasso instance exists. This works because rows bind only after
        // the adapter is attached, once construction is done.
        refresh();
        videoRequestHandler = new VideoRequestHandler();
        picassoInstance = new Picasso.Builder(context.getApplicationContext()).addRequestHandler(videoRequestHandler).build();

    }

    public boolean isGrid() {
        return grid;
    }

    public void setGrid(boolean grid) {
        this.grid = grid;
    }

    public void refresh() {
        String root = Environment.getExternalStorageDirectory().toString();
        File instagramDownloaderFolder = new File(root + "/instagram_downloader/");

        root = context.getFilesDir().toString();
        File instagramDownloaderFolder2 = new File(root + "/instagram_downloader/");

        // listFiles returns null for a missing or unreadable folder, so each result is
        // null-checked and such a folder adds nothing.
        File[] instagramDownloaderItems = instagramDownloaderFolder.listFiles();
        File[] instagramDownloaderItems2 = instagramDownloaderFolder2.listFiles();

        List<File> list = new ArrayList<File>();

        if (instagramDownloaderItems != null) {
            for (int i =0; i < instagramDownloaderItems.length; i++) {
                list.add(instagramDownloaderItems[i]);
            }
        }
        if (instagramDownloaderItems2 != null) {
            for (int i =0; i < instagramDownloaderItems2.length; i++) {
                list.add(instagramDownloaderItems2[i]);
            }
        }

        Object[] allFiles = list.toArray();

        // Rebuilds only when the file count differs from the row count, so a change that keeps
        // both counts equal is not picked up here.
        if (itemsList != null && allFiles != null && allFiles.length != itemsList.size()) {
            // Sorts by lastModified, newest first. Arrays.sort is stable, so files with equal
            // times keep their list order, with the external folder first.
            Arrays.sort(allFiles, new Comparator<Object>() {
                @Override
                public int compare(Object file1, Object file2) {
                    if (((File) file1).lastModified() > ((File) file2).lastModified()) {
                        return -1;
                    } else if (((File) file1).lastModified() < ((File) file2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });

            // Taken before clear empties the list. With 5 rows and 7 files it is 2; with 7 rows
            // and 5 files it is -2.
            int addedItems = allFiles.length - itemsList.size();

            itemsList.clear();
            for (Object file :
                    allFiles) {
                DownloadsItem item = new DownloadsItem();

                item.setDescr("unnamed");

                // A helper and a database are opened and closed for each file. The query keeps the
                // newest matching row (highest id). With no row, descr stays "unnamed" and the
                // other fields stay null.
                MySQLiteHelper sqliteHelper = new MySQLiteHelper(context);
                SQLiteDatabase db = sqliteHelper.getWritableDatabase();
                String query = "SELECT * FROM downloads WHERE filename = ? ORDER BY id DESC";
                Cursor cursor = db.rawQuery(query, new String[]{((File) file).getName()});

                if (cursor.moveToFirst()) {
                    item.setDescr(cursor.getString(cursor.getColumnIndex("descr")));
                    item.setFilename(cursor.getString(cursor.getColumnIndex("filename")));
                    item.setHashtags(cursor.getString(cursor.getColumnIndex("hashtags")));
                    item.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                }
                cursor.close();
                sqliteHelper.close();
                db.close();


                item.setFile((File) file);

                itemsList.add(item);
            }

            // A positive count assumes the new files are the newest and so sit at the top: 2 added
            // files become an insertion at positions 0 and 1 plus a scroll up. A shrink redraws
            // everything.
            if (addedItems > 0) {
                this.notifyItemRangeInserted(0, addedItems);
                rv.smoothScrollToPosition(0);
            } else {
                this.notifyDataSetChanged();
            }
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.downloads_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final DownloadsItem item = itemsList.get(position);

        final File file = item.getFile();

        // Any path containing ".mp4" counts as video. The Picasso key becomes, for example,
        // "video:/storage/x/a.mp4", and its scheme routes it to VideoRequestHandler.
        if (file.getAbsolutePath().contains(".mp4")) {
            // Both image views get the thumbnail so the row is ready in either layout; only one
            // layout is made visible below.
            picassoInstance.load(videoRequestHandler.SCHEME_VIDEO + ":" + file.getAbsolutePath()).into(holder.iv);
            picassoInstance.load(videoRequestHandler.SCHEME_VIDEO + ":" + file.getAbsolutePath()).into(holder.iv2);
            holder.ivVidSign.setVisibility(View.VISIBLE);
            holder.ivVidSign2.setVisibility(View.VISIBLE);
        } else {
            Picasso.with(context).load(file).into(holder.iv);
            Picasso.with(context).load(file).into(holder.iv2);
            holder.ivVidSign.setVisibility(View.GONE);
            holder.ivVidSign2.setVisibility(View.GONE);
        }


        if (isGrid()) {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.listView.setVisibility(View.GONE);
        } else {
            holder.gridView.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
        }

        // List clicks come from the card and grid clicks from the grid view. Each hands over the
        // image view shown in its layout as the shared element.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTheFile(item, holder.iv);
            }
        });

        holder.gridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTheFile(item, holder.iv2);
            }
        });

        // Falls back to the file name only when descr is empty. A file with no database row keeps
        // "unnamed", and the getters never return null.
        holder.titleTV.setText(item.getDescr());
        if (item.getDescr().isEmpty()) {
            holder.titleTV.setText(item.getFilename());
        }


        // A new menu is made on each bind, anchored to the actions icon of the visible layout.
        // Both icons open it.
        final PopupMenu popupMenu;
        if (isGrid()) {
            popupMenu = new PopupMenu(context, holder.actionsIV2);
        } else {
            popupMenu = new PopupMenu(context, holder.actionsIV);
        }
        // The item ids 1, 4 and 5 are the cases handled below.
        popupMenu.getMenu().add(0, 1, 0, R.string.share);
        popupMenu.getMenu().add(0, 4, 0, R.string.repost);
        popupMenu.getMenu().add(0, 5, 0, R.string.delete_video);

        holder.actionsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });
        holder.actionsIV2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupMenu.show();
            }
        });

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each action casts context to MyActivity to reach its analytics object, so the
                // adapter needs to run in such an activity.
                switch (menuItem.getItemId()) {
                    case 1:
                        ItemActivity.shareImage(file.getAbsolutePath(), context);
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "share");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Share");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PopupMenu");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                        ((MyActivity) context).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                        break;
                    case 4:
                        el7rTools.postToInstagram(context, file.getAbsolutePath());

                        Bundle bundle2 = new Bundle();
                        bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, "repost");
                        bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "Repost");
                        bundle2.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PopupMenu");
                        bundle2.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                        ((MyActivity) context).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle2);

                        break;
                    case 5:
                        // The file is deleted only inside this Runnable, which the confirmation
                        // dialog runs.
                        DialogHandler.Confirm(context,
                                context.getString(R.string.delete_dialog_title),
                                context.getString(R.string.delete_dialog_text),
                                context.getString(R.string.no),
                                context.getString(R.string.yes),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The row's position now, not when it was bound: a
                                        // refresh or a delete since then may have moved it.
                                        int pos = holder.getAdapterPosition();
                                        // List and adapter stay in step because the row leaves
                                        // itemsList before notifyItemRemoved reports the same
                                        // position.
                                        itemsList.get(pos).getFile().delete();
                                        itemsList.remove(pos);
                                        notifyItemRemoved(pos);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Rebinds every row. The 450 ms delay lets the
                                                // removal animation run first.
                                                notifyItemRangeChanged(0, itemsList.size());
                                            }
                                        }, 450);

                                        Bundle bundle = new Bundle();
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "delete");
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Delete");
                                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "PopupMenu");
                                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                                        ((MyActivity) context).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                                    }
                                }, null);
                        break;
                }
                // Returning true marks every click as handled, including ids outside the switch.
                return true;

            }
        });

    }

    /**
     * Opens ItemActivity for a row. The file is passed both as a File extra under "filename" and
     * as a path string under "filepath", together with the text metadata, which may be empty but
     * not null.
     */
    public void openTheFile(DownloadsItem item, ImageView imageView) {
        Intent intent = new Intent(context, ItemActivity.class);
        intent.putExtra("filename", item.getFile());
        intent.putExtra("descr", item.getDescr());
        intent.putExtra("hashtags", item.getHashtags());
        intent.putExtra("url", item.getUrl());
        intent.putExtra("filepath", item.getFile().getAbsolutePath());


        // The image view is tagged as shared element "thumb", and the opened screen must use the
        // same transition name for the image to animate across.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(context, imageView, "thumb");
        // The options bundle cannot be passed below Jelly Bean, so there the screen opens without
        // the transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Holds the views of both row layouts, inflated together. The plain names belong to the list
     * layout and the names ending in 2 to the grid layout, as onBindViewHolder shows by toggling
     * listView and gridView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View myView;
        public View card;
        public View gridView;
        public View listView;
        public ImageView iv;
        public ImageView ivVidSign;
        public ImageView actionsIV;
        public ImageView iv2;
        public ImageView ivVidSign2;
        public ImageView actionsIV2;
        public TextView titleTV;


        public ViewHolder(View itemView) {
            super(itemView);
            this.myView = itemView;

            this.card = this.myView.findViewById(R.id.video_item_card);
            this.gridView = this.myView.findViewById(R.id.video_item_grid);
            this.listView = this.myView.findViewById(R.id.video_item_list);

            this.iv = this.myView.findViewById(R.id.video_item_iv);
            this.ivVidSign = this.myView.findViewById(R.id.video_item_video_sign);
            this.actionsIV = this.myView.findViewById(R.id.video_item_actions);

            this.iv2 = this.myView.findViewById(R.id.video_item_iv2);
            this.ivVidSign2 = this.myView.findViewById(R.id.video_item_video_sign2);
            this.actionsIV2 = this.myView.findViewById(R.id.video_item_actions2);

            this.titleTV = this.myView.findViewById(R.id.video_item_tv);
        }

    }

    /**
     * Turns "video:" URIs into thumbnails. canHandleRequest accepts only that scheme, and load
     * passes the path part to ThumbnailUtils for a mini-kind frame, e.g. "/storage/x/a.mp4" from
     * "video:/storage/x/a.mp4".
     */
    public class VideoRequestHandler extends RequestHandler {

        /**
         * Must match the prefix that onBindViewHolder builds, without the colon.
         */
        public String SCHEME_VIDEO = "video";

        @Override
        public boolean canHandleRequest(Request data) {
            String scheme = data.uri.getScheme();
            return (SCHEME_VIDEO.equals(scheme));
        }

        @Override
        public Result load(Request data, int arg1) throws IOException {

            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(data.uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);

            // Reported as loaded from disk because the frame is read from a local file.
            return new Result(bitmap, Picasso.LoadedFrom.DISK);
        }
    }
}
