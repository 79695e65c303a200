// Part of the backend stand-in (Backend.java): events and their registration, and the news feed.
// Seeded event days are offsets in days from today (event_in, reg_open_in, reg_close_in).
package stub;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Events {

	static final DateTimeFormatter US = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	/** Answers this area's tasks; null for any other. */
	static Object answer(Backend b, String path, String task, Map<String, String> p) {
		if (path.endsWith("/news.xml")) {
			return news(b);
		}
		switch (task) {
		case "events":
			List<Map<String, String>> rows = new ArrayList<>(b.table("event"));
			rows.sort(Comparator.comparingInt(e -> Integer.parseInt(e.get("event_in"))));
			List<Object> list = new ArrayList<>();
			for (Map<String, String> e : rows) {
				list.add(event(b, e));
			}
			return list.isEmpty() ? Backend.message("Not found events") : list;
		case "eventdetails":
			Map<String, String> e = b.find("event", "event_id", p.get("event_id"));
			return e == null ? Backend.message("Not found events") : List.of(event(b, e));
		case "addparticipants":
			return register(b, p);
		default:
			return null;
		}
	}

	static LocalDate day(Map<String, String> e, String key) {
		return LocalDate.now().plusDays(Integer.parseInt(e.get(key)));
	}

	static int spots(Backend b, Map<String, String> e) {
		return Integer.parseInt(e.get("entries")) - b.rows("participant", "event_id", e.get("event_id")).size();
	}

	/** Open between the registration days while spots are left; Closed after or when full. */
	static String status(Backend b, Map<String, String> e) {
		LocalDate today = LocalDate.now();
		if (today.isBefore(day(e, "reg_open_in"))) {
			return "Not Yet Open";
		}
		return today.isAfter(day(e, "reg_close_in")) || spots(b, e) <= 0 ? "Closed" : "Open";
	}

	static Map<String, Object> event(Backend b, Map<String, String> e) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("Event_ID", e.get("event_id"));
		m.put("Location_Name", e.get("name"));
		m.put("Location_Address", e.get("address"));
		m.put("Location_City", e.get("city"));
		m.put("Location_State", e.get("state"));
		m.put("Region", e.get("region"));
		m.put("Date_of_Event", day(e, "event_in").format(US));
		m.put("Time_of_Event", e.get("time"));
		m.put("Date_of_Registration_Open", day(e, "reg_open_in").format(US));
		m.put("Time_of_Registration_Open", e.get("reg_time"));
		m.put("No_of_Entries", e.get("entries"));
		m.put("Open_Spots", String.valueOf(Math.max(0, spots(b, e))));
		m.put("Status", status(b, e));
		return m;
	}

	static Map<String, Object> register(Backend b, Map<String, String> p) {
		Map<String, String> e = b.find("event", "event_id", p.get("event_id"));
		if (e == null) {
			return Backend.message("Event not found");
		}
		if (!status(b, e).equals("Open")) {
			return Backend.message("Sorry, registration for this event is " + status(b, e).toLowerCase() + ".");
		}
		Map<String, String> row = new LinkedHashMap<>();
		for (String key : new String[] { "event_id", "name", "email", "age", "weight_class", "answer" }) {
			row.put(key, p.getOrDefault(key, ""));
		}
		b.insert("participant", "participant_id", row);
		return Backend.message("Thank you for registering, " + row.get("name") + ".");
	}

	/** The news items, newest first, as an RSS 2.0 document. */
	static String news(Backend b) {
		List<Map<String, String>> items = new ArrayList<>(b.table("news"));
		items.sort(Comparator.comparing((Map<String, String> n) -> n.get("date")).reversed());
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\"><channel><title>Vape News</title>\n");
		for (Map<String, String> n : items) {
			sb.append("<item><title>").append(xml(n.get("title"))).append("</title><link>")
					.append(xml(b.url(n.get("link")))).append("</link><pubDate>")
					.append(DateTimeFormatter.RFC_1123_DATE_TIME.format(
							LocalDate.parse(n.get("date")).atStartOfDay(java.time.ZoneOffset.UTC)))
					.append("</pubDate></item>\n");
		}
		return sb.append("</channel></rss>\n").toString();
	}

	static String xml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
