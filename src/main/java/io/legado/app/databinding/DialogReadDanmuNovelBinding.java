/*
 * Wraps the dialog_read_danmu_novel layout and gives typed access to its edit field and send view.
 * inflate builds the view tree and hands its root to bind. bind checks dm_edit, then dm_send, and
 * returns a holder only if both exist; otherwise it throws naming the missing one.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/** Holds the views of the dialog_read_danmu_novel layout: a danmu to send. */
public final class DialogReadDanmuNovelBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText dmEdit;

  @NonNull
  public final TextView dmSend;

  private DialogReadDanmuNovelBinding(@NonNull FrameLayout rootView, @NonNull EditText dmEdit, @NonNull TextView dmSend) {
    this.rootView = rootView;
    this.dmEdit = dmEdit;
    this.dmSend = dmSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadDanmuNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadDanmuNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the layout's own root comes back, while parent still
    // supplies layout params. When attaching, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_read_danmu_novel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadDanmuNovelBinding bind(@NonNull View rootView) {
    int id;
    // If dm_edit is missing, id is still R.id.dm_edit at the break, so the error names dm_edit and
    // dm_send is never looked up.
    missingId: {
      id = R.id.dm_edit;
      EditText dmEdit = ViewBindings.findChildViewById(rootView, id);
      if (dmEdit == null) {
        break missingId;
      }

      id = R.id.dm_send;
      TextView dmSend = ViewBindings.findChildViewById(rootView, id);
      if (dmSend == null) {
        break missingId;
      }

      return new DialogReadDanmuNovelBinding((FrameLayout) rootView, dmEdit, dmSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
