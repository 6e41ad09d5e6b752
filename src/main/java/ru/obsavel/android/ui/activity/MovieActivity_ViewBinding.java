/*
 * Binds the movie detail screen's views to a MovieActivity. Each view is looked up by resource id
 * in the source view and assigned to one of the target's fields, most of them cast to the widget
 * type the field expects. The quoted field name goes to the lookup helper along with each id.
 */
package ru.obsavel.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import binding.StringUtil;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;

import ru.obsavel.android.ui.view.HorizontalCarouselView;
import ru.obsavel.android.ui.view.MovieAccessView;
import ru.obsavel.android.ui.view.MovieCoverHeaderView;
import ru.obsavel.android.ui.view.MovieDetailsHeaderView;
import ru.obsavel.android.ui.view.MoviePayButtonsView;
import ru.tv1.kino.R;

public final class MovieActivity_ViewBinding implements Unbinder {
  /**
   * Every lookup runs here in order, so source must already hold the inflated detail layout when
   * this binding is built. Each field is assigned exactly once.
   */
  public MovieActivity_ViewBinding(MovieActivity target, View source) {
    target.coordinatorLayout = StringUtil.findRequiredViewAsType(source, R.id.movie_detaiL_coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.appBarLayout = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.scrollView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_scrollview, "field 'scrollView'", NestedScrollView.class);
    target.coverView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_cover_view, "field 'coverView'", MovieCoverHeaderView.class);
    target.detailsView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_header_view, "field 'detailsView'", MovieDetailsHeaderView.class);
    target.payButtonsView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_pay_buttons_view, "field 'payButtonsView'", MoviePayButtonsView.class);
    target.accessView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_access_view, "field 'accessView'", MovieAccessView.class);
    // recommendedView, similarView and directorView share the HorizontalCarouselView type and
    // differ only by id.
    target.recommendedView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_recommended_view, "field 'recommendedView'", HorizontalCarouselView.class);
    target.similarView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_similar_view, "field 'similarView'", HorizontalCarouselView.class);
    target.directorView = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_director_view, "field 'directorView'", HorizontalCarouselView.class);
    target.seasonsContainer = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_seasons_container, "field 'seasonsContainer'", LinearLayout.class);
    target.copyright = StringUtil.findRequiredViewAsType(source, R.id.hbo_copyright, "field 'copyright'", TextView.class);
    // warnInfo and soonInfo use the untyped lookup and are kept as plain View, while their
    // matching _txt views below are fetched as TextView.
    target.warnInfo = StringUtil.findRequiredView(source, R.id.movie_detail_warn_info, "field 'warnInfo'");
    target.soonInfo = StringUtil.findRequiredView(source, R.id.movie_detail_soon_info, "field 'soonInfo'");
    target.warnInfoTxt = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_warn_info_txt, "field 'warnInfoTxt'", TextView.class);
    target.soonInfoTxt = StringUtil.findRequiredViewAsType(source, R.id.movie_detail_soon_info_txt, "field 'soonInfoTxt'", TextView.class);
  }

  /**
   * Empty body: the target's fields keep the views assigned in the constructor.
   */
  @Override
  public void unbind() {
  }
}
