// Stands in for z5.d_2 of the app's shrunk build, a provider type the module's slots b to e hold;
// no member of it is called in the tree.
package z5;

public class d_2 {
}
