/*
 * Base for a device request that yields one RESULT: subclasses store the request bytes via
 * setData, a caller attaches a connection before calling execute, and execute returns an
 * Observable of the result.
 */
package com.selvitia.wrapper.acdeviceconnection.request;

import com.selvitia.wrapper.acdeviceconnection.connection.BaseConnection;

import rx.Observable;

public abstract class BaseRequest<RESULT> {

    private final Class<RESULT> mResultType;

    private BaseConnection mConnection;
    private byte[] mData;

    public BaseRequest(Class<RESULT> resultType) {
        mResultType = resultType;
    }

    public Class<RESULT> getResultType() {
        return mResultType;
    }

    public BaseConnection getConnection() {
        return mConnection;
    }

    public void setConnection(BaseConnection connection) {
        mConnection = connection;
    }

    public byte[] getData() {
        return mData;
    }

    public byte[] getData(int index, int size) {

        byte[] data = new byte[size];

        // Copies block number index of size bytes; for example, index 2 with size 4 copies bytes 8
        // to 11, and a block past the end throws.
        System.arraycopy(mData, index * size, data, 0, size);

        return data;
    }

    public void setData(byte[] data) {
        mData = data;
    }

    public abstract Observable<RESULT> execute();
}
