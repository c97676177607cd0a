/*
 * Wraps the nv_activity_moveto_group layout. inflate creates the tree and passes its root to bind,
 * which looks up the action bar, the new-group button, the group name field and the RecyclerView,
 * in that order. Each view is kept in a final field. The first missing one ends binding with a
 * NullPointerException naming its ID, so a returned binding always has all four.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Binding for nv_activity_moveto_group: the action bar, the new group's name box, its button and the groups.
 */
public final class NvActivityMovetoGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  /**
   * The new-group button and the name field are separate views. Any link between them, such as
   * reading the name on a click, has to be wired by the code that uses this binding.
   */
  @NonNull
  public final Button btnNewGroup;

  @NonNull
  public final EditText etGroupName;

  @NonNull
  public final RecyclerView recyclerview;

  private NvActivityMovetoGroupBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar actionBarView, @NonNull Button btnNewGroup, @NonNull EditText etGroupName, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.btnNewGroup = btnNewGroup;
    this.etGroupName = etGroupName;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityMovetoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityMovetoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent applies its layout params. The root joins parent only through
    // addView below, and only when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.nv_activity_moveto_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityMovetoGroupBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and each sets id first. For example, if only et_group_name
    // is missing, the action bar and button are found, binding breaks there, and the RecyclerView
    // is never searched.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.btn_new_group;
      Button btnNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnNewGroup == null) {
        break missingId;
      }

      id = R.id.et_group_name;
      EditText etGroupName = ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root has to be a LinearLayout, because it is cast before the binding is built.
      return new NvActivityMovetoGroupBinding((LinearLayout) rootView, actionBarView, btnNewGroup, etGroupName, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
