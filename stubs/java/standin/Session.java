// Stand-in host: the example session. Loads the mod, joins a world with another player on the
// in-process stand-in server, then plays one client tick and one first-person frame a character.
package standin;

import dev.belrerel.lean.client.LocalLeanController;
import dev.belrerel.lean.net.payload.LeanUpdateC2SPayload;
import java.util.List;
import java.util.stream.Collectors;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import org.joml.Vector3f;

public final class Session {
    public final class_1937 world = new class_1937();
    /** The local player, its copy on the server, and another player on the server and as the client sees it. */
    public final class_746 player = new class_746(1, world);
    public final class_3222 serverPlayer = new class_3222(1, world), other = new class_3222(2, world);
    public final class_1657 otherSeen = new class_1657(2, world);
    public final class_4184 camera = new class_4184();
    private final class_572 model = new class_572();
    private final class_310 client = class_310.method_1551();

    /** Joins: the local player faces +z, so its right is -x, and a block's face is 0.5 right of its eye. */
    public Session() {
        player.pos = serverPlayer.pos = new class_243(0.5, 64, 0.5);
        otherSeen.pos = other.pos = new class_243(0.5, 64, 3.5);
        world.solid.add(List.of(-1, 65, 0));
        serverPlayer.trackedBy.add(other);
        other.trackedBy.add(serverPlayer);
        client.field_1724 = player;
        ClientPlayNetworking.connection = serverPlayer;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
    }

    /** One client tick holding the keys a character names: L, R, B (both), S (L while sprinting) or - (none). */
    public void tick(char keys) {
        class_3675.held.clear();
        if ("LBS".indexOf(keys) >= 0) class_3675.held.add(263);
        if ("RB".indexOf(keys) >= 0) class_3675.held.add(262);
        player.sprinting = keys == 'S';
        world.tick++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    /** The camera's setup for a frame that focuses the entity. */
    public void frame(class_1297 focused, boolean thirdPerson) {
        camera.method_19321(world, focused, thirdPerson, false, client.method_61966().method_60637(false));
    }

    /** A player's head roll after the model's pose setup. */
    public float headRoll(class_1297 entity) {
        class_10055 state = new class_10055();
        state.field_53528 = entity.method_5628();
        model.method_17087(state);
        return model.field_3398.field_3674;
    }

    /** The other player disconnects from the server, and the local client drops its entity. */
    public void otherLeaves() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(other), null);
        serverPlayer.trackedBy.remove(other);
        ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(otherSeen, world);
    }

    public void leave() {
        client.field_1724 = null;
        ClientPlayNetworking.connection = null;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
    }

    private String line(char keys) {
        frame(player, false);
        class_243 offset = camera.method_71156().method_1020(player.eye());
        float roll = camera.rotation().getEulerAnglesYXZ(new Vector3f()).z;
        return String.format("tick %d %c | lean %+.3f | sent %s | relayed %s | camera offset %+.3f %+.3f %+.3f roll %+.1f°"
                        + " | head roll %+.1f°, other %+.1f°", world.tick, keys,
                LocalLeanController.STATE.current, drain(ClientPlayNetworking.sent),
                drain(other.received), offset.x(), offset.y(), offset.z(), Math.toDegrees(roll),
                Math.toDegrees(headRoll(player)), Math.toDegrees(headRoll(otherSeen)));
    }

    private static String drain(List<class_8710> payloads) {
        String text = payloads.stream().map(p -> p.toString().replaceAll(".*\\[|]", "")).collect(Collectors.joining(" "));
        payloads.clear();
        return text.isEmpty() ? "-" : text;
    }

    /** Arguments: the keys of each tick, and optionally the other player's raw lean sent on each tick, comma-separated. */
    public static void main(String[] args) throws ReflectiveOperationException {
        Loader.load();
        Loader.controls().forEach(line -> System.out.println("controls: " + line));
        String keys = args.length > 0 ? args[0] : "";
        String[] otherSends = args.length > 1 ? args[1].split(",") : new String[0];
        Session session = new Session();
        for (int i = 0; i < keys.length(); i++) {
            if (i < otherSends.length) {
                ServerPlayNetworking.receive(session.other, new LeanUpdateC2SPayload(Short.parseShort(otherSends[i].trim())));
            }
            session.tick(keys.charAt(i));
            System.out.println(session.line(keys.charAt(i)));
        }
        session.otherLeaves();
        session.tick('-');
        System.out.println(session.line('-') + "  (the other player left)");
        session.leave();
        System.out.println("left the world");
    }
}
