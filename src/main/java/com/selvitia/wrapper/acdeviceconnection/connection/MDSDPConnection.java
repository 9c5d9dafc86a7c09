/*
 * Runs a UDP multicast endpoint on Android and offers connect, send, receive and disconnect as
 * RxJava observables; the other request methods return errors. connect holds a Wi-Fi multicast
 * lock and binds a listener socket on the configured port, joining the group when the address is
 * multicast. It also opens a sending socket on an ephemeral port, then starts one blocking receive
 * loop per socket on the io scheduler. Both loops push copied payloads to the single subscriber
 * set by receive(), so receive() must be subscribed before connect() runs. The inherited
 * mConnectionState gates every operation and tells the loops when to stop.
 */
package com.selvitia.wrapper.acdeviceconnection.connection;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.observers.SerializedSubscriber;
import rx.schedulers.Schedulers;

public class MDSDPConnection extends BaseConnection
{
	/**
	 * Datagrams sent by either socket may cross at most 10 router hops.
	 */
	public static final int TIME_TO_LIVE = 10;
	/**
	 * Each receive uses a buffer of this size, so a datagram longer than 256 bytes is cut to its
	 * first 256 bytes, as DatagramSocket discards the excess.
	 */
	public static final int MAX_BUFFER_SIZE = 256;

	private Context mContext;
	/**
	 * Bound to mPort; it gets datagrams addressed to that port, and group traffic once the group
	 * is joined.
	 */
	private MulticastSocket mMulticastSocketListener;
	/**
	 * Its ephemeral port is where replies to sent datagrams arrive; startReceiveDatagramsSource
	 * reads them.
	 */
	private MulticastSocket mMulticastSocketSource;
	/**
	 * Held while connected so the Wi-Fi interface passes multicast packets to the app; stays null
	 * when no WifiManager was available.
	 */
	private WifiManager.MulticastLock mMulticastLock;

	private static final String TAG = "MDSDPConnection";

	private String mGroupAddress;
	private int mPort;
	/**
	 * connect reads this once, so it is still null unless receive() was subscribed before connect
	 * ran.
	 */
	private Subscriber<? super byte[]> mReceiveSubscriber = null;

	/**
	 * groupAddress may be a multicast group or a unicast host; send targets it on the same port
	 * the listener binds.
	 */
	public MDSDPConnection(String groupAddress, int port)
	{
		mGroupAddress = groupAddress;
		mPort = port;
	}

	@Override
	public void init(Context context)
	{
		// Must be called before connect, which uses this context to look up the WifiManager.
		mContext = context;
	}

	@Override
	public Observable<Void> connect()
	{
		return Observable.create(new Observable.OnSubscribe<Void>()
		{
			@Override
			public void call(Subscriber<? super Void> subscriber)
			{
				// Only a DISCONNECTED connection starts a new setup; any other state, CONNECTING
				// included, is reported as success without touching the sockets.
				if (mConnectionState == ConnectionState.DISCONNECTED)
				{
					// Set before the slow socket work, so a connect subscribed meanwhile takes the
					// else branch.
					mConnectionState = ConnectionState.CONNECTING;
					Log.d(TAG, "Connecting...");


					WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
					if (wifiManager != null)
					{
						mMulticastLock = wifiManager.createMulticastLock("WifiDevices");
						mMulticastLock.acquire();
					}

					try
					{
						mMulticastSocketListener = new MulticastSocket(mPort);
						mMulticastSocketListener.setLoopbackMode(true); //disables loopback of outgoing multicast packets
						mMulticastSocketListener.setTimeToLive(TIME_TO_LIVE);
						// a unicast address (a discovery setting) has no group to join
						if (InetAddress.getByName(mGroupAddress).isMulticastAddress())
						{
							mMulticastSocketListener.joinGroup(InetAddress.getByName(mGroupAddress));
						}


						//separate socket on an ephemeral port, used for sending
						mMulticastSocketSource = new MulticastSocket();
						mMulticastSocketSource.setTimeToLive(TIME_TO_LIVE);

						// The state becomes CONNECTED before the loops start, because each loop
						// exits as soon as it sees any other state.
						mConnectionState = ConnectionState.CONNECTED;
						Log.d(TAG, "Connected.");

						// Each connection's loops report to the receiver they were started for.
						final Subscriber<? super byte[]> receiver = mReceiveSubscriber;
						// Each datagram is trimmed to getLength: a 40-byte datagram lands in a
						// 256-byte buffer and is forwarded as 40 bytes.
						startReceiveDatagramsListener().subscribe(new Action1<DatagramPacket>()
						{
							@Override
							public void call(DatagramPacket datagramPacket)
							{
								receiver.onNext(Arrays.copyOf(datagramPacket.getData(), datagramPacket.getLength()));
							}
						}, new Action1<Throwable>()
						{
							@Override
							public void call(Throwable throwable)
							{
								receiver.onError(throwable);
							}
						}, new Action0()
						{
							@Override
							public void call()
							{
								receiver.onCompleted();
							}
						});


						// Same forwarding for replies that reach the sending socket; both loops
						// share one receiver, which receive() wraps in a SerializedSubscriber so
						// calls from the two io threads are serialized.
						startReceiveDatagramsSource().subscribe(new Action1<DatagramPacket>()
						{
							@Override
							public void call(DatagramPacket datagramPacket)
							{
								receiver.onNext(Arrays.copyOf(datagramPacket.getData(), datagramPacket.getLength()));
							}
						}, new Action1<Throwable>()
						{
							@Override
							public void call(Throwable throwable)
							{
								receiver.onError(throwable);
							}
						}, new Action0()
						{
							@Override
							public void call()
							{
								receiver.onCompleted();
							}
						});


						// Emitted once both loops are subscribed; they run on the io scheduler, so
						// those subscribe calls return at once.
						subscriber.onNext(null);
						subscriber.onCompleted();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// Undoes the partial setup so a later connect starts from DISCONNECTED
						// with no open socket or held lock.
						closeSockets();
						releaseMulticastLock();
						mConnectionState = ConnectionState.DISCONNECTED;
						subscriber.onError(e);
					}
				}
				else
				{
					subscriber.onNext(null);
					subscriber.onCompleted();
				}
			}
		})
		.subscribeOn(Schedulers.io());
	}

	@Override
	public Observable<Void> connectionState()
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<Void> disconnect()
	{
		return Observable.create(new Observable.OnSubscribe<Void>()
		{
			@Override
			public void call(Subscriber<? super Void> subscriber)
			{
				// Only a CONNECTED connection is torn down; every other state completes with
				// success and no change.
				if (mConnectionState == ConnectionState.CONNECTED)
				{
					mConnectionState = ConnectionState.DISCONNECTING;
					Log.d(TAG, "Disconnecting...");

					// Released first, so the lock is let go even if leaving the group throws.
					releaseMulticastLock();

					try
					{
						if (InetAddress.getByName(mGroupAddress).isMulticastAddress())
						{
							// Mirrors connect, which joins only a multicast address.
							mMulticastSocketListener.leaveGroup(InetAddress.getByName(mGroupAddress));
						}
						// The state leaves CONNECTED before the sockets close, so the blocked
						// receive calls that fail on close see it and end with onCompleted rather
						// than onError.
						mConnectionState = ConnectionState.DISCONNECTED;
						closeSockets();
						Log.d(TAG, "Disconnected.");

						subscriber.onNext(null);
						subscriber.onCompleted();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// On failure the sockets are still closed and the state reset, so a later
						// connect can run.
						mConnectionState = ConnectionState.DISCONNECTED;
						closeSockets();
						subscriber.onError(e);
					}
				}
				else
				{
					subscriber.onNext(null);
					subscriber.onCompleted();
				}
			}
		})
		.subscribeOn(Schedulers.io());
	}

	@Override
	public Observable<Void> send(final byte[] data)
	{
		return Observable.create(new Observable.OnSubscribe<Void>()
		{
			@Override
			public void call(Subscriber<? super Void> subscriber)
			{
				if (mConnectionState == ConnectionState.CONNECTED)
				{
					try
					{
						int length = data.length;
						// Resolved on each send; replies come back to mMulticastSocketSource's
						// port and are read by its loop.
						InetAddress address = InetAddress.getByName(mGroupAddress);
						// The whole array goes out as one datagram.
						DatagramPacket packet = new DatagramPacket(data, length, address, mPort);

						mMulticastSocketSource.send(packet);

						subscriber.onNext(null);
						subscriber.onCompleted();
					}
					catch (Exception e)
					{
						e.printStackTrace();
						subscriber.onError(e);
					}
				}
				else
				{
					subscriber.onError(new Exception("Not connected."));
				}
			}
		})
		.subscribeOn(Schedulers.io());
	}

	@Override
	public Observable<byte[]> receive()
	{
		// Subscribed at once, not on the io pool: a datagram that came before the subscriber was
		// set ended its listener.
		return Observable.create(new Observable.OnSubscribe<byte[]>()
		{
			@Override
			public void call(Subscriber<? super byte[]> subscriber)
			{
				// Replaces any earlier subscriber; only the one set when connect last ran gets
				// that connection's data.
				mReceiveSubscriber = new SerializedSubscriber<byte[]>(subscriber);
			}
		});
	}

	/**
	 * not implemented
	 */
	@Override
	public Observable<Void> write(byte[] data)
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<Void> writeRequest(byte[] buffer)
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<Void> writeRequest(ProtocolPacket packet)
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<byte[]> writeRequestWithResponse(ProtocolPacket packet)
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<byte[]> readRequestWithResponse()
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<Void> writeFWBodyRequest(boolean withResponse, byte[] data)
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<byte[]> readRequest()
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<byte[]> read(byte[] data)
	{
		return Observable.error(new Exception("Not implemented."));
	}

	private void releaseMulticastLock()
	{
		// Does nothing when no lock was created or it is no longer held.
		if (mMulticastLock != null && mMulticastLock.isHeld())
		{
			Log.d(TAG, "Multicast lock held. Releasing...");
			mMulticastLock.release();
		}
	}

	/**
	 * Closing a socket makes its loop's blocked receive call throw, which is how disconnect ends
	 * the loops.
	 */
	private void closeSockets()
	{
		if (mMulticastSocketListener != null)
		{
			mMulticastSocketListener.close();
		}
		if (mMulticastSocketSource != null)
		{
			mMulticastSocketSource.close();
		}
	}

	/**
	 * Blocking read loop over the listener socket; a fresh buffer per datagram keeps each emitted
	 * packet's data from being overwritten by the next receive.
	 */
	private Observable<DatagramPacket> startReceiveDatagramsListener()
	{
		return Observable.create(new Observable.OnSubscribe<DatagramPacket>()
		{
			@Override
			public void call(Subscriber<? super DatagramPacket> subscriber)
			{
				// Rechecked after each datagram; a state change is only noticed once receive
				// returns or throws.
				while (mConnectionState == ConnectionState.CONNECTED)
				{
					byte[] buf = new byte[MAX_BUFFER_SIZE];
					try
					{
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						mMulticastSocketListener.receive(packet);
						subscriber.onNext(packet);
					}
					catch (Exception e)
					{
						// A throw after the state changed is the expected result of closeSockets
						// and ends the stream with onCompleted; while still connected it is passed
						// on as an error and this loop stops.
						if (mConnectionState != ConnectionState.CONNECTED)
						{
							break;
						}
						e.printStackTrace();
						subscriber.onError(e);
						return;
					}
				}

				subscriber.onCompleted();
			}
		})
		.subscribeOn(Schedulers.io());
	}

	/**
	 * Same loop as startReceiveDatagramsListener, run over the sending socket so replies to its
	 * ephemeral port reach the receiver.
	 */
	private Observable<DatagramPacket> startReceiveDatagramsSource()
	{
		return Observable.create(new Observable.OnSubscribe<DatagramPacket>()
		{
			@Override
			public void call(Subscriber<? super DatagramPacket> subscriber)
			{
				while (mConnectionState == ConnectionState.CONNECTED)
				{
					byte[] buf = new byte[MAX_BUFFER_SIZE];
					try
					{
						DatagramPacket packet = new DatagramPacket(buf, buf.length);
						mMulticastSocketSource.receive(packet);
						subscriber.onNext(packet);
					}
					catch (Exception e)
					{
						if (mConnectionState != ConnectionState.CONNECTED)
						{
							break;
						}
						e.printStackTrace();
						subscriber.onError(e);
						return;
					}
				}

				subscriber.onCompleted();
			}
		})
		.subscribeOn(Schedulers.io());
	}
}
