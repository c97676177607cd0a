/*
 * Wraps an inflated nv_fragment_navtab_fn tree and gives typed references to its two LinearLayout
 * containers. inflate builds the tree and hands it to bind. bind also accepts a tree built
 * elsewhere, and fails at once if either child is absent.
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

import io.legado.app.R;

/**
 * Holds the views of the nv_fragment_navtab_fn layout: the categories and the chosen one's books.
 */
public final class NvFragmentNavtabFnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBooks;

  @NonNull
  public final LinearLayout llCategories;

  /**
   * Private, so every instance comes from bind, which has already checked that both children
   * exist.
   */
  private NvFragmentNavtabFnBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBooks,
      @NonNull LinearLayout llCategories) {
    this.rootView = rootView;
    this.llBooks = llBooks;
    this.llCategories = llCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvFragmentNavtabFnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentNavtabFnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build the root's layout params from
    // parent without attaching it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.nv_fragment_navtab_fn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvFragmentNavtabFnBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first lookup that finds nothing, which leaves id holding that
    // resource so the message below can name it.
    missingId: {
      id = R.id.ll_books;
      LinearLayout llBooks = ViewBindings.findChildViewById(rootView, id);
      if (llBooks == null) {
        break missingId;
      }

      id = R.id.ll_categories;
      LinearLayout llCategories = ViewBindings.findChildViewById(rootView, id);
      if (llCategories == null) {
        break missingId;
      }

      // The cast to LinearLayout means a layout whose top element is another type fails here with
      // ClassCastException.
      return new NvFragmentNavtabFnBinding((LinearLayout) rootView, llBooks, llCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
