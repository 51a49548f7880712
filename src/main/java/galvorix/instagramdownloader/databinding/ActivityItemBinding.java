/*
 * Holds typed references to the views of the item screen layout: a zoomable photo view, a video
 * view with its preview image, a description text and several action buttons. inflate builds the
 * layout and hands its root to bind, which looks up each id in order and throws for the first
 * missing required view. The native ad view and the save-to-gallery button may be absent and are
 * then stored as null, so callers must check them; every other field is non-null once construction
 * succeeds.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

import com.google.android.gms.ads.nativead.NativeAdView;

import uk.co.senab.photoview.PhotoView;

public final class ActivityItemBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so the root can be any view type; the same object is also
   * exposed as itemScrollview.
   */
  @NonNull
  private final View rootView;

  @Nullable
  public final NativeAdView itemAdView;

  @NonNull
  public final Button itemCopyhashtagsBtn;

  @NonNull
  public final Button itemCopytextBtn;

  @NonNull
  public final TextView itemDescrTv;

  @NonNull
  public final PhotoView itemIv;

  @NonNull
  public final ImageView itemIvPreview;

  @NonNull
  public final LinearLayout itemMediaContainer;

  @NonNull
  public final Button itemRepost;

  @Nullable
  public final Button itemSaveGallery;

  /**
   * Not looked up by id: it is the root itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final View itemScrollview;

  @NonNull
  public final Button itemShare;

  @NonNull
  public final Button itemViewIg;

  @NonNull
  public final VideoView itemVv;

  @NonNull
  public final ImageView itemVvIvPreview;

  private ActivityItemBinding(@NonNull View rootView, @Nullable NativeAdView itemAdView,
      @NonNull Button itemCopyhashtagsBtn, @NonNull Button itemCopytextBtn,
      @NonNull TextView itemDescrTv, @NonNull PhotoView itemIv, @NonNull ImageView itemIvPreview,
      @NonNull LinearLayout itemMediaContainer, @NonNull Button itemRepost,
      @Nullable Button itemSaveGallery, @NonNull View itemScrollview, @NonNull Button itemShare,
      @NonNull Button itemViewIg, @NonNull VideoView itemVv, @NonNull ImageView itemVvIvPreview) {
    this.rootView = rootView;
    this.itemAdView = itemAdView;
    this.itemCopyhashtagsBtn = itemCopyhashtagsBtn;
    this.itemCopytextBtn = itemCopytextBtn;
    this.itemDescrTv = itemDescrTv;
    this.itemIv = itemIv;
    this.itemIvPreview = itemIvPreview;
    this.itemMediaContainer = itemMediaContainer;
    this.itemRepost = itemRepost;
    this.itemSaveGallery = itemSaveGallery;
    this.itemScrollview = itemScrollview;
    this.itemShare = itemShare;
    this.itemViewIg = itemViewIg;
    this.itemVv = itemVv;
    this.itemVvIvPreview = itemVvIvPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The convenience form has no parent, so the root gets no parent layout parameters.
   */
  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating with attachToParent false, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityItemBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup assigns id first, so breaking out of this block leaves id set to the
    // first missing view, which the code after the block turns into the exception message.
    missingId: {
      // The ad view is optional in some layout variants
      id = R.id.item_adView;
      // No null check follows, so a missing ad view produces a null field instead of an exception.
      NativeAdView itemAdView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.item_copyhashtags_btn;
      Button itemCopyhashtagsBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemCopyhashtagsBtn == null) {
        break missingId;
      }

      id = R.id.item_copytext_btn;
      Button itemCopytextBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemCopytextBtn == null) {
        break missingId;
      }

      id = R.id.item_descr_tv;
      TextView itemDescrTv = ViewBindings.findChildViewById(rootView, id);
      if (itemDescrTv == null) {
        break missingId;
      }

      id = R.id.item_iv;
      PhotoView itemIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIv == null) {
        break missingId;
      }

      id = R.id.item_iv_preview;
      ImageView itemIvPreview = ViewBindings.findChildViewById(rootView, id);
      if (itemIvPreview == null) {
        break missingId;
      }

      id = R.id.item_media_container;
      LinearLayout itemMediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemMediaContainer == null) {
        break missingId;
      }

      id = R.id.item_repost;
      Button itemRepost = ViewBindings.findChildViewById(rootView, id);
      if (itemRepost == null) {
        break missingId;
      }

      // The save button is optional in some layout variants
      id = R.id.item_save_gallery;
      // As with the ad view, a null result is stored as is, and id is simply overwritten by the
      // next lookup.
      Button itemSaveGallery = ViewBindings.findChildViewById(rootView, id);

      // The root doubles as the scroll view, so no lookup is needed and this step cannot fail.
      View itemScrollview = rootView;

      id = R.id.item_share;
      Button itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.item_view_ig;
      Button itemViewIg = ViewBindings.findChildViewById(rootView, id);
      if (itemViewIg == null) {
        break missingId;
      }

      id = R.id.item_vv;
      VideoView itemVv = ViewBindings.findChildViewById(rootView, id);
      if (itemVv == null) {
        break missingId;
      }

      id = R.id.item_vv_iv_preview;
      ImageView itemVvIvPreview = ViewBindings.findChildViewById(rootView, id);
      if (itemVvIvPreview == null) {
        break missingId;
      }

      return new ActivityItemBinding(rootView, itemAdView, itemCopyhashtagsBtn, itemCopytextBtn,
          itemDescrTv, itemIv, itemIvPreview, itemMediaContainer, itemRepost, itemSaveGallery,
          itemScrollview, itemShare, itemViewIg, itemVv, itemVvIvPreview);
    }
    // Reached only through a break; if the share button were absent, the message would name
    // item_share in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
