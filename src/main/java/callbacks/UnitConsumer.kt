/*
 * A function object that takes Unit and does nothing with it.
 */
package callbacks

object UnitConsumer : (Unit) -> Unit {
    override fun invoke(value: Unit) {}
}
