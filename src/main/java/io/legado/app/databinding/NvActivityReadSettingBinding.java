/*
 * Wraps the nv_activity_read_setting layout. inflate creates the tree and passes its root to bind,
 * which finds eight views by ID in the same order as the fields. These are the action bar, a
 * RadioGroup, four SwitchButtons and two EditTexts. Each found view is stored in a final field.
 * Binding stops at the first missing view and throws with that view's resource name, so a returned
 * object always has every field set.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import com.kyleduo.switchbutton.SwitchButton;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Typed references to the views of nv_activity_read_setting, the reader's more settings; bind sets every field or throws.
 */
public final class NvActivityReadSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  /**
   * A RadioGroup, so the chosen option is read from its checked child, not from a single switch.
   */
  @NonNull
  public final RadioGroup rgKeepLight;

  /**
   * The four SwitchButton fields come from the com.kyleduo.switchbutton library, not from the
   * Android framework widgets.
   */
  @NonNull
  public final SwitchButton sbHideStatusBar;

  @NonNull
  public final SwitchButton sbHideNavigationBar;

  @NonNull
  public final SwitchButton sbReadNonRoate;

  @NonNull
  public final SwitchButton sbVolumeKeyPage;

  /**
   * The two EditText fields hold free text. This binding only exposes the fields and does not
   * parse their content as key codes.
   */
  @NonNull
  public final EditText etPrevKeyCodes;

  @NonNull
  public final EditText etNextKeyCodes;

  private NvActivityReadSettingBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar actionBarView, @NonNull RadioGroup rgKeepLight, @NonNull SwitchButton sbHideStatusBar, @NonNull SwitchButton sbHideNavigationBar, @NonNull SwitchButton sbReadNonRoate, @NonNull SwitchButton sbVolumeKeyPage, @NonNull EditText etPrevKeyCodes, @NonNull EditText etNextKeyCodes) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.rgKeepLight = rgKeepLight;
    this.sbHideStatusBar = sbHideStatusBar;
    this.sbHideNavigationBar = sbHideNavigationBar;
    this.sbReadNonRoate = sbReadNonRoate;
    this.sbVolumeKeyPage = sbVolumeKeyPage;
    this.etPrevKeyCodes = etPrevKeyCodes;
    this.etNextKeyCodes = etNextKeyCodes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityReadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it. addView below attaches
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.nv_activity_read_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityReadSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches. With eight views, a missing view anywhere in the
    // chain is named precisely. For example, if sb_volume_key_page is absent, the first five
    // lookups succeed, binding stops there, and neither key-code field is searched.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.rg_keep_light;
      RadioGroup rgKeepLight = ViewBindings.findChildViewById(rootView, id);
      if (rgKeepLight == null) {
        break missingId;
      }

      id = R.id.sb_hide_status_bar;
      SwitchButton sbHideStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (sbHideStatusBar == null) {
        break missingId;
      }

      id = R.id.sb_hide_navigation_bar;
      SwitchButton sbHideNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (sbHideNavigationBar == null) {
        break missingId;
      }

      id = R.id.sb_read_non_roate;
      SwitchButton sbReadNonRoate = ViewBindings.findChildViewById(rootView, id);
      if (sbReadNonRoate == null) {
        break missingId;
      }

      id = R.id.sb_volume_key_page;
      SwitchButton sbVolumeKeyPage = ViewBindings.findChildViewById(rootView, id);
      if (sbVolumeKeyPage == null) {
        break missingId;
      }

      id = R.id.et_prev_key_codes;
      EditText etPrevKeyCodes = ViewBindings.findChildViewById(rootView, id);
      if (etPrevKeyCodes == null) {
        break missingId;
      }

      id = R.id.et_next_key_codes;
      EditText etNextKeyCodes = ViewBindings.findChildViewById(rootView, id);
      if (etNextKeyCodes == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups pass, so a root of another
      // type fails with ClassCastException at this point.
      return new NvActivityReadSettingBinding((LinearLayout) rootView, actionBarView, rgKeepLight, sbHideStatusBar, sbHideNavigationBar, sbReadNonRoate, sbVolumeKeyPage, etPrevKeyCodes, etNextKeyCodes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
