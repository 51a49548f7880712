/*
 * Shows the saved downloads through DownloadsAdapter in a RecyclerView built in code, starting as
 * a list. An options-menu action flips the adapter between the list and a three-column grid. The
 * adapter is refreshed whenever the pager makes this page's menu visible.
 */
package galvorix.instagramdownloader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galvorix.instagramdownloader.R;
import galvorix.instagramdownloader.adapters.DownloadsAdapter;

/**
 * The Downloads page: the saved files in a list or a grid, refreshed each time the page shows.
 */
public class DownloadsFragment extends Fragment {
    RecyclerView recyclerView;
    DownloadsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called.
        setHasOptionsMenu(true);
        recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DownloadsAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.downloads, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.action_grid)
            return super.onOptionsItemSelected(item);
        // setGrid runs first, so the isGrid checks below already see the new mode.
        adapter.setGrid(!adapter.isGrid());
        recyclerView.setLayoutManager(adapter.isGrid()
                ? new GridLayoutManager(getActivity(), 3) : new LinearLayoutManager(getActivity()));
        // Setting the adapter again makes every row bind afresh under the new layout.
        recyclerView.setAdapter(adapter);
        return true;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // This can be called before onCreateView has made the adapter, hence the null check.
        // Hiding the menu does nothing.
        if (visible && adapter != null)
            adapter.refresh();
    }
}
