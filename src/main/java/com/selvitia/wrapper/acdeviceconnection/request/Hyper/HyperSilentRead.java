package com.selvitia.wrapper.acdeviceconnection.request.Hyper;

import com.selvitia.wrapper.acdeviceconnection.request.CalimaRequest;

import rx.Observable;

/**
 * Reads one silent-hour entry; the fan hands out its entries one read after another. The value has
 * the layout HyperSIlentHourWrite writes: index, total count, days, then start and end as ints in
 * seconds of the day (the layout the XFLP fans use on the same characteristic).
 */
public class HyperSilentRead extends CalimaRequest<HyperSilentHour> {

    public HyperSilentRead() {
        super(HyperSilentHour.class);
        setData(readData("c119e858-0531-4681-9674-5a11f0e53bb4", "7c4adc03-2f33-11e7-93ae-92361f002671"));
    }

    @Override
    public Observable<HyperSilentHour> execute() {
        return readValue().map(b -> {
            HyperSilentHour entry = new HyperSilentHour();
            entry.setIndex(b.get(0));
            entry.setTotalcount(b.get(1));
            entry.setDays(b.get(2));
            entry.setStart_time(b.getInt(3));
            entry.setEnd_time(b.getInt(7));
            return entry;
        });
    }
}
