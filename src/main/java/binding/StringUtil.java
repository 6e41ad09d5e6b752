package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups the generated *_ViewBinding classes use; they are ButterKnife's own
 * (butterknife.internal.Utils), which also says which field and which id are missing on failure.
 */
public final class StringUtil {
  private StringUtil() {
  }

  /**
   * Throws IllegalStateException naming who and the id when the view is absent.
   */
  public static View findRequiredView(View source, int id, String who) {
    return Utils.findRequiredView(source, id, who);
  }

  /**
   * Also throws when the view found is not a cls.
   */
  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return Utils.findRequiredViewAsType(source, id, who, cls);
  }
}
