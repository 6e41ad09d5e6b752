/*
 * Specialises gc.a_2 for CheckOrderIdQr and adds no members of its own.
 */
package app.dao;

import ru.obsavel.android.dao.model.kino.CheckOrderIdQr;

public final class CheckOrderIdQrCacheDao extends gc.a_2<CheckOrderIdQr> {
}
