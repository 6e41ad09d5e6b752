package app.billing.restore

/** The billing helper RestoreTask restores for is the in-app billing screen's store helper. */
typealias BillingHelper = purchases.RemoteProxy
