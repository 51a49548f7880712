/*
 * Holds typed references to the views of the login screen layout: a button, an info area, a
 * WebView, and the area and text around the WebView. inflate builds the layout and passes its root
 * to bind, which checks five required ids in order and throws for the first one missing, so a
 * returned instance has no null fields.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the inflated root to it; a different root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button activityLoginBtn;

  @NonNull
  public final LinearLayout activityLoginInfo;

  @NonNull
  public final WebView activityLoginWv;

  @NonNull
  public final LinearLayout activityLoginWvArea;

  @NonNull
  public final TextView activityLoginWvTv;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button activityLoginBtn,
      @NonNull LinearLayout activityLoginInfo, @NonNull WebView activityLoginWv,
      @NonNull LinearLayout activityLoginWvArea, @NonNull TextView activityLoginWvTv) {
    this.rootView = rootView;
    this.activityLoginBtn = activityLoginBtn;
    this.activityLoginInfo = activityLoginInfo;
    this.activityLoginWv = activityLoginWv;
    this.activityLoginWvArea = activityLoginWvArea;
    this.activityLoginWvTv = activityLoginWvTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the layout root, which bind
    // needs; the parent is attached separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the view that was not found;
    // for example, a missing WebView leaves id at activity_login_wv.
    missingId: {
      id = R.id.activity_login_btn;
      Button activityLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginBtn == null) {
        break missingId;
      }

      id = R.id.activity_login_info;
      LinearLayout activityLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginInfo == null) {
        break missingId;
      }

      id = R.id.activity_login_wv;
      WebView activityLoginWv = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginWv == null) {
        break missingId;
      }

      id = R.id.activity_login_wv_area;
      LinearLayout activityLoginWvArea = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginWvArea == null) {
        break missingId;
      }

      id = R.id.activity_login_wv_tv;
      TextView activityLoginWvTv = ViewBindings.findChildViewById(rootView, id);
      if (activityLoginWvTv == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, activityLoginBtn, activityLoginInfo,
          activityLoginWv, activityLoginWvArea, activityLoginWvTv);
    }
    // Converts the failing id into its package-qualified resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
