/*
 * Unchecked extraction failure with an integer error code. The two constructors without a code set
 * it to -1, so -1 means none was supplied.
 */
package assetpack;

public final class ExtractorException extends RuntimeException {
  public final int errorCode;

  public ExtractorException(String message) {
    super(message);
    this.errorCode = -1;
  }

  public ExtractorException(String message, Exception e) {
    super(message, e);
    this.errorCode = -1;
  }

  public ExtractorException(String message, int errorCode) {
    super(message);
    this.errorCode = errorCode;
  }

  public ExtractorException(String message, Exception cause, int errorCode) {
    super(message, cause);
    this.errorCode = errorCode;
  }
}
