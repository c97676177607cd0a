/*
 * Wraps the nv_activity_loginauthprivate layout. inflate creates the tree and passes its root to
 * bind, which finds the action bar and then the content container by ID and stores both. bind
 * returns only when both views exist, and otherwise throws with the missing view's resource name.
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
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Holds the views of the nv_activity_loginauthprivate layout: a title bar over the web page's
 * container.
 */
public final class NvActivityLoginauthprivateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  /**
   * Typed as a LinearLayout, so this field holds the container under the title bar, not a web
   * view.
   */
  @NonNull
  public final LinearLayout webviewContent;

  private NvActivityLoginauthprivateBinding(@NonNull LinearLayout rootView,
      @NonNull NovelActionBar actionBarView, @NonNull LinearLayout webviewContent) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.webviewContent = webviewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityLoginauthprivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityLoginauthprivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root proper layout params without attaching it. addView below
    // attaches only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_activity_loginauthprivate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityLoginauthprivateBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the exception after this block names whichever of the
    // two views was missing first.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.webview_content;
      LinearLayout webviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // succeed.
      return new NvActivityLoginauthprivateBinding((LinearLayout) rootView, actionBarView,
          webviewContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
