package com.selvitia.wrapper.acdeviceconnection.connection;

/**
 * Posted on the EventBus once a full round of Momento slot reads has arrived; the data is the slot
 * list held by Control.
 */
public class EventSlotDataUpdate {

    private final Object data;

    public EventSlotDataUpdate(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
