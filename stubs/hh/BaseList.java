// Stands in for kotlin.collections.AbstractList as shrunk into the app (hh.BaseList): the read-only list base
// that app.observable.EnumEntriesList builds on. The int argument is the merged-class kind of the shrunk
// constructor; this base has one kind only.
package hh;

import java.util.AbstractList;

public abstract class BaseList extends AbstractList {
    protected BaseList(int kind) {
    }
}
