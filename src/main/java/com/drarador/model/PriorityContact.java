package com.drarador.model;

import java.util.UUID;

/**
 * One row of the "priorities" table: the priority counter that new latest messages take their
 * next priority from.
 */
public class PriorityContact {
    private UUID mId;
    /**
     * This starts at 0 until set.
     */
    private int mPriorityValue;

    /**
     * A new row gets a random id; the other constructor rebuilds a stored row from its id.
     */
    public PriorityContact() {
        this(UUID.randomUUID());
    }

    public PriorityContact(UUID id) {
        mId = id;
    }

    public UUID getId() {
        return mId;
    }

    public int getPriorityValue() {
        return mPriorityValue;
    }

    public void setPriorityValue(int priorityValue) {
        mPriorityValue = priorityValue;
    }
}
