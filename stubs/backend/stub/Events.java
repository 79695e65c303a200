// Part of the backend stand-in (Backend.java): events and their registration, and the news feed.
package stub;

import java.util.Map;

final class Events {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		return null;
	}
}
