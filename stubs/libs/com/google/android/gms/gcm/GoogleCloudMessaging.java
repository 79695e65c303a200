// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm), which no registry serves and
// whose service is gone: only the members the app calls. register hands back a registration id
// made on this device for the sender, as the service would.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleCloudMessaging();
		}
		return instance;
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("MISSING_SENDER");
		}
		return senderIds[0].hashCode() + ":" + UUID.randomUUID();
	}
}
