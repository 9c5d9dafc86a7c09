/*
 * Runs device requests one at a time over a single BLE or Wi-Fi connection. Callers' requests go
 * onto a bounded queue. After a successful connect, a consumer chain on a private thread pool
 * takes one request, executes it, and takes the next as soon as that request emits its first
 * value, error or completion. Connecting retries on failure, and disconnecting shuts the pool down
 * but leaves queued requests for the next connect.
 */
package com.selvitia.wrapper.acdeviceconnection.service;

import android.content.Context;

import com.selvitia.wrapper.acdeviceconnection.connection.BaseConnection;
import com.selvitia.wrapper.acdeviceconnection.connection.BleConnection;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaBleConnection;
import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaWiFiConnection;
import com.selvitia.wrapper.acdeviceconnection.request.BaseRequest;
import com.selvitia.wrapper.acdeviceconnection.subscription.BaseSubscription;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CalimaService extends BaseService {
    private static final String TAG = "CalimaService";
    /**
     * These are extra attempts after the first failure, so connect is called at most four times in
     * total.
     */
    private static final int NUMBER_OF_RETRIES = 3;

    /**
     * Holds at most 100 pending requests; put blocks the subscribing thread when the queue is
     * full. The queue survives disconnect, so waiting requests run after the next connect.
     */
    private ArrayBlockingQueue<QueuedRequest> mRequestQueue =
            new ArrayBlockingQueue<QueuedRequest>(100);
    /**
     * Built on mExecutor in doConnect and cleared in disconnect; while it is null, requests
     * subscribe on the io scheduler instead.
     */
    private Scheduler mScheduler;
    private ThreadPoolExecutor mExecutor;
    /**
     * Reset to 0 each time connect() is called, not each time its Observable is subscribed.
     */
    private int mRetries;
    /**
     * Only the most recent subscriber to the connect Observable is kept, and only it is told the
     * outcome.
     */
    private Subscriber<? super Void> mConnectSubscriber;


    public CalimaService(Context context, String macAddress ) {
        super(context, new BleConnection(macAddress));
    }

    /**
     * The address goes to the Wi-Fi connection together with the port, or to the Zirconia BLE
     * connection without it.
     */
    public CalimaService(Context context, String ipAddress, boolean isWifi, int port ) {
        super(context, (isWifi) ?
                new ZirconiaWiFiConnection(ipAddress, port) : new ZirconiaBleConnection(ipAddress));
    }

    @Override
    public Observable<Void> connect() {
        mRetries = 0;
        if (mConnection != null) {
            // Nothing happens until subscription; each subscriber replaces mConnectSubscriber and
            // starts its own connect attempt.
            return Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    mConnectSubscriber = subscriber;
                    doConnect();
                }
            });
        } else {
            return Observable.error(new Exception("mConnection was null."));
        }
    }

    private void doConnect(){
        // The pool and scheduler are created once and reused by retries and later connects until
        // disconnect clears them. newFixedThreadPool gives 100 core threads, and the maximum is
        // then raised to 300.
        if (mScheduler == null) {
            int numberOfRequests = 100;
            mExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(numberOfRequests);
            mExecutor.setMaximumPoolSize(numberOfRequests * 3);
            mScheduler = Schedulers.from(mExecutor);
        }
        mConnection.connect().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The queue consumer starts before the caller hears of success, so requests queued
                // earlier begin running right away.
                executeNextRequest();
                mConnectSubscriber.onNext(null);
                mConnectSubscriber.onCompleted();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A timeout ends retrying at once. With four non-timeout failures in a row,
                // mRetries goes 0, 1, 2, 3, and the fourth failure, finding 3 < 3 false, is passed
                // to the subscriber.
                if (mRetries < NUMBER_OF_RETRIES && !(throwable instanceof TimeoutException)) {
                    mRetries++;
                    doConnect();
                } else {
                    mConnectSubscriber.onError(throwable);
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        return mConnection.isConnected();
    }

    @Override
    public Observable<Void> connectionState() {
        if (mConnection != null) {
            return mConnection.connectionState();
        } else {
            return Observable.error(new Exception("mConnection was null."));
        }
    }

    @Override
    public Observable<Void> disconnect() {
        // shutdownNow() interrupts running tasks, including a consumer blocked in take(). The
        // finally block clears both fields even if shutdownNow throws.
        if (mExecutor != null) {
            try {
                // The core size is set to 0 first because lowering the maximum below the current
                // core size of 100 throws IllegalArgumentException.
                mExecutor.setCorePoolSize(0);
                mExecutor.setMaximumPoolSize(1);
                mExecutor.shutdownNow();
            } finally {
                mExecutor = null;
                mScheduler = null;
            }
        }
        if (mConnection != null) {
            return mConnection.disconnect();
        } else {
            return Observable.error(new Exception("mConnection was null."));
        }
    }

    @Override
    public <T> Observable<T> request(final BaseRequest<T> baseRequest) {
        if (mConnection != null) {
            return Observable.create(new Observable.OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    // The connection is attached at subscribe time, and the request then waits in
                    // the queue until a consumer takes it; no consumer runs before a successful
                    // connect.
                    baseRequest.setConnection(mConnection);
                    QueuedRequest queuedRequest = new QueuedRequest(baseRequest, subscriber);
                    try {
                        // If the put is interrupted, the request is not queued and its subscriber
                        // receives no signal.
                        mRequestQueue.put(queuedRequest);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).unsubscribeOn(Schedulers.io())
                    .subscribeOn(mScheduler != null ? mScheduler : Schedulers.io());
        } else {
            return Observable.error(new Exception("mConnection was null or not connected."));
        }
    }

    @Override
    public Observable<Object> request(final List<BaseRequest> baseRequestList) {
        if (mConnection != null) {
            return Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(final Subscriber<? super Object> subscriber) {
                    // Requests are queued in list order, so they also start in that order. An
                    // empty list queues nothing, and the subscriber never gets a signal.
                    for (int i = 0; i < baseRequestList.size(); i++) {
                        baseRequestList.get(i).setConnection(mConnection);
                        QueuedRequest queuedRequest;
                        // Only the last request reports values and completion to the caller;
                        // earlier ones forward only their errors, and a forwarded error does not
                        // remove requests already queued after it.
                        if (i == baseRequestList.size() - 1) {
                            queuedRequest = new QueuedRequest(baseRequestList.get(i), subscriber);
                        } else {
                            queuedRequest = new QueuedRequest(baseRequestList.get(i),
                                    new Subscriber() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            subscriber.onError(throwable);
                                        }

                                        @Override
                                        public void onNext(Object o) {

                                        }
                                    });
                        }
                        try {
                            mRequestQueue.put(queuedRequest);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).unsubscribeOn(Schedulers.io())
                    .subscribeOn(mScheduler != null ? mScheduler : Schedulers.io());
        } else {
            return Observable.error(new Exception("mConnection was null or not connected."));
        }
    }
    @Override
    public <T> Observable<T> subscription(BaseSubscription<T> baseSubscription) {
        if (mConnection != null) {
            baseSubscription.setConnection(mConnection);
            return baseSubscription.execute();
        } else {
            return Observable.error(new Exception("mConnection was null or not connected."));
        }
    }

    // Takes the next queued request (blocking) and runs it; the next one is taken once it emits.
    private void executeNextRequest() {
        // Each call takes exactly one request; the chain continues only because the handlers below
        // call this method again.
        Observable.create(new Observable.OnSubscribe<QueuedRequest>() {
            @Override
            public void call(Subscriber<? super QueuedRequest> subscriber) {
                // If the connection is not connected when this runs, the error goes to the empty
                // handler at the end and the chain stops; queued requests then wait for the next
                // successful connect.
                if (mConnection != null && mConnection.getConnectionState() ==
                        BaseConnection.ConnectionState.CONNECTED) {
                    try {
                        // Blocks a pool thread until a request arrives.
                        QueuedRequest queuedRequest = mRequestQueue.take();
                        subscriber.onNext(queuedRequest);
                        subscriber.onCompleted();
                        subscriber.unsubscribe();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } else if (subscriber != null) {
                    subscriber.onError(new Exception("mConnection was null or not connected."));
                }
            }
        }).unsubscribeOn(Schedulers.io())
                .subscribeOn(mScheduler)
                .subscribe(new Action1<QueuedRequest>() {
                    @Override
                    public void call(final QueuedRequest queuedRequest) {
                        // Makes sure the next take starts only once per request, even when several
                        // values, or a value followed by completion, arrive.
                        final AtomicBoolean nextTaken = new AtomicBoolean(false);
                        // A request that never emits a value, error or completion stalls the
                        // queue, since nothing else starts the next take.
                        queuedRequest.getRequest().execute().subscribe(new Action1() {
                            @Override
                            public void call(Object obj) {
                                // The next request is taken when the first value is emitted (a
                                // write of several fragments emits once per fragment). If no value
                                // is emitted, the error or completion path takes it instead.
                                if (nextTaken.compareAndSet(false, true)) {
                                    executeNextRequest();
                                }
                                // The next take is scheduled before this value is forwarded, so
                                // the following request can start while this one is still
                                // emitting.
                                queuedRequest.getSubscriber().onNext(obj);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (nextTaken.compareAndSet(false, true)) {
                                    executeNextRequest();
                                }
                                queuedRequest.getSubscriber().onError(throwable);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                if (nextTaken.compareAndSet(false, true)) {
                                    executeNextRequest();
                                }
                                queuedRequest.getSubscriber().onCompleted();
                            }
                        });
                    }
                }, new Action1<Throwable>() {
                    // Errors from the take step, including the not-connected case, are dropped
                    // here.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
    }

    /**
     * Pairs a request with the subscriber that receives its results; the raw types let requests of
     * any result type share one queue.
     */
    private static class QueuedRequest {
        private BaseRequest request;
        private Subscriber subscriber;

        public QueuedRequest(BaseRequest request, Subscriber subscriber) {
            this.request = request;
            this.subscriber = subscriber;
        }

        public BaseRequest getRequest() {
            return request;
        }

        public Subscriber getSubscriber() {
            return subscriber;
        }
    }
}
