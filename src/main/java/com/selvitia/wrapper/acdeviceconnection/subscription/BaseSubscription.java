package com.selvitia.wrapper.acdeviceconnection.subscription;

import com.selvitia.wrapper.acdeviceconnection.connection.BaseConnection;

import rx.Observable;

/**
 * A long-lived stream from a device (notifications), run on the connection it is given.
 */
public abstract class BaseSubscription<T> {

    private BaseConnection mConnection;

    public void setConnection(BaseConnection connection) {
        mConnection = connection;
    }

    protected BaseConnection getConnection() {
        return mConnection;
    }

    public abstract Observable<T> execute();
}
