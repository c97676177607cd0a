/*
 * Presents the views of an inflated nv_fragment_useraction_register tree as typed final fields.
 * These are the LinearLayout clRootView, a CircleImageView, five AppCompatEditText inputs
 * (account, password, repeated password, e-mail and invite code), a RoundButton and a
 * RoundTextView, all under a NestedScrollView root. An instance comes from inflate, which builds
 * the tree and delegates, or from bind on an existing tree. bind performs nine id lookups in
 * declaration order and throws on the first that comes back null, so every field of a returned
 * binding is set.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundButton;
import com.kproduce.roundcorners.RoundTextView;

/**
 * Binds R.layout.nv_fragment_useraction_register: account, password twice, e-mail, invite code.
 */
public final class NvFragmentUseractionRegisterBinding implements ViewBinding {
  /**
   * The view given to bind, cast rather than searched for; clRootView is a separate descendant.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout clRootView;

  @NonNull
  public final CircleImageView ivAppLogo;

  @NonNull
  public final AppCompatEditText editAccount;

  @NonNull
  public final AppCompatEditText editPass;

  @NonNull
  public final AppCompatEditText editPassAgain;

  @NonNull
  public final AppCompatEditText editEmail;

  /**
   * Prefixed ed rather than edit, matching the ed_invite id it is looked up by.
   */
  @NonNull
  public final AppCompatEditText edInvite;

  /**
   * Here regBtnReg is the RoundButton and regBtnLogin is the RoundTextView.
   */
  @NonNull
  public final RoundButton regBtnReg;

  @NonNull
  public final RoundTextView regBtnLogin;

  /**
   * Only bind calls this, with all nine views already known to be non-null.
   */
  private NvFragmentUseractionRegisterBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout clRootView, @NonNull CircleImageView ivAppLogo, @NonNull AppCompatEditText editAccount, @NonNull AppCompatEditText editPass, @NonNull AppCompatEditText editPassAgain, @NonNull AppCompatEditText editEmail, @NonNull AppCompatEditText edInvite, @NonNull RoundButton regBtnReg, @NonNull RoundTextView regBtnLogin) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.ivAppLogo = ivAppLogo;
    this.editAccount = editAccount;
    this.editPass = editPass;
    this.editPassAgain = editPassAgain;
    this.editEmail = editEmail;
    this.edInvite = edInvite;
    this.regBtnReg = regBtnReg;
    this.regBtnLogin = regBtnLogin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NvFragmentUseractionRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentUseractionRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if present, supplies layout params; attaching is left to addView below.
    View root = inflater.inflate(R.layout.nv_fragment_useraction_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvFragmentUseractionRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break reports the missing view. If ed_invite is absent,
    // the two button lookups never run.
    missingId: {
      id = R.id.cl_root_view;
      LinearLayout clRootView = ViewBindings.findChildViewById(rootView, id);
      if (clRootView == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      CircleImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.edit_account;
      AppCompatEditText editAccount = ViewBindings.findChildViewById(rootView, id);
      if (editAccount == null) {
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

      id = R.id.edit_email;
      AppCompatEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.ed_invite;
      AppCompatEditText edInvite = ViewBindings.findChildViewById(rootView, id);
      if (edInvite == null) {
        break missingId;
      }

      id = R.id.reg_btn_reg;
      RoundButton regBtnReg = ViewBindings.findChildViewById(rootView, id);
      if (regBtnReg == null) {
        break missingId;
      }

      id = R.id.reg_btn_login;
      RoundTextView regBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (regBtnLogin == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a NestedScrollView; otherwise
      // ClassCastException is thrown here.
      return new NvFragmentUseractionRegisterBinding((NestedScrollView) rootView, clRootView, ivAppLogo, editAccount, editPass, editPassAgain, editEmail, edInvite, regBtnReg, regBtnLogin);
    }
    // Reached only via a break; builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
