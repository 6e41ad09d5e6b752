package http

/**
 * Told how much of a request body (or of a copied stream) has gone through so far; total is -1
 * when the size is not known.
 */
fun interface UploadProgress {
    /**
     * In form, uploaded is the running byte count and total is this body's byte length.
     */
    fun onUpload(uploaded: Long, total: Long)

    companion object {
        // Ignores all progress.
        @JvmField
        val DEFAULT = UploadProgress { _, _ -> }
    }
}
