/*
 * Binds the downloads_item layout, a LinearLayout exposing eleven child views. These include
 * containers named for a list and for a grid, a RelativeLayout card, and pairs of image, action
 * and video-sign views whose second member carries a 2 suffix. bind requires every one of the
 * eleven to be present. It checks them in field order and reports the first absent id. The inflate
 * overloads only produce the root view and then delegate to bind, so both entry points apply the
 * same checks.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

public final class DownloadsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * flweorh344 is required like the others. Its id is looked up first, so a layout missing it
   * reports that id before any video_item view is checked.
   */
  @NonNull
  public final FrameLayout flweorh344;

  @NonNull
  public final ImageView videoItemActions;

  @NonNull
  public final ImageView videoItemActions2;

  /**
   * videoItemCard is a RelativeLayout, while the root, grid and list are LinearLayouts. Changing
   * any of these types in the layout makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout videoItemCard;

  @NonNull
  public final LinearLayout videoItemGrid;

  @NonNull
  public final ImageView videoItemIv;

  @NonNull
  public final ImageView videoItemIv2;

  @NonNull
  public final LinearLayout videoItemList;

  @NonNull
  public final TextView videoItemTv;

  @NonNull
  public final ImageView videoItemVideoSign;

  @NonNull
  public final ImageView videoItemVideoSign2;

  private DownloadsItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flweorh344,
      @NonNull ImageView videoItemActions, @NonNull ImageView videoItemActions2,
      @NonNull RelativeLayout videoItemCard, @NonNull LinearLayout videoItemGrid,
      @NonNull ImageView videoItemIv, @NonNull ImageView videoItemIv2,
      @NonNull LinearLayout videoItemList, @NonNull TextView videoItemTv,
      @NonNull ImageView videoItemVideoSign, @NonNull ImageView videoItemVideoSign2) {
    this.rootView = rootView;
    this.flweorh344 = flweorh344;
    this.videoItemActions = videoItemActions;
    this.videoItemActions2 = videoItemActions2;
    this.videoItemCard = videoItemCard;
    this.videoItemGrid = videoItemGrid;
    this.videoItemIv = videoItemIv;
    this.videoItemIv2 = videoItemIv2;
    this.videoItemList = videoItemList;
    this.videoItemTv = videoItemTv;
    this.videoItemVideoSign = videoItemVideoSign;
    this.videoItemVideoSign2 = videoItemVideoSign2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching only after inflation lets bind work on the layout's own root. With attachToParent
    // set to true, the parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.downloads_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadsItemBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Each block below reassigns id before its lookup, so the error path always reads the id of
      // the block that broke out.
      id = R.id.flweorh344;
      FrameLayout flweorh344 = ViewBindings.findChildViewById(rootView, id);
      if (flweorh344 == null) {
        break missingId;
      }

      id = R.id.video_item_actions;
      ImageView videoItemActions = ViewBindings.findChildViewById(rootView, id);
      if (videoItemActions == null) {
        break missingId;
      }

      id = R.id.video_item_actions2;
      ImageView videoItemActions2 = ViewBindings.findChildViewById(rootView, id);
      if (videoItemActions2 == null) {
        break missingId;
      }

      id = R.id.video_item_card;
      // The card is looked up as a RelativeLayout, so the view with this id must be one for the
      // assignment to succeed.
      RelativeLayout videoItemCard = ViewBindings.findChildViewById(rootView, id);
      if (videoItemCard == null) {
        break missingId;
      }

      id = R.id.video_item_grid;
      LinearLayout videoItemGrid = ViewBindings.findChildViewById(rootView, id);
      if (videoItemGrid == null) {
        break missingId;
      }

      id = R.id.video_item_iv;
      ImageView videoItemIv = ViewBindings.findChildViewById(rootView, id);
      if (videoItemIv == null) {
        break missingId;
      }

      id = R.id.video_item_iv2;
      ImageView videoItemIv2 = ViewBindings.findChildViewById(rootView, id);
      if (videoItemIv2 == null) {
        break missingId;
      }

      id = R.id.video_item_list;
      LinearLayout videoItemList = ViewBindings.findChildViewById(rootView, id);
      if (videoItemList == null) {
        break missingId;
      }

      id = R.id.video_item_tv;
      TextView videoItemTv = ViewBindings.findChildViewById(rootView, id);
      if (videoItemTv == null) {
        break missingId;
      }

      id = R.id.video_item_video_sign;
      ImageView videoItemVideoSign = ViewBindings.findChildViewById(rootView, id);
      if (videoItemVideoSign == null) {
        break missingId;
      }

      id = R.id.video_item_video_sign2;
      ImageView videoItemVideoSign2 = ViewBindings.findChildViewById(rootView, id);
      if (videoItemVideoSign2 == null) {
        break missingId;
      }

      // All eleven lookups have succeeded here. The argument order must match the constructor's
      // parameter order: several arguments share the ImageView type, so a swap would compile but
      // bind the wrong views.
      return new DownloadsItemBinding((LinearLayout) rootView, flweorh344, videoItemActions,
          videoItemActions2, videoItemCard, videoItemGrid, videoItemIv, videoItemIv2, videoItemList,
          videoItemTv, videoItemVideoSign, videoItemVideoSign2);
    }
    // For example, with video_item_iv2 missing, the message names video_item_iv2, and the four
    // views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
