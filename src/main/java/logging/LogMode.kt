package logging

/**
 * How much of each HTTP call is logged; NONE logs nothing.
 */
enum class LogMode {
    /**
     * Ordinals follow this order; a new entry shifts the entries after it.
     */
    ALL, HEADERS, BODY, INFO, NONE
}
