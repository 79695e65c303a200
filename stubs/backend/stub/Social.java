// Part of the backend stand-in (Backend.java): the social feed (posts, profiles, follows).
package stub;

import java.util.Map;

final class Social {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		return null;
	}
}
