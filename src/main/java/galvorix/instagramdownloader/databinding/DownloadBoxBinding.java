/*
 * Binds the download_box layout: a LinearLayout holding an image view, a text view and five
 * buttons for copying text or hashtags and for downloading an image, a video or a repost. bind
 * resolves all seven children by id in field order and returns a binding only once every one is
 * found; otherwise it reports the first missing id. FragmentDownloadBinding calls bind on the view
 * that its dldbox id resolves to, so every required child here is also required for that
 * fragment's layout.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

public final class DownloadBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dldboxCopyhashtagsBtn;

  @NonNull
  public final Button dldboxCopytextBtn;

  @NonNull
  public final Button dldboxDldimg;

  @NonNull
  public final Button dldboxDldrepost;

  @NonNull
  public final Button dldboxDldvid;

  @NonNull
  public final ImageView dldboxIv;

  @NonNull
  public final TextView dldboxTextTv;

  private DownloadBoxBinding(@NonNull LinearLayout rootView,
      @NonNull Button dldboxCopyhashtagsBtn, @NonNull Button dldboxCopytextBtn,
      @NonNull Button dldboxDldimg, @NonNull Button dldboxDldrepost, @NonNull Button dldboxDldvid,
      @NonNull ImageView dldboxIv, @NonNull TextView dldboxTextTv) {
    this.rootView = rootView;
    this.dldboxCopyhashtagsBtn = dldboxCopyhashtagsBtn;
    this.dldboxCopytextBtn = dldboxCopytextBtn;
    this.dldboxDldimg = dldboxDldimg;
    this.dldboxDldrepost = dldboxDldrepost;
    this.dldboxDldvid = dldboxDldvid;
    this.dldboxIv = dldboxIv;
    this.dldboxTextTv = dldboxTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; when asked, it is added afterwards with
    // addView, so both cases share the same bind call. attachToParent set to true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.download_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadBoxBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The copy-hashtags, copy-text and text-view ids are the same R.id constants that
      // DownloadBoxNewBinding looks up, so renaming one in a layout changes what both bindings
      // find.
      id = R.id.dldbox_copyhashtags_btn;
      Button dldboxCopyhashtagsBtn = ViewBindings.findChildViewById(rootView, id);
      if (dldboxCopyhashtagsBtn == null) {
        break missingId;
      }

      id = R.id.dldbox_copytext_btn;
      Button dldboxCopytextBtn = ViewBindings.findChildViewById(rootView, id);
      if (dldboxCopytextBtn == null) {
        break missingId;
      }

      id = R.id.dldbox_dldimg;
      Button dldboxDldimg = ViewBindings.findChildViewById(rootView, id);
      if (dldboxDldimg == null) {
        break missingId;
      }

      id = R.id.dldbox_dldrepost;
      Button dldboxDldrepost = ViewBindings.findChildViewById(rootView, id);
      if (dldboxDldrepost == null) {
        break missingId;
      }

      id = R.id.dldbox_dldvid;
      Button dldboxDldvid = ViewBindings.findChildViewById(rootView, id);
      if (dldboxDldvid == null) {
        break missingId;
      }

      id = R.id.dldbox_iv;
      ImageView dldboxIv = ViewBindings.findChildViewById(rootView, id);
      if (dldboxIv == null) {
        break missingId;
      }

      id = R.id.dldbox_text_tv;
      TextView dldboxTextTv = ViewBindings.findChildViewById(rootView, id);
      if (dldboxTextTv == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, which matches the @NonNull fields.
      // The cast requires the bound view to be a LinearLayout.
      return new DownloadBoxBinding((LinearLayout) rootView, dldboxCopyhashtagsBtn,
          dldboxCopytextBtn, dldboxDldimg, dldboxDldrepost, dldboxDldvid, dldboxIv, dldboxTextTv);
    }
    // getResourceName renders the id in package:type/entry form. For example, a missing dldbox_iv
    // gives a message ending in id/dldbox_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
