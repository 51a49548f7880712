/*
 * Binds the fragment_download layout: a URL field with paste and download buttons, a progress bar,
 * a hint text view, a logo, three social icons and an embedded download box. The embedded box is
 * held as a DownloadBoxBinding rather than a plain view; bind finds the view with id dldbox and
 * binds it in turn. As a result, this binding is created only if the box's seven children are
 * present too. The root is kept as a plain View, so bind makes no cast on it.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galvorix.instagramdownloader.R;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar dldPb;

  /**
   * Holds the nested binding rather than the container view. The container itself is reachable
   * through dldbox.getRoot().
   */
  @NonNull
  public final DownloadBoxBinding dldbox;

  @NonNull
  public final Button downloadBtn;

  @NonNull
  public final ImageView facebookBtn;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final ImageView instagramBtn;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button pasteBtn;

  @NonNull
  public final ImageView twitterIcon;

  @NonNull
  public final EditText urlEt;

  private FragmentDownloadBinding(@NonNull View rootView, @NonNull ProgressBar dldPb,
      @NonNull DownloadBoxBinding dldbox, @NonNull Button downloadBtn,
      @NonNull ImageView facebookBtn, @NonNull TextView hintTv, @NonNull ImageView instagramBtn,
      @NonNull ImageView logo, @NonNull Button pasteBtn, @NonNull ImageView twitterIcon,
      @NonNull EditText urlEt) {
    this.rootView = rootView;
    this.dldPb = dldPb;
    this.dldbox = dldbox;
    this.downloadBtn = downloadBtn;
    this.facebookBtn = facebookBtn;
    this.hintTv = hintTv;
    this.instagramBtn = instagramBtn;
    this.logo = logo;
    this.pasteBtn = pasteBtn;
    this.twitterIcon = twitterIcon;
    this.urlEt = urlEt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached with addView when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.dld_pb;
      ProgressBar dldPb = ViewBindings.findChildViewById(rootView, id);
      if (dldPb == null) {
        break missingId;
      }

      id = R.id.dldbox;
      // Looked up as a plain View because only its presence is checked here. Its own children are
      // resolved by the nested bind call.
      View dldbox = ViewBindings.findChildViewById(rootView, id);
      if (dldbox == null) {
        break missingId;
      }
      // DownloadBoxBinding.bind throws its own NullPointerException when one of the box's children
      // is missing. That exception leaves this method directly instead of through missingId, so
      // the message names the child id, such as dldbox_iv, not dldbox. This happens before
      // download_btn and the later views are checked.
      DownloadBoxBinding binding_dldbox = DownloadBoxBinding.bind(dldbox);

      id = R.id.download_btn;
      Button downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.facebook_btn;
      ImageView facebookBtn = ViewBindings.findChildViewById(rootView, id);
      if (facebookBtn == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.instagram_btn;
      ImageView instagramBtn = ViewBindings.findChildViewById(rootView, id);
      if (instagramBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.paste_btn;
      Button pasteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pasteBtn == null) {
        break missingId;
      }

      id = R.id.twitter_icon;
      ImageView twitterIcon = ViewBindings.findChildViewById(rootView, id);
      if (twitterIcon == null) {
        break missingId;
      }

      id = R.id.url_et;
      EditText urlEt = ViewBindings.findChildViewById(rootView, id);
      if (urlEt == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list. Several arguments share the
      // ImageView or Button type, so swapping two would still compile but bind the wrong views.
      return new FragmentDownloadBinding(rootView, dldPb, binding_dldbox, downloadBtn, facebookBtn,
          hintTv, instagramBtn, logo, pasteBtn, twitterIcon, urlEt);
    }
    // Only the lookups in this method reach here. The id is the first of this layout's own views
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
