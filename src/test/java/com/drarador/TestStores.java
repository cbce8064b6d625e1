package com.drarador;

import com.drarador.model.ContactChatList;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContactList;
import com.drarador.model.PushNotificationList;

import java.lang.reflect.Field;

/**
 * The stores are process-wide singletons; Robolectric gives each test a new application and new
 * databases, so each test drops the instances the previous one opened.
 */
public final class TestStores {

    private TestStores() {}

    public static void reset() {
        try {
            for (Class<?> store : new Class<?>[]{ContactChatList.class, ConversationChatList.class,
                    MessageChatList.class, PriorityContactList.class, PushNotificationList.class}) {
                for (Field field : store.getDeclaredFields()) {
                    // Only fields typed as the store itself are cleared. Such a field must be
                    // static and not final: set with a null target throws on an instance field,
                    // and fails on a static final one.
                    if (field.getType() == store) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
