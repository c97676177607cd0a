/*
 * Wraps the nv_activity_group_book_list layout. inflate creates the tree and calls bind, which
 * finds the action bar, then the RecyclerView, and keeps both in final fields next to the
 * LinearLayout root. bind either returns a fully set binding or throws a NullPointerException that
 * names the first missing ID.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Binding for nv_activity_group_book_list: the action bar and the group's books.
 */
public final class NvActivityGroupBookListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final RecyclerView recyclerview;

  private NvActivityGroupBookListBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar actionBarView, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityGroupBookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityGroupBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but not attached. addView below
    // attaches it only when asked, so a null parent is valid only together with false.
    View root = inflater.inflate(R.layout.nv_activity_group_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityGroupBookListBinding bind(@NonNull View rootView) {
    int id;
    // The action bar is looked up before the RecyclerView. If both are missing, the error names
    // action_bar_view, because each lookup overwrites id before its check.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the field's type.
      return new NvActivityGroupBookListBinding((LinearLayout) rootView, actionBarView, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
