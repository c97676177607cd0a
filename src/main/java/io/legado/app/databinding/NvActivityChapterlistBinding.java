/*
 * Wraps the nv_activity_chapterlist layout. inflate builds the view tree and passes its root to
 * bind, which looks up the title bar, the RecyclerView and the ProgressBar by ID and stores them
 * in final fields. bind throws instead of returning a partial binding, so a finished object has
 * all three set. getRoot returns the LinearLayout root, which can be used as the content view.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Holds the views of nv_activity_chapterlist: the title bar over a book's table of contents and its loading spinner.
 */
public final class NvActivityChapterlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar titleBarView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ProgressBar loadingProgress;

  private NvActivityChapterlistBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar titleBarView, @NonNull RecyclerView recyclerview, @NonNull ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.titleBarView = titleBarView;
    this.recyclerview = recyclerview;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityChapterlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityChapterlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params. The false flag
    // keeps the inflater from attaching it, so attaching happens only in the branch below. That
    // branch calls parent.addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nv_activity_chapterlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityChapterlistBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. On any break, the exception below
    // therefore names the exact view that was missing. For example, if recyclerview is absent, the
    // title bar check passes and the message carries the recyclerview resource name.
    missingId: {
      id = R.id.title_bar_view;
      NovelActionBar titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      return new NvActivityChapterlistBinding((LinearLayout) rootView, titleBarView, recyclerview, loadingProgress);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
