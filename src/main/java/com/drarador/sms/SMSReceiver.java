package com.drarador.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.drarador.VerificationActivity;

/**
 * Starts VerificationActivity when an incoming SMS comes from the stored user number and contains
 * "Code is:".
 */
public class SMSReceiver extends BroadcastReceiver {

    public String number;

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();
        String smsStr = "";

        if (extras != null) {
            // Each element of "pdus" is one raw PDU; a long SMS arrives as several parts, which
            // are joined in order.
            Object[] smsextras = (Object[]) extras.get("pdus");
            SmsMessage[] smsMsg = new SmsMessage[smsextras.length];

            for (int i = 0; i < smsMsg.length; i++) {
                smsMsg[i] = SmsMessage.createFromPdu((byte[]) smsextras[i]);
                smsStr += "Sent From: " + smsMsg[i].getOriginatingAddress() + "";
                // Overwritten on every part, so it holds the address of the last PDU.
                number = smsMsg[i].getOriginatingAddress();
                smsStr += "\r\nMessage: ";
                smsStr += smsMsg[i].getMessageBody().toString();
                smsStr += "\r\n";
            }

            SharedPreferences mPage = context.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE);
            mPage.edit();
            String senderNumber = "";
            // The first two characters of the stored number are dropped before matching, so the
            // sender only has to contain the remainder; a stored number of two or fewer characters
            // gives an empty string and never matches.
            char[] mOrigNumber = mPage.getString("userNumber", "").toCharArray();

            // Skip the first two characters of the stored user number
            for (int i = 2; i < mOrigNumber.length; i++) {
                senderNumber += mOrigNumber[i];
            }

            if (!senderNumber.isEmpty() && number != null
                    && number.contains(senderNumber) && smsStr.contains("Code is:")) {
                // Defaults to true, so the activity opens even when "loginCheck" was never saved.
                if (mPage.getBoolean("loginCheck", true)) {
                    Intent openIntent = new Intent(context, VerificationActivity.class);
                    // A receiver context has no task of its own, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    openIntent.putExtra("sms_str", smsStr);
                    openIntent.putExtra("number", number);
                    context.startActivity(openIntent);
                }
            }
        }
    }
}
