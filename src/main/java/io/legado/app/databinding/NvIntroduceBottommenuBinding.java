/*
 * Binds the book detail's bottom menu layout to three TextView fields. inflate builds the views
 * from R.layout.nv_introduce_bottommenu and calls bind. bind finds menu_join, menu_cache and
 * menu_read in that order and builds the binding only when all three exist. The binding keeps no
 * state beyond these references and the root.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of nv_introduce_bottommenu: the book detail's shelf, cache and read buttons.
 */
public final class NvIntroduceBottommenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuJoin;

  @NonNull
  public final TextView menuCache;

  @NonNull
  public final TextView menuRead;

  private NvIntroduceBottommenuBinding(@NonNull LinearLayout rootView, @NonNull TextView menuJoin, @NonNull TextView menuCache, @NonNull TextView menuRead) {
    this.rootView = rootView;
    this.menuJoin = menuJoin;
    this.menuCache = menuCache;
    this.menuRead = menuRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvIntroduceBottommenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvIntroduceBottommenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the returned view is this layout's root, not parent; attaching,
    // if asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_introduce_bottommenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvIntroduceBottommenuBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits on the first missing view and skips the lookups after it, so only
    // the first missing id is reported even if several are absent.
    missingId: {
      id = R.id.menu_join;
      TextView menuJoin = ViewBindings.findChildViewById(rootView, id);
      if (menuJoin == null) {
        break missingId;
      }

      id = R.id.menu_cache;
      TextView menuCache = ViewBindings.findChildViewById(rootView, id);
      if (menuCache == null) {
        break missingId;
      }

      id = R.id.menu_read;
      TextView menuRead = ViewBindings.findChildViewById(rootView, id);
      if (menuRead == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; getRoot returns that same view.
      return new NvIntroduceBottommenuBinding((LinearLayout) rootView, menuJoin, menuCache, menuRead);
    }
    // getResourceName turns the failing id into its resource name, such as one ending in
    // id/menu_cache when menu_cache is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
