/*
 * Wraps nv_activity_alarmbook and exposes nine of its views as typed fields: a title bar, three
 * edit fields, a view flipper, a button and three text views. Both inflate overloads end in bind.
 * bind resolves the nine ids in field order and constructs the holder only after every lookup has
 * returned a view. The first id that cannot be found ends the search and is named in a
 * NullPointerException; with nine checks, a layout may lack several views, but only the earliest
 * in this order is reported.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Holds the views of the nv_activity_alarmbook layout: the find-a-book figures, the found books and the request form.
 */
public final class NvActivityAlarmbookBinding implements ViewBinding {
  /**
   * The view passed to bind is cast to LinearLayout, so the layout's root must be a LinearLayout
   * or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final EditText authorName;

  @NonNull
  public final EditText name;

  @NonNull
  public final ViewFlipper pushUpFlipper;

  @NonNull
  public final EditText remarkEdit;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView19;

  /**
   * Private: instances come only from bind, which passes views it has already checked for null, in
   * the same order as the lookups.
   */
  private NvActivityAlarmbookBinding(@NonNull LinearLayout rootView,
      @NonNull NovelActionBar actionBarView,
      @NonNull EditText authorName,
      @NonNull EditText name,
      @NonNull ViewFlipper pushUpFlipper,
      @NonNull EditText remarkEdit,
      @NonNull Button submit,
      @NonNull TextView textView11,
      @NonNull TextView textView15,
      @NonNull TextView textView19) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.authorName = authorName;
    this.name = name;
    this.pushUpFlipper = pushUpFlipper;
    this.remarkEdit = remarkEdit;
    this.submit = submit;
    this.textView11 = textView11;
    this.textView15 = textView15;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityAlarmbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityAlarmbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root for bind. Attaching is done below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.nv_activity_alarmbook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityAlarmbookBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id on the failing view. For example, if
    // action_bar_view, author_name and name are found but push_up_flipper is missing, the
    // remaining five ids are never searched and the error names push_up_flipper.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.author_name;
      EditText authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      // Looked up by R.id.name, the id whose entry name is name; the field holding it is name as
      // well.
      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.push_up_flipper;
      ViewFlipper pushUpFlipper = ViewBindings.findChildViewById(rootView, id);
      if (pushUpFlipper == null) {
        break missingId;
      }

      id = R.id.remark_edit;
      EditText remarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (remarkEdit == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // These three lookups come last, so they are checked only after the title bar, the edit
      // fields, the flipper and the submit button have all been found.
      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      return new NvActivityAlarmbookBinding((LinearLayout) rootView, actionBarView, authorName, name, pushUpFlipper, remarkEdit, submit, textView11, textView15, textView19);
    }
    // Reached only by a break; a full pass returns from within the block. The failing id's
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
