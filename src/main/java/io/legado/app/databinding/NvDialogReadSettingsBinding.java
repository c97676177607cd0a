/*
 * Binds nv_dialog_read_settings, where the FrameLayout root and an inner LinearLayout with id
 * root_view would both be called rootView. The root takes the private name rootView_ and is what
 * getRoot returns, while the public rootView is the inner layout. bind finds nineteen views by id,
 * starting with that inner layout, and throws on the first one missing. A returned binding
 * therefore has every field set. Both inflate overloads reach bind after inflating.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/** Holds the views of the nv_dialog_read_settings layout: brightness, background, text size, line spacing and page mode. */
public final class NvDialogReadSettingsBinding implements ViewBinding {
  /**
   * The layout's real root. The trailing underscore keeps it apart from the public rootView field
   * below.
   */
  @NonNull
  private final FrameLayout rootView_;

  /**
   * Not the root: a child found by id root_view. Code that needs the dialog's top view must call
   * getRoot instead.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeekBar progressSeekbar;

  @NonNull
  public final ProgressBar progressSeekbarBg;

  @NonNull
  public final TextView tvSettingFollowsys;

  @NonNull
  public final RecyclerView rvColorStyle;

  @NonNull
  public final TextView tvSettingCustomcolors;

  @NonNull
  public final TextView tvFontsizeSmall;

  @NonNull
  public final TextView tvFontsize;

  @NonNull
  public final TextView tvFontsizeLarg;

  @NonNull
  public final TextView tvFontspanSmall;

  @NonNull
  public final TextView tvFontspan;

  @NonNull
  public final TextView tvFontspanLarg;

  /**
   * The group and each of the three RadioButtons are separate fields, each found from the root by
   * its own id.
   */
  @NonNull
  public final RadioGroup rgPagemode;

  @NonNull
  public final RadioButton rbLeftorright;

  @NonNull
  public final RadioButton rbReally;

  @NonNull
  public final RadioButton rbUnordown;

  @NonNull
  public final TextView screenRotate;

  @NonNull
  public final TextView tvFontChange;

  @NonNull
  public final TextView moreSetting;

  /**
   * The second parameter is named rootView_1 because rootView_ is already taken by the first. It
   * is stored in the public rootView field.
   */
  private NvDialogReadSettingsBinding(@NonNull FrameLayout rootView_, @NonNull LinearLayout rootView_1, @NonNull SeekBar progressSeekbar, @NonNull ProgressBar progressSeekbarBg, @NonNull TextView tvSettingFollowsys, @NonNull RecyclerView rvColorStyle, @NonNull TextView tvSettingCustomcolors, @NonNull TextView tvFontsizeSmall, @NonNull TextView tvFontsize, @NonNull TextView tvFontsizeLarg, @NonNull TextView tvFontspanSmall, @NonNull TextView tvFontspan, @NonNull TextView tvFontspanLarg, @NonNull RadioGroup rgPagemode, @NonNull RadioButton rbLeftorright, @NonNull RadioButton rbReally, @NonNull RadioButton rbUnordown, @NonNull TextView screenRotate, @NonNull TextView tvFontChange, @NonNull TextView moreSetting) {
    this.rootView_ = rootView_;
    this.rootView = rootView_1;
    this.progressSeekbar = progressSeekbar;
    this.progressSeekbarBg = progressSeekbarBg;
    this.tvSettingFollowsys = tvSettingFollowsys;
    this.rvColorStyle = rvColorStyle;
    this.tvSettingCustomcolors = tvSettingCustomcolors;
    this.tvFontsizeSmall = tvFontsizeSmall;
    this.tvFontsize = tvFontsize;
    this.tvFontsizeLarg = tvFontsizeLarg;
    this.tvFontspanSmall = tvFontspanSmall;
    this.tvFontspan = tvFontspan;
    this.tvFontspanLarg = tvFontspanLarg;
    this.rgPagemode = rgPagemode;
    this.rbLeftorright = rbLeftorright;
    this.rbReally = rbReally;
    this.rbUnordown = rbUnordown;
    this.screenRotate = screenRotate;
    this.tvFontChange = tvFontChange;
    this.moreSetting = moreSetting;
  }

  /**
   * Returns rootView_, the FrameLayout, not the LinearLayout in the public rootView field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root carries no container LayoutParams and is not attached.
   */
  @NonNull
  public static NvDialogReadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is invoked on it directly.
   */
  @NonNull
  public static NvDialogReadSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root itself, which bind needs. Parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.nv_dialog_read_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Here the parameter rootView is the layout root, not the field of the same name. On success it
   * is cast to FrameLayout and becomes rootView_; a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public static NvDialogReadSettingsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    // Every null lookup breaks out of this block to the throw after it. Reaching the return means
    // all nineteen views exist.
    missingId: {
      // root_view is checked first, so a layout lacking it reports root_view even if later ids are
      // also missing.
      id = R.id.root_view;
      LinearLayout rootView_1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView_1 == null) {
        break missingId;
      }

      id = R.id.progress_seekbar;
      // A view with this id that is not a SeekBar throws ClassCastException at this assignment
      // rather than being reported as missing.
      SeekBar progressSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekbar == null) {
        break missingId;
      }

      id = R.id.progress_seekbar_bg;
      ProgressBar progressSeekbarBg = ViewBindings.findChildViewById(rootView, id);
      if (progressSeekbarBg == null) {
        break missingId;
      }

      id = R.id.tv_setting_followsys;
      TextView tvSettingFollowsys = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingFollowsys == null) {
        break missingId;
      }

      id = R.id.rv_color_style;
      RecyclerView rvColorStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvColorStyle == null) {
        break missingId;
      }

      id = R.id.tv_setting_customcolors;
      TextView tvSettingCustomcolors = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingCustomcolors == null) {
        break missingId;
      }

      id = R.id.tv_fontsize_small;
      TextView tvFontsizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvFontsizeSmall == null) {
        break missingId;
      }

      id = R.id.tv_fontsize;
      TextView tvFontsize = ViewBindings.findChildViewById(rootView, id);
      if (tvFontsize == null) {
        break missingId;
      }

      id = R.id.tv_fontsize_larg;
      TextView tvFontsizeLarg = ViewBindings.findChildViewById(rootView, id);
      if (tvFontsizeLarg == null) {
        break missingId;
      }

      id = R.id.tv_fontspan_small;
      TextView tvFontspanSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvFontspanSmall == null) {
        break missingId;
      }

      id = R.id.tv_fontspan;
      TextView tvFontspan = ViewBindings.findChildViewById(rootView, id);
      if (tvFontspan == null) {
        break missingId;
      }

      id = R.id.tv_fontspan_larg;
      TextView tvFontspanLarg = ViewBindings.findChildViewById(rootView, id);
      if (tvFontspanLarg == null) {
        break missingId;
      }

      id = R.id.rg_pagemode;
      RadioGroup rgPagemode = ViewBindings.findChildViewById(rootView, id);
      if (rgPagemode == null) {
        break missingId;
      }

      id = R.id.rb_leftorright;
      RadioButton rbLeftorright = ViewBindings.findChildViewById(rootView, id);
      if (rbLeftorright == null) {
        break missingId;
      }

      id = R.id.rb_really;
      RadioButton rbReally = ViewBindings.findChildViewById(rootView, id);
      if (rbReally == null) {
        break missingId;
      }

      id = R.id.rb_unordown;
      RadioButton rbUnordown = ViewBindings.findChildViewById(rootView, id);
      if (rbUnordown == null) {
        break missingId;
      }

      id = R.id.screen_rotate;
      TextView screenRotate = ViewBindings.findChildViewById(rootView, id);
      if (screenRotate == null) {
        break missingId;
      }

      id = R.id.tv_font_change;
      TextView tvFontChange = ViewBindings.findChildViewById(rootView, id);
      if (tvFontChange == null) {
        break missingId;
      }

      id = R.id.more_setting;
      TextView moreSetting = ViewBindings.findChildViewById(rootView, id);
      if (moreSetting == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many arguments are
      // TextViews, so swapping two would compile but bind the wrong views.
      return new NvDialogReadSettingsBinding((FrameLayout) rootView, rootView_1, progressSeekbar, progressSeekbarBg, tvSettingFollowsys, rvColorStyle, tvSettingCustomcolors, tvFontsizeSmall, tvFontsize, tvFontsizeLarg, tvFontspanSmall, tvFontspan, tvFontspanLarg, rgPagemode, rbLeftorright, rbReally, rbUnordown, screenRotate, tvFontChange, moreSetting);
    }
    // The numeric id is turned into its package:type/entry name so the exception says which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
