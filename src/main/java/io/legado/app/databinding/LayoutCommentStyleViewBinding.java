/*
 * Binds the layout_comment_style_view layout, whose RelativeLayout root also fills the rlCmt
 * field, to fourteen typed view fields. inflate reads the layout and passes its root to bind. bind
 * checks thirteen child IDs in a fixed order, takes rlCmt directly from the root, and constructs
 * the binding only when nothing is missing. A missing child produces a NullPointerException
 * carrying the resource name of the first absent ID.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundTextView;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.AlignmentTextView;

public final class LayoutCommentStyleViewBinding implements ViewBinding {
  /**
   * Refers to the same object as rlCmt, since bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivCmtAvator;

  @NonNull
  public final AppCompatImageView ivCmtBlock;

  @NonNull
  public final ImageView ivCmtLike;

  /**
   * Not looked up by ID: bind fills it with the root itself.
   */
  @NonNull
  public final RelativeLayout rlCmt;

  @NonNull
  public final RelativeLayout rlCmtContent;

  @NonNull
  public final RelativeLayout rlCmtCopy;

  @NonNull
  public final RelativeLayout rlCmtLike;

  @NonNull
  public final AlignmentTextView tvCmtContent;

  @NonNull
  public final AppCompatTextView tvCmtDelete;

  @NonNull
  public final AppCompatTextView tvCmtDes;

  @NonNull
  public final RoundTextView tvCmtExpand;

  @NonNull
  public final TextView tvCmtLikeCount;

  @NonNull
  public final AppCompatTextView tvCmtNick;

  @NonNull
  public final AlignmentTextView tvCmtTag;

  /**
   * Receives the root twice, once as rootView and once as rlCmt. Both parameters are stored
   * separately but point to one view.
   */
  private LayoutCommentStyleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivCmtAvator, @NonNull AppCompatImageView ivCmtBlock,
      @NonNull ImageView ivCmtLike, @NonNull RelativeLayout rlCmt,
      @NonNull RelativeLayout rlCmtContent, @NonNull RelativeLayout rlCmtCopy,
      @NonNull RelativeLayout rlCmtLike, @NonNull AlignmentTextView tvCmtContent,
      @NonNull AppCompatTextView tvCmtDelete, @NonNull AppCompatTextView tvCmtDes,
      @NonNull RoundTextView tvCmtExpand, @NonNull TextView tvCmtLikeCount,
      @NonNull AppCompatTextView tvCmtNick, @NonNull AlignmentTextView tvCmtTag) {
    this.rootView = rootView;
    this.ivCmtAvator = ivCmtAvator;
    this.ivCmtBlock = ivCmtBlock;
    this.ivCmtLike = ivCmtLike;
    this.rlCmt = rlCmt;
    this.rlCmtContent = rlCmtContent;
    this.rlCmtCopy = rlCmtCopy;
    this.rlCmtLike = rlCmtLike;
    this.tvCmtContent = tvCmtContent;
    this.tvCmtDelete = tvCmtDelete;
    this.tvCmtDes = tvCmtDes;
    this.tvCmtExpand = tvCmtExpand;
    this.tvCmtLikeCount = tvCmtLikeCount;
    this.tvCmtNick = tvCmtNick;
    this.tvCmtTag = tvCmtTag;
  }

  /**
   * Returns the root RelativeLayout, which is also rlCmt.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to calling the longer overload with a null parent and attachToParent false.
   */
  @NonNull
  public static LayoutCommentStyleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is needed only when attachToParent is true, since that is the only case where addView
   * is called on it.
   */
  @NonNull
  public static LayoutCommentStyleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root, which bind needs, even
    // when a parent is given.
    View root = inflater.inflate(R.layout.layout_comment_style_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go through ViewBindings.findChildViewById, which searches beneath rootView, never
   * rootView itself. That is why rlCmt is taken by cast instead.
   */
  @NonNull
  public static LayoutCommentStyleViewBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves the offending ID here for the
    // exception.
    int id;
    // A break from this labeled block bypasses construction. Only the first missing ID is
    // reported, e.g. a layout lacking both tv_cmt_des and tv_cmt_nick reports tv_cmt_des.
    missingId: {
      id = R.id.iv_cmt_avator;
      CircleImageView ivCmtAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivCmtAvator == null) {
        break missingId;
      }

      id = R.id.iv_cmt_block;
      AppCompatImageView ivCmtBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivCmtBlock == null) {
        break missingId;
      }

      id = R.id.iv_cmt_like;
      ImageView ivCmtLike = ViewBindings.findChildViewById(rootView, id);
      if (ivCmtLike == null) {
        break missingId;
      }

      // The root serves as rlCmt without a null check. This cast runs after the first three
      // lookups, so a non-RelativeLayout root throws ClassCastException here, before the remaining
      // lookups are tried.
      RelativeLayout rlCmt = (RelativeLayout) rootView;

      id = R.id.rl_cmt_content;
      RelativeLayout rlCmtContent = ViewBindings.findChildViewById(rootView, id);
      if (rlCmtContent == null) {
        break missingId;
      }

      id = R.id.rl_cmt_copy;
      RelativeLayout rlCmtCopy = ViewBindings.findChildViewById(rootView, id);
      if (rlCmtCopy == null) {
        break missingId;
      }

      id = R.id.rl_cmt_like;
      RelativeLayout rlCmtLike = ViewBindings.findChildViewById(rootView, id);
      if (rlCmtLike == null) {
        break missingId;
      }

      id = R.id.tv_cmt_content;
      AlignmentTextView tvCmtContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtContent == null) {
        break missingId;
      }

      id = R.id.tv_cmt_delete;
      AppCompatTextView tvCmtDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtDelete == null) {
        break missingId;
      }

      id = R.id.tv_cmt_des;
      AppCompatTextView tvCmtDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtDes == null) {
        break missingId;
      }

      id = R.id.tv_cmt_expand;
      RoundTextView tvCmtExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtExpand == null) {
        break missingId;
      }

      id = R.id.tv_cmt_like_count;
      TextView tvCmtLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_cmt_nick;
      AppCompatTextView tvCmtNick = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtNick == null) {
        break missingId;
      }

      id = R.id.tv_cmt_tag;
      AlignmentTextView tvCmtTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCmtTag == null) {
        break missingId;
      }

      // rlCmt fills both the root slot and its own field, so getRoot() and rlCmt return the same
      // view.
      return new LayoutCommentStyleViewBinding(rlCmt, ivCmtAvator, ivCmtBlock, ivCmtLike, rlCmt,
          rlCmtContent, rlCmtCopy, rlCmtLike, tvCmtContent, tvCmtDelete, tvCmtDes, tvCmtExpand,
          tvCmtLikeCount, tvCmtNick, tvCmtTag);
    }
    // getResourceName yields the qualified name of the missing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
