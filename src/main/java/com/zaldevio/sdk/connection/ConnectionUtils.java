/*
 * Lazily created singleton backed by a static listener list. reListener creates the list on the
 * first add, and unListener sets it back to null once the last listener is removed, so
 * getConnectionListeners returns null rather than an empty list when none are registered.
 * Duplicate registrations are kept, and each remove drops one occurrence.
 */
package com.zaldevio.sdk.connection;

import com.zaldevio.sdk.commandinterface.ConnectionListener;

import java.util.ArrayList;

public class ConnectionUtils {
	private static ConnectionUtils conUtils;
	public static ConnectionUtils getConnectionUtils() {
		if(null==conUtils){
			synchronized (ConnectionUtils.class) {
				if(null==conUtils){
					conUtils=new ConnectionUtils();
				}
			}
		}
		return conUtils;
	}


	private static ArrayList<ConnectionListener> connectionListeners;
	void reListener(ConnectionListener listener) {

		if (connectionListeners == null) {
			synchronized (ConnectionUtils.class) {

				if (connectionListeners == null) {
					connectionListeners = new ArrayList<>();
				}

			}
		}

		connectionListeners.add(listener);

	}

	void unListener(ConnectionListener listener) {
		if (connectionListeners == null) {
			return;
		}
		connectionListeners.remove(listener);
		if (connectionListeners.size() == 0) {
			connectionListeners = null;
		}
	}

 	ArrayList<ConnectionListener> getConnectionListeners() {
		if (connectionListeners == null) {
			return  null;
		}
		return connectionListeners;
	}

}
