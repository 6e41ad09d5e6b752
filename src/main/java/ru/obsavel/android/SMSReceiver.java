/*
 * Listens for incoming SMS broadcasts and joins the parts of a multipart message into one body.
 * When the sender is on a fixed allow list, it pulls a four-digit code out of the trimmed body
 * with extractCode and rebroadcasts the code inside this app.
 */
package ru.obsavel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.AppLog;
import ru.obsavel.android.util.Strings;

public class SMSReceiver extends BroadcastReceiver {

    /**
     * Matches a colon, optional whitespace, then exactly four digits, captured as group 1; for a
     * body such as "Your code: 4821" the group is 4821.
     */
    private static final Pattern codePattern = Pattern.compile(":\\s*(\\d{4})");

    /**
     * Checked with List.contains, so the sender address must equal an entry exactly, including
     * case.
     */
    private static final List<String> senderWhitelist = Collections.singletonList("sms-sender.example");
    
    /**
     * Uses find, so the first match anywhere in the text wins; returns null when no colon followed
     * by four digits is present.
     */
    public String extractCode(String str) {
        Matcher matcher = codePattern.matcher(str);
        if (matcher.find()) {
            try {
                return matcher.group(1).trim();
            } catch (Exception ignored) {
            } 
        }
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Object[] pdusArray = (Object[]) bundle.get("pdus");
            StringBuilder bodyBuffer = new StringBuilder();
            String address = null;
            if (pdusArray != null) {
                try {
                    for (Object pdu : pdusArray) {
                        // PDUs over 1000 bytes are skipped without being decoded, so they add
                        // nothing to the body.
                        if (((byte[]) pdu).length <= 1000) {
                            SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                            // multipart sms: all parts must come from the same address
                            if (address == null || address.equalsIgnoreCase(sms.getOriginatingAddress())) {
                                bodyBuffer.append(sms.getMessageBody());
                                address = sms.getOriginatingAddress();
                            } else {
                                // The first part from a different address ends the loop, and the
                                // body keeps only what was joined before it.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A malformed PDU ends the loop, but whatever was joined so far still goes
                    // through the checks below.
                    AppLog.error("address: " + address, e);
                }
                // An unknown sender or a blank body stops processing here, before the allow-list
                // or code check.
                if (Strings.isEmpty(address) || Strings.isEmpty(bodyBuffer.toString())) {
                    AppLog.warn("empty address or body");
                    return;
                }

                String body = bodyBuffer.toString().trim();
                if (senderWhitelist.contains(address)) {
                    AppLog.debug("Received sms from '" + address + ", parts: " + pdusArray.length);
                    String code = extractCode(body);
                    if (code != null) {
                        AppLog.debug("Received registration code");
                        Intent codeIntent = new Intent();
                        codeIntent.putExtra("code", code);
                        codeIntent.setAction("com.yolla.intent.SMSReceiver");
                        // setPackage limits delivery to receivers in this app's own package.
                        codeIntent.setPackage(context.getPackageName());
                        context.sendBroadcast(codeIntent);
                    }
                }
            }
        }
    }
}
