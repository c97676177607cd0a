/*
 * Wraps the nv_activity_feedback layout. Either inflate overload creates the view tree and hands
 * its root to bind, which resolves four views by ID in a fixed order and stores them in final
 * fields. The first view that cannot be found stops binding with an exception naming it. A
 * returned object therefore always holds all four views, and getRoot gives the LinearLayout they
 * sit under.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;
import io.legado.app.xnovel.work.ui.wigets.NovelActionBar;

/**
 * Typed references to the views of nv_activity_feedback, a book's feedback form; bind sets every field or throws.
 */
public final class NvActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NovelActionBar actionBarView;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final Button btnSend;

  private NvActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull NovelActionBar actionBarView, @NonNull TextView tvBookName, @NonNull EditText etContent, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.tvBookName = tvBookName;
    this.etContent = etContent;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately by addView
    // below, and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.nv_activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. A break out of this block leaves the
    // failing ID there for the error message. For example, a missing et_content stops binding
    // after the action bar and book name were found, and btn_send is never searched.
    missingId: {
      id = R.id.action_bar_view;
      NovelActionBar actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. A root of any other type fails with ClassCastException,
      // but only after all four lookups have succeeded.
      return new NvActivityFeedbackBinding((LinearLayout) rootView, actionBarView, tvBookName, etContent, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
