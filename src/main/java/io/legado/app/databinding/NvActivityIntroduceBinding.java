/*
 * Wraps the nv_activity_introduce layout, whose root is a DrawerLayout. bind takes the drawer from
 * the root itself and finds the title bar by ID. It then finds six included sections and binds
 * each through its own binding class, and last finds the source selection drawer view. The
 * sections are kept as nested bindings, so their inner views are reached through those objects
 * rather than through fields here. A lookup or nested bind that fails stops the whole bind, and no
 * partial object is returned.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.view.SourceSelectDrawerView;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Holds the views of nv_activity_introduce: the book detail screen (the root, drawerLayout, with the source drawer) and its included sections.
 */
public final class NvActivityIntroduceBinding implements ViewBinding {
  /**
   * rootView and drawerLayout end up as the same instance, since bind fills both from the one root
   * view.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NovelActionBar titleBarView;

  /**
   * Nested binding for the included loading section, built by NvIntroduceLoadingBinding.bind on
   * the view found under its include ID.
   */
  @NonNull
  public final NvIntroduceLoadingBinding nvIntroduceLoading;

  @NonNull
  public final NvIntroduceHeadBinding nvIntroduceHead;

  @NonNull
  public final NvIntroduceChapterwithcommentBinding nvIntroduceChapterwithcomment;

  @NonNull
  public final NvIntroduceWritelistBinding nvIntroduceWritelist;

  @NonNull
  public final NvIntroduceRecommentlistBinding nvIntroduceRecommentlist;

  @NonNull
  public final NvIntroduceBottommenuBinding nvIntroduceBottommenu;

  @NonNull
  public final SourceSelectDrawerView sourceSelectDrawerView;

  private NvActivityIntroduceBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout, @NonNull NovelActionBar titleBarView, @NonNull NvIntroduceLoadingBinding nvIntroduceLoading, @NonNull NvIntroduceHeadBinding nvIntroduceHead, @NonNull NvIntroduceChapterwithcommentBinding nvIntroduceChapterwithcomment, @NonNull NvIntroduceWritelistBinding nvIntroduceWritelist, @NonNull NvIntroduceRecommentlistBinding nvIntroduceRecommentlist, @NonNull NvIntroduceBottommenuBinding nvIntroduceBottommenu, @NonNull SourceSelectDrawerView sourceSelectDrawerView) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.titleBarView = titleBarView;
    this.nvIntroduceLoading = nvIntroduceLoading;
    this.nvIntroduceHead = nvIntroduceHead;
    this.nvIntroduceChapterwithcomment = nvIntroduceChapterwithcomment;
    this.nvIntroduceWritelist = nvIntroduceWritelist;
    this.nvIntroduceRecommentlist = nvIntroduceRecommentlist;
    this.nvIntroduceBottommenu = nvIntroduceBottommenu;
    this.sourceSelectDrawerView = sourceSelectDrawerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView below when
    // attachToParent is true, and a non-null parent is then required.
    View root = inflater.inflate(R.layout.nv_activity_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityIntroduceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The drawer is the root itself, so this step needs no ID lookup and cannot report a missing
      // view. If the root is not a DrawerLayout, this cast throws ClassCastException before any ID
      // is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.title_bar_view;
      NovelActionBar titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.nv_introduce_loading;
      // Each included section is first found as a plain View under its include ID, then handed to
      // its own binding class. That nested bind may throw for a view missing inside the section,
      // and such an error comes from the nested class rather than from the check here.
      View nvIntroduceLoading = ViewBindings.findChildViewById(rootView, id);
      if (nvIntroduceLoading == null) {
        break missingId;
      }
      // The nested bind runs immediately after its lookup. A failure inside the loading section
      // therefore stops binding before the head and every later section are searched.
      NvIntroduceLoadingBinding binding_nvIntroduceLoading = NvIntroduceLoadingBinding.bind(nvIntroduceLoading);

      id = R.id.nv_introduce_head;
      View nvIntroduceHead = ViewBindings.findChildViewById(rootView, id);
      if (nvIntroduceHead == null) {
        break missingId;
      }
      NvIntroduceHeadBinding binding_nvIntroduceHead = NvIntroduceHeadBinding.bind(nvIntroduceHead);

      id = R.id.nv_introduce_chapterwithcomment;
      View nvIntroduceChapterwithcomment = ViewBindings.findChildViewById(rootView, id);
      if (nvIntroduceChapterwithcomment == null) {
        break missingId;
      }
      NvIntroduceChapterwithcommentBinding binding_nvIntroduceChapterwithcomment = NvIntroduceChapterwithcommentBinding.bind(nvIntroduceChapterwithcomment);

      id = R.id.nv_introduce_writelist;
      View nvIntroduceWritelist = ViewBindings.findChildViewById(rootView, id);
      if (nvIntroduceWritelist == null) {
        break missingId;
      }
      NvIntroduceWritelistBinding binding_nvIntroduceWritelist = NvIntroduceWritelistBinding.bind(nvIntroduceWritelist);

      id = R.id.nv_introduce_recommentlist;
      View nvIntroduceRecommentlist = ViewBindings.findChildViewById(rootView, id);
      if (nvIntroduceRecommentlist == null) {
        break missingId;
      }
      NvIntroduceRecommentlistBinding binding_nvIntroduceRecommentlist = NvIntroduceRecommentlistBinding.bind(nvIntroduceRecommentlist);

      id = R.id.nv_introduce_bottommenu;
      View nvIntroduceBottommenu = ViewBindings.findChildViewById(rootView, id);
      if (nvIntroduceBottommenu == null) {
        break missingId;
      }
      NvIntroduceBottommenuBinding binding_nvIntroduceBottommenu = NvIntroduceBottommenuBinding.bind(nvIntroduceBottommenu);

      // The source drawer view is looked up last, after all six sections have been bound. A
      // missing drawer view is only reported once every section has bound without error.
      id = R.id.source_select_drawer_view;
      SourceSelectDrawerView sourceSelectDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (sourceSelectDrawerView == null) {
        break missingId;
      }

      // The second cast of rootView gives the root field, so rootView and drawerLayout hold the
      // same DrawerLayout.
      return new NvActivityIntroduceBinding((DrawerLayout) rootView, drawerLayout, titleBarView, binding_nvIntroduceLoading, binding_nvIntroduceHead, binding_nvIntroduceChapterwithcomment, binding_nvIntroduceWritelist, binding_nvIntroduceRecommentlist, binding_nvIntroduceBottommenu, sourceSelectDrawerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
