/*
 * Wraps the dialog_switchsource layout and exposes its list and loading indicator. Inflating and
 * wrapping both end in bind. bind requires recyclerview and then visible_loading, and throws a
 * NullPointerException naming whichever is missing first.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/** Holds the views of the dialog_switchsource layout: the book's sources. */
public final class DialogSwitchsourceBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so the layout must have a FrameLayout at its root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ProgressBar visibleLoading;

  private DialogSwitchsourceBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerview, @NonNull ProgressBar visibleLoading) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.visibleLoading = visibleLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchsourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchsourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's root rather than the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_switchsource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchsourceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one exit path serve every missing view. After a break, id still holds
    // the id of the lookup that failed; if recyclerview is absent, visible_loading is never
    // searched for.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.visible_loading;
      ProgressBar visibleLoading = ViewBindings.findChildViewById(rootView, id);
      if (visibleLoading == null) {
        break missingId;
      }

      return new DialogSwitchsourceBinding((FrameLayout) rootView, recyclerview, visibleLoading);
    }
    // Converts the failing int id into its resource name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
