/*
 * Exposes the views of an inflated nv_fragment_useraction_forgetpass tree as typed final fields:
 * phone and SMS inputs, the TimingTextView for requesting a code, two password inputs and a
 * RoundButton. Both inflate overloads produce the tree from the layout resource and then rely on
 * bind. bind is also the entry point for a tree inflated elsewhere. It checks all six children in
 * declaration order and constructs the binding only when every one is present; otherwise it
 * throws, naming the first id it could not find.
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
import com.kproduce.roundcorners.RoundButton;
import io.legado.app.xnovel.work.ui.wigets.TimingTextView;

/**
 * Binds R.layout.nv_fragment_useraction_forgetpass: phone, SMS code, the new password twice.
 */
public final class NvFragmentUseractionForgetpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatEditText editSms;

  @NonNull
  public final TimingTextView btnSmsGet;

  @NonNull
  public final AppCompatEditText editPass;

  @NonNull
  public final AppCompatEditText editPassAgain;

  @NonNull
  public final RoundButton btnConfirm;

  /**
   * Private; bind is the sole caller and passes only non-null views.
   */
  private NvFragmentUseractionForgetpassBinding(@NonNull LinearLayout rootView, @NonNull AppCompatEditText editPhone, @NonNull AppCompatEditText editSms, @NonNull TimingTextView btnSmsGet, @NonNull AppCompatEditText editPass, @NonNull AppCompatEditText editPassAgain, @NonNull RoundButton btnConfirm) {
    this.rootView = rootView;
    this.editPhone = editPhone;
    this.editSms = editSms;
    this.btnSmsGet = btnSmsGet;
    this.editPass = editPass;
    this.editPassAgain = editPassAgain;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvFragmentUseractionForgetpassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentUseractionForgetpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater itself never attaches the root. It joins
    // parent only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_fragment_useraction_forgetpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvFragmentUseractionForgetpassBinding bind(@NonNull View rootView) {
    int id;
    // A missing view ends the block early and id keeps that view's resource. For example, if
    // edit_pass is absent, the lookups for edit_pass_again and btn_confirm never run.
    missingId: {
      id = R.id.edit_phone;
      AppCompatEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_sms;
      AppCompatEditText editSms = ViewBindings.findChildViewById(rootView, id);
      if (editSms == null) {
        break missingId;
      }

      id = R.id.btn_sms_get;
      TimingTextView btnSmsGet = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsGet == null) {
        break missingId;
      }

      id = R.id.edit_pass;
      AppCompatEditText editPass = ViewBindings.findChildViewById(rootView, id);
      if (editPass == null) {
        break missingId;
      }

      id = R.id.edit_pass_again;
      AppCompatEditText editPassAgain = ViewBindings.findChildViewById(rootView, id);
      if (editPassAgain == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RoundButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new NvFragmentUseractionForgetpassBinding((LinearLayout) rootView, editPhone, editSms, btnSmsGet, editPass, editPassAgain, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a layout that lacks a required id by throwing NullPointerException with the resource
    // name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
