/*
 * Binds the nv_activity_screen_mask_setting layout, a ConstraintLayout root holding an action bar,
 * a RoundButton, two switches, a seek bar and a text view. inflate builds the tree. bind resolves
 * each of the six children by id and either constructs the binding or throws, naming the first
 * view it could not find. The fields are final and set once, so a binding reflects only the tree
 * it was bound to and must be bound again if that tree is replaced.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.RoundButton;
import com.kyleduo.switchbutton.SwitchButton;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

public final class NvActivityScreenMaskSettingBinding implements ViewBinding {
  /**
   * getRoot returns this typed as a ConstraintLayout, and bind casts to that type, so the layout
   * root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final RoundButton btnEyeProtectionDefault;

  /**
   * sbEyeProtectionMode and sbNightMode share a type, so only their ids keep them apart. If the
   * two ids were swapped in the layout, bind would not notice.
   */
  @NonNull
  public final SwitchButton sbEyeProtectionMode;

  @NonNull
  public final SwitchButton sbNightMode;

  @NonNull
  public final AppCompatSeekBar seekEyeProtection;

  @NonNull
  public final AppCompatTextView tvEyeProtectionValue;

  private NvActivityScreenMaskSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull NovelActionBar actionBarView, @NonNull RoundButton btnEyeProtectionDefault,
      @NonNull SwitchButton sbEyeProtectionMode, @NonNull SwitchButton sbNightMode,
      @NonNull AppCompatSeekBar seekEyeProtection, @NonNull AppCompatTextView tvEyeProtectionValue) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnEyeProtectionDefault = btnEyeProtectionDefault;
    this.sbEyeProtectionMode = sbEyeProtectionMode;
    this.sbNightMode = sbNightMode;
    this.seekEyeProtection = seekEyeProtection;
    this.tvEyeProtectionValue = tvEyeProtectionValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityScreenMaskSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityScreenMaskSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only supplies layout params, and attaching
    // happens below so that the new root, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.nv_activity_screen_mask_setting, parent, false);
    // An attachToParent of true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityScreenMaskSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id at the first child that was not found.
    // Later children are not checked.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_eye_protection_default;
      RoundButton btnEyeProtectionDefault = ViewBindings.findChildViewById(rootView, id);
      if (btnEyeProtectionDefault == null) {
        break missingId;
      }

      id = R.id.sb_eye_protection_mode;
      SwitchButton sbEyeProtectionMode = ViewBindings.findChildViewById(rootView, id);
      if (sbEyeProtectionMode == null) {
        break missingId;
      }

      id = R.id.sb_night_mode;
      SwitchButton sbNightMode = ViewBindings.findChildViewById(rootView, id);
      if (sbNightMode == null) {
        break missingId;
      }

      id = R.id.seek_eye_protection;
      AppCompatSeekBar seekEyeProtection = ViewBindings.findChildViewById(rootView, id);
      if (seekEyeProtection == null) {
        break missingId;
      }

      id = R.id.tv_eye_protection_value;
      AppCompatTextView tvEyeProtectionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEyeProtectionValue == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or this cast throws a
      // ClassCastException.
      return new NvActivityScreenMaskSettingBinding((ConstraintLayout) rootView, actionBarView,
          btnEyeProtectionDefault, sbEyeProtectionMode, sbNightMode, seekEyeProtection,
          tvEyeProtectionValue);
    }
    // getResourceName turns the failing integer id into a readable name for the message, and the
    // method ends with an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
