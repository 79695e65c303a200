// Part of the backend stand-in (Backend.java): atomizers and mods.
package stub;

import java.util.Map;

final class Gear {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		return null;
	}
}
