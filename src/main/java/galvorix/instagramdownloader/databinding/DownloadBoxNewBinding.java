/*
 * Binds the download_box_new layout, which shows media in a ViewPager with a CircleIndicator, next
 * to a text view and copy-text and copy-hashtags buttons. All five views are looked up by id in
 * field order and passed to the private constructor; the first absent one stops the lookup and
 * becomes the reported id. The download buttons and the single image view exist only on
 * DownloadBoxBinding, not here.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import galvorix.instagramdownloader.R;

import me.relex.circleindicator.CircleIndicator;

public final class DownloadBoxNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dldboxCopyhashtagsBtn;

  @NonNull
  public final Button dldboxCopytextBtn;

  @NonNull
  public final TextView dldboxTextTv;

  @NonNull
  public final ViewPager dldboxVp;

  @NonNull
  public final CircleIndicator indicator;

  private DownloadBoxNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button dldboxCopyhashtagsBtn, @NonNull Button dldboxCopytextBtn,
      @NonNull TextView dldboxTextTv, @NonNull ViewPager dldboxVp,
      @NonNull CircleIndicator indicator) {
    this.rootView = rootView;
    this.dldboxCopyhashtagsBtn = dldboxCopyhashtagsBtn;
    this.dldboxCopytextBtn = dldboxCopytextBtn;
    this.dldboxTextTv = dldboxTextTv;
    this.dldboxVp = dldboxVp;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadBoxNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadBoxNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so that bind always sees the layout's own root.
    // A requested attachment is done afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.download_box_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadBoxNewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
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

      id = R.id.dldbox_text_tv;
      TextView dldboxTextTv = ViewBindings.findChildViewById(rootView, id);
      if (dldboxTextTv == null) {
        break missingId;
      }

      // The pager and the indicator are separate lookups. bind does not connect the indicator to
      // the pager, so that wiring is left to the code that uses this binding.
      id = R.id.dldbox_vp;
      ViewPager dldboxVp = ViewBindings.findChildViewById(rootView, id);
      if (dldboxVp == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The generic lookup result is cast on assignment, so if the view with this id is not a
      // CircleIndicator, a ClassCastException is thrown here instead of the missing-view error.
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      return new DownloadBoxNewBinding((LinearLayout) rootView, dldboxCopyhashtagsBtn,
          dldboxCopytextBtn, dldboxTextTv, dldboxVp, indicator);
    }
    // A missing indicator, which is the last lookup, is reported only after the first four views
    // were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
