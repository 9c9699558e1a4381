// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.google.gson.*;
import java.util.*;

public final class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();
	public JsonElement fromJava(Object v) {
		if (v instanceof Map<?, ?> m) { JsonObject o = new JsonObject(); m.forEach((k, x) -> o.add((String) k, fromJava(x))); return o; }
		if (v instanceof List<?> l) { JsonArray a = new JsonArray(); l.forEach(x -> a.add(fromJava(x))); return a; }
		return v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b) : v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString());
	}
	public Object toJava(JsonElement e) {
		if (e.isJsonObject()) { Map<String, Object> m = new LinkedHashMap<>(); e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), toJava(x.getValue()))); return m; }
		if (e.isJsonArray()) return e.getAsJsonArray().asList().stream().map(this::toJava).toList();
		if (e.isJsonNull()) return null;
		JsonPrimitive p = e.getAsJsonPrimitive();
		return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
	}
}
