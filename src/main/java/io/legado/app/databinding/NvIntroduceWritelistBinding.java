/*
 * Binds nv_introduce_writelist to five views: a TextView, a RecyclerView, a LinearLayout, a second
 * TextView and an ImageView. inflate creates the views from the layout resource and always
 * finishes in bind. bind looks up the five ids in the order the fields are declared and passes
 * them to the private constructor. Any absent id stops the lookups and raises a
 * NullPointerException naming it, so no field of a returned binding is null.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of nv_introduce_writelist: the book detail's list of the author's other books with its more/less toggle.
 */
public final class NvIntroduceWritelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView writeTitle;

  @NonNull
  public final RecyclerView writeRecycleview;

  /**
   * The layout must declare more_book_layout on a LinearLayout or a subclass, or the lookup's cast
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout moreBookLayout;

  @NonNull
  public final TextView moreBookTitle;

  @NonNull
  public final ImageView moreBookIcon;

  private NvIntroduceWritelistBinding(@NonNull LinearLayout rootView, @NonNull TextView writeTitle, @NonNull RecyclerView writeRecycleview, @NonNull LinearLayout moreBookLayout, @NonNull TextView moreBookTitle, @NonNull ImageView moreBookIcon) {
    this.rootView = rootView;
    this.writeTitle = writeTitle;
    this.writeRecycleview = writeRecycleview;
    this.moreBookLayout = moreBookLayout;
    this.moreBookTitle = moreBookTitle;
    this.moreBookIcon = moreBookIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvIntroduceWritelistBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created unattached; it must be added to a container through
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvIntroduceWritelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nv_introduce_writelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvIntroduceWritelistBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it equals the id that was not found.
    int id;
    missingId: {
      id = R.id.write_title;
      TextView writeTitle = ViewBindings.findChildViewById(rootView, id);
      if (writeTitle == null) {
        break missingId;
      }

      id = R.id.write_recycleview;
      RecyclerView writeRecycleview = ViewBindings.findChildViewById(rootView, id);
      if (writeRecycleview == null) {
        break missingId;
      }

      id = R.id.more_book_layout;
      LinearLayout moreBookLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreBookLayout == null) {
        break missingId;
      }

      id = R.id.more_book_title;
      TextView moreBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreBookTitle == null) {
        break missingId;
      }

      id = R.id.more_book_icon;
      ImageView moreBookIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreBookIcon == null) {
        break missingId;
      }

      // All five ids were found; the cast requires the layout root to be a LinearLayout, the type
      // getRoot returns.
      return new NvIntroduceWritelistBinding((LinearLayout) rootView, writeTitle, writeRecycleview, moreBookLayout, moreBookTitle, moreBookIcon);
    }
    // Example: with more_book_icon missing and the other four present, id was last set to
    // R.id.more_book_icon, so its name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
