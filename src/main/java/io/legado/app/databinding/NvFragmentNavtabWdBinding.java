/*
 * Holds typed references to the views of the nv_fragment_navtab_wd layout, so callers need not
 * look each one up by id. A caller gets an instance from inflate, which builds the layout and
 * passes its root to bind, or from bind on a root that already exists. bind finds every required
 * id under that root and hands the results to the private constructor. An instance therefore
 * exists only once all nineteen child views were found and the root is a NestedScrollView. No
 * field changes after construction, so each instance stays tied to one view tree.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.legado.app.R;
import io.legado.app.ad.BannerAdView;

public final class NvFragmentNavtabWdBinding implements ViewBinding {
  /**
   * Root of the tree the public fields were found in. It is kept private and handed out through
   * getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each field's declared type must match the class used in the layout. findChildViewById is
   * generic, so a mismatch fails with ClassCastException when bind assigns the result, not with
   * the missing-view error.
   */
  @NonNull
  public final TextView banner;

  @NonNull
  public final BannerAdView bannerView;

  @NonNull
  public final AppCompatTextView bookCacheManager;

  @NonNull
  public final AppCompatImageView ivFindbook;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final LinearLayout layoutTypesetting1;

  @NonNull
  public final LinearLayout layoutTypesetting2;

  @NonNull
  public final LinearLayout layoutTypesetting3;

  @NonNull
  public final AppCompatTextView tvCommonFun;

  @NonNull
  public final AppCompatTextView tvHistory;

  @NonNull
  public final AppCompatTextView tvList;

  @NonNull
  public final AppCompatTextView tvMyBonus;

  @NonNull
  public final AppCompatTextView tvNick;

  @NonNull
  public final AppCompatTextView tvNotification;

  @NonNull
  public final RoundTextView tvNotificationNum;

  @NonNull
  public final AppCompatTextView tvSetting;

  @NonNull
  public final AppCompatTextView tvShare;

  @NonNull
  public final RoundTextView tvSwitchHost;

  /**
   * Typed as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View viewTypesetting1;

  /**
   * Private, so bind is the only caller. The constructor stores references without checking them
   * and relies on bind having already rejected nulls.
   */
  private NvFragmentNavtabWdBinding(@NonNull NestedScrollView rootView, @NonNull TextView banner,
      @NonNull BannerAdView bannerView, @NonNull AppCompatTextView bookCacheManager,
      @NonNull AppCompatImageView ivFindbook, @NonNull CircleImageView ivIcon,
      @NonNull LinearLayout layoutTypesetting1, @NonNull LinearLayout layoutTypesetting2,
      @NonNull LinearLayout layoutTypesetting3, @NonNull AppCompatTextView tvCommonFun,
      @NonNull AppCompatTextView tvHistory, @NonNull AppCompatTextView tvList,
      @NonNull AppCompatTextView tvMyBonus, @NonNull AppCompatTextView tvNick,
      @NonNull AppCompatTextView tvNotification, @NonNull RoundTextView tvNotificationNum,
      @NonNull AppCompatTextView tvSetting, @NonNull AppCompatTextView tvShare,
      @NonNull RoundTextView tvSwitchHost, @NonNull View viewTypesetting1) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerView = bannerView;
    this.bookCacheManager = bookCacheManager;
    this.ivFindbook = ivFindbook;
    this.ivIcon = ivIcon;
    this.layoutTypesetting1 = layoutTypesetting1;
    this.layoutTypesetting2 = layoutTypesetting2;
    this.layoutTypesetting3 = layoutTypesetting3;
    this.tvCommonFun = tvCommonFun;
    this.tvHistory = tvHistory;
    this.tvList = tvList;
    this.tvMyBonus = tvMyBonus;
    this.tvNick = tvNick;
    this.tvNotification = tvNotification;
    this.tvNotificationNum = tvNotificationNum;
    this.tvSetting = tvSetting;
    this.tvShare = tvShare;
    this.tvSwitchHost = tvSwitchHost;
    this.viewTypesetting1 = viewTypesetting1;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the same NestedScrollView on every call; this is the view to place in a window or
    // parent.
    return rootView;
  }

  @NonNull
  public static NvFragmentNavtabWdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against. The root therefore comes back without the layout params set in the XML.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static NvFragmentNavtabWdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent. It still returns the layout's own root rather than parent, and that root is the
    // tree bind must search.
    View root = inflater.inflate(R.layout.nv_fragment_navtab_wd, parent, false);
    // The view is added before bind runs, so it is already in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ids in the fixed order below, and the first one that comes back null decides the
   * error; ids after it are not checked. For example, if banner and banner_view are found but
   * book_cache_manager is not, id still holds R.id.book_cache_manager when the block is left, and
   * that name is reported.
   */
  @NonNull
  public static NvFragmentNavtabWdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when no view has the id.
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_view;
      BannerAdView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.book_cache_manager;
      AppCompatTextView bookCacheManager = ViewBindings.findChildViewById(rootView, id);
      if (bookCacheManager == null) {
        break missingId;
      }

      id = R.id.iv_findbook;
      AppCompatImageView ivFindbook = ViewBindings.findChildViewById(rootView, id);
      if (ivFindbook == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout_typesetting_1;
      LinearLayout layoutTypesetting1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypesetting1 == null) {
        break missingId;
      }

      id = R.id.layout_typesetting_2;
      LinearLayout layoutTypesetting2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypesetting2 == null) {
        break missingId;
      }

      id = R.id.layout_typesetting_3;
      LinearLayout layoutTypesetting3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypesetting3 == null) {
        break missingId;
      }

      id = R.id.tv_common_fun;
      AppCompatTextView tvCommonFun = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonFun == null) {
        break missingId;
      }

      id = R.id.tv_history;
      AppCompatTextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_list;
      AppCompatTextView tvList = ViewBindings.findChildViewById(rootView, id);
      if (tvList == null) {
        break missingId;
      }

      id = R.id.tv_my_bonus;
      AppCompatTextView tvMyBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBonus == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      AppCompatTextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      AppCompatTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_num;
      RoundTextView tvNotificationNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationNum == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_share;
      AppCompatTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_switch_host;
      RoundTextView tvSwitchHost = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchHost == null) {
        break missingId;
      }

      id = R.id.view_typesetting_1;
      View viewTypesetting1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTypesetting1 == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a NestedScrollView. Any other root type fails here
      // with ClassCastException, after all the children were found.
      return new NvFragmentNavtabWdBinding((NestedScrollView) rootView, banner, bannerView,
          bookCacheManager, ivFindbook, ivIcon, layoutTypesetting1, layoutTypesetting2,
          layoutTypesetting3, tvCommonFun, tvHistory, tvList, tvMyBonus, tvNick, tvNotification,
          tvNotificationNum, tvSetting, tvShare, tvSwitchHost, viewTypesetting1);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name of the
    // id, so the message names the exact view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The label and this local share the name missingId without clashing, because Java keeps
    // labels and variables in separate namespaces.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
