// Stands in for the obfuscated kotlinx.coroutines.flow state holder (MutableStateFlow implementation) that
// the app's code constructs as ii.ScreenStateHolder(initialValue); it keeps the current value.
package ii

/**
 * Only keeps the value; kotlinx's MutableStateFlow also notifies collectors of each change.
 */
class ScreenStateHolder<T>(initial: T) {
    @Volatile
    var value: T = initial
}
