/*
 * Singleton wrapper over greenrobot EventBus's default instance. It registers and unregisters
 * subscribers and posts normal and sticky events.
 */
package com.zenreren.libcommon.utils;

import org.greenrobot.eventbus.EventBus;

public class JkEventBus {

    private static final JkEventBus INSTANCE = new JkEventBus();

    public static JkEventBus get() {
        return INSTANCE;
    }

    public void registerEvent(Object subscriber) {
        // Skipping subscribers that are already registered avoids the EventBusException that a
        // second register throws.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegisterEvent(Object subscriber) {
        // EventBus only logs a warning when asked to unregister a subscriber that was never
        // registered.
        EventBus.getDefault().unregister(subscriber);
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postStickyEvent(Object event) {
        // Sticky events are kept and delivered to subscribers that register later with sticky
        // subscriber methods.
        EventBus.getDefault().postSticky(event);
    }
}
