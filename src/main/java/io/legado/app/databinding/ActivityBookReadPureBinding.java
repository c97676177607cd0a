/*
 * Binds the activity_book_read_pure layout to typed, non-null fields for ten child views plus a
 * FrameLayout root. Both inflate overloads read the layout and pass its root to bind. bind looks
 * up each child by ID in a fixed order and builds the binding only once every lookup has
 * succeeded, so a partly filled instance never exists. If a view is absent, bind throws a
 * NullPointerException naming the first missing ID.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.ui.book.read.page.ReadView;
import io.legado.app.ui.book.read.pure.PureChapterListView;
import io.legado.app.ui.book.read.pure.PureDanmuView;
import io.legado.app.ui.book.read.pure.PureMenuView;
import io.legado.app.ui.widget.tts.TTSOperationView;
import io.legado.app.ui.widget.tts.TTSView;
import io.legado.app.xnovel.work.ui.view.PureSourceSelectDrawerView;

public final class ActivityBookReadPureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout chapterLayout;

  @NonNull
  public final PureChapterListView chapterView;

  @NonNull
  public final PureDanmuView danmuView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flTTS;

  @NonNull
  public final PureMenuView readMenu;

  @NonNull
  public final ReadView readView;

  @NonNull
  public final PureSourceSelectDrawerView sourceSelectDrawerView;

  @NonNull
  public final TTSView viewTts;

  @NonNull
  public final TTSOperationView viewTtsOperation;

  /**
   * Private, so the only way to get an instance is through bind and its checks; the constructor
   * just stores the references it receives.
   */
  private ActivityBookReadPureBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout chapterLayout, @NonNull PureChapterListView chapterView,
      @NonNull PureDanmuView danmuView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout flTTS, @NonNull PureMenuView readMenu, @NonNull ReadView readView,
      @NonNull PureSourceSelectDrawerView sourceSelectDrawerView, @NonNull TTSView viewTts,
      @NonNull TTSOperationView viewTtsOperation) {
    this.rootView = rootView;
    this.chapterLayout = chapterLayout;
    this.chapterView = chapterView;
    this.danmuView = danmuView;
    this.drawerLayout = drawerLayout;
    this.flTTS = flTTS;
    this.readMenu = readMenu;
    this.readView = readView;
    this.sourceSelectDrawerView = sourceSelectDrawerView;
    this.viewTts = viewTts;
    this.viewTtsOperation = viewTtsOperation;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, the type bind casts the root to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root gets no layout params from any container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityBookReadPureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityBookReadPureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that parent is used only to build layout params and the returned view
    // is the layout's own root, not the parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_book_read_pure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches rootView's children and their
   * descendants, not rootView itself.
   */
  @NonNull
  public static ActivityBookReadPureBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the failing ID. For
    // example, if read_menu is absent, the lookups stop there and id equals R.id.read_menu.
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw.
    // Because lookups run in declaration order, only the first absent view is reported even if
    // several are missing.
    missingId: {
      id = R.id.chapterLayout;
      RelativeLayout chapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (chapterLayout == null) {
        break missingId;
      }

      id = R.id.chapterView;
      PureChapterListView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.danmu_view;
      PureDanmuView danmuView = ViewBindings.findChildViewById(rootView, id);
      if (danmuView == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.flTTS;
      FrameLayout flTTS = ViewBindings.findChildViewById(rootView, id);
      if (flTTS == null) {
        break missingId;
      }

      id = R.id.read_menu;
      PureMenuView readMenu = ViewBindings.findChildViewById(rootView, id);
      if (readMenu == null) {
        break missingId;
      }

      id = R.id.read_view;
      ReadView readView = ViewBindings.findChildViewById(rootView, id);
      if (readView == null) {
        break missingId;
      }

      id = R.id.source_select_drawer_view;
      PureSourceSelectDrawerView sourceSelectDrawerView = ViewBindings.findChildViewById(rootView, id);
      if (sourceSelectDrawerView == null) {
        break missingId;
      }

      id = R.id.view_tts;
      TTSView viewTts = ViewBindings.findChildViewById(rootView, id);
      if (viewTts == null) {
        break missingId;
      }

      id = R.id.view_tts_operation;
      TTSOperationView viewTtsOperation = ViewBindings.findChildViewById(rootView, id);
      if (viewTtsOperation == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivityBookReadPureBinding((FrameLayout) rootView, chapterLayout, chapterView,
          danmuView, drawerLayout, flTTS, readMenu, readView, sourceSelectDrawerView, viewTts,
          viewTtsOperation);
    }
    // getResourceName turns the integer ID into its qualified resource name, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
