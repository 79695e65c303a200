/*
 * Mutable holder for one event's details, all stored as strings and filled from server JSON.
 */
package com.valdatra.wssoc;

public class Event {
	public String event_id, event_name, event_address, event_city, event_state,
			event_region, event_date, event_time, event_regdate, event_regtime,
			event_spots, event_entires, event_status;
}
