/*
 * Binds a MovieAccessView's label text and its download and access icons by id from the source
 * view. The lookups run in the constructor, so source must already hold the inflated layout.
 */
package ru.obsavel.android.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.tv1.kino.R;

public class MovieAccessView_ViewBinding implements Unbinder {
  public MovieAccessView_ViewBinding(MovieAccessView target, View source) {
    target.labelView = StringUtil.findRequiredViewAsType(source, R.id.movie_access_info_txt, "field 'labelView'", TextView.class);
    // The download control is bound as an ImageView under the movie_access_download_btn id.
    target.downloadIcon = StringUtil.findRequiredViewAsType(source, R.id.movie_access_download_btn, "field 'downloadIcon'", ImageView.class);
    target.accessIcon = StringUtil.findRequiredViewAsType(source, R.id.movie_access_icon, "field 'accessIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
