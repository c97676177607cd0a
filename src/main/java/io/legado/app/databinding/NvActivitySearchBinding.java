/*
 * Wraps the nv_activity_search layout. inflate creates the tree and calls bind, which looks up the
 * action bar, the search button, the keyword field and the RecyclerView in that order. All four
 * are kept in final fields. bind returns only when every view was found, and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Binding for nv_activity_search: the action bar, the keyword box, its button and the results.
 */
public final class NvActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  /**
   * The button and the keyword field are separate views. Running a search on click has to be wired
   * by the code that holds this binding.
   */
  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final RecyclerView recyclerview;

  private NvActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar actionBarView, @NonNull Button btnSearch, @NonNull EditText etKeyword, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnSearch = btnSearch;
    this.etKeyword = etKeyword;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root its layout params. It is added to parent only by
    // addView below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported. If the button and the RecyclerView are
    // both missing, the message names btn_search, because binding breaks at the first failure.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_search;
      Button btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // after all four lookups succeed.
      return new NvActivitySearchBinding((LinearLayout) rootView, actionBarView, btnSearch, etKeyword, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
