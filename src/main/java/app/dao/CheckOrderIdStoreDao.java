/*
 * Binds gc.a_2 to CheckOrderId; all behaviour comes from the superclass.
 */
package app.dao;

import ru.obsavel.android.dao.model.kino.CheckOrderId;

public final class CheckOrderIdStoreDao extends gc.a_2<CheckOrderId> {
}
