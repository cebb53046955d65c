// Stand-in for Fabric Loader's mixin step: the build runs this once, right after compile, to weave
// the mixin configs named in fabric.mod.json into the stand-in Minecraft classes.
package standin;

import com.google.gson.JsonElement;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Weaver {
    public static void main(String[] args) throws Exception {
        MixinBootstrap.init();
        for (JsonElement config : Loader.read("fabric.mod.json").getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();

        Path classes = Path.of(Weaver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> files;
        try (var list = Files.list(classes.resolve("net/minecraft"))) {
            files = list.toList();
        }
        for (Path file : files) {
            byte[] bytes = Files.readAllBytes(file);
            // A class is woven only once; an earlier build without clean has done it already.
            if (new String(bytes, StandardCharsets.ISO_8859_1).contains("MixinMerged")) continue;
            String name = "net.minecraft." + file.getFileName().toString().replace(".class", "");
            Files.write(file, transformer.transformClassBytes(name, name, bytes));
        }
    }
}
