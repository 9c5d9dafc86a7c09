/*
 * Provides a TLS-PSK client over TCP behind the same observable connection interface; only
 * connect, send, receive and disconnect are implemented. connect opens a socket and runs the
 * Spongy Castle TLS handshake in blocking mode, using a PSK client built from the user name and
 * password. It then starts a read loop on the io scheduler. That loop splits the decrypted stream
 * into zero-terminated messages and fans each one out to every subscriber collected by receive().
 * send writes to the TLS output stream, and disconnect closes the TLS layer and then the socket;
 * mConnectionState gates each step and stops the loop.
 */
package com.selvitia.wrapper.acdeviceconnection.connection;

import android.content.Context;
import android.util.Log;

import com.selvitia.wrapper.acdeviceconnection.connection.ZirconiaSdk.ProtocolPacket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.SecureRandom;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.spongycastle.crypto.tls.TlsClientProtocol;
import org.spongycastle.jce.provider.BouncyCastleProvider;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TlsPskConnection extends BaseConnection
{
	private static final String TAG = "TlsPskConnection";

	static
	{
		// Runs once when the class loads and puts the Bouncy Castle provider first in the
		// process-wide provider list, ahead of the platform providers.
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
	}


	/**
	 * Set by connectToHost; its streams carry plaintext, which it encrypts onto mSocket.
	 */
	private TlsClientProtocol mTlsClientProtocol;
	private Socket mSocket;

	/**
	 * Each subscriber of receive() is added here and gets every message, error and completion from
	 * the read loop.
	 */
	private List<Subscriber<? super byte[]>> mReceiveSubscribers = new ArrayList<>();

	private String mHost;
	private int mPort;
	private String mUserName;
	private String mPassword;

	/**
	 * userName and password go to the PSK identity on each connect.
	 */
	public TlsPskConnection(String host, int port, String userName, String password)
	{
		mHost = host;
		mPort = port;
		mUserName = userName;
		mPassword = password;
	}

	@Override
	public void init(Context context)
	{
	}

	@Override
	public Observable<Void> connect()
	{
		return connectToHost(mHost, mPort, mUserName, mPassword);
	}

	@Override
	public Observable<Void> connectionState()
	{
		return Observable.error(new Exception("Not implemented."));
	}

	@Override
	public Observable<Void> disconnect()
	{
		return disconnectFromHost();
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
					// Logs the payload decoded as text in the platform charset.
					Log.d(TAG, "Sending data: " + new String(data));

					try
					{
						// Writes plaintext that the TLS protocol encrypts onto the socket; flush
						// pushes it out without waiting for more data.
						mTlsClientProtocol.getOutputStream().write(data);
						mTlsClientProtocol.getOutputStream().flush();
						subscriber.onNext(null);
						subscriber.onCompleted();
					}
					catch (IOException e)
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
		return Observable.create(new Observable.OnSubscribe<byte[]>()
		{
			@Override
			public void call(Subscriber<? super byte[]> subscriber)
			{
				// Registration happens when subscribed, on an io thread; messages read before then
				// are not replayed to this subscriber.
				mReceiveSubscribers.add(subscriber);
			}
		})
		.subscribeOn(Schedulers.io());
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

	private Observable<Void> connectToHost(final String host, final int port, final String userName, final String password)
	{
		return Observable.create(new Observable.OnSubscribe<Void>()
		{
			@Override
			public void call(Subscriber<? super Void> subscriber)
			{
				// Only DISCONNECTED starts a handshake; any other state completes at once with
				// success.
				if (mConnectionState == ConnectionState.DISCONNECTED)
				{
					mConnectionState = ConnectionState.CONNECTING;
					Log.d(TAG, "Connecting...");

					try
					{
						// Blocking TCP connect; on failure the state returns to DISCONNECTED so
						// connect can be tried again.
						mSocket = new Socket(InetAddress.getByName(host), port);
					}
					catch (IOException e)
					{
						e.printStackTrace();
						subscriber.onError(e);
						mConnectionState = ConnectionState.DISCONNECTED;
						return;
					}

					try
					{
						mSocket.setKeepAlive(true);
						// Disabling Nagle's algorithm sends short messages without delay;
						// keep-alive probes an idle connection.
						mSocket.setTcpNoDelay(true);
					}
					catch (SocketException e)
					{
						e.printStackTrace();
						subscriber.onError(e);
					}

					SecureRandom secureRandom = new SecureRandom();
					MagnaTlsPskIdentity pskIdentity = new MagnaTlsPskIdentity(userName, password);

					MagnaPskTlsClient pskClient = new MagnaPskTlsClient(pskIdentity);
					try
					{
						// Passing both socket streams selects blocking mode; connect below runs
						// the whole handshake and returns only when it finishes or throws.
						mTlsClientProtocol = new TlsClientProtocol(mSocket.getInputStream(), mSocket.getOutputStream(), secureRandom);
						mTlsClientProtocol.connect(pskClient);
						mConnectionState = ConnectionState.CONNECTED;
						Log.d(TAG, "Connected.");

						// Started only after the state becomes CONNECTED, since the loop runs only
						// while it stays so.
						startReceive().subscribe(new Action1<byte[]>()
						{
							@Override
							public void call(byte[] bytes)
							{
								for (Subscriber<? super byte[]> subscriber : mReceiveSubscribers)
								{
									subscriber.onNext(bytes);
								}
							}
						}, new Action1<Throwable>()
						{
							@Override
							public void call(Throwable throwable)
							{
								for (Subscriber<? super byte[]> subscriber : mReceiveSubscribers)
								{
									subscriber.onError(throwable);
								}
							}
						}, new Action0()
						{
							@Override
							public void call()
							{
								for (Subscriber<? super byte[]> subscriber : mReceiveSubscribers)
								{
									subscriber.onCompleted();
								}
							}
						});

						// Success is reported once the read loop is subscribed; the loop runs on
						// the io scheduler, so this does not wait for data.
						subscriber.onNext(null);
						subscriber.onCompleted();
					}
					catch (IOException e)
					{
						e.printStackTrace();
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

	private Observable<Void> disconnectFromHost()
	{
		return Observable.create(new Observable.OnSubscribe<Void>()
		{
			@Override
			public void call(Subscriber<? super Void> subscriber)
			{
				if (mConnectionState == ConnectionState.CONNECTED)
				{
					mConnectionState = ConnectionState.DISCONNECTING;
					Log.d(TAG, "Disconnecting...");

					try
					{
						// The TLS layer is closed before the socket so it can still write its
						// closing alert.
						if (mTlsClientProtocol != null)
						{
							mTlsClientProtocol.close();
						}

						if (mSocket != null)
						{
							mSocket.close();
						}

						// Set only after both closes succeed; the catch sets it on failure too.
						mConnectionState = ConnectionState.DISCONNECTED;
						Log.d(TAG, "Disconnected.");

						subscriber.onNext(null);
						subscriber.onCompleted();
					}
					catch (IOException e)
					{
						e.printStackTrace();
						mConnectionState = ConnectionState.DISCONNECTED;
						subscriber.onError(e);
					}
				}
				else
				{
					// Unlike connect, calling this when not connected ends in an error.
					subscriber.onError(new Exception("Not connected."));
				}
			}
		})
		.subscribeOn(Schedulers.io());
	}

	private Observable<byte[]> startReceive()
	{
		return Observable.create(new Observable.OnSubscribe<byte[]>()
		{
			@Override
			public void call(Subscriber<? super byte[]> subscriber)
			{
				if (mTlsClientProtocol != null)
				{
					// Reads chars decoded in the platform charset; each char is stored below as
					// its low eight bits.
					final BufferedReader reader = new BufferedReader(new InputStreamReader(mTlsClientProtocol.getInputStream()));

					int readValue;
					// Checked once per message, so a disconnect is noticed only after a message
					// ends or a read fails.
					while (mConnectionState == ConnectionState.CONNECTED)
					{
						byte[] buffer = new byte[1024];
						int i = 0;

						try
						{
							readValue = reader.read();
						}
						catch (IOException e)
						{
							e.printStackTrace();
							subscriber.onError(e);
							return;
						}

						//a message ends at the first zero or at end of stream
						while (readValue > 0)
						{
							// The buffer doubles when full: a 1500-char message grows it from 1024
							// to 2048 when i reaches 1024, and copyOf then trims it to 1500.
							if (i >= buffer.length)
							{
								buffer = Arrays.copyOf(buffer, buffer.length * 2);
							}
							buffer[i] = (byte) readValue;
							i++;

							try
							{
								readValue = reader.read();
							}
							catch (IOException e)
							{
								e.printStackTrace();
								subscriber.onError(e);
								return;
							}
						}

						// Consecutive zeros leave i at 0 and emit nothing: A, B, zero, zero, C and
						// then end of stream give the messages AB and C.
						if (i > 0)
						{
							byte[] data = Arrays.copyOf(buffer, i);
							Log.d(TAG, "Received data: " + new String(data));
							subscriber.onNext(data);
						}

						// read returns -1 at end of stream, which ends the loop with onCompleted
						// after any partial message was emitted above.
						if (readValue < 0)
						{
							break;
						}
					}

					subscriber.onCompleted();
				}
				else
				{
					subscriber.onError(new Exception("mTlsClientProtocol was null."));
				}
			}
		})
		.subscribeOn(Schedulers.io());
	}
}
