/*
 * Holds typed references to the eighteen child views of the nv_fragment_useraction_findpasswordsms
 * layout, under a NestedScrollView root. inflate creates the layout and delegates to bind. bind
 * looks up every id in a fixed order and passes the found views to the private constructor, or
 * stops at the first one missing and throws with its resource name. Once built, the object exposes
 * the same final view references for its whole life.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundButton;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundTextView;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.TimingTextView;

public final class NvFragmentUseractionFindpasswordsmsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as the app's TimingTextView, so the layout element with id btn_sms_get must be that
   * class or a subclass.
   */
  @NonNull
  public final TimingTextView btnSmsGet;

  @NonNull
  public final RoundConstraintLayout clEditPhoneBackground;

  @NonNull
  public final RoundConstraintLayout clPasswardBackground;

  @NonNull
  public final RoundConstraintLayout clPasswordAgainBackground;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final AppCompatEditText edPassward;

  @NonNull
  public final AppCompatEditText edPasswordAgain;

  /**
   * The id it is bound from is edit_Sms, with a capital S, unlike edit_sms_background. Resource
   * ids are case-sensitive, so the layout must use that exact spelling.
   */
  @NonNull
  public final AppCompatEditText editSms;

  @NonNull
  public final RoundConstraintLayout editSmsBackground;

  @NonNull
  public final RoundTextView emialfindpass;

  @NonNull
  public final AppCompatImageView ibDeleteVerifyCode;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final CircleImageView ivAppLogo;

  @NonNull
  public final ImageView ivPassward;

  @NonNull
  public final ImageView ivPasswordAgain;

  @NonNull
  public final ImageView ivSecurity;

  /**
   * Bound from an id named ok and typed as RoundButton; the layout element with that id must be a
   * RoundButton.
   */
  @NonNull
  public final RoundButton ok;

  @NonNull
  public final AppCompatEditText phone;

  /**
   * Private, so instances come only from bind, after every argument was checked against null.
   */
  private NvFragmentUseractionFindpasswordsmsBinding(@NonNull NestedScrollView rootView,
      @NonNull TimingTextView btnSmsGet,
      @NonNull RoundConstraintLayout clEditPhoneBackground,
      @NonNull RoundConstraintLayout clPasswardBackground,
      @NonNull RoundConstraintLayout clPasswordAgainBackground,
      @NonNull ConstraintLayout clRootView, @NonNull AppCompatEditText edPassward,
      @NonNull AppCompatEditText edPasswordAgain, @NonNull AppCompatEditText editSms,
      @NonNull RoundConstraintLayout editSmsBackground, @NonNull RoundTextView emialfindpass,
      @NonNull AppCompatImageView ibDeleteVerifyCode, @NonNull ImageView imageView12,
      @NonNull CircleImageView ivAppLogo, @NonNull ImageView ivPassward,
      @NonNull ImageView ivPasswordAgain, @NonNull ImageView ivSecurity, @NonNull RoundButton ok,
      @NonNull AppCompatEditText phone) {
    this.rootView = rootView;
    this.btnSmsGet = btnSmsGet;
    this.clEditPhoneBackground = clEditPhoneBackground;
    this.clPasswardBackground = clPasswardBackground;
    this.clPasswordAgainBackground = clPasswordAgainBackground;
    this.clRootView = clRootView;
    this.edPassward = edPassward;
    this.edPasswordAgain = edPasswordAgain;
    this.editSms = editSms;
    this.editSmsBackground = editSmsBackground;
    this.emialfindpass = emialfindpass;
    this.ibDeleteVerifyCode = ibDeleteVerifyCode;
    this.imageView12 = imageView12;
    this.ivAppLogo = ivAppLogo;
    this.ivPassward = ivPassward;
    this.ivPasswordAgain = ivPasswordAgain;
    this.ivSecurity = ivSecurity;
    this.ok = ok;
    this.phone = phone;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Always the root passed to bind, cast to NestedScrollView.
    return rootView;
  }

  @NonNull
  public static NvFragmentUseractionFindpasswordsmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without the layout params declared in the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentUseractionFindpasswordsmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind to search. The
    // parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.nv_fragment_useraction_findpasswordsms, parent, false);
    // A true attachToParent with a null parent fails at addView. The view is added before bind, so
    // a failing bind leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvFragmentUseractionFindpasswordsmsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_sms_get;
      // Generic lookup: a view of the wrong class under this id causes a ClassCastException on
      // assignment, not a null.
      TimingTextView btnSmsGet = ViewBindings.findChildViewById(rootView, id);
      if (btnSmsGet == null) {
        break missingId;
      }

      id = R.id.cl_edit_phone_background;
      RoundConstraintLayout clEditPhoneBackground = ViewBindings.findChildViewById(rootView, id);
      if (clEditPhoneBackground == null) {
        break missingId;
      }

      id = R.id.cl_passward_background;
      RoundConstraintLayout clPasswardBackground = ViewBindings.findChildViewById(rootView, id);
      if (clPasswardBackground == null) {
        break missingId;
      }

      id = R.id.cl_password_again_background;
      RoundConstraintLayout clPasswordAgainBackground = ViewBindings.findChildViewById(rootView, id);
      if (clPasswordAgainBackground == null) {
        break missingId;
      }

      id = R.id.cl_root_view;
      ConstraintLayout clRootView = ViewBindings.findChildViewById(rootView, id);
      if (clRootView == null) {
        break missingId;
      }

      id = R.id.ed_passward;
      AppCompatEditText edPassward = ViewBindings.findChildViewById(rootView, id);
      if (edPassward == null) {
        break missingId;
      }

      id = R.id.ed_password_again;
      AppCompatEditText edPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (edPasswordAgain == null) {
        break missingId;
      }

      // Must be written R.id.edit_Sms to match the layout's spelling; the field name alone does
      // not show the capital S.
      id = R.id.edit_Sms;
      AppCompatEditText editSms = ViewBindings.findChildViewById(rootView, id);
      if (editSms == null) {
        break missingId;
      }

      id = R.id.edit_sms_background;
      RoundConstraintLayout editSmsBackground = ViewBindings.findChildViewById(rootView, id);
      if (editSmsBackground == null) {
        break missingId;
      }

      id = R.id.emialfindpass;
      RoundTextView emialfindpass = ViewBindings.findChildViewById(rootView, id);
      if (emialfindpass == null) {
        break missingId;
      }

      id = R.id.ib_delete_verify_code;
      AppCompatImageView ibDeleteVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (ibDeleteVerifyCode == null) {
        break missingId;
      }

      // Same id constant as in the other password layout. The lookup only sees views under this
      // rootView, so the shared id does not reach across layouts.
      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      CircleImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_passward;
      ImageView ivPassward = ViewBindings.findChildViewById(rootView, id);
      if (ivPassward == null) {
        break missingId;
      }

      id = R.id.iv_password_again;
      ImageView ivPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordAgain == null) {
        break missingId;
      }

      id = R.id.iv_security;
      ImageView ivSecurity = ViewBindings.findChildViewById(rootView, id);
      if (ivSecurity == null) {
        break missingId;
      }

      id = R.id.ok;
      RoundButton ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Last check. Reaching the constructor call below means all eighteen lookups returned a
      // view.
      id = R.id.phone;
      AppCompatEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      // Casting rootView requires the root itself to be a NestedScrollView. The children were
      // found under it before this cast runs.
      return new NvFragmentUseractionFindpasswordsmsBinding((NestedScrollView) rootView, btnSmsGet,
          clEditPhoneBackground, clPasswardBackground, clPasswordAgainBackground, clRootView,
          edPassward, edPasswordAgain, editSms, editSmsBackground, emialfindpass,
          ibDeleteVerifyCode, imageView12, ivAppLogo, ivPassward, ivPasswordAgain, ivSecurity, ok,
          phone);
    }
    // id holds the first id that was not found. getResourceName turns it into a full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name, so a layout that lacks any bound view fails as
    // soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
