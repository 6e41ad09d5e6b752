/*
 * Specialises gc.a_2 for PaymentTransaction, with no fields or methods added.
 */
package app.dao;

import ru.obsavel.android.dao.model.kino.PaymentTransaction;

public final class PaymentTransactionDao extends gc.a_2<PaymentTransaction> {
}
