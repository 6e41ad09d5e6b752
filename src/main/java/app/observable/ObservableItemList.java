/*
 * Interface joining List and LineIterable without adding any methods.
 */
package app.observable;

import java.util.List;

import markers.LineIterable;

public interface ObservableItemList extends List, LineIterable {
}
