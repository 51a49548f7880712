/*
 * Holds typed references to the views of the rating screen layout: three ImageButtons, three
 * Buttons and two LinearLayout groups. inflate builds the layout and passes its root to bind,
 * which checks eight required ids in order and throws for the first one missing. A successfully
 * built instance therefore has no null fields, and getRoot returns the same LinearLayout that bind
 * received.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

public final class ActivityRatingBinding implements ViewBinding {
  /**
   * bind casts the inflated root to this type, so the layout's root must be a LinearLayout or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ratingAction;

  @NonNull
  public final LinearLayout ratingFaces;

  @NonNull
  public final ImageButton ratingFantastic;

  @NonNull
  public final Button ratingGooglePlay;

  @NonNull
  public final ImageButton ratingHappy;

  @NonNull
  public final Button ratingLater;

  @NonNull
  public final Button ratingNeverAsk;

  @NonNull
  public final ImageButton ratingSad;

  private ActivityRatingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ratingAction, @NonNull LinearLayout ratingFaces,
      @NonNull ImageButton ratingFantastic, @NonNull Button ratingGooglePlay,
      @NonNull ImageButton ratingHappy, @NonNull Button ratingLater,
      @NonNull Button ratingNeverAsk, @NonNull ImageButton ratingSad) {
    this.rootView = rootView;
    this.ratingAction = ratingAction;
    this.ratingFaces = ratingFaces;
    this.ratingFantastic = ratingFantastic;
    this.ratingGooglePlay = ratingGooglePlay;
    this.ratingHappy = ratingHappy;
    this.ratingLater = ratingLater;
    this.ratingNeverAsk = ratingNeverAsk;
    this.ratingSad = ratingSad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without parent layout parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so inflate returns the layout root itself; attaching
    // happens on the next line when requested.
    View root = inflater.inflate(R.layout.activity_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRatingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first; if rating_happy and rating_sad were both
    // missing, the break at rating_happy fires first and only that id is reported.
    missingId: {
      id = R.id.rating_action;
      LinearLayout ratingAction = ViewBindings.findChildViewById(rootView, id);
      if (ratingAction == null) {
        break missingId;
      }

      id = R.id.rating_faces;
      LinearLayout ratingFaces = ViewBindings.findChildViewById(rootView, id);
      if (ratingFaces == null) {
        break missingId;
      }

      id = R.id.rating_fantastic;
      ImageButton ratingFantastic = ViewBindings.findChildViewById(rootView, id);
      if (ratingFantastic == null) {
        break missingId;
      }

      id = R.id.rating_google_play;
      Button ratingGooglePlay = ViewBindings.findChildViewById(rootView, id);
      if (ratingGooglePlay == null) {
        break missingId;
      }

      id = R.id.rating_happy;
      ImageButton ratingHappy = ViewBindings.findChildViewById(rootView, id);
      if (ratingHappy == null) {
        break missingId;
      }

      id = R.id.rating_later;
      Button ratingLater = ViewBindings.findChildViewById(rootView, id);
      if (ratingLater == null) {
        break missingId;
      }

      id = R.id.rating_never_ask;
      Button ratingNeverAsk = ViewBindings.findChildViewById(rootView, id);
      if (ratingNeverAsk == null) {
        break missingId;
      }

      id = R.id.rating_sad;
      ImageButton ratingSad = ViewBindings.findChildViewById(rootView, id);
      if (ratingSad == null) {
        break missingId;
      }

      return new ActivityRatingBinding((LinearLayout) rootView, ratingAction, ratingFaces,
          ratingFantastic, ratingGooglePlay, ratingHappy, ratingLater, ratingNeverAsk, ratingSad);
    }
    // Resolves the failing id to its package-qualified name for the message, such as one ending in
    // id/rating_happy for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
