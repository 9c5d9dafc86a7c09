/*
 * Abstract contract for a device link in which every connect, disconnect, read and write returns
 * an rx Observable. Calls that only signal completion use Void, and calls that return data use
 * byte[]. Subclasses implement the transport and keep mConnectionState current, and
 * getConnectionState just reports it.
 */
package com.selvitia.wrapper.acdeviceconnection.connection;

import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import rx.Observable;

public abstract class BaseConnection {

    public enum ConnectionState {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED
    }

    /**
     * Starts as DISCONNECTED. This class never writes the field again, so subclass code must move
     * it through the states.
     */
    protected ConnectionState mConnectionState = ConnectionState.DISCONNECTED;

    public ConnectionState getConnectionState() {
        return mConnectionState;
    }

    public abstract void init(Context context);

    public abstract Observable<Void> connect();

    public boolean isConnected() {
        return true;
    }

    public abstract Observable<Void> disconnect();

    public abstract Observable<Void> send(byte[] data);

    public abstract Observable<byte[]> receive();

    public abstract Observable<Void> writeRequest(ProtocolPacket packet);

    public abstract Observable<Void> writeRequest(byte[] buffer);
    public abstract Observable<Void> writeFWBodyRequest(boolean withResponse, byte[] data);

    public abstract Observable<byte[]> readRequest();
    public abstract Observable<byte[]> writeRequestWithResponse(ProtocolPacket packet);

    public abstract Observable<byte[]> readRequestWithResponse();

    public abstract Observable<Void> write(byte[] data);
    public abstract Observable<byte[]> read(byte[] data);
    public abstract Observable<Void> connectionState();
}
