/*
 * Binds a MovieDetailsHeaderView's poster card and image, its badge, its name, two caption texts
 * and rating text, and its favourite button by id from the source view. Every lookup runs in the
 * constructor.
 */
package ru.obsavel.android.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.obsavel.android.ui.iview.BadgeView;
import ru.tv1.kino.R;

public final class MovieDetailsHeaderView_ViewBinding implements Unbinder {
  public MovieDetailsHeaderView_ViewBinding(MovieDetailsHeaderView target, View source) {
    // The poster card is kept as an untyped View, separate from the ImageView inside it bound
    // next.
    target.poster = StringUtil.findRequiredView(source, R.id.movie_detail_poster_card, "field 'poster'");
    target.posterImage = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_poster, "field 'posterImage'", ImageView.class);
    // The badge is cast to BadgeView from the iview package, not to a standard widget.
    target.badge = StringUtil.findRequiredViewAsType(source, R.id.badge_view, "field 'badge'", BadgeView.class);
    target.nameText = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_name, "field 'nameText'", TextView.class);
    target.captionText = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_caption, "field 'captionText'", TextView.class);
    target.caption2Text = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_caption2, "field 'caption2Text'", TextView.class);
    target.ratingText = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_rating, "field 'ratingText'", TextView.class);
    // The favourite control is bound as an ImageView, not a Button.
    target.favBtn = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_fav_btn, "field 'favBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
