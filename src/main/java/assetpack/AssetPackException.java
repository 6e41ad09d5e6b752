/*
 * Builds the message "Asset Pack Download Error(code): ...". The suffix is the code's name from
 * ErrorCodes.names plus its reference anchor, or empty for codes not in the map. Code 0 is
 * rejected, but only after the message is built.
 */
package assetpack;

import java.util.HashMap;

import errors.ErrorCodes;
import text.Concat;

public final class AssetPackException extends com.bumptech.glide.i_2 {
   public AssetPackException(int errorCode) {
      // describe runs before the zero check because the super call must come first.
      super(describe(errorCode));
      if (errorCode == 0) {
         throw new IllegalArgumentException("errorCode should not be 0.");
      }
   }

   public AssetPackException(Throwable cause) {
      super(cause);
   }

   private static String describe(int errorCode) {
      Integer code = Integer.valueOf(errorCode);
      HashMap errorCodeNames = ErrorCodes.names;
      String name;
      if (errorCodeNames.containsKey(code)) {
         String errorName = (String) errorCodeNames.get(code);
         String identifier = (String) ErrorCodes.anchors.get(code);
         int errorNameLength = String.valueOf(errorName).length();
         int identifierLength = String.valueOf(identifier).length();
         name = Concat.join(new StringBuilder(errorNameLength + 113 + identifierLength), errorName,
               " (https://developer.android.com/reference/com/google/android/play/core/assetpacks/model/AssetPackErrorCode.html#",
               identifier, ")");
      } else {
         // A code missing from the map gives a message ending in ": ", e.g. "Asset Pack Download
         // Error(42): ".
         name = "";
      }

      return String.format("Asset Pack Download Error(%d): %s", code, name);
   }
}
