// Stand-in for Minecraft's ServerAdvancementLoader (server.ServerAdvancementLoader): advancements read from data/*/advancement/*.json on the class path.
package net.minecraft;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    public class_2989() {
        for (Map.Entry<class_2960, JsonObject> e : DataFiles.scan("advancement").entrySet()) {
            JsonObject json = e.getValue();
            Optional<class_185> display = Optional.empty();
            if (json.has("display")) {
                JsonObject d = json.getAsJsonObject("display");
                String frame = d.has("frame") ? d.get("frame").getAsString() : "task";
                class_189 f = frame.equals("goal") ? class_189.field_1249 : frame.equals("challenge") ? class_189.field_1250 : class_189.field_1254;
                // Reads only an object title's text field, else uses the id, where Minecraft
                // parses the whole title as a text.
                String title = d.has("title") && d.get("title").isJsonObject() && d.getAsJsonObject("title").has("text")
                        ? d.getAsJsonObject("title").get("text").getAsString() : e.getKey().toString();
                display = Optional.of(new class_185(class_2561.method_43470(title), f));
            }
            java.util.Set<String> criteria = json.has("criteria") ? json.getAsJsonObject("criteria").keySet() : java.util.Set.of();
            advancements.put(e.getKey(), new class_8779(e.getKey(), new class_161(display, java.util.Set.copyOf(criteria))));
        }
    }

    public class_8779 method_12896(class_2960 id) { return advancements.get(id); } // get
}
