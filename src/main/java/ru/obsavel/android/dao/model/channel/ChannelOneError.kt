/*
 * Top of a nested error shape: ChannelOneError holds Errors, which holds an ErrorConfirmation
 * code.
 */
package ru.obsavel.android.dao.model.channel

data class ChannelOneError(val errors: Errors)
