/*
 * Binds a MovieCoverHeaderView's two background images, its trailer and play buttons, the play
 * label, and a timeline with its progress view by id from the source view.
 */
package ru.obsavel.android.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.tv1.kino.R;

public class MovieCoverHeaderView_ViewBinding implements Unbinder {
  public MovieCoverHeaderView_ViewBinding(MovieCoverHeaderView target, View source) {
    target.bgImage = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_cover_bg_img, "field 'bgImage'", ImageView.class);
    target.secondBgImage = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_cover_second_bg_img, "field 'secondBgImage'", ImageView.class);
    // Both play controls use the untyped lookup and stay plain View fields; only the play label is
    // typed, as a TextView.
    target.playTrailerBtn = StringUtil.findRequiredView(source, R.id.movie_detail_play_trailer_btn, "field 'playTrailerBtn'");
    target.playBtn = StringUtil.findRequiredView(source, R.id.movie_detail_play_btn, "field 'playBtn'");
    target.playBtnLabel = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_play_label, "field 'playBtnLabel'", TextView.class);
    // timeline and timelineProgress are bound as untyped views under separate ids.
    target.timeline = StringUtil.findRequiredView(source, R.id.movie_detail_timeline, "field 'timeline'");
    target.timelineProgress = StringUtil.findRequiredView(source, R.id.movie_detail_timeline_progress, "field 'timelineProgress'");
  }

  /**
   * Empty; the fields set above stay bound.
   */
  @Override
  public void unbind() {
  }
}
