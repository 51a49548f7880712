/*
 * Holds typed references to the views of the app_bar_main layout: a RelativeLayout root containing
 * a toolbar, an app bar layout, a view pager, a bottom navigation view and an ad view inside a
 * LinearLayout container. Callers can inflate the layout through either inflate overload or pass
 * an existing view to bind. Both paths end in bind, which looks up all six child views and fails
 * at once if any is absent. The fields are final and set once in the private constructor, so a
 * binding always reflects the view tree it was built from.
 */
package galvorix.instagramdownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import galvorix.instagramdownloader.R;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout acmainAdcontainer;

  @NonNull
  public final AdView acmainAdview;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final BottomNavigationView bottomNavigatinView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  private AppBarMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout acmainAdcontainer, @NonNull AdView acmainAdview,
      @NonNull AppBarLayout appbarlayout, @NonNull BottomNavigationView bottomNavigatinView,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.acmainAdcontainer = acmainAdcontainer;
    this.acmainAdview = acmainAdview;
    this.appbarlayout = appbarlayout;
    this.bottomNavigatinView = bottomNavigatinView;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot apply the root's layout params from the XML. Callers
    // that need those params should use the three-argument overload with a real parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attachment
    // is always done by hand below, so attachToParent set to true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // ViewBindings.findChildViewById searches the root's descendants, so each id must belong to a
    // child, not to the root itself.
    missingId: {
      id = R.id.acmain_adcontainer;
      LinearLayout acmainAdcontainer = ViewBindings.findChildViewById(rootView, id);
      if (acmainAdcontainer == null) {
        break missingId;
      }

      id = R.id.acmain_adview;
      AdView acmainAdview = ViewBindings.findChildViewById(rootView, id);
      if (acmainAdview == null) {
        break missingId;
      }

      id = R.id.appbarlayout;
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.bottom_navigatin_view;
      BottomNavigationView bottomNavigatinView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigatinView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // This line is reached only after all six lookups return non-null. The cast requires the
      // bound view to be a RelativeLayout, and any other root type throws ClassCastException here.
      return new AppBarMainBinding((RelativeLayout) rootView, acmainAdcontainer, acmainAdview,
          appbarlayout, bottomNavigatinView, toolbar, viewpager);
    }
    // id still holds the last id assigned before the break, so the message names the first view
    // found missing. For example, if the toolbar is absent, the lookups stop there and the
    // viewpager is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
