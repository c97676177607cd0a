/*
 * Wraps fragment_destroy_account and gives typed fields for its password field and confirm button.
 * The inflate overloads build the tree and delegate to bind. bind looks up edit_pass_again, then
 * btn_confirm, and returns the holder when both are present. Otherwise it throws a
 * NullPointerException naming the first one not found.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import com.kproduce.roundcorners.RoundTextView;

/**
 * Binds R.layout.fragment_destroy_account: the password and the button that deletes the account.
 */
public final class FragmentDestroyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editPassAgain;

  /**
   * Typed as RoundTextView, and bind assigns the lookup result to that type, so a view of another
   * class under btn_confirm fails with ClassCastException.
   */
  @NonNull
  public final RoundTextView btnConfirm;

  private FragmentDestroyAccountBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText editPassAgain, @NonNull RoundTextView btnConfirm) {
    this.rootView = rootView;
    this.editPassAgain = editPassAgain;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDestroyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDestroyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root. Attaching is done separately and
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_destroy_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDestroyAccountBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the missing view. If edit_pass_again is
    // absent, btn_confirm is not checked.
    missingId: {
      id = R.id.edit_pass_again;
      AppCompatEditText editPassAgain = ViewBindings.findChildViewById(rootView, id);
      if (editPassAgain == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RoundTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new FragmentDestroyAccountBinding((LinearLayout) rootView, editPassAgain, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
