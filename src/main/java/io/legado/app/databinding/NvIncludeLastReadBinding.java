/*
 * Binds the last-read strip layout to typed fields. The static inflate methods build the view tree
 * from R.layout.nv_include_last_read and pass its root to bind. bind looks up the five required
 * children by id and hands them to the private constructor. Every binding comes from bind, so each
 * public field is set once and is non-null. A layout that lacks one of the ids fails at bind time
 * with an exception naming that id, rather than later with a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of the nv_include_last_read layout: the main screen's last-read strip.
 */
public final class NvIncludeLastReadBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the given root to LinearLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivLastreadClose;

  @NonNull
  public final ImageView ivLastreadIcon;

  @NonNull
  public final TextView tvLastreadBookname;

  @NonNull
  public final TextView tvLastreadChapterIndex;

  @NonNull
  public final TextView tvLastreadGoto;

  private NvIncludeLastReadBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ivLastreadClose,
      @NonNull ImageView ivLastreadIcon,
      @NonNull TextView tvLastreadBookname,
      @NonNull TextView tvLastreadChapterIndex,
      @NonNull TextView tvLastreadGoto) {
    this.rootView = rootView;
    this.ivLastreadClose = ivLastreadClose;
    this.ivLastreadIcon = ivLastreadIcon;
    this.tvLastreadBookname = tvLastreadBookname;
    this.tvLastreadChapterIndex = tvLastreadChapterIndex;
    this.tvLastreadGoto = tvLastreadGoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvIncludeLastReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached and gets no layout params from a
    // container; the caller adds getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvIncludeLastReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the inflater returns the layout's own root rather than
    // parent, which lends only its layout params; attaching is done by hand below, which keeps
    // root the view handed to bind.
    View root = inflater.inflate(R.layout.nv_include_last_read, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvIncludeLastReadBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, the break leaves it set to that id, which
    // the message below reports.
    int id;
    missingId: {
      id = R.id.iv_lastread_close;
      // findChildViewById searches below rootView, so a root that itself carries this id does not
      // count as a match.
      TextView ivLastreadClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLastreadClose == null) {
        break missingId;
      }

      id = R.id.iv_lastread_icon;
      ImageView ivLastreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLastreadIcon == null) {
        break missingId;
      }

      id = R.id.tv_lastread_bookname;
      TextView tvLastreadBookname = ViewBindings.findChildViewById(rootView, id);
      if (tvLastreadBookname == null) {
        break missingId;
      }

      id = R.id.tv_lastread_chapter_index;
      TextView tvLastreadChapterIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvLastreadChapterIndex == null) {
        break missingId;
      }

      id = R.id.tv_lastread_goto;
      TextView tvLastreadGoto = ViewBindings.findChildViewById(rootView, id);
      if (tvLastreadGoto == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new NvIncludeLastReadBinding((LinearLayout) rootView, ivLastreadClose, ivLastreadIcon, tvLastreadBookname, tvLastreadChapterIndex, tvLastreadGoto);
    }
    // Example: if tv_lastread_chapter_index is absent, id still equals
    // R.id.tv_lastread_chapter_index and the message ends with its full resource name, of the form
    // package:id/tv_lastread_chapter_index.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
