/*
 * Gson adapter that maps a StringObject to and from a bare JSON primitive holding its value,
 * rather than a JSON object with fields.
 */
package com.lorlemex.appServices;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lorlemex.appServices.models.StringObject;

import java.lang.reflect.Type;

public class StringObjectGsonAdapter implements JsonDeserializer<StringObject>, JsonSerializer<StringObject> {

	@Override
	public StringObject deserialize(JsonElement element, Type type,
									JsonDeserializationContext context) throws JsonParseException {
		StringObject result = new StringObject();
		// getAsString also accepts JSON numbers and booleans, so 42 in the input becomes the
		// string "42".
		result.setValue(element.getAsString());
		return result;
	}

	@Override
	public JsonElement serialize(StringObject object, Type type,
								 JsonSerializationContext context) {
		return new JsonPrimitive(object.getValue());
	}
}
