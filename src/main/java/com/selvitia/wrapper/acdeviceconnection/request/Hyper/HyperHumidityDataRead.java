/*
 * Reads the humidity settings over the attached connection: the constructor fixes a 72-byte
 * request of two 36-byte identifier strings, and execute maps the returned bytes into a
 * HyperHumidityData, or returns an error Observable when no connection is set.
 */
package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import rx.Observable;
import rx.functions.Func1;

public class HyperHumidityDataRead extends CalimaRequest<HyperHumidityData> {

        public HyperHumidityDataRead() {
            super(HyperHumidityData.class);

            ByteBuffer b = ByteBuffer.allocate(72).order(ByteOrder.LITTLE_ENDIAN);
            // The same two strings appear in HyperFanRead and HyperHumidityDataWrite, so those
            // requests address the same value.
            b.put("c119e858-0531-4681-9674-5a11f0e53bb4".getBytes()); //36 bytes .... service ID
            b.put("7c4adc01-2f33-11e7-93ae-92361f002671".getBytes()); //36 bytes

            setData(b.array());
        }

        @Override
        public Observable<HyperHumidityData> execute() {
            if (getConnection() != null) {

                return getConnection().read(getData()).map(new Func1<byte[], HyperHumidityData>() {
                    @Override
                    public HyperHumidityData call(byte[] bytes) {

                        // Single-byte absolute gets ignore byte order and position; a value
                        // shorter than 5 bytes throws IndexOutOfBoundsException, which map turns
                        // into onError.
                        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
                        HyperHumidityData object = new HyperHumidityData();

                        object.setHumidity_enabled(buf.get(0)); // Get the status of Humidity enable
                        object.setAmbientResponse(buf.get(1)); // Get Ambient Response value
                        object.setRapid_response(buf.get(2)); // Get Rapid Response of humidity
                        object.setFan_speed(buf.get(3)); // Get the fan speed
                        object.setHum_threshold(buf.get(4)); // Get the threshold value

                        return object;
                    }
                });
            } else {
                return Observable.error(new Exception("Connection was null"));
            }
        }

    }
