package app.core2

/** Why a DRM session can't be had: DRM is not supported here. */
class DrmErrorCause : Exception("DRM is not supported")
