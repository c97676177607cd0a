/*
 * Wraps the item_read_style_novel layout and exposes its image and its selection text view.
 * inflate builds the tree and calls bind. bind requires iv_style and then tv_sel, and returns the
 * holder only when both are present; otherwise it throws naming the missing id.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/** Holds the views of the item_read_style_novel layout: a background style, marked when chosen. */
public final class ItemReadStyleNovelBinding implements ViewBinding {
  /**
   * The view passed to bind is cast to FrameLayout, so the item's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final TextView tvSel;

  private ItemReadStyleNovelBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivStyle, @NonNull TextView tvSel) {
    this.rootView = rootView;
    this.ivStyle = ivStyle;
    this.tvSel = tvSel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadStyleNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadStyleNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the item's root. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_read_style_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadStyleNovelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. A missing iv_style
    // is reported without tv_sel being checked.
    missingId: {
      id = R.id.iv_style;
      ImageView ivStyle = ViewBindings.findChildViewById(rootView, id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.tv_sel;
      TextView tvSel = ViewBindings.findChildViewById(rootView, id);
      if (tvSel == null) {
        break missingId;
      }

      return new ItemReadStyleNovelBinding((FrameLayout) rootView, ivStyle, tvSel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
