// Part of the backend stand-in (Backend.java): the user's lists, reviews, top ten, new and featured products.
package stub;

import java.util.Map;

final class Lists {

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		return null;
	}
}
