/*
 * Binds the nv_activity_bookcomment layout, a RelativeLayout root holding seven child views, among
 * them a RecyclerView inside a SmartRefreshLayout, an edit box and a send image. inflate creates
 * the tree and hands its root to bind. bind looks up each child by id and passes them all to the
 * private constructor, and the binding then only stores these references. A child that is not
 * found makes bind throw, so a returned binding has every field non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;
import io.legado.app.xnovel.work.ui.wigets.like.view.LikeAnimationLayout;

public final class NvActivityBookcommentBinding implements ViewBinding {
  /**
   * getRoot returns this typed as a RelativeLayout, and bind casts to that type, so the layout's
   * top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomComment;

  @NonNull
  public final AppCompatEditText edit;

  @NonNull
  public final LikeAnimationLayout lalBookcomment;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatImageView send;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final NovelActionBar titleBarView;

  private NvActivityBookcommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomComment, @NonNull AppCompatEditText edit,
      @NonNull LikeAnimationLayout lalBookcomment, @NonNull RecyclerView recyclerview,
      @NonNull AppCompatImageView send, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull NovelActionBar titleBarView) {
    this.rootView = rootView;
    this.bottomComment = bottomComment;
    this.edit = edit;
    this.lalBookcomment = lalBookcomment;
    this.recyclerview = recyclerview;
    this.send = send;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBarView = titleBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityBookcommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityBookcommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the return value is the new
    // root and not the parent. The parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.nv_activity_bookcomment, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityBookcommentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor. Because id is set before each search, it
    // holds the first id that was not found.
    missingId: {
      id = R.id.bottom_comment;
      RelativeLayout bottomComment = ViewBindings.findChildViewById(rootView, id);
      if (bottomComment == null) {
        break missingId;
      }

      id = R.id.edit;
      AppCompatEditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.lal_bookcomment;
      LikeAnimationLayout lalBookcomment = ViewBindings.findChildViewById(rootView, id);
      if (lalBookcomment == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.send;
      AppCompatImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar_view;
      NovelActionBar titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      // If the layout root has another type, the cast to RelativeLayout fails with a
      // ClassCastException.
      return new NvActivityBookcommentBinding((RelativeLayout) rootView, bottomComment, edit,
          lalBookcomment, recyclerview, send, smartRefreshLayout, titleBarView);
    }
    // Converts the failing id to its resource name for the message, then throws an unchecked
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
