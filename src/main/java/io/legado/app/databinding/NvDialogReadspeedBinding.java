/*
 * Holds the FrameLayout root of nv_dialog_readspeed plus eight views found by id: three speed
 * TextViews, a RadioGroup with three RadioButton fields, and an exit TextView. bind either fills
 * all eight or throws a NullPointerException naming the first missing id. Both inflate overloads
 * finish in bind, so a binding obtained either way is complete.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/** Holds the views of the nv_dialog_readspeed layout: auto-page speed and mode. */
public final class NvDialogReadspeedBinding implements ViewBinding {
  /**
   * The layout root. It is private and returned only by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvSpeedSmall;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedLarg;

  /**
   * The group and its three RadioButton fields are found independently from the root, each by its
   * own id.
   */
  @NonNull
  public final RadioGroup rgGroup;

  /**
   * Typed RadioButton; a view with this id of an unrelated class throws ClassCastException at the
   * lookup's assignment.
   */
  @NonNull
  public final RadioButton cbFugai;

  @NonNull
  public final RadioButton cbZuoyou;

  @NonNull
  public final RadioButton cbShangxia;

  @NonNull
  public final TextView tvExit;

  /**
   * Private, so instances exist only after bind has found all eight views.
   */
  private NvDialogReadspeedBinding(@NonNull FrameLayout rootView, @NonNull TextView tvSpeedSmall, @NonNull TextView tvSpeed, @NonNull TextView tvSpeedLarg, @NonNull RadioGroup rgGroup, @NonNull RadioButton cbFugai, @NonNull RadioButton cbZuoyou, @NonNull RadioButton cbShangxia, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.tvSpeedSmall = tvSpeedSmall;
    this.tvSpeed = tvSpeed;
    this.tvSpeedLarg = tvSpeedLarg;
    this.rgGroup = rgGroup;
    this.cbFugai = cbFugai;
    this.cbZuoyou = cbZuoyou;
    this.cbShangxia = cbShangxia;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; the root gets no container LayoutParams and is not attached.
   */
  @NonNull
  public static NvDialogReadspeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it unchecked.
   */
  @NonNull
  public static NvDialogReadspeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects. Parent
    // only informs LayoutParams.
    View root = inflater.inflate(R.layout.nv_dialog_readspeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast on success throws ClassCastException.
   */
  @NonNull
  public static NvDialogReadspeedBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the view that was not found.
    int id;
    // A null lookup breaks to the throw below. Only a run where all eight lookups succeed reaches
    // the return.
    missingId: {
      // Checks stop at the first failure. For example, with both tv_speed and tv_exit missing, the
      // message names tv_speed.
      id = R.id.tv_speed_small;
      TextView tvSpeedSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedSmall == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_larg;
      TextView tvSpeedLarg = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLarg == null) {
        break missingId;
      }

      id = R.id.rg_group;
      RadioGroup rgGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgGroup == null) {
        break missingId;
      }

      id = R.id.cb_fugai;
      RadioButton cbFugai = ViewBindings.findChildViewById(rootView, id);
      if (cbFugai == null) {
        break missingId;
      }

      id = R.id.cb_zuoyou;
      RadioButton cbZuoyou = ViewBindings.findChildViewById(rootView, id);
      if (cbZuoyou == null) {
        break missingId;
      }

      id = R.id.cb_shangxia;
      RadioButton cbShangxia = ViewBindings.findChildViewById(rootView, id);
      if (cbShangxia == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      return new NvDialogReadspeedBinding((FrameLayout) rootView, tvSpeedSmall, tvSpeed, tvSpeedLarg, rgGroup, cbFugai, cbZuoyou, cbShangxia, tvExit);
    }
    // getResourceName yields package:type/entry for the failed id, making the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
