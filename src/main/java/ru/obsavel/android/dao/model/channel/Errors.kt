/*
 * Middle level of the error shape, linking to the confirmation detail.
 */
package ru.obsavel.android.dao.model.channel

data class Errors(val confirmation: ErrorConfirmation)
