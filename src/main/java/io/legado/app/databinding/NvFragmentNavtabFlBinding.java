/*
 * Binds the LinearLayout root of nv_fragment_navtab_fl to a Button and two TextViews found by id.
 * Both inflate overloads finish in bind, which returns only when all three exist and otherwise
 * throws a NullPointerException naming the first missing resource.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of the nv_fragment_navtab_fl layout: the gold balance and the daily sign-in.
 */
public final class NvFragmentNavtabFlBinding implements ViewBinding {
  /**
   * The layout root. It is private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSign;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvSignState;

  /**
   * Private; bind is the only caller, and only after all three lookups succeed.
   */
  private NvFragmentNavtabFlBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSign,
      @NonNull TextView tvGold,
      @NonNull TextView tvSignState) {
    this.rootView = rootView;
    this.btnSign = btnSign;
    this.tvGold = tvGold;
    this.tvSignState = tvSignState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without container LayoutParams.
   */
  @NonNull
  public static NvFragmentNavtabFlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static NvFragmentNavtabFlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nv_fragment_navtab_fl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast on success throws ClassCastException.
   */
  @NonNull
  public static NvFragmentNavtabFlBinding bind(@NonNull View rootView) {
    int id;
    // btn_sign is checked first, then tv_gold, then tv_sign_state. If btn_sign and tv_gold are
    // both absent, the message names btn_sign.
    missingId: {
      id = R.id.btn_sign;
      Button btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_sign_state;
      TextView tvSignState = ViewBindings.findChildViewById(rootView, id);
      if (tvSignState == null) {
        break missingId;
      }

      return new NvFragmentNavtabFlBinding((LinearLayout) rootView, btnSign, tvGold, tvSignState);
    }
    // Turns the failed id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
