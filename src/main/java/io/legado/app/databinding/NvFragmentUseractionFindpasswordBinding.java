/*
 * Holds typed references to the fourteen child views of the nv_fragment_useraction_findpassword
 * layout, under a NestedScrollView root. inflate builds the layout and passes its root to bind,
 * and bind can also be called on an existing root. bind resolves each id in turn and either builds
 * the object through the private constructor or throws, naming the first id it could not find.
 * Fields are final and public, so callers read views directly and cannot swap them.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundButton;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundTextView;

import io.legado.app.R;

public final class NvFragmentUseractionFindpasswordBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundButton btnConfirm;

  @NonNull
  public final RoundConstraintLayout clPasswordAgainBackground;

  @NonNull
  public final RoundConstraintLayout clPasswordBackground;

  /**
   * A ConstraintLayout inside the tree, not the root. The root is the NestedScrollView that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final AppCompatEditText edEmail;

  @NonNull
  public final AppCompatEditText edPassword;

  @NonNull
  public final AppCompatEditText edPasswordAgain;

  @NonNull
  public final RoundConstraintLayout editSmsBackground;

  @NonNull
  public final ImageView imageView12;

  /**
   * This CircleImageView comes from the roundcorners package, not the one imported in
   * NvFragmentNavtabWdBinding. The layout element must be the matching class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivAppLogo;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final ImageView ivPasswordAgain;

  @NonNull
  public final RoundTextView tvSmsRetrievePassword;

  /**
   * Reached only from bind, which has already checked every argument against null.
   */
  private NvFragmentUseractionFindpasswordBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundButton btnConfirm, @NonNull RoundConstraintLayout clPasswordAgainBackground,
      @NonNull RoundConstraintLayout clPasswordBackground,
      @NonNull ConstraintLayout clRootView, @NonNull AppCompatEditText edEmail,
      @NonNull AppCompatEditText edPassword, @NonNull AppCompatEditText edPasswordAgain,
      @NonNull RoundConstraintLayout editSmsBackground, @NonNull ImageView imageView12,
      @NonNull CircleImageView ivAppLogo, @NonNull ImageView ivEmail,
      @NonNull ImageView ivPassword, @NonNull ImageView ivPasswordAgain,
      @NonNull RoundTextView tvSmsRetrievePassword) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clPasswordAgainBackground = clPasswordAgainBackground;
    this.clPasswordBackground = clPasswordBackground;
    this.clRootView = clRootView;
    this.edEmail = edEmail;
    this.edPassword = edPassword;
    this.edPasswordAgain = edPasswordAgain;
    this.editSmsBackground = editSmsBackground;
    this.imageView12 = imageView12;
    this.ivAppLogo = ivAppLogo;
    this.ivEmail = ivEmail;
    this.ivPassword = ivPassword;
    this.ivPasswordAgain = ivPasswordAgain;
    this.tvSmsRetrievePassword = tvSmsRetrievePassword;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NvFragmentUseractionFindpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root then carries no layout params from the
    // XML until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentUseractionFindpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's root and not parent.
    // Passing parent still lets the inflater give the root suitable layout params.
    View root = inflater.inflate(R.layout.nv_fragment_useraction_findpassword, parent, false);
    // parent must be non-null whenever attachToParent is true. The root is added before bind, so
    // it stays in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvFragmentUseractionFindpasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      RoundButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_password_again_background;
      RoundConstraintLayout clPasswordAgainBackground = ViewBindings.findChildViewById(rootView, id);
      if (clPasswordAgainBackground == null) {
        break missingId;
      }

      id = R.id.cl_password_background;
      RoundConstraintLayout clPasswordBackground = ViewBindings.findChildViewById(rootView, id);
      if (clPasswordBackground == null) {
        break missingId;
      }

      // R.id is one namespace for the whole app. Ids such as cl_root_view, imageView12 and
      // iv_app_logo are the same constants used by the SMS variant, and each lookup is limited to
      // this rootView's tree.
      id = R.id.cl_root_view;
      ConstraintLayout clRootView = ViewBindings.findChildViewById(rootView, id);
      if (clRootView == null) {
        break missingId;
      }

      id = R.id.ed_email;
      AppCompatEditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.ed_password;
      AppCompatEditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_password_again;
      AppCompatEditText edPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (edPasswordAgain == null) {
        break missingId;
      }

      id = R.id.edit_sms_background;
      RoundConstraintLayout editSmsBackground = ViewBindings.findChildViewById(rootView, id);
      if (editSmsBackground == null) {
        break missingId;
      }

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

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.iv_password_again;
      ImageView ivPasswordAgain = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordAgain == null) {
        break missingId;
      }

      id = R.id.tv_sms_retrieve_password;
      RoundTextView tvSmsRetrievePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsRetrievePassword == null) {
        break missingId;
      }

      // The cast needs the root itself to be a NestedScrollView; a different root type throws
      // ClassCastException here.
      return new NvFragmentUseractionFindpasswordBinding((NestedScrollView) rootView, btnConfirm,
          clPasswordAgainBackground, clPasswordBackground, clRootView, edEmail, edPassword,
          edPasswordAgain, editSmsBackground, imageView12, ivAppLogo, ivEmail, ivPassword,
          ivPasswordAgain, tvSmsRetrievePassword);
    }
    // Runs only after a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
