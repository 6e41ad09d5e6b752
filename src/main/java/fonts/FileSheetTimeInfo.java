package fonts;

import android.graphics.Typeface;

/** The outcome of a font request: status 0 with the typeface, or the failure status and no typeface. */
public final class FileSheetTimeInfo {
    /**
     * Null for any nonzero status, so read status before using it.
     */
    public final Typeface typeface;
    public final int status;

    public FileSheetTimeInfo(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
