// Stand-in for Fabric Loader: reads the mod's fabric.mod.json from the classpath and calls its main
// and client entrypoints (the build has woven its mixins already); also the controls screen.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_304;

public final class Loader {
    private static final JsonObject MOD = read("fabric.mod.json");

    static JsonObject read(String resource) {
        return new JsonParser().parse(new InputStreamReader(
                Loader.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void load() throws ReflectiveOperationException {
        JsonObject entrypoints = MOD.getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    /** The controls screen: each key binding's name from the language file (else its raw key), and its key code. */
    public static List<String> controls() {
        JsonObject lang = read("assets/" + MOD.get("id").getAsString() + "/lang/en_us.json");
        return class_304.ALL.stream().map(b -> (lang.has(b.translationKey)
                ? lang.get(b.translationKey).getAsString() : b.translationKey) + ": key " + b.keyCode).toList();
    }
}
