/*
 * Wraps the nv_activity_read_background layout. inflate creates the tree and calls bind, which
 * finds the action bar, a preview TextView and two LinearLayout rows in a fixed order. These are
 * kept in final fields beside the LinearLayout root. A missing view stops binding with an
 * exception naming it, so a returned object never holds a null field.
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
 * Typed references to the views of nv_activity_read_background, the page colour choice; bind sets every field or throws.
 */
public final class NvActivityReadBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final TextView tvPreview;

  /**
   * Both colour rows are plain LinearLayout containers; this binding holds the containers, not
   * individual colour views.
   */
  @NonNull
  public final LinearLayout llBgColors;

  @NonNull
  public final LinearLayout llTextColors;

  private NvActivityReadBackgroundBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar actionBarView, @NonNull TextView tvPreview, @NonNull LinearLayout llBgColors, @NonNull LinearLayout llTextColors) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.tvPreview = tvPreview;
    this.llBgColors = llBgColors;
    this.llTextColors = llTextColors;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityReadBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityReadBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. The root is attached only by the addView call below when
    // attachToParent is true, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.nv_activity_read_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityReadBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before every lookup, a break leaves the failing ID for the message below.
    // For example, a missing ll_text_colors is reported only after the first three views were
    // found.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.ll_bg_colors;
      LinearLayout llBgColors = ViewBindings.findChildViewById(rootView, id);
      if (llBgColors == null) {
        break missingId;
      }

      id = R.id.ll_text_colors;
      LinearLayout llTextColors = ViewBindings.findChildViewById(rootView, id);
      if (llTextColors == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root fails with
      // ClassCastException.
      return new NvActivityReadBackgroundBinding((LinearLayout) rootView, actionBarView, tvPreview, llBgColors, llTextColors);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
