// Part of the backend stand-in (Backend.java): stores, their reviews and the map's place search and directions.
package stub;

import java.util.Map;

final class Shops {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		return null;
	}
}
