/*
 * Wraps nv_activity_aboutinfo and exposes its title bar and three text views as typed fields. The
 * inflate overloads build the tree and delegate to bind. bind looks up action_bar_view, tv_yhxy,
 * tv_ysxy and version_text in that order and returns the holder only when all four are found. The
 * first id not found stops the lookups and is named in a NullPointerException.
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
 * Holds the views of the nv_activity_aboutinfo layout: the version and the two agreements' links.
 */
public final class NvActivityAboutinfoBinding implements ViewBinding {
  /**
   * Obtained in bind by casting the given root to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final TextView tvYhxy;

  @NonNull
  public final TextView tvYsxy;

  @NonNull
  public final TextView versionText;

  /**
   * Private: callers get instances only from bind, after every argument has been checked for null.
   */
  private NvActivityAboutinfoBinding(@NonNull LinearLayout rootView,
      @NonNull NovelActionBar actionBarView,
      @NonNull TextView tvYhxy,
      @NonNull TextView tvYsxy,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.tvYhxy = tvYhxy;
    this.tvYsxy = tvYsxy;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityAboutinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityAboutinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind works on its root. Attaching is done afterwards
    // and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.nv_activity_aboutinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityAboutinfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing view one exit. id still holds that view's id at the
    // break, so if tv_yhxy is absent, tv_ysxy and version_text are not searched for.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.tv_yhxy;
      TextView tvYhxy = ViewBindings.findChildViewById(rootView, id);
      if (tvYhxy == null) {
        break missingId;
      }

      id = R.id.tv_ysxy;
      TextView tvYsxy = ViewBindings.findChildViewById(rootView, id);
      if (tvYsxy == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      return new NvActivityAboutinfoBinding((LinearLayout) rootView, actionBarView, tvYhxy, tvYsxy, versionText);
    }
    // The resource name of the failing id makes the message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
