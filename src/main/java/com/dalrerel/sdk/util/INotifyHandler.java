/*
 * Commands for notifications on the bracelet: add or remove an incoming call, add a missed call,
 * add or remove an app message, and add an SMS, each taking a ResultCallback for the outcome.
 */
package com.dalrerel.sdk.util;

import com.dalrerel.sdk.ResultCallback;

/** Notifications shown on the bracelet: calls, app messages and SMS. */
public interface INotifyHandler {
    void sendAddIncomingCallNotify(String name, String number, ResultCallback callback);

    void sendAddMissCallNotify(String name, String number, ResultCallback callback);

    void sendDelIncomingCallNotify(String name, String number, ResultCallback callback);

    /**
     * id and categoryId pick out the message; sendDelAppMsg takes the same pair to remove it.
     */
    void sendAddAppMsg(String appName, String info, int id, int categoryId, ResultCallback callback);

    void sendDelAppMsg(int id, int categoryId, ResultCallback callback);

    void sendAddSms(String name, String content, int id, ResultCallback callback);
}
