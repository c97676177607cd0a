/*
 * Binds nv_introduce_chapterwithcomment to six typed fields, including a BannerAdView and a
 * RecyclerView. The inflate methods create the view tree and always finish in bind. bind checks
 * the six ids one after another and throws, naming the first id it cannot find. Each found view is
 * cast to its field's type, so the layout must declare every id on a view of that class or a
 * subclass.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ad.BannerAdView;

/**
 * Holds the views of nv_introduce_chapterwithcomment: the book detail's latest chapter row, ad banner and comments preview.
 */
public final class NvIntroduceChapterwithcommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under banner_view; it is the first id checked, so a layout without it fails before any
   * chapter view is looked up.
   */
  @NonNull
  public final BannerAdView bannerView;

  /**
   * Held as a RelativeLayout; the lookup casts the view found under chapter_rl to this type and
   * throws ClassCastException on a mismatch.
   */
  @NonNull
  public final RelativeLayout chapterRl;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView chapterTime;

  /**
   * Only the RecyclerView itself is bound here; nothing in this class sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView commentRecycleview;

  @NonNull
  public final TextView commentWrite;

  private NvIntroduceChapterwithcommentBinding(@NonNull LinearLayout rootView, @NonNull BannerAdView bannerView, @NonNull RelativeLayout chapterRl, @NonNull TextView chapterTitle, @NonNull TextView chapterTime, @NonNull RecyclerView commentRecycleview, @NonNull TextView commentWrite) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.chapterRl = chapterRl;
    this.chapterTitle = chapterTitle;
    this.chapterTime = chapterTime;
    this.commentRecycleview = commentRecycleview;
    this.commentWrite = commentWrite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvIntroduceChapterwithcommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build params from, so the XML root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvIntroduceChapterwithcommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nv_introduce_chapterwithcomment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvIntroduceChapterwithcommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_view;
      BannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.chapter_rl;
      RelativeLayout chapterRl = ViewBindings.findChildViewById(rootView, id);
      if (chapterRl == null) {
        break missingId;
      }

      id = R.id.chapter_title;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.chapter_time;
      TextView chapterTime = ViewBindings.findChildViewById(rootView, id);
      if (chapterTime == null) {
        break missingId;
      }

      id = R.id.comment_recycleview;
      RecyclerView commentRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (commentRecycleview == null) {
        break missingId;
      }

      id = R.id.comment_write;
      TextView commentWrite = ViewBindings.findChildViewById(rootView, id);
      if (commentWrite == null) {
        break missingId;
      }

      // All six views were found; they are passed in the same order as the fields are declared.
      return new NvIntroduceChapterwithcommentBinding((LinearLayout) rootView, bannerView, chapterRl, chapterTitle, chapterTime, commentRecycleview, commentWrite);
    }
    // Example: a layout missing comment_write but having the other five fails here after five
    // successful lookups, with comment_write's resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
