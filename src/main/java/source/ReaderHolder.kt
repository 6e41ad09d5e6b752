package source

import java.io.Reader

/** Holds the reader whose lines a reader.LineIterator reads one at a time. */
class ReaderHolder(val reader: Reader)
