/*
 * Binds the activity_nick_edit layout to typed references for eight child views under a
 * ConstraintLayout root. inflate reads the layout, attaches it to a parent only on request, and
 * hands the root to bind. bind resolves the children by ID one after another. It either returns a
 * complete binding or throws a NullPointerException naming the first ID it could not find. Every
 * field is final, so the references never change after construction.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kproduce.roundcorners.RoundButton;
import com.kproduce.roundcorners.RoundConstraintLayout;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

public final class ActivityNickEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final RoundButton btnNickNameEditConfirm;

  @NonNull
  public final RoundConstraintLayout clNickNameEditBackground;

  @NonNull
  public final AppCompatEditText edNickName;

  @NonNull
  public final AppCompatImageView ibDeleteNickName;

  @NonNull
  public final AppCompatTextView tvDirections;

  @NonNull
  public final AppCompatTextView tvNickRemaining;

  @NonNull
  public final AppCompatTextView tvRemainingEditTimes;

  private ActivityNickEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull NovelActionBar actionBarView, @NonNull RoundButton btnNickNameEditConfirm,
      @NonNull RoundConstraintLayout clNickNameEditBackground, @NonNull AppCompatEditText edNickName,
      @NonNull AppCompatImageView ibDeleteNickName, @NonNull AppCompatTextView tvDirections,
      @NonNull AppCompatTextView tvNickRemaining,
      @NonNull AppCompatTextView tvRemainingEditTimes) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnNickNameEditConfirm = btnNickNameEditConfirm;
    this.clNickNameEditBackground = clNickNameEditBackground;
    this.edNickName = edNickName;
    this.ibDeleteNickName = ibDeleteNickName;
    this.tvDirections = tvDirections;
    this.tvNickRemaining = tvNickRemaining;
    this.tvRemainingEditTimes = tvRemainingEditTimes;
  }

  /**
   * Returns the ConstraintLayout that bind received, not a lookup result.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivityNickEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent would fail at addView, so callers that attach must
   * supply a parent.
   */
  @NonNull
  public static ActivityNickEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the return value the inflated root; parent only contributes layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.activity_nick_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a root that was inflated elsewhere, as long as all eight IDs exist among its
   * descendants.
   */
  @NonNull
  public static ActivityNickEditBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved, so the exception after the block can report which lookup
    // failed.
    int id;
    // Any null lookup breaks here, and the lookups that follow it are never tried.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_nick_name_edit_confirm;
      RoundButton btnNickNameEditConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnNickNameEditConfirm == null) {
        break missingId;
      }

      id = R.id.cl_nick_name_edit_background;
      RoundConstraintLayout clNickNameEditBackground = ViewBindings.findChildViewById(rootView, id);
      if (clNickNameEditBackground == null) {
        break missingId;
      }

      id = R.id.ed_nick_name;
      AppCompatEditText edNickName = ViewBindings.findChildViewById(rootView, id);
      if (edNickName == null) {
        break missingId;
      }

      id = R.id.ib_delete_nick_name;
      AppCompatImageView ibDeleteNickName = ViewBindings.findChildViewById(rootView, id);
      if (ibDeleteNickName == null) {
        break missingId;
      }

      id = R.id.tv_directions;
      AppCompatTextView tvDirections = ViewBindings.findChildViewById(rootView, id);
      if (tvDirections == null) {
        break missingId;
      }

      id = R.id.tv_nick_remaining;
      AppCompatTextView tvNickRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvNickRemaining == null) {
        break missingId;
      }

      id = R.id.tv_remaining_edit_times;
      AppCompatTextView tvRemainingEditTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingEditTimes == null) {
        break missingId;
      }

      // Only reached after all eight views were found. Casting the root to ConstraintLayout throws
      // ClassCastException if the layout's root is a different type.
      return new ActivityNickEditBinding((ConstraintLayout) rootView, actionBarView,
          btnNickNameEditConfirm, clNickNameEditBackground, edNickName, ibDeleteNickName,
          tvDirections, tvNickRemaining, tvRemainingEditTimes);
    }
    // getResourceName converts the stored ID into its resource name for the message; the exception
    // is a NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
