/*
 * Holds typed references to the views of the nv_dialog_topmenu_filter layout: five filter buttons
 * and a RelativeLayout named cancel, under a RelativeLayout root. The inflate overloads inflate
 * the layout and pass the root to bind. bind looks up each view by id and builds the holder only
 * when all six are present; otherwise it throws a NullPointerException naming the missing id.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class NvDialogTopmenuFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields, it is not found by id; it is the view passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnFilterAll;

  @NonNull
  public final AppCompatButton btnFilterFinish;

  @NonNull
  public final AppCompatButton btnFilterReading;

  @NonNull
  public final AppCompatButton btnFilterUnread;

  @NonNull
  public final AppCompatButton btnFilterUpdate;

  @NonNull
  public final RelativeLayout cancel;

  private NvDialogTopmenuFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnFilterAll, @NonNull AppCompatButton btnFilterFinish,
      @NonNull AppCompatButton btnFilterReading, @NonNull AppCompatButton btnFilterUnread,
      @NonNull AppCompatButton btnFilterUpdate, @NonNull RelativeLayout cancel) {
    this.rootView = rootView;
    this.btnFilterAll = btnFilterAll;
    this.btnFilterFinish = btnFilterFinish;
    this.btnFilterReading = btnFilterReading;
    this.btnFilterUnread = btnFilterUnread;
    this.btnFilterUpdate = btnFilterUpdate;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvDialogTopmenuFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: it uses no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvDialogTopmenuFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned root as the layout root. Attaching, when requested, happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_dialog_topmenu_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvDialogTopmenuFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order listed, so when several views are missing the exception names
      // only the first, for example btn_filter_all before cancel.
      id = R.id.btn_filter_all;
      AppCompatButton btnFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterAll == null) {
        break missingId;
      }

      id = R.id.btn_filter_finish;
      AppCompatButton btnFilterFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterFinish == null) {
        break missingId;
      }

      id = R.id.btn_filter_reading;
      AppCompatButton btnFilterReading = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterReading == null) {
        break missingId;
      }

      id = R.id.btn_filter_unread;
      AppCompatButton btnFilterUnread = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterUnread == null) {
        break missingId;
      }

      id = R.id.btn_filter_update;
      AppCompatButton btnFilterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterUpdate == null) {
        break missingId;
      }

      id = R.id.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root of the wrong type that holds
      // every child fails here with ClassCastException.
      return new NvDialogTopmenuFilterBinding((RelativeLayout) rootView, btnFilterAll,
          btnFilterFinish, btnFilterReading, btnFilterUnread, btnFilterUpdate, cancel);
    }
    // After a break, id holds the value assigned just before the failing lookup, and its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
