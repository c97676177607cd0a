/*
 * Wraps the nv_activity_main layout. inflate creates the tree and calls bind, which first finds
 * the included last-read section and binds it through its own binding class. bind then finds the
 * tab bar and the ViewPager by ID. All three are stored in final fields. Any missing view, or a
 * failing nested bind, stops binding with an exception, so a returned object is complete.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;

import io.legado.app.R;

/**
 * Holds the views of the nv_activity_main layout: the tab pages, the tab bar and the last-read strip.
 */
public final class NvActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; the last-read section's own views are reached through
   * this object.
   */
  @NonNull
  public final NvIncludeLastReadBinding layoutLastRead;

  @NonNull
  public final CommonTabLayout tablayout;

  @NonNull
  public final ViewPager viewpager;

  private NvActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull NvIncludeLastReadBinding layoutLastRead,
      @NonNull CommonTabLayout tablayout,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.layoutLastRead = layoutLastRead;
    this.tablayout = tablayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching follows through addView and only when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_last_read;
      // The include is found as a plain View and then handed to NvIncludeLastReadBinding.bind.
      // That call throws its own exception if a view inside the section is missing, before the tab
      // bar is searched.
      View layoutLastRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutLastRead == null) {
        break missingId;
      }
      NvIncludeLastReadBinding binding_layoutLastRead = NvIncludeLastReadBinding.bind(layoutLastRead);

      id = R.id.tablayout;
      CommonTabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // The ViewPager is checked last. If it alone is missing, the message names the viewpager ID,
      // since id was overwritten just before this lookup.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with ClassCastException.
      return new NvActivityMainBinding((LinearLayout) rootView, binding_layoutLastRead, tablayout, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
