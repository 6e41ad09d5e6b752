// Stands in for the obfuscated generic base (gc.a_2) that the app's DAO classes in app/dao bind to one model each;
// they add no members and nothing here is called.
package gc;

public abstract class a_2<T> {
}
