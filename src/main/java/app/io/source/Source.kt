package app.io.source

/**
 * A part a body is read from: a named part of known length (NamedLength), a buffer decoded in a
 * charset (CharsetSource), or nothing (NullSink).
 */
interface Source
