/*
 * Wraps nv_activity_aboutmianze and exposes its title bar and content text view. inflate creates
 * the tree and hands its root to bind. bind requires action_bar_view, then content, and returns
 * the holder only if both exist; otherwise it throws naming the first missing id.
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
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Holds the views of the nv_activity_aboutmianze layout: the disclaimer's text.
 */
public final class NvActivityAboutmianzeBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final TextView content;

  private NvActivityAboutmianzeBinding(@NonNull LinearLayout rootView,
      @NonNull NovelActionBar actionBarView,
      @NonNull TextView content) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityAboutmianzeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityAboutmianzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root reaches bind. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_activity_aboutmianze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityAboutmianzeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break reports the view that was not found. If
    // action_bar_view is missing, content is never looked up.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new NvActivityAboutmianzeBinding((LinearLayout) rootView, actionBarView, content);
    }
    // getResourceName turns the int id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
