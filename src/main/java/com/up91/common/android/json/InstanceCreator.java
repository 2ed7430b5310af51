package com.up91.common.android.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Lets Gson store a field of an interface or abstract type: the value is written with the name of
 * its runtime class, which rebuilds it on reading. A class that no longer loads fails the read.
 */
public class InstanceCreator<T> implements JsonSerializer<T>, JsonDeserializer<T> {

	private static final String KEY_CLASS = "class";
	private static final String KEY_DATA = "data";

	@Override
	public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty(KEY_CLASS, src.getClass().getName());
		obj.add(KEY_DATA, context.serialize(src, src.getClass()));
		return obj;
	}

	@Override
	public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject obj = json.getAsJsonObject();
		Class<?> cls;
		try {
			cls = Class.forName(obj.get(KEY_CLASS).getAsString());
		} catch (ClassNotFoundException e) {
			throw new JsonParseException(e);
		}
		return context.deserialize(obj.get(KEY_DATA), cls);
	}
}
