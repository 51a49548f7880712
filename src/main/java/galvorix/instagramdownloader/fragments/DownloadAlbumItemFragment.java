/*
 * Shows one entry of an album as a page: it reads its page index from the fragment arguments,
 * takes that entry and the album's parent JSON from the host MainActivity, loads the entry's
 * thumbnail with Picasso and wires the image, video and repost buttons. Each button calls
 * doDownload, which starts DownloadActivity with the entry's URLs plus the parent's text, url and
 * hashtags, then logs a select-content event to Firebase Analytics. onCreateView must run before
 * onResume, because onResume finds every widget through the view it stored.
 */
package galvorix.instagramdownloader.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import galvorix.instagramdownloader.DownloadActivity;
import galvorix.instagramdownloader.MainActivity;
import galvorix.instagramdownloader.MyActivity;
import galvorix.instagramdownloader.R;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAlbumItemFragment extends Fragment{
    /**
     * Root inflated by onCreateView; onResume looks up each child widget through it.
     */
    View view;
    /**
     * Index into the host's vpItems list; it stays 0 until onResume reads the "position" argument,
     * so getTitle and getPosition report 0 before then.
     */
    int position = 0;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();


        // Setup runs on every resume rather than once; setOnClickListener replaces the earlier
        // listener, so clicks do not fire twice. Without arguments nothing is bound.
        Bundle args = getArguments();

        if (args != null) {
            final String item_json = args.getString("item_json");
            final String parent_json = args.getString("parent_json");
            position = args.getInt("position");
            // item_json is only logged; the entry actually shown comes from the host's vpItems
            // list at position.
            Log.d("initiating item",item_json);
            try {
                // Requires the host to be a MainActivity; any exception here or below (cast, index
                // out of range, missing JSON key) is caught at the end and stops the remaining
                // setup.
                final JSONObject item = ((MainActivity) getActivity()).vpItems.get(position);
                JSONObject parentJSON = ((MainActivity) getActivity()).parentJSON;
                String thumb = item.getString("thumb_url");
                Picasso.with(getActivity()).load(thumb).into((ImageView) view.findViewById(R.id.dlditem_iv));
                view.findViewById(R.id.dlditem_dldimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(item,parentJSON,"image");
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "downloadImage");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Download Image");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "DownloadItem");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                        ((MyActivity)getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    }
                });
                final View dldbox_dldvid = view.findViewById(R.id.dlditem_dldvid);
                dldbox_dldvid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(item,parentJSON,"video");
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "downloadVideo");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Download Video");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "DownloadItem");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                        ((MyActivity)getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    }
                });

                view.findViewById(R.id.dlditem_dldrepost).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDownload(item,parentJSON,"repost");
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "repost");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Repost");
                        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "DownloadItem");
                        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "button");
                        ((MyActivity)getActivity()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                    }
                });
                // Only a type of exactly "image" hides the video button; other types keep it, and
                // a missing type key throws into the catch with the button still visible.
                if(item.getString("type").contentEquals("image")){
                    dldbox_dldvid.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }



    }


    /**
     * image_url is taken from the entry's download_url key, video_url falls back to an empty
     * string when the entry has none, and description, link and hashtags come from the parent.
     * what is "image", "video" or "repost" from the buttons. A missing required key throws
     * JSONException before startActivity, so nothing is launched.
     */
    public void doDownload(JSONObject decoded,JSONObject parentJSON, String what){
        try {
            Intent i = new Intent(getActivity(),DownloadActivity.class);
            i.putExtra("thumb_url",decoded.getString("thumb_url"));
            i.putExtra("image_url",decoded.getString("download_url"));
            if(decoded.has("video_url"))
                i.putExtra("video_url",decoded.getString("video_url"));
            else
                i.putExtra("video_url","");
            i.putExtra("item_descr",parentJSON.getString("text"));
            i.putExtra("item_url",parentJSON.getString("url"));
            i.putExtra("item_hashtags",parentJSON.getString("hashtags"));
            i.putExtra("what",what);
            getActivity().startActivity(i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.download_item,
                container, false);
        return view;
    }

    /**
     * For example, position 3 gives "Fragment: 3".
     */
    public String getTitle() {
        return "Fragment: " + position;
    }
    public int getPosition(){
        return position;
    }
}
