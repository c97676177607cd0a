/*
 * Gives typed access to the views of the nv_fragment_navtab_sj layout, including a nested binding
 * for the view found under layout_empty_book_hint. Instances come from inflate, which inflates the
 * layout and calls bind, or from bind on an existing root. bind looks up nineteen child views by
 * id in a fixed order and hands the layout_empty_book_hint view to LayoutEmptyBookHintBinding.bind
 * before building the holder. A missing id stops the sequence and is named in a
 * NullPointerException, so no partly filled instance is returned.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.RoundRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.view.SourceSelectDrawerView;
import io.legado.app.xnovel.work.ui.wigets.DrawableCenterTextView;

public final class NvFragmentNavtabSjBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to RelativeLayout only when the
   * holder is built.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableCenterTextView controlDelete;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final DrawableCenterTextView controlMovegroup;

  @NonNull
  public final AppCompatCheckBox controlSelectall;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageButton ivFilter;

  @NonNull
  public final AppCompatImageButton ivMenu;

  @NonNull
  public final AppCompatImageView ivQiandao;

  @NonNull
  public final AppCompatImageButton ivSearch;

  /**
   * Holds a nested binding object rather than a View, built from the view found under
   * layout_empty_book_hint. Callers reach that section's views through it.
   */
  @NonNull
  public final LayoutEmptyBookHintBinding layoutEmptyBookHint;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RoundRelativeLayout rlQiandao;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final SourceSelectDrawerView sourceSelectDrawerView;

  @NonNull
  public final AppCompatTextView tvComplete;

  @NonNull
  public final AppCompatTextView tvQiandao;

  @NonNull
  public final AppCompatTextView tvQiandaoTips;

  /**
   * Only bind calls this private constructor, passing views it has already checked for null and
   * the nested binding it created.
   */
  private NvFragmentNavtabSjBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableCenterTextView controlDelete, @NonNull LinearLayout controlLayout,
      @NonNull DrawableCenterTextView controlMovegroup,
      @NonNull AppCompatCheckBox controlSelectall, @NonNull DrawerLayout drawerLayout,
      @NonNull AppCompatImageButton ivFilter, @NonNull AppCompatImageButton ivMenu,
      @NonNull AppCompatImageView ivQiandao, @NonNull AppCompatImageButton ivSearch,
      @NonNull LayoutEmptyBookHintBinding layoutEmptyBookHint,
      @NonNull ProgressBar loadingProgress, @NonNull RecyclerView recyclerview,
      @NonNull RelativeLayout rlHeader, @NonNull RoundRelativeLayout rlQiandao,
      @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull SourceSelectDrawerView sourceSelectDrawerView, @NonNull AppCompatTextView tvComplete,
      @NonNull AppCompatTextView tvQiandao, @NonNull AppCompatTextView tvQiandaoTips) {
    this.rootView = rootView;
    this.controlDelete = controlDelete;
    this.controlLayout = controlLayout;
    this.controlMovegroup = controlMovegroup;
    this.controlSelectall = controlSelectall;
    this.drawerLayout = drawerLayout;
    this.ivFilter = ivFilter;
    this.ivMenu = ivMenu;
    this.ivQiandao = ivQiandao;
    this.ivSearch = ivSearch;
    this.layoutEmptyBookHint = layoutEmptyBookHint;
    this.loadingProgress = loadingProgress;
    this.recyclerview = recyclerview;
    this.rlHeader = rlHeader;
    this.rlQiandao = rlQiandao;
    this.smartRefreshLayout = smartRefreshLayout;
    this.sourceSelectDrawerView = sourceSelectDrawerView;
    this.tvComplete = tvComplete;
    this.tvQiandao = tvQiandao;
    this.tvQiandaoTips = tvQiandaoTips;
  }

  /**
   * Returns the root stored at construction, the same instance on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvFragmentNavtabSjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvFragmentNavtabSjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and attaching is done afterwards with addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nv_fragment_navtab_sj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvFragmentNavtabSjBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // All lookups share one id variable. Each step overwrites it before searching, so a break
      // leaves it naming exactly the view that was not found.
      id = R.id.control_delete;
      DrawableCenterTextView controlDelete = ViewBindings.findChildViewById(rootView, id);
      if (controlDelete == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.control_movegroup;
      DrawableCenterTextView controlMovegroup = ViewBindings.findChildViewById(rootView, id);
      if (controlMovegroup == null) {
        break missingId;
      }

      id = R.id.control_selectall;
      AppCompatCheckBox controlSelectall = ViewBindings.findChildViewById(rootView, id);
      if (controlSelectall == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      AppCompatImageButton ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      AppCompatImageButton ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_qiandao;
      AppCompatImageView ivQiandao = ViewBindings.findChildViewById(rootView, id);
      if (ivQiandao == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageButton ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // This view is looked up as a plain View because the stored field is a binding, not a
      // widget. The null check still applies, so a missing section reports layout_empty_book_hint.
      id = R.id.layout_empty_book_hint;
      View layoutEmptyBookHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyBookHint == null) {
        break missingId;
      }
      // Wrapped at once so the constructor receives the nested binding. Any exception thrown by
      // LayoutEmptyBookHintBinding.bind propagates out unchanged, since nothing here catches it,
      // and the lookups after it never run.
      LayoutEmptyBookHintBinding binding_layoutEmptyBookHint = LayoutEmptyBookHintBinding.bind(layoutEmptyBookHint);

      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.rl_header;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rl_qiandao;
      RoundRelativeLayout rlQiandao = ViewBindings.findChildViewById(rootView, id);
      if (rlQiandao == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.sourceSelectDrawerView;
      SourceSelectDrawerView sourceSelectDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (sourceSelectDrawerView == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      AppCompatTextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.tv_qiandao;
      AppCompatTextView tvQiandao = ViewBindings.findChildViewById(rootView, id);
      if (tvQiandao == null) {
        break missingId;
      }

      id = R.id.tv_qiandao_tips;
      AppCompatTextView tvQiandaoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvQiandaoTips == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups and the nested bind succeed. The cast of rootView
      // happens here, after the lookups, so a root of another type that holds every child throws
      // ClassCastException at this point.
      return new NvFragmentNavtabSjBinding((RelativeLayout) rootView, controlDelete, controlLayout,
          controlMovegroup, controlSelectall, drawerLayout, ivFilter, ivMenu, ivQiandao, ivSearch,
          binding_layoutEmptyBookHint, loadingProgress, recyclerview, rlHeader, rlQiandao,
          smartRefreshLayout, sourceSelectDrawerView, tvComplete, tvQiandao, tvQiandaoTips);
    }
    // Example: if recyclerview is absent, the lookups through loading_progress pass, id is set to
    // the recyclerview id, and the check breaks. The message then ends with that id's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
