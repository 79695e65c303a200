// Part of the backend stand-in (Backend.java): the juice database and the juice finder.
package stub;

import java.util.Map;

final class Juices {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		return null;
	}
}
