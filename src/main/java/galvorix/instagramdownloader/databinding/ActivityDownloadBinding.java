/*
 * Holds typed references to the views of the download screen layout, found once by id so callers
 * avoid repeated lookups. Callers get an instance through inflate, which builds the layout and
 * passes its root to bind, or they call bind directly on a root that is already inflated. bind
 * checks eight required ids in a fixed order and throws as soon as one is absent, so a constructed
 * instance never holds a null field.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

import com.google.android.gms.ads.AdView;

public final class ActivityDownloadBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayout, so a layout
   * with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dldacAdContainer;

  @NonNull
  public final AdView dldacAdview;

  @NonNull
  public final Button dldacDismiss;

  @NonNull
  public final LinearLayout dldacDoneArea;

  @NonNull
  public final ProgressBar dldacPb;

  @NonNull
  public final LinearLayout dldacProgressArea;

  @NonNull
  public final TextView dldacProgressTv;

  @NonNull
  public final Button dldacView;

  private ActivityDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dldacAdContainer, @NonNull AdView dldacAdview,
      @NonNull Button dldacDismiss, @NonNull LinearLayout dldacDoneArea,
      @NonNull ProgressBar dldacPb, @NonNull LinearLayout dldacProgressArea,
      @NonNull TextView dldacProgressTv, @NonNull Button dldacView) {
    this.rootView = rootView;
    this.dldacAdContainer = dldacAdContainer;
    this.dldacAdview = dldacAdview;
    this.dldacDismiss = dldacDismiss;
    this.dldacDoneArea = dldacDoneArea;
    this.dldacPb = dldacPb;
    this.dldacProgressArea = dldacProgressArea;
    this.dldacProgressTv = dldacProgressTv;
    this.dldacView = dldacView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form builds a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout parameters, then adds
    // the root itself when asked; either way the same root reaches bind.
    View root = inflater.inflate(R.layout.activity_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.dldac_ad_container;
      LinearLayout dldacAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dldacAdContainer == null) {
        break missingId;
      }

      id = R.id.dldac_adview;
      AdView dldacAdview = ViewBindings.findChildViewById(rootView, id);
      if (dldacAdview == null) {
        break missingId;
      }

      id = R.id.dldac_dismiss;
      Button dldacDismiss = ViewBindings.findChildViewById(rootView, id);
      if (dldacDismiss == null) {
        break missingId;
      }

      id = R.id.dldac_done_area;
      LinearLayout dldacDoneArea = ViewBindings.findChildViewById(rootView, id);
      if (dldacDoneArea == null) {
        break missingId;
      }

      id = R.id.dldac_pb;
      ProgressBar dldacPb = ViewBindings.findChildViewById(rootView, id);
      if (dldacPb == null) {
        break missingId;
      }

      id = R.id.dldac_progress_area;
      LinearLayout dldacProgressArea = ViewBindings.findChildViewById(rootView, id);
      if (dldacProgressArea == null) {
        break missingId;
      }

      id = R.id.dldac_progress_tv;
      TextView dldacProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (dldacProgressTv == null) {
        break missingId;
      }

      id = R.id.dldac_view;
      Button dldacView = ViewBindings.findChildViewById(rootView, id);
      if (dldacView == null) {
        break missingId;
      }

      return new ActivityDownloadBinding((LinearLayout) rootView, dldacAdContainer, dldacAdview,
          dldacDismiss, dldacDoneArea, dldacPb, dldacProgressArea, dldacProgressTv, dldacView);
    }
    // getResourceName gives the package-qualified name, so a missing progress bar yields a message
    // ending in id/dldac_pb rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
