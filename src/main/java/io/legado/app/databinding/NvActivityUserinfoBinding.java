/*
 * Looks up the eleven child views of the nv_activity_userinfo layout once, by id, and keeps them
 * in final fields so callers reach them without further lookups. Both inflate overloads end in
 * bind. bind either returns a complete binding or throws, so a returned binding never holds a null
 * view. getRoot hands back the LinearLayout the layout inflates to, which is the view a caller
 * puts on screen.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Binds R.layout.nv_activity_userinfo: the profile and the account's actions.
 */
public final class NvActivityUserinfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, unlike the public
   * child fields below.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNick;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvPasswordSet;

  @NonNull
  public final TextView tvPasswordFix;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvDestroy;

  /**
   * Private, so every instance comes from bind, and only after each of the eleven views has been
   * found.
   */
  private NvActivityUserinfoBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar actionBarView, @NonNull ImageView ivAvatar, @NonNull TextView tvNick, @NonNull TextView tvAccount, @NonNull TextView tvPhone, @NonNull TextView tvEmail, @NonNull TextView tvCode, @NonNull TextView tvPasswordSet, @NonNull TextView tvPasswordFix, @NonNull TextView tvLogout, @NonNull TextView tvDestroy) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.tvAccount = tvAccount;
    this.tvPhone = tvPhone;
    this.tvEmail = tvEmail;
    this.tvCode = tvCode;
    this.tvPasswordSet = tvPasswordSet;
    this.tvPasswordFix = tvPasswordFix;
    this.tvLogout = tvLogout;
    this.tvDestroy = tvDestroy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
   * nowhere.
   */
  @NonNull
  public static NvActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static NvActivityUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit
    // parent. It still returns the layout's own root rather than parent, and the attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.nv_activity_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of nv_activity_userinfo, or the cast on success throws
   * ClassCastException.
   */
  @NonNull
  public static NvActivityUserinfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // inside means all eleven views were found.
    missingId: {
      // Lookups stop at the first failure, so only the first missing view in this order is
      // reported. For example, with tv_phone and tv_email both absent, the message names tv_phone.
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_password_set;
      TextView tvPasswordSet = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordSet == null) {
        break missingId;
      }

      id = R.id.tv_password_fix;
      TextView tvPasswordFix = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordFix == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_destroy;
      TextView tvDestroy = ViewBindings.findChildViewById(rootView, id);
      if (tvDestroy == null) {
        break missingId;
      }

      return new NvActivityUserinfoBinding((LinearLayout) rootView, actionBarView, ivAvatar, tvNick, tvAccount, tvPhone, tvEmail, tvCode, tvPasswordSet, tvPasswordFix, tvLogout, tvDestroy);
    }
    // getResourceName turns the numeric id into its full name (package:type/entry) for the
    // message. Throwing here, instead of returning null, keeps half-filled bindings from reaching
    // callers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
