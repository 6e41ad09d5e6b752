/*
 * Mutable configuration holder. It starts with empty request and response interceptor lists, the
 * default mode and handler, and a log level of headers.
 */
package app.io.source;

import java.util.ArrayList;

import logging.LogMode;

public final class EncodingOptions {
    public final ArrayList requestInterceptors = new ArrayList();
    public final ArrayList responseInterceptors = new ArrayList();
    public final DownloadMenuListener mode = DownloadMenuListener.Default;
    public LogMode phase = LogMode.HEADERS;
    public final MultipartHandler handler = ContentCodecs.DEFAULT_HANDLER;
}
