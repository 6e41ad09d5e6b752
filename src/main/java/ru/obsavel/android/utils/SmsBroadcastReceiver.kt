/*
 * Handles SMS Retriever broadcasts. When the status is successful, it finds the first match of the
 * shared code pattern in the message and trims whitespace and control characters from group 1. It
 * then rebroadcasts the result as the extra "code" to this app's package only.
 */
package ru.obsavel.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

import java.util.regex.Matcher
import java.util.regex.Pattern

import sms.CodePatterns

/**
 * BroadcastReceiver to wait for SMS messages.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, i: Intent?) {
        // Without a context the result cannot be rebroadcast, so the receiver stops here.
        ctx ?: return
        if (SmsRetriever.SMS_RETRIEVED_ACTION == i?.action) {
            val bundle = i?.extras
            // The status extra must be present, because a null value fails this cast.
            if ((bundle?.get(SmsRetriever.EXTRA_STATUS) as Status).statusCode == CommonStatusCodes.SUCCESS) {
                // A missing message is treated as an empty string.
                val message = (bundle!!.getString(SmsRetriever.EXTRA_SMS_MESSAGE) ?: "")

                val pinPattern: Pattern = CodePatterns.pattern
                var code: String? = null

                val matcher: Matcher = pinPattern.matcher(message)
                if (matcher.find()) {
                    // Any exception here, such as a pattern without group 1, gives a null code,
                    // and then nothing is rebroadcast.
                    code = try {
                        var groupStr = matcher.group(1)
                        groupStr?.toCharArray()?.let {
                            // Trims characters at or below space from both ends, first advancing
                            // startPos and then pulling back endPos. For example, " 1234\n"
                            // becomes "1234".
                            var startPos = 0
                            var endPos = it.size - 1
                            var matchStart = false
                            while (startPos <= endPos) {
                                val index = if (!matchStart) startPos else endPos
                                val padding = it[index] <= ' '
                                if (!matchStart) {
                                    if (!padding) {
                                        matchStart = true
                                    }
                                    else {++startPos}
                                }
                                else {
                                    if (!padding) {
                                        break
                                    }
                                    --endPos
                                }
                            }
                            // An all-blank group leaves startPos at endPos + 1, so the code
                            // becomes an empty string.
                            groupStr = groupStr.subSequence(startPos, endPos + 1).toString()

                        }
                        groupStr
                    }catch(_: Exception){null}
                }

                code?.let {
                    val i = Intent()
                    i.putExtra("code",it)
                    i.action = "obsavel.intent.SMSReceiver"
                    // Setting the package limits delivery to this app's own receivers.
                    i.setPackage(ctx.packageName)
                    ctx.sendBroadcast(i)

                }
            }
        }
    }
}
