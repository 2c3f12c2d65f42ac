/*
 * Stand-in for the tracking server's WebAPI, for runs and tests. A small HTTP server on
 * 127.0.0.1 that answers the calls the app makes (the data file is described in README.md) with answers computed from a
 * JSON data file (users, clients, groups, objects, positions, alerts, events) and the query.
 * Every request must carry the HMAC signature made by Authenticate.HttpGetRequest.
 */
package webapi;

import Signature.HmacSignatureCalculator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public final class WebApiStandIn {

	// ---- the data file (Gson) ----
	static final class Data {
		String serverTimeZone = "UTC";
		String now; // optional fixed server clock, yyyy-MM-ddTHH:mm:ss in the server zone
		Map<String, String> sensors = new LinkedHashMap<>(); // sensorId -> name
		List<User> users = new ArrayList<>();
		List<Client> clients = new ArrayList<>();
		List<Group> groups = new ArrayList<>();
		List<Obj> objects = new ArrayList<>();
		List<Position> positions = new ArrayList<>();
		List<Alert> alerts = new ArrayList<>();
		List<Event> events = new ArrayList<>();
	}

	static final class User {
		int id, roleId;
		String name, clientCode, password;
		Integer clientId, masterGroupId;
		List<Integer> objectIds = new ArrayList<>();
	}

	static final class Client {
		int clientId;
		String clientName, clientCode;
	}

	static final class Group {
		int groupId, clientId;
		String groupName;
	}

	static final class Obj {
		int objectId, clientId, groupId, imageCode;
		String number, comment = "", imei, phoneNumber, moduleId, simCardId, identifier, password, alarmCause;
	}

	static final class Position {
		int objectId, satellites;
		String gpsTime, landMark = "";
		double latitude, longitude, angle, speed, altitude;
		Map<String, String> readings = new LinkedHashMap<>(); // sensorId -> value
	}

	static final class Alert {
		int objectId;
		String alertName, value, gpsTime;
		double latitude, longitude;
	}

	static final class Event {
		int eventLogId, messageId, objectId, value, low, high, satellites;
		String name, units = "", format = "", gpsTime;
		double x, y, altitude, angle, speed;
	}

	/** A signed request whose query names another user. */
	private static final class Unauthorized extends RuntimeException {
		private static final long serialVersionUID = 1L;
	}

	// ---- server ----
	private static final String PREFIX = "/WebAPI/api/";
	private static final Gson GSON = new GsonBuilder().serializeNulls().create();
	private static final DateTimeFormatter BODY_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final DateTimeFormatter QUERY_TIME = new DateTimeFormatterBuilder().parseCaseInsensitive()
			.appendPattern("yyyy-MM-dd hh:mm:ss a").toFormatter(Locale.US);

	private final Data data;
	private final ZoneId zone;

	private WebApiStandIn(Data data) {
		this.data = data;
		ZoneId z;
		try {
			z = ZoneId.of(data.serverTimeZone);
		} catch (DateTimeException | NullPointerException e) {
			z = ZoneId.of("GMT");
		}
		this.zone = z;
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = any free port) with the given data file. */
	public static HttpServer start(String dataFile, int port) throws IOException {
		Data data;
		try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
			data = GSON.fromJson(reader, Data.class);
		}
		WebApiStandIn standIn = new WebApiStandIn(data);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", standIn::handle);
		server.start();
		return server;
	}

	/** Arguments: data file, port (0 or none = any free port). Prints the port. */
	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: WebApiStandIn <data file> [port]");
			System.exit(2);
		}
		HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println(server.getAddress().getPort());
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			URI uri = exchange.getRequestURI();
			String rawQuery = uri.getRawQuery();
			User user = authenticate(exchange.getRequestHeaders(),
					uri.getRawPath() + (rawQuery == null ? "" : "?" + rawQuery));
			if (user == null) {
				status = 401;
				body = "Unauthorized request";
			} else {
				String path = uri.getRawPath();
				String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
				body = answer(name, parseQuery(rawQuery), user);
				if (body == null) {
					status = 404;
					body = "Not found";
				}
			}
		} catch (Unauthorized e) {
			status = 401;
			body = "Unauthorized request";
		} catch (IllegalArgumentException | DateTimeException e) {
			status = 400;
			body = "Bad request: " + e.getMessage();
		} catch (Exception e) {
			status = 500;
			body = "Server error: " + e;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				body.startsWith("{") || body.startsWith("[") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The user named by the Authentication header, if its signature is right; else null. */
	private User authenticate(Headers headers, String pathAndQuery) throws Exception {
		String auth = headers.getFirst("Authentication");
		String timestamp = headers.getFirst("Timestamp");
		if (auth == null || timestamp == null || auth.lastIndexOf(':') < 0) {
			return null;
		}
		String principal = auth.substring(0, auth.lastIndexOf(':'));
		String signature = auth.substring(auth.lastIndexOf(':') + 1);
		User user = findUser(principal);
		if (user == null) {
			return null;
		}
		String expected = new HmacSignatureCalculator().Signature(user.password,
				HmacSignatureCalculator.RequestText(pathAndQuery, timestamp, principal));
		return java.security.MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
				signature.getBytes(StandardCharsets.UTF_8)) ? user : null;
	}

	/** principal = Uri-encoded name "@" Uri-encoded client code (may be empty). */
	private User findUser(String principal) {
		int at = principal.lastIndexOf('@');
		if (at < 0) {
			return null;
		}
		String name = decode(principal.substring(0, at));
		String code = decode(principal.substring(at + 1));
		for (User u : data.users) {
			if (name.equals(u.name) && code.equals(u.clientCode == null ? "" : u.clientCode)) {
				return u;
			}
		}
		return null;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new TreeMap<>();
		if (rawQuery != null && !rawQuery.isEmpty()) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
		return query;
	}

	/** Dispatches on the call name and the (sorted) set of query keys; null = unknown call. */
	private String answer(String name, Map<String, String> q, User user) {
		switch (name + "?" + String.join("&", q.keySet())) {
		case "Security?username":
			return security(q.get("username"), user);
		case "Group?loginId&roleId&version_1":
			return clientsAndGroups(num(q, "loginId"), user);
		case "Group?clientCode":
			return GSON.toJson(groupsOf(num(q, "clientCode")));
		case "AdvanceLandMark?clientId&groupId&isReverseGeocoding":
			return objectList(num(q, "clientId"), num(q, "groupId"), user);
		case "Alert?clientId":
			return lastEventId(eventsFor(num(q, "clientId"), null));
		case "Alert?clientId&groupId&loginId":
			return lastEventId(eventsFor(num(q, "clientId"), userById(num(q, "loginId"))));
		case "Alert?clientId&lastEventId":
			return notifications(eventsFor(num(q, "clientId"), null), num(q, "lastEventId"), user);
		case "Alert?clientId&groupId&lastEventId&loginId":
			return notifications(eventsFor(num(q, "clientId"), userById(num(q, "loginId"))), num(q, "lastEventId"), user);
		case "LandMark?objectField&objectId&value":
			return update(num(q, "objectId"), q.get("objectField"), q.get("value"));
		case "Distance?unitId":
			return distance(num(q, "unitId"));
		case "Alert?dateFrom&dateTo&unitId":
			return alarms(num(q, "unitId"), queryTime(q, "dateFrom"), queryTime(q, "dateTo"));
		case "Track?dateFrom&dateTo&unitId":
			return track(num(q, "unitId"), queryTime(q, "dateFrom"), queryTime(q, "dateTo"));
		default:
			return null;
		}
	}

	// ---- the calls ----

	/** 2.1: one object describing the signed-in user; the username must name that same user. */
	private String security(String username, User user) {
		if (findUser(username) != user) {
			throw new Unauthorized();
		}
		return GSON.toJson(obj("id", user.id, "clientId", user.roleId == -1 ? null : user.clientId,
				"masterGroupId", user.masterGroupId, "roleId", user.roleId,
				"serverDateTime", now().format(BODY_TIME), "serverTimeZone", zone.getId()));
	}

	/** 2.2: admin gets all clients; a power user (or user) its own client and that client's groups. */
	private String clientsAndGroups(int loginId, User caller) {
		User u = userById(loginId);
		if (u == null) {
			u = caller;
		}
		JsonArray clients = new JsonArray();
		for (Client c : data.clients) {
			if (u.roleId == -1 || u.clientId != null && c.clientId == u.clientId) {
				clients.add(obj("clientId", c.clientId, "clientName", c.clientName));
			}
		}
		JsonObject body = obj("clients", clients);
		if (u.roleId != -1 && u.clientId != null) {
			body.add("groups", groupsOf(u.clientId));
		}
		return GSON.toJson(body);
	}

	/** 2.3 (and the groups of 2.2). */
	private JsonArray groupsOf(int clientId) {
		JsonArray groups = new JsonArray();
		for (Group g : data.groups) {
			if (g.clientId == clientId) {
				groups.add(obj("groupId", g.groupId, "groupName", g.groupName));
			}
		}
		return groups;
	}

	/**
	 * 2.4: the client's objects (group 0 = all; a role-1 caller sees only its own) at their latest
	 * position, newest fix first: the app's Time header shows this order and its reverse.
	 */
	private String objectList(int clientId, int groupId, User caller) {
		JsonArray list = new JsonArray();
		List<Obj> newestFirst = new ArrayList<>(data.objects);
		newestFirst.sort(Comparator.comparing((Obj o) -> positionsOf(o.objectId).stream().map(p -> time(p.gpsTime))
				.max(Comparator.naturalOrder()).orElse(LocalDateTime.MIN)).reversed());
		for (Obj o : newestFirst) {
			if (o.clientId != clientId || groupId != 0 && o.groupId != groupId
					|| caller.roleId == 1 && !caller.objectIds.contains(o.objectId)) {
				continue;
			}
			List<Position> track = positionsOf(o.objectId);
			Position p = track.isEmpty() ? new Position() : track.get(track.size() - 1);
			Map<String, String> readings = new TreeMap<>(Comparator.comparingInt(Integer::parseInt));
			track.forEach(t -> readings.putAll(t.readings));
			JsonArray messageData = new JsonArray();
			readings.forEach((id, value) -> messageData.add(obj("sourceNameId", Integer.parseInt(id), "value", value,
					"dataSourceName", data.sensors.getOrDefault(id, "Sensor " + id))));
			JsonObject row = obj("number", o.number, "objectId", o.objectId,
					"latitude", String.valueOf(p.latitude), "longitude", String.valueOf(p.longitude),
					"angle", String.valueOf(p.angle), "satellites", String.valueOf(p.satellites),
					"speed", String.valueOf(p.speed), "gpsTime", p.gpsTime == null ? "" : time(p.gpsTime).format(BODY_TIME),
					"landMark", p.landMark == null ? "" : p.landMark, "imageCode", o.imageCode,
					"comment", o.comment == null ? "" : o.comment, "imei", o.imei, "phoneNumber", o.phoneNumber,
					"moduleId", o.moduleId, "simCardId", o.simCardId, "identifier", o.identifier, "password", o.password,
					"GSM Signal", readings.get("21"), "Alarm Cause", o.alarmCause, "messageData", messageData);
			row.entrySet().removeIf(e -> e.getValue().isJsonNull()); // optional keys left out
			list.add(row);
		}
		return GSON.toJson(list);
	}

	/** Events of the client's objects (of the user's objects when a user is given), by eventLogId. */
	private List<Event> eventsFor(int clientId, User user) {
		return data.events.stream().filter(e -> {
			Obj o = object(e.objectId);
			return o != null && o.clientId == clientId && (user == null || user.roleId != 1 || user.objectIds.contains(o.objectId));
		}).sorted(Comparator.comparingInt(e -> e.eventLogId)).collect(Collectors.toList());
	}

	/** 2.5 */
	private String lastEventId(List<Event> events) {
		JsonArray array = new JsonArray();
		if (!events.isEmpty()) {
			array.add(obj("eventLastId", events.get(events.size() - 1).eventLogId));
		}
		return GSON.toJson(obj("eventsData", array));
	}

	/** 2.10: events after lastEventId, ascending, with their positions (table) and objects (table2). */
	private String notifications(List<Event> events, int lastEventId, User caller) {
		JsonArray table = new JsonArray(), table1 = new JsonArray(), table2 = new JsonArray();
		List<Integer> objectIds = new ArrayList<>();
		for (Event e : events) {
			if (e.eventLogId <= lastEventId) {
				continue;
			}
			table.add(obj("messageId", e.messageId, "objectId", e.objectId, "gpsTime", time(e.gpsTime).format(BODY_TIME),
					"x", e.x, "y", e.y, "altitude", (int) Math.round(e.altitude), "vectorAngle", (int) Math.round(e.angle),
					"vectorSpeed", (int) Math.round(e.speed), "visibleSatelites", e.satellites));
			table1.add(obj("messageId", e.messageId, "eventLogId", e.eventLogId, "name", e.name, "value", e.value,
					"low", e.low, "high", e.high, "vectorAngle", (int) Math.round(e.angle),
					"vectorSpeed", (int) Math.round(e.speed), "units", e.units, "format", e.format,
					"loginId", String.valueOf(caller.id), "username", caller.name));
			if (!objectIds.contains(e.objectId)) {
				objectIds.add(e.objectId);
				table2.add(obj("objectId", e.objectId, "number", object(e.objectId).number));
			}
		}
		return GSON.toJson(obj("table", table, "table1", table1, "table2", table2));
	}

	/** 2.6: kept in memory; the reply is exactly true (or false for an unknown object/field/value). */
	private String update(int objectId, String field, String value) {
		Obj o = object(objectId);
		if (o == null) {
			return "false";
		}
		if ("ImageCode".equals(field)) {
			int code = Integer.parseInt(value);
			if (code < 0 || code > 14) {
				return "false";
			}
			o.imageCode = code;
		} else if ("Comment".equals(field)) {
			o.comment = value;
		} else {
			return "false";
		}
		return "true";
	}

	/** 2.7: the unit's positions of the current server day: distance, max/avg speed, last stop. */
	private String distance(int unitId) {
		JsonArray array = new JsonArray();
		if (object(unitId) == null) {
			return GSON.toJson(array);
		}
		LocalDateTime day = now().toLocalDate().atStartOfDay();
		List<Position> ps = positionsOf(unitId).stream()
				.filter(p -> !time(p.gpsTime).isBefore(day) && time(p.gpsTime).isBefore(day.plusDays(1)))
				.collect(Collectors.toList());
		double km = 0, max = 0, sum = 0;
		String lastStop = "";
		for (int i = 0; i < ps.size(); i++) {
			Position p = ps.get(i);
			if (i > 0) {
				km += greatCircleKm(ps.get(i - 1), p);
			}
			max = Math.max(max, p.speed);
			sum += p.speed;
			if (p.speed == 0) {
				lastStop = time(p.gpsTime).format(BODY_TIME);
			}
		}
		array.add(obj("total_Distance", String.format(Locale.US, "%.2f", km),
				"max_Speed", String.format(Locale.US, "%.1f", max),
				"avg_Speed", String.format(Locale.US, "%.1f", ps.isEmpty() ? 0 : sum / ps.size()),
				"last_Stop_Time", lastStop,
				"ignition", !ps.isEmpty() && ps.get(ps.size() - 1).speed > 0 ? "1" : "0"));
		return GSON.toJson(array);
	}

	/** 2.8: the unit's alerts with dateFrom <= gpsTime <= dateTo, ascending. */
	private String alarms(int unitId, LocalDateTime from, LocalDateTime to) {
		JsonArray array = new JsonArray();
		for (Alert a : alertsOf(unitId, from, to)) {
			array.add(obj("alertName", a.alertName, "value", a.value, "latitude", String.valueOf(a.latitude),
					"longitude", String.valueOf(a.longitude), "gpsTime", time(a.gpsTime).format(BODY_TIME)));
		}
		return GSON.toJson(array);
	}

	/** 2.9: the unit's positions in [dateFrom, dateTo], ascending; X = longitude, Y = latitude. */
	private String track(int unitId, LocalDateTime from, LocalDateTime to) {
		JsonArray messages = new JsonArray();
		for (Position p : positionsOf(unitId)) {
			LocalDateTime t = time(p.gpsTime);
			if (!t.isBefore(from) && !t.isAfter(to)) {
				messages.add(obj("GpsTime", t.format(BODY_TIME), "X", p.longitude, "Y", p.latitude, "Speed", p.speed));
			}
		}
		return GSON.toJson(obj("messages", messages));
	}

	// ---- helpers ----

	private LocalDateTime now() {
		return data.now != null ? time(data.now) : LocalDateTime.now(zone);
	}

	/** Data file times are local times of the server zone. */
	private static LocalDateTime time(String text) {
		return LocalDateTime.parse(text);
	}

	private static LocalDateTime queryTime(Map<String, String> q, String key) {
		return LocalDateTime.parse(q.get(key).trim(), QUERY_TIME);
	}

	private static int num(Map<String, String> q, String key) {
		return Integer.parseInt(q.get(key).trim());
	}

	private Obj object(int objectId) {
		return data.objects.stream().filter(o -> o.objectId == objectId).findFirst().orElse(null);
	}

	private User userById(int id) {
		return data.users.stream().filter(u -> u.id == id).findFirst().orElse(null);
	}

	private List<Position> positionsOf(int objectId) {
		return data.positions.stream().filter(p -> p.objectId == objectId)
				.sorted(Comparator.comparing(p -> time(p.gpsTime))).collect(Collectors.toList());
	}

	private List<Alert> alertsOf(int objectId, LocalDateTime from, LocalDateTime to) {
		return data.alerts.stream().filter(a -> a.objectId == objectId
				&& !time(a.gpsTime).isBefore(from) && !time(a.gpsTime).isAfter(to))
				.sorted(Comparator.comparing(a -> time(a.gpsTime))).collect(Collectors.toList());
	}

	private static double greatCircleKm(Position a, Position b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** A JSON object from key/value pairs; a null value becomes JSON null. */
	private static JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object v = keysAndValues[i + 1];
			o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
		}
		return o;
	}
}
