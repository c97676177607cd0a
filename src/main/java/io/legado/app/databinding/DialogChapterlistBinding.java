/*
 * Wraps the dialog_chapterlist layout, whose root is a LinearLayout, in typed final fields. Both
 * inflate overloads build the view tree from that layout and then call bind. bind also accepts a
 * tree inflated elsewhere, finds each required child by id in a fixed order, and passes them all
 * to the private constructor. So every path to an instance either finds all six children or
 * throws.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.widget.recycler.scroller.FastScrollRecyclerView;

public final class DialogChapterlistBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; bind stores the same object in clRoot as well.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout chapterTl;

  @NonNull
  public final AppCompatImageView chapterTlBack;

  @NonNull
  public final AppCompatImageView chapterTlScroll;

  @NonNull
  public final AppCompatTextView chapterTlTitle;

  /**
   * Not looked up by id: bind fills it with the root view itself, so clRoot and getRoot() are the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout clRoot;

  @NonNull
  public final FastScrollRecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView tvLocation;

  private DialogChapterlistBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout chapterTl,
      @NonNull AppCompatImageView chapterTlBack, @NonNull AppCompatImageView chapterTlScroll,
      @NonNull AppCompatTextView chapterTlTitle, @NonNull LinearLayout clRoot,
      @NonNull FastScrollRecyclerView recyclerview, @NonNull AppCompatTextView tvLocation) {
    this.rootView = rootView;
    this.chapterTl = chapterTl;
    this.chapterTlBack = chapterTlBack;
    this.chapterTlScroll = chapterTlScroll;
    this.chapterTlTitle = chapterTlTitle;
    this.clRoot = clRoot;
    this.recyclerview = recyclerview;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChapterlistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_* attributes on the XML root have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChapterlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view itself below, so the parent only
    // supplies layout params here. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_chapterlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChapterlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that failed. If both
      // chapter_tl_back and tv_location are absent, the error names chapter_tl_back, because it is
      // checked first.
      id = R.id.chapter_tl;
      RelativeLayout chapterTl = ViewBindings.findChildViewById(rootView, id);
      if (chapterTl == null) {
        break missingId;
      }

      id = R.id.chapter_tl_back;
      AppCompatImageView chapterTlBack = ViewBindings.findChildViewById(rootView, id);
      if (chapterTlBack == null) {
        break missingId;
      }

      id = R.id.chapter_tl_scroll;
      AppCompatImageView chapterTlScroll = ViewBindings.findChildViewById(rootView, id);
      if (chapterTlScroll == null) {
        break missingId;
      }

      id = R.id.chapter_tl_title;
      AppCompatTextView chapterTlTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTlTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; id keeps its last value.
      LinearLayout clRoot = (LinearLayout) rootView;

      id = R.id.recyclerview;
      FastScrollRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_location;
      AppCompatTextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // Reached only after all five id lookups succeed.
      return new DialogChapterlistBinding((LinearLayout) rootView, chapterTl, chapterTlBack,
          chapterTlScroll, chapterTlTitle, clRoot, recyclerview, tvLocation);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if these resources don't know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
