/*
 * Specialises gc.a_2 for SberPayOrder and adds no members of its own.
 */
package app.dao;

import ru.obsavel.android.dao.model.kino.SberPayOrder;

public final class SberPayOrderDao extends gc.a_2<SberPayOrder> {
}
