/*
 * Binds a MoviePayButtonsView's buttons container, its green and blue buttons, a price warning
 * icon and the price-without-discount text by id from the source view.
 */
package ru.obsavel.android.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.tv1.kino.R;

public final class MoviePayButtonsView_ViewBinding implements Unbinder {
  public MoviePayButtonsView_ViewBinding(MoviePayButtonsView target, View source) {
    target.buttonsContainer = StringUtil.findRequiredViewAsType(source, R.id.movie_access_buttons_container, "field 'buttonsContainer'", LinearLayout.class);
    // Both pay buttons are cast to AppCompatButton, not the plain Button used in the dialogs.
    target.greenButton = StringUtil.findRequiredViewAsType(source, R.id.movie_access_green_btn, "field 'greenButton'", AppCompatButton.class);
    target.blueButton = StringUtil.findRequiredViewAsType(source, R.id.movie_access_blue_btn, "field 'blueButton'", AppCompatButton.class);
    // priceExclamation is an ImageView and priceWithoutDiscount a TextView, each under its own id.
    target.priceExclamation = StringUtil.findRequiredViewAsType(source, R.id.movie_access_price_exclamation, "field 'priceExclamation'", ImageView.class);
    target.priceWithoutDiscount = StringUtil.findRequiredViewAsType(source, R.id.movie_access_price_without_discount, "field 'priceWithoutDiscount'", TextView.class);
  }

  /**
   * Empty body; the fields keep their views.
   */
  @Override
  public void unbind() {
  }
}
