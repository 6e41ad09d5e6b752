/*
 * Holds a name, a growable list of values and a view list that starts as EmptyList.INSTANCE.
 */
package net;

import java.util.ArrayList;
import java.util.List;

public final class HeaderList {
    public final ArrayList values = new ArrayList();
    public List view = EmptyList.INSTANCE;

    public String name;
}
