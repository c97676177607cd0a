/*
 * Collects seventeen views of nv_dialog_read_introduce, besides its FrameLayout root, into final
 * fields so they can be read and changed without repeated lookups. Share, feedback and bookmark
 * each get a LinearLayout, an ImageView and a TextView field. Both inflate overloads end in bind.
 * bind either fills every field or throws a NullPointerException naming the first missing id, so
 * no field of a returned binding is null. getRoot yields the FrameLayout to place on screen.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/** Holds the views of the nv_dialog_read_introduce layout: the book, and share, feedback and bookmark. */
public final class NvDialogReadIntroduceBinding implements ViewBinding {
  /**
   * The layout root. It is private and exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout novelBottommenuSetting;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTip;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewDiv;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final LinearLayout llBookmark;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final TextView tvBookmark;

  @NonNull
  public final TextView tvCancel;

  /**
   * Private; only bind calls it, once all seventeen lookups have succeeded. Arguments are stored
   * one-to-one in the fields of the same name.
   */
  private NvDialogReadIntroduceBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull LinearLayout novelBottommenuSetting, @NonNull ImageView ivPic, @NonNull TextView tvTitle, @NonNull TextView tvAuthor, @NonNull TextView tvTip, @NonNull View viewDiv, @NonNull LinearLayout llShare, @NonNull ImageView ivShare, @NonNull TextView tvShare, @NonNull LinearLayout llFeedback, @NonNull ImageView ivFeedback, @NonNull TextView tvFeedback, @NonNull LinearLayout llBookmark, @NonNull ImageView ivBookmark, @NonNull TextView tvBookmark, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.novelBottommenuSetting = novelBottommenuSetting;
    this.ivPic = ivPic;
    this.tvTitle = tvTitle;
    this.tvAuthor = tvAuthor;
    this.tvTip = tvTip;
    this.viewDiv = viewDiv;
    this.llShare = llShare;
    this.ivShare = ivShare;
    this.tvShare = tvShare;
    this.llFeedback = llFeedback;
    this.ivFeedback = ivFeedback;
    this.tvFeedback = tvFeedback;
    this.llBookmark = llBookmark;
    this.ivBookmark = ivBookmark;
    this.tvBookmark = tvBookmark;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container LayoutParams and stays detached.
   */
  @NonNull
  public static NvDialogReadIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, as addView is called on it without a
   * check.
   */
  @NonNull
  public static NvDialogReadIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root rather than parent,
    // and that root is what bind receives.
    View root = inflater.inflate(R.layout.nv_dialog_read_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of nv_dialog_read_introduce; another type fails the cast
   * on success with ClassCastException.
   */
  @NonNull
  public static NvDialogReadIntroduceBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    // Each lookup that returns null breaks out of this block to the throw. Only a run with all
    // seventeen views found reaches the return.
    missingId: {
      // Order matters for error reports: with both tv_share and tv_cancel absent, the message
      // names tv_share, because it is checked first and the search stops there.
      id = R.id.layout_content;
      // The lookup is generic, so a view that has this id but is not a LinearLayout throws
      // ClassCastException at this assignment instead of breaking out.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.novel_bottommenu_setting;
      LinearLayout novelBottommenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (novelBottommenuSetting == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.view_div;
      // Declared as View, so any view class carrying view_div satisfies this lookup; only its
      // absence fails.
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.ll_bookmark;
      LinearLayout llBookmark = ViewBindings.findChildViewById(rootView, id);
      if (llBookmark == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.tv_bookmark;
      TextView tvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many arguments share a
      // type, so a swap would still compile but bind the wrong views.
      return new NvDialogReadIntroduceBinding((FrameLayout) rootView, layoutContent, novelBottommenuSetting, ivPic, tvTitle, tvAuthor, tvTip, viewDiv, llShare, ivShare, tvShare, llFeedback, ivFeedback, tvFeedback, llBookmark, ivBookmark, tvBookmark, tvCancel);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
