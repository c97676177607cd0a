/*
 * Wraps the nv_activity_appsetting layout so that callers reach its fourteen child views through
 * typed final fields instead of repeated id lookups. Control runs from inflate to bind and then to
 * the private constructor. inflate builds the view tree, bind finds each child by id and casts the
 * root, and the constructor only stores the results. A binding holds view references and no other
 * state, and every field is set once and never changes. If any required child cannot be found,
 * bind throws rather than return a partly filled binding.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kyleduo.switchbutton.SwitchButton;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

public final class NvActivityAppsettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot as a LinearLayout. Because bind casts to that type, the layout's
   * top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchButton autoUploadSb;

  @NonNull
  public final RelativeLayout checkVersion;

  @NonNull
  public final AppCompatTextView clearCacheOther;

  @NonNull
  public final AppCompatTextView infoAbout;

  @NonNull
  public final AppCompatTextView infoFeedback;

  @NonNull
  public final AppCompatTextView infoMianze;

  @NonNull
  public final AppCompatTextView modeNight;

  @NonNull
  public final AppCompatTextView modePifu;

  @NonNull
  public final SwitchButton sexSb;

  @NonNull
  public final AppCompatTextView sexTv;

  @NonNull
  public final NovelActionBar titleBarView;

  @NonNull
  public final TextView tvHostUrl;

  @NonNull
  public final TextView tvUmdata;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private NvActivityAppsettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton autoUploadSb, @NonNull RelativeLayout checkVersion,
      @NonNull AppCompatTextView clearCacheOther, @NonNull AppCompatTextView infoAbout,
      @NonNull AppCompatTextView infoFeedback, @NonNull AppCompatTextView infoMianze,
      @NonNull AppCompatTextView modeNight, @NonNull AppCompatTextView modePifu,
      @NonNull SwitchButton sexSb, @NonNull AppCompatTextView sexTv,
      @NonNull NovelActionBar titleBarView, @NonNull TextView tvHostUrl, @NonNull TextView tvUmdata,
      @NonNull AppCompatTextView versionText) {
    this.rootView = rootView;
    this.autoUploadSb = autoUploadSb;
    this.checkVersion = checkVersion;
    this.clearCacheOther = clearCacheOther;
    this.infoAbout = infoAbout;
    this.infoFeedback = infoFeedback;
    this.infoMianze = infoMianze;
    this.modeNight = modeNight;
    this.modePifu = modePifu;
    this.sexSb = sexSb;
    this.sexTv = sexTv;
    this.titleBarView = titleBarView;
    this.tvHostUrl = tvHostUrl;
    this.tvUmdata = tvUmdata;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityAppsettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached, so
    // the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityAppsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attachToParent is true. The parent only lets the inflater
    // build layout params for the root, and attaching is done below by hand, so that the inflater
    // returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.nv_activity_appsetting, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException, so attaching
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityAppsettingBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching. When a search fails and breaks out of the labelled
    // block, id still holds the view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first absent view. If several are absent, only
    // that first one is reported.
    missingId: {
      id = R.id.auto_upload_sb;
      // findChildViewById searches the children under rootView for the id and yields null when
      // none matches, which is what each check below tests.
      SwitchButton autoUploadSb = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadSb == null) {
        break missingId;
      }

      id = R.id.check_version;
      RelativeLayout checkVersion = ViewBindings.findChildViewById(rootView, id);
      if (checkVersion == null) {
        break missingId;
      }

      id = R.id.clear_cache_other;
      AppCompatTextView clearCacheOther = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheOther == null) {
        break missingId;
      }

      id = R.id.info_about;
      AppCompatTextView infoAbout = ViewBindings.findChildViewById(rootView, id);
      if (infoAbout == null) {
        break missingId;
      }

      id = R.id.info_feedback;
      AppCompatTextView infoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (infoFeedback == null) {
        break missingId;
      }

      id = R.id.info_mianze;
      AppCompatTextView infoMianze = ViewBindings.findChildViewById(rootView, id);
      if (infoMianze == null) {
        break missingId;
      }

      id = R.id.mode_night;
      AppCompatTextView modeNight = ViewBindings.findChildViewById(rootView, id);
      if (modeNight == null) {
        break missingId;
      }

      id = R.id.mode_pifu;
      AppCompatTextView modePifu = ViewBindings.findChildViewById(rootView, id);
      if (modePifu == null) {
        break missingId;
      }

      id = R.id.sex_sb;
      SwitchButton sexSb = ViewBindings.findChildViewById(rootView, id);
      if (sexSb == null) {
        break missingId;
      }

      id = R.id.sex_tv;
      AppCompatTextView sexTv = ViewBindings.findChildViewById(rootView, id);
      if (sexTv == null) {
        break missingId;
      }

      id = R.id.title_bar_view;
      NovelActionBar titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.tv_host_url;
      TextView tvHostUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvHostUrl == null) {
        break missingId;
      }

      id = R.id.tv_umdata;
      TextView tvUmdata = ViewBindings.findChildViewById(rootView, id);
      if (tvUmdata == null) {
        break missingId;
      }

      id = R.id.version_text;
      AppCompatTextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here instead of the error below.
      return new NvActivityAppsettingBinding((LinearLayout) rootView, autoUploadSb, checkVersion,
          clearCacheOther, infoAbout, infoFeedback, infoMianze, modeNight, modePifu, sexSb, sexTv,
          titleBarView, tvHostUrl, tvUmdata, versionText);
    }
    // Reached only through a break. getResourceName turns the integer id into its resource name,
    // so the message identifies which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block, and a layout that lacks a
    // view fails on the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
