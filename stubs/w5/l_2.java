// Stands in for w5.l_2 of the app's shrunk build, a provider type the module's slots f and g hold;
// no member of it is called in the tree.
package w5;

public class l_2 {
}
