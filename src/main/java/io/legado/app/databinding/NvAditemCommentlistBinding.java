/*
 * Binds the nv_aditem_commentlist layout, whose root is itself a CommentStyleView, so no children
 * are looked up. inflate creates that view and bind wraps it, so getRoot and cell return the same
 * object.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.cells.CommentStyleView;

public final class NvAditemCommentlistBinding implements ViewBinding {
  @NonNull
  private final CommentStyleView rootView;

  @NonNull
  public final CommentStyleView cell;

  private NvAditemCommentlistBinding(@NonNull CommentStyleView rootView,
      @NonNull CommentStyleView cell) {
    this.rootView = rootView;
    this.cell = cell;
  }

  @Override
  @NonNull
  public CommentStyleView getRoot() {
    return rootView;
  }

  @NonNull
  public static NvAditemCommentlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvAditemCommentlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nv_aditem_commentlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvAditemCommentlistBinding bind(@NonNull View rootView) {
    // No id lookup can fail here, so the only checks are this explicit null test and the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException if the given view is not a CommentStyleView. The same object
    // becomes both the root and cell.
    CommentStyleView cell = (CommentStyleView) rootView;

    return new NvAditemCommentlistBinding((CommentStyleView) rootView, cell);
  }
}
