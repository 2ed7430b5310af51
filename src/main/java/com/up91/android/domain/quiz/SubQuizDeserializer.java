package com.up91.android.domain.quiz;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a SubQuiz by its "Type": SubQuizBrief for the subjective types 20 and 25, SubQuiz for the
 * rest. A plain Gson reads the fields, since the context would call back into this deserializer.
 */
class SubQuizDeserializer implements JsonDeserializer<SubQuiz> {

    private final Gson mGson = new Gson();

    @Override
    public SubQuiz deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        JsonElement type = json.getAsJsonObject().get("Type");
        int typeCode = type == null || type.isJsonNull() ? 0 : type.getAsInt();
        Class<? extends SubQuiz> cls = (20 == typeCode || 25 == typeCode) ? SubQuizBrief.class : SubQuiz.class;
        return mGson.fromJson(json, cls);
    }
}
