/*
 * Binds the download_item layout, a LinearLayout with an image view and three buttons for
 * downloading an image, a video or a repost. Both inflate overloads end in bind, which finds the
 * four children by id. It builds the binding only when all four are present; otherwise it throws
 * with the name of the first missing one.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

public final class DownloadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dlditemDldimg;

  @NonNull
  public final Button dlditemDldrepost;

  @NonNull
  public final Button dlditemDldvid;

  @NonNull
  public final ImageView dlditemIv;

  private DownloadItemBinding(@NonNull LinearLayout rootView, @NonNull Button dlditemDldimg,
      @NonNull Button dlditemDldrepost, @NonNull Button dlditemDldvid,
      @NonNull ImageView dlditemIv) {
    this.rootView = rootView;
    this.dlditemDldimg = dlditemDldimg;
    this.dlditemDldrepost = dlditemDldrepost;
    this.dlditemDldvid = dlditemDldvid;
    this.dlditemIv = dlditemIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachment, if requested, happens
    // through addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order: image button, repost button, video button, then image view. A
      // layout lacking both dlditem_dldvid and dlditem_iv is reported as missing dlditem_dldvid.
      id = R.id.dlditem_dldimg;
      Button dlditemDldimg = ViewBindings.findChildViewById(rootView, id);
      if (dlditemDldimg == null) {
        break missingId;
      }

      id = R.id.dlditem_dldrepost;
      Button dlditemDldrepost = ViewBindings.findChildViewById(rootView, id);
      if (dlditemDldrepost == null) {
        break missingId;
      }

      id = R.id.dlditem_dldvid;
      Button dlditemDldvid = ViewBindings.findChildViewById(rootView, id);
      if (dlditemDldvid == null) {
        break missingId;
      }

      id = R.id.dlditem_iv;
      ImageView dlditemIv = ViewBindings.findChildViewById(rootView, id);
      if (dlditemIv == null) {
        break missingId;
      }

      // All four references are non-null at this point. The root cast requires the bound view to
      // be a LinearLayout.
      return new DownloadItemBinding((LinearLayout) rootView, dlditemDldimg, dlditemDldrepost,
          dlditemDldvid, dlditemIv);
    }
    // The reported name comes from the id in effect at the break, so it always matches the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
