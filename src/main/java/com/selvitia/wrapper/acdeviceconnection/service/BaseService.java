/*
 * Defines the contract for a service built around one connection: connecting, disconnecting,
 * watching state, running single or batched requests and opening subscriptions, all as RxJava
 * Observables.
 */
package com.selvitia.wrapper.acdeviceconnection.service;

import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.connection.BaseConnection;
import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;
import com.selvitia.wrapper.acdeviceconnection.subscription.BaseSubscription;

import java.util.List;

import rx.Observable;

public abstract class BaseService {
    protected BaseConnection mConnection;

    /**
     * The connection must be non-null; it is initialised with the context here, before any
     * subclass constructor code runs.
     */
    public BaseService(Context context, BaseConnection connection) {
        mConnection = connection;
        mConnection.init(context);
    }

    public BaseConnection getConnection() {
        return mConnection;
    }

    abstract public Observable<Void> connect();
    abstract public Observable<Void> disconnect();
    abstract public Observable<Void> connectionState();

    abstract public <T> Observable<T> request(BaseRequest<T> baseRequest);
    abstract public Observable<Object> request(List<BaseRequest> baseRequestList);

    abstract public <T> Observable<T> subscription(BaseSubscription<T> baseSubscription);

    /**
     * The base version always reports true; CalimaService overrides it to ask its connection.
     */
    public boolean isConnected() {
        return true;
    }
}
