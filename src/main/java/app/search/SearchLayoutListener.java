/*
 * Realigns a SearchView's suggestion drop-down on each layout change. For any kind but 0, it
 * derives the drop-down's horizontal offset and width from four inputs: the anchor width, the
 * search plate's left padding, the background padding and an optional icon indent. Both values are
 * recomputed on every pass.
 */
package app.search;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import widget.ViewFlags;

import ru.tv1.kino.R;

/**
 * Listener which updates the layout so that the SuggestionsAdapter entries are as wide as the
 * search view and aligned at the same left vertical line.
 */
public final class SearchLayoutListener implements View.OnLayoutChangeListener {
  public final int kind;
  public final Object target;

  public SearchLayoutListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onLayoutChange(
      View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
    switch (kind) {
      case 0:
        throw null;
      default:
        SearchView searchView = (SearchView) target;
        AutoCompleteTextView autoCompleteTextView = searchView.mSearchSrcTextView;
        View dropDownAnchor = searchView.mDropDownAnchor;
        // Skips anchors 0 or 1 pixel wide, so such a width never drives the drop-down size.
        if (dropDownAnchor.getWidth() > 1) {
          Resources resources = searchView.getContext().getResources();
          int paddingLeft = searchView.mSearchPlate.getPaddingLeft();
          Rect rect = new Rect();
          boolean viewFlagsEnabled = ViewFlags.enabled;
          boolean isRtl = searchView.getLayoutDirection() == 1;
          // Icon-column indent, added only when the view is iconified by default; otherwise 0.
          int dimensionPixelSize = searchView.mIconifiedByDefault
              ? resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width)
                  + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left)
              : 0;
          autoCompleteTextView.getDropDownBackground().getPadding(rect);
          // Layout direction 1 is right-to-left. Left-to-right example: plate padding 16,
          // background left 8 and indent 40 give 16 - (8 + 40) = -32.
          autoCompleteTextView.setDropDownHorizontalOffset(isRtl
              ? -rect.left
              : paddingLeft - (rect.left + dimensionPixelSize));
          // Same example with right padding 8 and a 300-pixel anchor: 8 + 300 + 8 + 40 - 16 = 340.
          autoCompleteTextView.setDropDownWidth(
              (rect.left + dropDownAnchor.getWidth() + rect.right + dimensionPixelSize) - paddingLeft);
        }
        return;
    }
  }
}
