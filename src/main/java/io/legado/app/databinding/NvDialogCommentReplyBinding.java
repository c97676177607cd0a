/*
 * Binds the nv_dialog_comment_reply layout to typed fields, so callers reach its views without
 * repeated id lookups. Callers get an instance from one of the inflate methods, which inflate the
 * layout and pass the result to bind, or by calling bind directly on a view already inflated from
 * that layout. bind resolves every required view by id in a fixed order. It then either builds the
 * holder or throws a NullPointerException naming the first id it could not find. The private
 * constructor only stores references, so each field is set once and never changes.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.cells.CommentStyleView;
import io.legado.app.xnovel.work.ui.wigets.like.view.LikeAnimationLayout;

public final class NvDialogCommentReplyBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object as clCommentReplyMain,
   * because bind uses the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCommentReplyMain;

  @NonNull
  public final CommentStyleView csvCommentReplyMain;

  @NonNull
  public final AppCompatEditText etCommentReply;

  @NonNull
  public final AppCompatImageView ivCommentReplyClose;

  @NonNull
  public final AppCompatImageView ivCommentReplySend;

  @NonNull
  public final LikeAnimationLayout lalCommentReplyDialog;

  @NonNull
  public final RelativeLayout rlCommentReply;

  @NonNull
  public final RelativeLayout rlCommentReplyBottom;

  @NonNull
  public final RecyclerView rvCommentReply;

  @NonNull
  public final SmartRefreshLayout srlCommentReply;

  @NonNull
  public final AppCompatTextView tvCommentReplyCount;

  /**
   * Only bind calls this private constructor, and nothing here checks for null, so the non-null
   * guarantee rests on the lookups in bind.
   */
  private NvDialogCommentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCommentReplyMain, @NonNull CommentStyleView csvCommentReplyMain,
      @NonNull AppCompatEditText etCommentReply, @NonNull AppCompatImageView ivCommentReplyClose,
      @NonNull AppCompatImageView ivCommentReplySend,
      @NonNull LikeAnimationLayout lalCommentReplyDialog,
      @NonNull RelativeLayout rlCommentReply, @NonNull RelativeLayout rlCommentReplyBottom,
      @NonNull RecyclerView rvCommentReply, @NonNull SmartRefreshLayout srlCommentReply,
      @NonNull AppCompatTextView tvCommentReplyCount) {
    this.rootView = rootView;
    this.clCommentReplyMain = clCommentReplyMain;
    this.csvCommentReplyMain = csvCommentReplyMain;
    this.etCommentReply = etCommentReply;
    this.ivCommentReplyClose = ivCommentReplyClose;
    this.ivCommentReplySend = ivCommentReplySend;
    this.lalCommentReplyDialog = lalCommentReplyDialog;
    this.rlCommentReply = rlCommentReply;
    this.rlCommentReplyBottom = rlCommentReplyBottom;
    this.rvCommentReply = rvCommentReply;
    this.srlCommentReply = srlCommentReply;
    this.tvCommentReplyCount = tvCommentReplyCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvDialogCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build layout params from,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvDialogCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards, so the returned root is the
    // layout's own root rather than parent; a given parent still supplies layout params. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.nv_dialog_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvDialogCommentReplyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view exception.
      ConstraintLayout clCommentReplyMain = (ConstraintLayout) rootView;

      // Each id is stored in id before its lookup, so after a break id still holds the one that
      // failed. For example, if only et_comment_reply is absent, the edit-text check breaks and
      // the message reports that id.
      id = R.id.csv_comment_reply_main;
      CommentStyleView csvCommentReplyMain = ViewBindings.findChildViewById(rootView, id);
      if (csvCommentReplyMain == null) {
        break missingId;
      }

      id = R.id.et_comment_reply;
      AppCompatEditText etCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (etCommentReply == null) {
        break missingId;
      }

      id = R.id.iv_comment_reply_close;
      AppCompatImageView ivCommentReplyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentReplyClose == null) {
        break missingId;
      }

      id = R.id.iv_comment_reply_send;
      AppCompatImageView ivCommentReplySend = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentReplySend == null) {
        break missingId;
      }

      id = R.id.lal_comment_reply_dialog;
      LikeAnimationLayout lalCommentReplyDialog = ViewBindings.findChildViewById(rootView, id);
      if (lalCommentReplyDialog == null) {
        break missingId;
      }

      id = R.id.rl_comment_reply;
      RelativeLayout rlCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentReply == null) {
        break missingId;
      }

      id = R.id.rl_comment_reply_bottom;
      RelativeLayout rlCommentReplyBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentReplyBottom == null) {
        break missingId;
      }

      id = R.id.rv_comment_reply;
      RecyclerView rvCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentReply == null) {
        break missingId;
      }

      id = R.id.srl_comment_reply;
      SmartRefreshLayout srlCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (srlCommentReply == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_count;
      AppCompatTextView tvCommentReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReplyCount == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeed. The root is passed twice, once as
      // rootView and once as clCommentReplyMain.
      return new NvDialogCommentReplyBinding((ConstraintLayout) rootView, clCommentReplyMain,
          csvCommentReplyMain, etCommentReply, ivCommentReplyClose, ivCommentReplySend,
          lalCommentReplyDialog, rlCommentReply, rlCommentReplyBottom, rvCommentReply,
          srlCommentReply, tvCommentReplyCount);
    }
    // Only reached through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and would itself throw if the resources did not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
