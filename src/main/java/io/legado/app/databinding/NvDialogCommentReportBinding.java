/*
 * Wraps the root of nv_dialog_comment_report together with three views found inside it by id.
 * layoutRoot is not searched for: it is the root view itself, so bind has three failure points,
 * not four. Inflating always goes through bind, which either returns a full binding or throws with
 * the missing resource name.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of nv_dialog_comment_report: the screen-wide layer (the root, layoutRoot) with the box of report reasons.
 */
public final class NvDialogCommentReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, exposed publicly as a RelativeLayout while rootView stays private
   * behind getRoot.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutMain;

  @NonNull
  public final ImageView ivBoxBg;

  @NonNull
  public final RecyclerView rvReason;

  private NvDialogCommentReportBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout layoutRoot, @NonNull RelativeLayout layoutMain, @NonNull ImageView ivBoxBg, @NonNull RecyclerView rvReason) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.layoutMain = layoutMain;
    this.ivBoxBg = ivBoxBg;
    this.rvReason = rvReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvDialogCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The inflater uses parent only for
   * LayoutParams, and the addView below does the attaching.
   */
  @NonNull
  public static NvDialogCommentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nv_dialog_comment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout. The cast for layoutRoot runs before any lookup, so a root
   * of another type throws ClassCastException before any id check.
   */
  @NonNull
  public static NvDialogCommentReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by cast from the root rather than by lookup, so it can never be the id reported as
      // missing.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // Lookups stop at the first failure. If layout_main is absent, the message names it even
      // when iv_box_bg and rv_reason are also gone.
      id = R.id.layout_main;
      RelativeLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.iv_box_bg;
      ImageView ivBoxBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBoxBg == null) {
        break missingId;
      }

      id = R.id.rv_reason;
      RecyclerView rvReason = ViewBindings.findChildViewById(rootView, id);
      if (rvReason == null) {
        break missingId;
      }

      return new NvDialogCommentReportBinding((RelativeLayout) rootView, layoutRoot, layoutMain, ivBoxBg, rvReason);
    }
    // Builds the readable package:type/entry name of whichever id failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
