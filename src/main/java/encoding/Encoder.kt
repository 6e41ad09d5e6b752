package encoding

import com.bumptech.glide.load.Options
import java.io.File

/** Writes a decoded resource to a cache [File]; [getSeekBehavior] tells which form of the data it keeps. */
interface Encoder {
    fun getSeekBehavior(options: Options): Int

    /**
     * Returns whether the file was written.
     */
    fun encode(data: Any, file: File, options: Options): Boolean
}
