// Stand-in for the NIM SDK's message observers; each observer belongs to the account signed in when it registered.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An observer is added once per account, and unregistering drops it from all accounts. A notify
 * copies the addressee's list and, if that list is not empty, posts one main-looper task that
 * calls each observer in order.
 */
public class MsgServiceObserve {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<Observer<CustomNotification>>> notificationObservers = new HashMap<>();
    private static final Map<String, List<Observer<List<IMMessage>>>> messageObservers = new HashMap<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(messageObservers, observer, register);
    }

    static void notifyCustomNotification(String account, CustomNotification notification) {
        deliver(observersOf(notificationObservers, account), notification);
    }

    static void notifyReceiveMessage(String account, List<IMMessage> messages) {
        deliver(observersOf(messageObservers, account), messages);
    }

    private static synchronized <T> void observe(Map<String, List<Observer<T>>> registry, Observer<T> observer, boolean register) {
        if (register) {
            String account = NIMClient.getCurrentAccount();
            List<Observer<T>> list = registry.get(account);
            if (list == null) {
                list = new ArrayList<>();
                registry.put(account, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            for (List<Observer<T>> list : registry.values()) {
                list.remove(observer);
            }
        }
    }

    private static synchronized <T> List<Observer<T>> observersOf(Map<String, List<Observer<T>>> registry, String account) {
        List<Observer<T>> list = registry.get(account);
        return list == null ? new ArrayList<Observer<T>>() : new ArrayList<>(list);
    }

    private static <T> void deliver(final List<Observer<T>> observers, final T event) {
        if (observers.isEmpty()) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : observers) {
                    observer.onEvent(event);
                }
            }
        });
    }
}
