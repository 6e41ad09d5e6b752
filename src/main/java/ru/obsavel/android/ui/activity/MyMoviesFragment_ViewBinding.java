/*
 * Binds the MyMoviesFragment layout's content LinearLayout and ProgressBar to the target's fields
 * by id lookup in the source view. unbind leaves those fields as they are.
 */
package ru.obsavel.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import binding.StringUtil;

import butterknife.Unbinder;

import ru.tv1.kino.R;

public final class MyMoviesFragment_ViewBinding implements Unbinder {
  public MyMoviesFragment_ViewBinding(MyMoviesFragment target, View source) {
    target.content = StringUtil.findRequiredViewAsType(source, R.id.my_movies_content, "field 'content'", LinearLayout.class);
    target.progress = StringUtil.findRequiredViewAsType(source, R.id.my_movies_progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
