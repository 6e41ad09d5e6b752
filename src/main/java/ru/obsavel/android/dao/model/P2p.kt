package ru.obsavel.android.dao.model

import java.io.Serializable

/**
 * One entry of the "p2p" list in StreamUrlsResponse. No code reads its fields, so Gson only
 * keeps the entries' count.
 */
class P2p : Serializable
