/*
 * Binds the book detail header layout, nv_introduce_head, to an ImageView and ten TextViews.
 * inflate builds the views from the layout resource and passes the root to bind. bind looks up
 * eleven ids in a fixed order and constructs the binding only after all of them are found. The
 * first absent id stops the lookups and is reported in a NullPointerException, so a layout edit
 * that drops or renames any of these ids shows up as soon as the header is bound. The root must be
 * a LinearLayout, as bind casts it to that type.
 */
package io.legado.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.legado.app.R;

/**
 * Holds the views of nv_introduce_head: the book detail's header with the cover, the book's facts, the description and the four actions.
 */
public final class NvIntroduceHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvScoreVl;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvChapterNum;

  /**
   * Typed as a plain TextView; whatever subclass the layout uses, only TextView methods are
   * reachable through this field.
   */
  @NonNull
  public final TextView expandableTextView;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvReport;

  /**
   * Looked up last in bind, and taken by the constructor as its final argument to match that
   * order.
   */
  @NonNull
  public final TextView tvScoreDf;

  private NvIntroduceHeadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFm, @NonNull TextView tvTitle, @NonNull TextView tvScoreVl, @NonNull TextView tvAuthor, @NonNull TextView tvTip, @NonNull TextView tvChapterNum, @NonNull TextView expandableTextView, @NonNull TextView tvRecommend, @NonNull TextView tvShare, @NonNull TextView tvReport, @NonNull TextView tvScoreDf) {
    this.rootView = rootView;
    this.ivFm = ivFm;
    this.tvTitle = tvTitle;
    this.tvScoreVl = tvScoreVl;
    this.tvAuthor = tvAuthor;
    this.tvTip = tvTip;
    this.tvChapterNum = tvChapterNum;
    this.expandableTextView = expandableTextView;
    this.tvRecommend = tvRecommend;
    this.tvShare = tvShare;
    this.tvReport = tvReport;
    this.tvScoreDf = tvScoreDf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NvIntroduceHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NvIntroduceHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The XML root is inflated unattached, so root here is the header's LinearLayout and can be
    // handed to bind even when parent is given.
    View root = inflater.inflate(R.layout.nv_introduce_head, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NvIntroduceHeadBinding bind(@NonNull View rootView) {
    // id is declared before the block so that, after a break, it still names the view that was not
    // found.
    int id;
    missingId: {
      // The lookup order runs from iv_fm through tv_score_df, and it decides which id gets
      // reported when several are missing.
      id = R.id.iv_fm;
      ImageView ivFm = ViewBindings.findChildViewById(rootView, id);
      if (ivFm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_score_vl;
      TextView tvScoreVl = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreVl == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_chapter_num;
      TextView tvChapterNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterNum == null) {
        break missingId;
      }

      id = R.id.expandable_text_view;
      TextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_score_df;
      TextView tvScoreDf = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDf == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is also the field order;
      // swapping two of the TextViews here would compile but bind the wrong views.
      return new NvIntroduceHeadBinding((LinearLayout) rootView, ivFm, tvTitle, tvScoreVl, tvAuthor, tvTip, tvChapterNum, expandableTextView, tvRecommend, tvShare, tvReport, tvScoreDf);
    }
    // Example: if the layout drops both tv_share and tv_report, the tv_share lookup fails first,
    // so only tv_share's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
