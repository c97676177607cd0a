/*
 * Wraps the dialog_yinsishuoming layout, a LinearLayout root holding nine required children: a
 * CheckBox, a LinearLayout and seven TextViews. inflate builds the tree and hands it to bind,
 * which is also usable on a tree inflated elsewhere. bind resolves every child by id in a fixed
 * order and builds the binding only if none is missing. Otherwise it throws a NullPointerException
 * naming the first absent id.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

public final class DialogYinsishuomingBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; unlike the nine public fields it is not found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox dCheckBox;

  @NonNull
  public final TextView dWenzi1;

  @NonNull
  public final TextView dWenzi2;

  @NonNull
  public final TextView dWenzi3;

  @NonNull
  public final LinearLayout llB;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView tvYhxy;

  @NonNull
  public final TextView tvYsxy;

  private DialogYinsishuomingBinding(@NonNull LinearLayout rootView, @NonNull CheckBox dCheckBox,
      @NonNull TextView dWenzi1, @NonNull TextView dWenzi2, @NonNull TextView dWenzi3,
      @NonNull LinearLayout llB, @NonNull TextView ok, @NonNull TextView rating,
      @NonNull TextView tvYhxy, @NonNull TextView tvYsxy) {
    this.rootView = rootView;
    this.dCheckBox = dCheckBox;
    this.dWenzi1 = dWenzi1;
    this.dWenzi2 = dWenzi2;
    this.dWenzi3 = dWenzi3;
    this.llB = llB;
    this.ok = ok;
    this.rating = rating;
    this.tvYhxy = tvYhxy;
    this.tvYsxy = tvYsxy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogYinsishuomingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_* attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYinsishuomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view below only when asked. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_yinsishuoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogYinsishuomingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing id on a break. With both d_wenzi2 and
      // tv_ysxy absent, the error names d_wenzi2.
      id = R.id.d_checkBox;
      // Storing the found view in a typed local casts it, so a view with this id but another class
      // throws ClassCastException instead of the missing-view error.
      CheckBox dCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dCheckBox == null) {
        break missingId;
      }

      id = R.id.d_wenzi1;
      TextView dWenzi1 = ViewBindings.findChildViewById(rootView, id);
      if (dWenzi1 == null) {
        break missingId;
      }

      id = R.id.d_wenzi2;
      TextView dWenzi2 = ViewBindings.findChildViewById(rootView, id);
      if (dWenzi2 == null) {
        break missingId;
      }

      id = R.id.d_wenzi3;
      TextView dWenzi3 = ViewBindings.findChildViewById(rootView, id);
      if (dWenzi3 == null) {
        break missingId;
      }

      id = R.id.ll_b;
      LinearLayout llB = ViewBindings.findChildViewById(rootView, id);
      if (llB == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.tv_yhxy;
      TextView tvYhxy = ViewBindings.findChildViewById(rootView, id);
      if (tvYhxy == null) {
        break missingId;
      }

      id = R.id.tv_ysxy;
      TextView tvYsxy = ViewBindings.findChildViewById(rootView, id);
      if (tvYsxy == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new DialogYinsishuomingBinding((LinearLayout) rootView, dCheckBox, dWenzi1, dWenzi2,
          dWenzi3, llB, ok, rating, tvYhxy, tvYsxy);
    }
    // Converts the failing id to its resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
