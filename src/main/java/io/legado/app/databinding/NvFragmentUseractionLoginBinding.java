/*
 * Turns an inflated nv_fragment_useraction_login tree into an object with one typed field per
 * required view. These are the inner LinearLayout clRootView, a CircleImageView, account and
 * password inputs, the cbTy CheckBox, a RoundButton, a RoundTextView and four TextViews, all under
 * a NestedScrollView root. Callers get an instance through inflate, which builds the tree and
 * delegates, or through bind on an existing tree. bind searches for the eleven children in
 * declaration order and either returns a binding whose fields are all non-null or throws, naming
 * the first missing id.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Binds R.layout.nv_fragment_useraction_login: account and password, the agreement box and the links.
 */
public final class NvFragmentUseractionLoginBinding implements ViewBinding {
  /**
   * The scrolling container at the top of the layout; it is not looked up by id but taken from the
   * view passed to bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Despite its name, this is a descendant found by id, not the binding's root; getRoot returns
   * the NestedScrollView.
   */
  @NonNull
  public final LinearLayout clRootView;

  @NonNull
  public final CircleImageView ivAppLogo;

  @NonNull
  public final AppCompatEditText editAccount;

  @NonNull
  public final AppCompatEditText editPass;

  @NonNull
  public final CheckBox cbTy;

  @NonNull
  public final RoundButton regBtnLogin;

  @NonNull
  public final RoundTextView regBtnReg;

  @NonNull
  public final TextView tvFindpass;

  @NonNull
  public final TextView tvSmslogin;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvAgree;

  /**
   * Takes its twelve views in the same order bind resolves them; only bind calls it.
   */
  private NvFragmentUseractionLoginBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout clRootView, @NonNull CircleImageView ivAppLogo, @NonNull AppCompatEditText editAccount, @NonNull AppCompatEditText editPass, @NonNull CheckBox cbTy, @NonNull RoundButton regBtnLogin, @NonNull RoundTextView regBtnReg, @NonNull TextView tvFindpass, @NonNull TextView tvSmslogin, @NonNull TextView tvPrivacy, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.ivAppLogo = ivAppLogo;
    this.editAccount = editAccount;
    this.editPass = editPass;
    this.cbTy = cbTy;
    this.regBtnLogin = regBtnLogin;
    this.regBtnReg = regBtnReg;
    this.tvFindpass = tvFindpass;
    this.tvSmslogin = tvSmslogin;
    this.tvPrivacy = tvPrivacy;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NvFragmentUseractionLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentUseractionLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the inflater never attaches, leaving that to the branch
    // below.
    View root = inflater.inflate(R.layout.nv_fragment_useraction_login, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvFragmentUseractionLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves id at the failing view. With
    // eleven checks, a missing tv_agree is reported only after the first ten succeed.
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

      id = R.id.cb_ty;
      CheckBox cbTy = ViewBindings.findChildViewById(rootView, id);
      if (cbTy == null) {
        break missingId;
      }

      id = R.id.reg_btn_login;
      RoundButton regBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (regBtnLogin == null) {
        break missingId;
      }

      id = R.id.reg_btn_reg;
      RoundTextView regBtnReg = ViewBindings.findChildViewById(rootView, id);
      if (regBtnReg == null) {
        break missingId;
      }

      id = R.id.tv_findpass;
      TextView tvFindpass = ViewBindings.findChildViewById(rootView, id);
      if (tvFindpass == null) {
        break missingId;
      }

      id = R.id.tv_smslogin;
      TextView tvSmslogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSmslogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a NestedScrollView; any other type throws
      // ClassCastException here.
      return new NvFragmentUseractionLoginBinding((NestedScrollView) rootView, clRootView, ivAppLogo, editAccount, editPass, cbTy, regBtnLogin, regBtnReg, tvFindpass, tvSmslogin, tvPrivacy, tvAgree);
    }
    // getResourceName yields the package-qualified name, of the form package:type/entry, for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
