/*
 * Downloads a course's module list and wraps it in Modules. The no-argument list uses
 * Course.getCurrID; the overload takes any id, tags the request with course/use header values, and
 * decodes the JSON array with a Gson instance. That Gson instance uses ModuleSerializer to turn
 * each element into a Chapter, Simulate or Race.
 */
package com.up91.android.dao;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.up91.android.connect.HeaderParams;
import com.up91.android.connect.UPServer;
import com.up91.android.domain.Course;
import com.up91.android.domain.module.Chapter;
import com.up91.android.domain.module.Module;
import com.up91.android.domain.module.Modules;
import com.up91.android.domain.module.Race;
import com.up91.android.domain.module.Simulate;
import com.nd.up91.core.rest.Params;

import java.lang.reflect.Type;
import java.util.List;

public class ModuleHttpDao {

    public Modules list() {
        return list(Course.getCurrID());
    }

    Modules list(int courseId) {

        Params headerParams = new Params();
        headerParams.put("Category", HeaderParams.Category.course);
        headerParams.put("Action", HeaderParams.Action.use);
        headerParams.put("value", courseId);

        // Query params are null, so the course id reaches this request only through the header
        // value.
        String result = UPServer.getServer().doGet("/%d/course/module/list",
                                                   null, headerParams);
        Type type = new TypeToken<List<Module>>() {}.getType();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Module.class, new ModuleSerializer())
                .create();

        List<Module> list = gson.fromJson(result, type);

        return new Modules(list);
    }

    // Picks the concrete module class from the "Type" field
    private static class ModuleSerializer implements JsonDeserializer<Module> {

        @Override
        public Module deserialize(JsonElement jsonElement, Type type,
                                  JsonDeserializationContext jsonDeserializationContext)
                throws JsonParseException {

            // Type must be a JSON number: 0 gives Chapter, 1 Simulate and 2 Race, and any other
            // value aborts the whole list with a RuntimeException.
            int m = jsonElement.getAsJsonObject().getAsJsonPrimitive("Type").getAsInt();
            Type t;
            switch (m) {
                case 0:
                    t = Chapter.class;
                    break;
                case 1:
                    t = Simulate.class;
                    break;
                case 2:
                    t = Race.class;
                    break;
                default:
                    throw new RuntimeException("检测到不支持的课程模块");
            }

            // Delegating with the concrete class does not recurse into this adapter, because it is
            // registered only for Module itself.
            return jsonDeserializationContext.deserialize(jsonElement, t);

        }

    }

}
