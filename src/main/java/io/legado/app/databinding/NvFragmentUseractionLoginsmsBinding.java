/*
 * Maps an inflated nv_fragment_useraction_loginsms tree to thirteen typed, final view fields under
 * a NestedScrollView root. These are clRootView, a CircleImageView, phone and SMS inputs, the
 * AppCompatImageView ivDeleteVerifyCode, the TimingTextView for requesting a code, the cbTy
 * CheckBox, a RoundButton and five TextViews. inflate builds the tree from the layout resource and
 * passes it to bind, which also accepts a tree created by other means. All lookups happen once, in
 * bind, so keeping the binding avoids searching the hierarchy again.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundButton;
import io.legado.app.xnovel.work.ui.wigets.TimingTextView;

/**
 * Binds R.layout.nv_fragment_useraction_loginsms: phone and SMS code, the agreement box and the links.
 */
public final class NvFragmentUseractionLoginsmsBinding implements ViewBinding {
  /**
   * Not searched for by id; it is the very view handed to bind, cast to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * A descendant found by id, distinct from rootView; getRoot never returns it.
   */
  @NonNull
  public final LinearLayout clRootView;

  @NonNull
  public final CircleImageView ivAppLogo;

  @NonNull
  public final AppCompatEditText editPhone;

  @NonNull
  public final AppCompatEditText editSms;

  @NonNull
  public final AppCompatImageView ivDeleteVerifyCode;

  @NonNull
  public final TimingTextView btnSmsGet;

  @NonNull
  public final CheckBox cbTy;

  @NonNull
  public final RoundButton btnSmsLogin;

  @NonNull
  public final TextView tvFindpass;

  @NonNull
  public final TextView tvAcclogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvAgree;

  /**
   * Only bind invokes this, and only after all thirteen lookups have returned non-null.
   */
  private NvFragmentUseractionLoginsmsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout clRootView, @NonNull CircleImageView ivAppLogo, @NonNull AppCompatEditText editPhone, @NonNull AppCompatEditText editSms, @NonNull AppCompatImageView ivDeleteVerifyCode, @NonNull TimingTextView btnSmsGet, @NonNull CheckBox cbTy, @NonNull RoundButton btnSmsLogin, @NonNull TextView tvFindpass, @NonNull TextView tvAcclogin, @NonNull TextView tvRegister, @NonNull TextView tvPrivacy, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.ivAppLogo = ivAppLogo;
    this.editPhone = editPhone;
    this.editSms = editSms;
    this.ivDeleteVerifyCode = ivDeleteVerifyCode;
    this.btnSmsGet = btnSmsGet;
    this.cbTy = cbTy;
    this.btnSmsLogin = btnSmsLogin;
    this.tvFindpass = tvFindpass;
    this.tvAcclogin = tvAcclogin;
    this.tvRegister = tvRegister;
    this.tvPrivacy = tvPrivacy;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NvFragmentUseractionLoginsmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the result's root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentUseractionLoginsmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater; it happens only through the addView below.
    View root = inflater.inflate(R.layout.nv_fragment_useraction_loginsms, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so the same lookups serve both cases.
    return bind(root);
  }

  @NonNull
  public static NvFragmentUseractionLoginsmsBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of the block means some lookup returned null, and id then holds that lookup's
    // resource. For example, a layout without iv_delete_verify_code is reported by that name, and
    // the search never reaches btn_sms_get or the views after it.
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

      id = R.id.iv_delete_verify_code;
      AppCompatImageView ivDeleteVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteVerifyCode == null) {
        break missingId;
      }

      id = R.id.btn_sms_get;
      TimingTextView btnSmsGet = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsGet == null) {
        break missingId;
      }

      id = R.id.cb_ty;
      CheckBox cbTy = ViewBindings.findChildViewById(rootView, id);
      if (cbTy == null) {
        break missingId;
      }

      id = R.id.btn_sms_login;
      RoundButton btnSmsLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsLogin == null) {
        break missingId;
      }

      id = R.id.tv_findpass;
      TextView tvFindpass = ViewBindings.findChildViewById(rootView, id);
      if (tvFindpass == null) {
        break missingId;
      }

      id = R.id.tv_acclogin;
      TextView tvAcclogin = ViewBindings.findChildViewById(rootView, id);
      if (tvAcclogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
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

      // Requires the inflated root to be a NestedScrollView; any other top-level type throws
      // ClassCastException on this cast.
      return new NvFragmentUseractionLoginsmsBinding((NestedScrollView) rootView, clRootView, ivAppLogo, editPhone, editSms, ivDeleteVerifyCode, btnSmsGet, cbTy, btnSmsLogin, tvFindpass, tvAcclogin, tvRegister, tvPrivacy, tvAgree);
    }
    // Only reached after a break; the numeric id is converted to its resource name to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
