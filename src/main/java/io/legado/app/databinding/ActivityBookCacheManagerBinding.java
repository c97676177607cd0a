/*
 * Inflates or wraps the activity_book_cache_manager layout and exposes its views as typed fields.
 * Both inflate overloads end in bind, which looks up each required child by id and builds the
 * holder only when every lookup succeeds. Otherwise bind throws an exception naming the first id
 * it could not find.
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
 * Holds the views of the activity_book_cache_manager layout: the title bar over the list of cached
 * books.
 */
public final class ActivityBookCacheManagerBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBookCacheManagerBinding(@NonNull LinearLayout rootView,
      @NonNull NovelActionBar actionBarView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookCacheManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookCacheManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the layout's own root. Attaching is
    // done by hand below, which needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_book_cache_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookCacheManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view.
    // For example, with the action bar present and recycler_view absent, id ends as
    // R.id.recycler_view.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityBookCacheManagerBinding((LinearLayout) rootView, actionBarView,
          recyclerView);
    }
    // getResourceName turns the int id into its readable resource name, such as the entry ending
    // in id/recycler_view, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
