/*
 * Discovers devices on the local network over UDP and keeps a live table of them for registered
 * observers. start() takes a Wi-Fi multicast lock, opens a sending socket on an ephemeral port and
 * a listening socket joined to the group address, then sends search messages that rotate between
 * the group, the subnet broadcast and the global broadcast, retrying quickly and then once a
 * minute. Announce replies arriving on either socket create or update entries in device_map_ keyed
 * by device UUID, with service filters applied, and leaving messages remove entries. A periodic
 * ping pass drops devices whose expiry or ping window has lapsed and sends a search straight to
 * each visible device. Wi-Fi broadcasts lead, after short delays, to re-reading the local address
 * and a full restart, and every change to the visible list is reported to weakly held observers.
 */
package com.component.kinetic.magnasdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.DatagramPacket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

class MagnaDetectorImpl implements AsyncUdpSocketDelegate {
	static final boolean VERBOSE_DEBUG = false;
	
	Context context_;
	/**
	 * Local IPv4 address of the interface chosen by updateIpAddress; not set when the discovery
	 * address property is in force.
	 */
	Inet4Address inet_addr_ = null;
	/**
	 * Subnet broadcast address of that interface, or the property address when the override is
	 * set; addressSequence slot 1.
	 */
	Inet4Address bcast_addr_ = null;
	Inet4Address mcast_addr_ = null;
	Inet4Address bcast_all_addr_ = null;
	AsyncUdpSocket source_socket_ = null;
	AsyncUdpSocket listener_socket_ = null;
	HandlerTimer search_timer_;
	HandlerTimer restart_timer_;
	HandlerTimer ping_timer_;
	HandlerTimer wifi_change_timer_;
	int ping_interval_ = 2000;
	int allowable_missed_pings_ = 4;
	/**
	 * Derived by updateMaxTimeBetweenPings as ping_interval_ * allowable_missed_pings_, 8000 ms
	 * with the defaults; an unfiltered device silent for longer than this is dropped.
	 */
	long max_time_between_pings_;
	WifiManager.MulticastLock mMulticastLock;
	BroadcastReceiver wifi_state_receiver_;
	/**
	 * Counts retries within one search burst; also picks the target address through num_searches_
	 * % 3.
	 */
	int num_searches_ = 0;
	/**
	 * Shared by searches and pings; sent masked to its low 16 bits, so 65536 goes out as 0.
	 */
	int sequence_ = 0;
	static final int SEARCH_RETRY_MILLISEC = 100;
	/**
	 * onSearchTimer sends only while the incremented count is below this, giving 8 retries 100 ms
	 * apart before the long pause.
	 */
	static final int SEARCH_RETRY_COUNT = 9;
	static final int SEARCH_RETRY_LONG_MILLISEC = 60000;
	/**
	 * When set (to this machine, for tests and the stand-in unit), every search goes to this
	 * address instead of the multicast group and the broadcast addresses.
	 */
	public static final String DISCOVERY_ADDRESS_PROPERTY = "kinetic.discovery.address";
	/**
	 * Weak references, so an observer that is no longer referenced elsewhere drops out; dead
	 * entries are pruned lazily when a notification finds them.
	 */
	ArrayList<WeakReference<MagnaDetectorDelegate> > observers_;
	/**
	 * An empty list means no filtering; a non-empty list hides any device whose announced service
	 * matches none of the filters.
	 */
	ArrayList<MagnaDeviceServiceFilter> service_filters_;
	
	
	
	public static class DeviceService {
		public Date expiry_;
		public String service_name_;
	}
	 
	public static class DeviceInfo {
		InetAddress sender_inet_ = null;
		String sender_ = "";
		int ipv4_ = 0;
		int port_ = 0;
		Date expiry_ = new Date();
		Date last_ping_received_ = new Date();
		/**
		 * Set when the last announce was rejected by the filters; filtered devices stay in the map
		 * but are not listed, pinged or reported as removed.
		 */
		boolean filtered_ = false;
		/**
		 * One entry per announced service UUID; each entry's expiry follows the device's expiry.
		 */
		TreeMap<UUID, DeviceService> services_ = new TreeMap<UUID, DeviceService>();
		String name_ = "";
		String display_name_ = "";
		String location_ = "";
	}
	/**
	 * Ordered by UUID, so deviceList returns devices in UUID order; clear and cleanupExpired
	 * replace the map rather than mutate it.
	 */
	TreeMap<UUID, DeviceInfo> device_map_ = new TreeMap<UUID, DeviceInfo>();
	
	/**
	 * Sets up addresses, timers and Wi-Fi receivers but opens no sockets and sends nothing;
	 * start() must be called for discovery to begin.
	 */
	public MagnaDetectorImpl( Context context ) {
		context_ = context;
		observers_ = new ArrayList<WeakReference<MagnaDetectorDelegate> >();
		service_filters_ = new ArrayList< MagnaDeviceServiceFilter>();
		mcast_addr_ = initMCastAddr();
		bcast_all_addr_ = initBCastAllAddr();
		
		search_timer_ = new HandlerTimer( new Runnable() {
			@Override
			public void run() {
				onSearchTimer();
			}
		} );
		
		restart_timer_ = new HandlerTimer( new Runnable() {
			@Override
			public void run() {
				start();
			}
		} );
		
		ping_timer_ = new HandlerTimer( new Runnable() {
			@Override
			public void run() {
				pingDevices();
			}
		} );
		wifi_change_timer_ = new HandlerTimer( new Runnable() {
			
			@Override
			public void run() {
				onWifiStateChanged();
				
			}
		});
		
		// Runs before any observer can be added, so a SocketException here is logged to nobody.
		updateIpAddress();
		
		wifi_state_receiver_ = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				handleWifiManagerNotification( context, intent );				
			}
		};
		// The same receiver is registered twice, once per action; shutdown() unregisters it with a
		// single call.
		context_.registerReceiver(wifi_state_receiver_, new IntentFilter(  WifiManager.WIFI_STATE_CHANGED_ACTION ) );
		context_.registerReceiver(wifi_state_receiver_, new IntentFilter(  WifiManager.SUPPLICANT_STATE_CHANGED_ACTION  ) );
		updateMaxTimeBetweenPings();
	}
	
	void updateMaxTimeBetweenPings() {
		max_time_between_pings_ = ping_interval_ * allowable_missed_pings_;
	}
	
	/**
	 * Routes each of the two registered actions to its handler; other actions are ignored.
	 */
	void handleWifiManagerNotification( Context context, Intent intent ) {
		if ( intent.getAction().equals( WifiManager.WIFI_STATE_CHANGED_ACTION )) {
			handleWifiStateChange( intent );
		} else if ( intent.getAction().equals( WifiManager.SUPPLICANT_STATE_CHANGED_ACTION )) {
			handleWifiSupplicantChange( intent );
		}
	}
	
	void handleWifiStateChange( Intent intent ) {
		// Only DISABLING and ENABLED start the delayed restart; ENABLING, DISABLED and UNKNOWN are
		// ignored.
		int state = intent.getIntExtra( WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN );
		if ( state == WifiManager.WIFI_STATE_DISABLING ||
				state == WifiManager.WIFI_STATE_ENABLED ) {
			startWifiChangeTimer();
		}
	}
	
	void handleWifiSupplicantChange( Intent intent ) {
		// Only a completed association starts the delayed restart; the other supplicant states are
		// ignored.
		SupplicantState state = getSupplicantState( intent );
		if ( state == SupplicantState.COMPLETED ) {
			startWifiChangeTimer();
		}
	}
	
	SupplicantState getSupplicantState( Intent intent ) {
		// Reads the new supplicant state from the parcelable extra stored under the key newState.
		return (SupplicantState) intent.getParcelableExtra( "newState" );
	}
	
	void startWifiChangeTimer() {
		// Waits one second before onWifiStateChanged runs.
		wifi_change_timer_.startSingleShot( 1000 );
	}
	
	private Inet4Address initMCastAddr() {
		try {
			// The override property, when set, replaces the group address; a lookup failure leaves
			// mcast_addr_ null.
			return (Inet4Address) InetAddress.getByName( System.getProperty( DISCOVERY_ADDRESS_PROPERTY, "239.255.93.239" ) );
		} catch ( UnknownHostException e ) {
		}
		return null;
	}
	
	private Inet4Address initBCastAllAddr() {
		try {
			return (Inet4Address) InetAddress.getByName( System.getProperty( DISCOVERY_ADDRESS_PROPERTY, "255.255.255.255" ) );
		} catch ( UnknownHostException e ) {
		}
		return null;
	}
	
	/**
	 * Recomputes the ping expiry window and, if pings are running, restarts the ping timer so the
	 * new interval takes effect at once.
	 */
	public void setPingInterval( int interval ) {
		ping_interval_ = interval;
		updateMaxTimeBetweenPings();
		if ( ping_timer_.isRunning() )
			ping_timer_.start( ping_interval_ );
	}
	
	/**
	 * Changes only the expiry window; the ping timer keeps its current interval.
	 */
	public void setAllowableMissedPings( int npings ) {
		allowable_missed_pings_ = npings;
		updateMaxTimeBetweenPings();
	}
	
	/**
	 * Unregisters the Wi-Fi receiver, then closes sockets, releases the lock and stops every
	 * timer; start() may still be called later, but Wi-Fi changes are no longer tracked.
	 */
	public void shutdown() {
		context_.unregisterReceiver( wifi_state_receiver_ );
		close();
	}
	
	void stopTimers() {
		wifi_change_timer_.stop();
		search_timer_.stop();
		restart_timer_.stop();
		ping_timer_.stop();
	}
	
	/**
	 * Re-reads the local and broadcast addresses, then restarts discovery two seconds later
	 * through restart_timer_.
	 */
	public void onWifiStateChanged() {
		DebugLog.log( "MagnaDetector: WiFi state changed" );
		updateIpAddress();
		restart_timer_.startSingleShot( 2000 );
	}
	
	// Packs the address little-endian, matching WifiInfo.getIpAddress()
	public static int inetAddressToInt( Inet4Address a ) throws IllegalArgumentException {
        byte[] addr = a.getAddress();
        return ((addr[3] & 0xFF) << 24) |
               ((addr[2] & 0xFF) << 16) |
               ((addr[1] & 0xFF) << 8)  |
                (addr[0] & 0xFF);
	}
	
	/**
	 * Picks the interface whose IPv4 address equals the Wi-Fi IP and stores its address and
	 * broadcast; returns false if nothing matches or enumeration fails.
	 */
	boolean updateIpAddress() {
		// With the override property set, all subnet broadcasts go to the override address and
		// interface lookup is skipped.
		if ( System.getProperty( DISCOVERY_ADDRESS_PROPERTY ) != null ) {
			bcast_addr_ = initBCastAllAddr();
			return true;
		}
        try {
        	WifiManager wifiManager = (WifiManager) context_.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        	if (wifiInfo == null)
        		return false;
        	
        	// A value of 0 makes the first non-loopback IPv4 address that has a broadcast address
        	// match.
        	int wifiIpAddress = wifiInfo.getIpAddress();
	        Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
	        while (en.hasMoreElements()) {
	            NetworkInterface intf = en.nextElement();
	            if ( !intf.isLoopback() ) {
		            for ( InterfaceAddress interface_address : intf.getInterfaceAddresses() ) {
		            	InetAddress address = interface_address.getAddress();
		            	
		            	if ( !( address instanceof Inet4Address ) ) 
		            		continue;
		            	
		            	DebugLog.log( "Address: " + address.toString() );
		            	
		            	if ( (wifiIpAddress == 0) || (wifiIpAddress == inetAddressToInt( (Inet4Address)address ) ) ) {
		            		InetAddress bcast_address = interface_address.getBroadcast();
		            		// Addresses without a broadcast, such as point-to-point links, are
		            		// skipped so the search continues.
		            		if ( bcast_address == null )
		            			continue;
		            		
		            		inet_addr_ = (Inet4Address)address;
		            		bcast_addr_ = (Inet4Address)bcast_address;
		            		return true;
		            	}
		            }
	            }
	        }
        } catch ( SocketException ex ) {
        	magnaDetectorError( ex.toString() );
        }
		return false;
	}
	
	
	/**
	 * Calls every live observer, then rebuilds the list if any reference had been cleared.
	 */
	private void magnaDetectorError( String error ) {
		boolean observers_changed = false;
		for ( WeakReference<MagnaDetectorDelegate> r: observers_ ) {
			MagnaDetectorDelegate observer = r.get();
			
			if ( observer != null ) {
				observer.magnaDetectorError( error );
			} else {
				observers_changed = true;
			}
		}
		if ( observers_changed )
			cleanupObservers();
	}
	
	private void magnaDevicesDidChange() {
		DebugLog.log( "magnaDevicesDidChange" );
		boolean observers_changed = false;
		for ( WeakReference<MagnaDetectorDelegate> r: observers_ ) {
			MagnaDetectorDelegate observer = r.get();
			
			if ( observer != null ) {
				observer.magnaDevicesDidChange();
			} else {
				observers_changed = true;
			}
		}
		if ( observers_changed )
			cleanupObservers();
	}
	
	/**
	 * Builds a fresh list instead of removing in place, so no list is changed while it is being
	 * iterated.
	 */
	private void cleanupObservers() {
		ArrayList<WeakReference<MagnaDetectorDelegate> > old_observers = observers_;
		observers_ = new ArrayList<WeakReference<MagnaDetectorDelegate> >();
		
		for ( WeakReference<MagnaDetectorDelegate> r: old_observers ) {
			if ( r.get() != null ) {
				observers_.add( r );
			}
		}
	}
	
	/**
	 * Duplicate filters, by equals, are ignored.
	 */
	void addServiceFilter( MagnaDeviceServiceFilter filter ) {
		if ( !service_filters_.contains( filter ) )
			service_filters_.add( filter );
	}
	
	/**
	 * Returns true when no filter accepts the service; a filter accepts a matching UUID if its
	 * name is empty or equal to the service name. Example: with one filter whose UUID matches but
	 * whose name differs, the loop sets true and the service is excluded.
	 */
	boolean excludeService( UUID service_id, String service_name ) {
		boolean filter_result = false;
		
		if ( service_filters_.isEmpty() )
			return filter_result;
		
		for ( MagnaDeviceServiceFilter f: service_filters_ ) {
			if ( f.uuid_.equals( service_id ) ) {
				if ( f.name_.isEmpty() || f.name_.equals( service_name ) ) {
					filter_result = false;
					break;
				}
			}
			// Reached only when this filter did not accept the service; a later filter can still
			// accept it and break with false.
			filter_result = true;
		}
		
		return filter_result;
	}
	
	/**
	 * Notifies observers only if the map held something.
	 */
	public void clear() {
		if ( !device_map_.isEmpty() ) {
			device_map_ = new TreeMap<UUID, DeviceInfo>();
			magnaDevicesDidChange();
		}
	}
	
	/**
	 * Idempotent: the lock and sockets are released only if present, and the fields are nulled so
	 * a second close does nothing.
	 */
	public void close() {
		WifiManager wifiManager = (WifiManager) context_.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    	if ( wifiManager != null ) {
	    	if ( mMulticastLock != null && mMulticastLock.isHeld() ) {
	    		mMulticastLock.release();
	    		mMulticastLock = null;
	    	}
    	}
    	
    	closeSourceSocket();
		closeListenerSocket();
    	
    	// Also stops restart_timer_, so callers that want a restart must schedule it after close,
    	// as the send-error handlers do.
    	stopTimers();
	}
	
	void closeSourceSocket() {
		if ( source_socket_ != null ) {
			source_socket_.close();
			source_socket_ = null;
		}
	}
	
	void closeListenerSocket() {
		if ( listener_socket_ != null ) {
			listener_socket_.close();
			listener_socket_ = null;
		}
	}
	
	public void start() {
		// Closing first keeps repeated starts from leaking the previous lock or sockets.
		close();
		
		WifiManager wifiManager = (WifiManager) context_.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    	if ( wifiManager != null ) {
	    	mMulticastLock = wifiManager.createMulticastLock( "WifiDevices" );
			if ( mMulticastLock != null )
				mMulticastLock.acquire();
    	}
		
		try {
			source_socket_ = new AsyncUdpSocket( this );
			// Port 0 lets the system pick a free port; replies to searches come back to this
			// socket.
			source_socket_.openSocket( 0 );
			
		} catch ( IOException e ) {
			closeSourceSocket();
			DebugLog.log( "IOException opening mdsdp source socket: " + e );
		}
		
		if ( source_socket_ != null ) {
			try {
				listener_socket_ = new AsyncUdpSocket( this );
				// The listener is opened only after the source socket succeeds; if it fails,
				// discovery still runs on replies to the source socket.
				listener_socket_.openMulticastSocket( 47818, mcast_addr_ );
			} catch ( IOException e ) {
				closeListenerSocket();
				DebugLog.log( "IOException opening multicast mdsdp socket: " + e );
			}
	
			source_socket_.beginReceiving();
			if ( listener_socket_ != null )
				listener_socket_.beginReceiving();
		}
	
		// No search is sent without a source socket, but the ping timer below is still started.
		if ( source_socket_ != null )
			issueSearch();
		
		ping_timer_.start( ping_interval_ );
	}
	
	public void addObserver( MagnaDetectorDelegate observer ) {
		observers_.add( new WeakReference<MagnaDetectorDelegate>( observer ) );
	}
	
	/**
	 * Keeps every reference whose referent is not the given observer; references already cleared
	 * are also dropped unless null is passed.
	 */
	public void removeObserver( MagnaDetectorDelegate observer ) {
		ArrayList<WeakReference<MagnaDetectorDelegate> > old_observers = observers_; 
		observers_ = new ArrayList<WeakReference<MagnaDetectorDelegate> >();
		
		for ( WeakReference<MagnaDetectorDelegate> r: old_observers ) {
			if ( observer != r.get() )
				observers_.add( r );
		}
	}
	
	/**
	 * Starts a new search burst with a fresh sequence; without a source socket it falls back to a
	 * full start().
	 */
	public void issueSearch() {
		if ( source_socket_ != null ) {
			sequence_++;
			sendSearch( sequence_ );
			
			// Reset after the first send, so that send's target depends on whatever count the
			// previous burst left behind.
			num_searches_ = 0;
			search_timer_.startSingleShot( SEARCH_RETRY_MILLISEC );
		} else {
			start();
		}
	}
	
	
	/**
	 * Returns a new snapshot list of unfiltered devices; later map changes do not affect it.
	 */
	public ArrayList<MagnaDeviceInfo> deviceList() {
		ArrayList<MagnaDeviceInfo> result = new ArrayList<MagnaDeviceInfo>();

		for ( Map.Entry<UUID, DeviceInfo> entry: device_map_.entrySet() ) {
			DeviceInfo device_info = entry.getValue();
			if ( !device_info.filtered_ ) {
				MagnaDeviceInfo info = new MagnaDeviceInfo();
				// Holds InetAddress.toString(), which is hostname/address, with an empty hostname
				// part when none was resolved.
				info.address = device_info.sender_;
				info.port = device_info.port_;
				info.deviceId = device_info.name_;
				info.displayName = device_info.display_name_;
				info.location = device_info.location_;
				info.last_seen = device_info.last_ping_received_;
				result.add( info );
			}
		}
		return result;
	}
	
	/**
	 * Retries 1 through 8 use addresses 1,2,0,1,2,0,1,2 by num_searches_ % 3; on the ninth tick
	 * nothing is sent, the sequence advances and the next burst begins after 60 seconds, repeating
	 * until the timer is stopped.
	 */
	private void onSearchTimer() {
		num_searches_++;
		if ( num_searches_ < SEARCH_RETRY_COUNT ) {
			if ( source_socket_ != null )
				sendSearch( sequence_  );
			search_timer_.startSingleShot( SEARCH_RETRY_MILLISEC );
		} else {
			sequence_++;
			
			num_searches_ = 0;
			search_timer_.startSingleShot( SEARCH_RETRY_LONG_MILLISEC );
			
		}
	}
	
	/**
	 * Rebuilds the map only if some entry has expired; observers are told only when a visible,
	 * unfiltered device was removed.
	 */
	public void cleanupExpired() {
		Date now = new Date();
		if ( anyDeviceExpired( now ) ) {
			boolean device_removed = false;
			TreeMap<UUID, DeviceInfo> old_device_map = device_map_;
			device_map_ = new TreeMap<UUID, DeviceInfo>();
			
			for ( Map.Entry<UUID, DeviceInfo> entry: old_device_map.entrySet() ) {
				DeviceInfo device_info = entry.getValue();
				if ( !deviceExpired( device_info, now ) ) {
					device_map_.put( entry.getKey(), entry.getValue() );
				} else {
					if ( !device_info.filtered_ )
						device_removed = true;
				}
			}
			if ( device_removed )
				magnaDevicesDidChange();
		}
	}
	
	boolean anyDeviceExpired( Date now ) {
		boolean result = false;
		for ( Map.Entry<UUID, DeviceInfo> entry: device_map_.entrySet() ) {
			DeviceInfo device_info = entry.getValue();
			if ( deviceExpired( device_info, now ) )
				result = true;
		}
		return result;
	}
	
	/**
	 * A passed expiry removes any device; an unfiltered device is also removed when its last
	 * announce is older than max_time_between_pings_.
	 */
	boolean deviceExpired( DeviceInfo device_info, Date now ) {
		if ( device_info.expiry_.before( now ) )
			return true;
		if ( device_info.filtered_ )
			return false;
		
		return pingExpired( device_info, now );
	}
	
	boolean pingExpired( DeviceInfo device_info, Date now ) {
		return millisecondsSinceLastPing( device_info, now) > max_time_between_pings_;  
	}
	
	long millisecondsSinceLastPing( DeviceInfo device_info, Date now ) {
		long last_ping_ms = device_info.last_ping_received_.getTime();
		return now.getTime() - last_ping_ms;
	}
	
	// Message sending and receiving
	void pingDevices() {
		// Expired devices are dropped before pinging so no ping is sent to them.
		cleanupExpired();
		// One new sequence number is shared by all pings in this pass.
		sequence_++;
		for ( Map.Entry<UUID, DeviceInfo> entry: device_map_.entrySet() ) {
			DeviceInfo device_info = entry.getValue();
			if ( !device_info.filtered_ ) {
				pingDevice( device_info, sequence_ );
			}
		}
	}
	
	void pingDevice( DeviceInfo device_info, int sequence_ ) {
		try {
			// Only devices that have announced from a known address are pinged.
			if ( device_info.sender_inet_ != null )
				sendSearch( sequence_, (Inet4Address)device_info.sender_inet_ );
		} catch ( ClassCastException e ) {
			
		}
	}
	
	// Rotates searches between multicast, subnet broadcast and global broadcast
	void sendSearch( int sequence_ ) {
		int address_sequence = num_searches_ % 3;
		sendSearch( sequence_, addressSequence( address_sequence ) );
	}
	
	/**
	 * 0 is the group address, 1 the subnet broadcast, 2 the global broadcast; any other value
	 * falls back to the subnet broadcast.
	 */
	Inet4Address addressSequence( int seq ) {
		switch ( seq ) {
		case 0:
			return mcast_addr_;
		case 1:
			return bcast_addr_;
		case 2:
			return bcast_all_addr_;
		default:
			return bcast_addr_;
		}
	}
	
	void sendSearch( int sequence_, Inet4Address addr ) {
		// Only the low 16 bits of the sequence are encoded; every search goes to port 47818.
		byte[] result = Mdsdp.createSearchMessage( sequence_ & 0xffff );
		source_socket_.send( addr, 47818, result, result.length, 0 );
	}
	
	/**
	 * Refreshes the device's expiry and last-ping time on every announce, even one that ends up
	 * filtered, then updates its fields and notifies observers if the device is new or anything
	 * changed.
	 */
	void processAnnounce( Mdsdp.AnnounceMessage msg, DatagramPacket packet ) {
		if ( msg.uuid.equals( new UUID( 0, 0 ) ) )
			return;
		
		boolean device_changed = false;
		boolean add_device = !device_map_.containsKey( msg.uuid );
		if ( add_device ) {
			DeviceInfo new_device = new DeviceInfo();
			device_map_.put( msg.uuid, new_device );
		}
		
		DeviceInfo device_info = device_map_.get( msg.uuid );
		
		// The announced expiry is replaced with three ping intervals in whole seconds: 2000 ms
		// gives 6 s, and an interval under 334 ms gives 0 s.
		msg.expire_s = ( ping_interval_ * 3 ) / 1000; 
		if ( device_info != null ) {
			device_info.expiry_ = new Date();
			Calendar cal = Calendar.getInstance();
			cal.setTime( device_info.expiry_ );
			cal.add( Calendar.SECOND, msg.expire_s );
			device_info.expiry_ = cal.getTime();
			device_info.last_ping_received_ = new Date();
		}
		
		// An announce without a service type is hidden only when filters exist.
		if ( msg.st_uuid.equals( new UUID( 0, 0 ) ) ) {
			if ( !service_filters_.isEmpty() ) {
				device_info.filtered_ = true;
				return;
			}
		} else {
			boolean add_device_service = !device_info.services_.containsKey( msg.st_uuid );
			if ( excludeService( msg.st_uuid, msg.st ) ) {
				device_info.filtered_ = true;
				return;
			}
			
			DeviceService ds;
			if ( add_device_service ) {
				ds = new DeviceService();
				device_info.services_.put( msg.st_uuid, ds );
			} else {
				ds = device_info.services_.get( msg.st_uuid );
			}
			// Service entries share the device's expiry instant; a known service's name is not
			// updated.
			ds.expiry_ = device_info.expiry_;
			if ( add_device_service ) {
				ds.service_name_ = msg.st;
				device_changed = true;
			}
		}
		
		// Reached only when the announce passed filtering, so a previously filtered device becomes
		// visible again.
		device_info.filtered_ = false;
		device_info.sender_inet_ = packet.getAddress();
		String addr_str = device_info.sender_inet_.toString();
		if ( !(device_info.sender_.equals( addr_str ) ) ) {
			device_info.sender_ = addr_str;
			device_changed = true;
		}
		
		
		if ( device_info.ipv4_ != msg.ip_addr ) {
			device_info.ipv4_ = msg.ip_addr;
			device_changed = true;
		}
		
		if ( device_info.port_ != msg.ip_port ) {
			device_info.port_ = msg.ip_port;
			device_changed = true;
		}
		
		
		if ( !device_info.name_.equals( msg.dn ) ) {
			device_info.name_ = msg.dn;
			device_changed = true;
		}
		
		if ( !device_info.display_name_.equals( msg.ddn ) ) {
			device_info.display_name_ = msg.ddn;
			device_changed = true;
		}
		
		if ( !device_info.location_.equals( msg.loc ) ) {
			device_info.location_ = msg.loc;
			device_changed = true;
		}
		
		// A device that was filtered and now passes triggers a notification only if one of its
		// fields or services changed.
		if ( add_device || device_changed ) {
			magnaDevicesDidChange();
		}
		
	}
	
	void processLeaving( Mdsdp.LeavingMessage msg ) {
	
		if ( msg.uuid.equals( new UUID( 0, 0 ) ) )
			return;
		
		// Removes the device even if it was filtered, and notifies in that case too.
		if ( device_map_.containsKey( msg.uuid ) ) {
			device_map_.remove( msg.uuid );
			magnaDevicesDidChange();
		}
	}
	
	@Override
	public void udpAsyncReceive(AsyncUdpSocket sender, DatagramPacket packet) {
		// Both sockets deliver here; unparseable packets are dropped without error.
		Mdsdp.Message msg = Mdsdp.parseMessage( packet.getData(), packet.getOffset(), packet.getLength() );

		if ( msg != null ) {
			if ( msg.isAnnounce() ) {
				processAnnounce( (Mdsdp.AnnounceMessage)msg, packet );
			}
			
			if ( msg.isLeaving() ) {
				processLeaving( (Mdsdp.LeavingMessage)msg );
			}
		}
	}

	@Override
	public void udpSendError(AsyncUdpSocket sender, DatagramPacket packet, int error_code ) {
		String error_msg = "Socket send error";
		DebugLog.log( error_msg + "." );
		magnaDetectorError( error_msg );
		// Closes everything, including timers, then schedules a full start() in two seconds.
		close();
		restart_timer_.startSingleShot( 2000 );
	}

	@Override
	public void udpAsyncHostNotFound(AsyncUdpSocket sender, String error_msg ) {
		// Treated like a send error: observers are told, everything is closed and a restart
		// follows in two seconds.
		error_msg = "Host not found: " + error_msg;
		DebugLog.log( error_msg );
		magnaDetectorError( error_msg ) ;
		close();
		restart_timer_.startSingleShot( 2000 );
	}
}
