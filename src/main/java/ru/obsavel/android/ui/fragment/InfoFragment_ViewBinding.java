/*
 * Binds an InfoFragment's description text, its LinearLayout of extra items and its more button by
 * id from the source view.
 */
package ru.obsavel.android.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.tv1.kino.R;

public final class InfoFragment_ViewBinding implements Unbinder {
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    target.description = StringUtil.findRequiredViewAsType(source, R.id.movie_info_description, "field 'description'", TextView.class);
    target.items = StringUtil.findRequiredViewAsType(source, R.id.movie_info_more_items, "field 'items'", LinearLayout.class);
    // moreBtn uses the untyped lookup, so the field holds a plain View, not a Button.
    target.moreBtn = StringUtil.findRequiredView(source, R.id.movie_info_more_btn, "field 'moreBtn'");
  }

  @Override
  public void unbind() {
  }
}
