/*
 * Wraps fragment_result_confirm_dialog and exposes its three text views as typed fields. The
 * inflate overloads create the view tree and pass its root to bind. bind resolves title, content
 * and confirm in that order and builds the holder only when all three are found. The first id that
 * cannot be found ends the search and is named in the thrown NullPointerException.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Binds R.layout.fragment_result_confirm_dialog: title, text and one button.
 */
public final class FragmentResultConfirmDialogBinding implements ViewBinding {
  /**
   * bind casts the root it receives to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogConfirm;

  /**
   * Private: every instance comes from bind after all three lookups have returned non-null views.
   */
  private FragmentResultConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDialogTitle, @NonNull TextView tvDialogContent, @NonNull TextView tvDialogConfirm) {
    this.rootView = rootView;
    this.tvDialogTitle = tvDialogTitle;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogConfirm = tvDialogConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root reaches bind. A true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_result_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultConfirmDialogBinding bind(@NonNull View rootView) {
    int id;
    // For example, with tv_dialog_title found and tv_dialog_content missing, id is left as
    // R.id.tv_dialog_content, tv_dialog_confirm is never searched for, and that name goes into the
    // message.
    missingId: {
      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_confirm;
      TextView tvDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      return new FragmentResultConfirmDialogBinding((LinearLayout) rootView, tvDialogTitle, tvDialogContent, tvDialogConfirm);
    }
    // getResourceName gives the readable name of the id that stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
