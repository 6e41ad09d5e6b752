/*
 * Holds one shared BufferPool, created once when this class initializes.
 */
package app.buffer;

import pool.BufferPool;

public abstract class BufferConstants {

    public static final BufferPool DEFAULT_POOL = new BufferPool(2048, 4098, 0);
}
