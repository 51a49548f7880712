/*
 * Feeds album entries to a ViewPager, one page per JSON object, and builds each page as a new
 * fragment. Each fragment receives the entry, a shared parent object and its index as arguments.
 * Callers fill the adapter through addItem or clearItems, which notify the pager, and through
 * setParentJson, which does not.
 */
package galvorix.instagramdownloader.adapters;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import galvorix.instagramdownloader.fragments.DownloadAlbumItemFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class AlbumVPAdapter extends FragmentPagerAdapter {

    ArrayList<JSONObject> theListItems = new ArrayList<>();
    JSONObject parentJson = new JSONObject();

    public AlbumVPAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public JSONObject getParentJson() {
        return parentJson;
    }

    public void setParentJson(JSONObject parentJson) {
        this.parentJson = parentJson;
    }

    public void addItem(JSONObject js) {
        theListItems.add(js);
        notifyDataSetChanged();
    }

    public void clearItems() {
        theListItems = new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        DownloadAlbumItemFragment fragment = new DownloadAlbumItemFragment();

        Bundle args = new Bundle();

        Log.d("getting item", theListItems.get(position).toString());

        // JSON is passed as strings, so the fragment parses its own copies. parentJson is read at
        // this point, so it must be set before pages are built.
        args.putString("item_json", theListItems.get(position).toString());
        args.putString("parent_json", parentJson.toString());
        args.putInt("position", position);


        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public int getCount() {
        return theListItems.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting every page as gone makes each notifyDataSetChanged rebuild the pages instead
        // of keeping ones at stale positions.
        return POSITION_NONE;
    }
}
