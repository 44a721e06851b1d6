// Stand-in for Fabric Loader and the Minecraft 1.20.1 integrated server + client: starts the mods, runs console lines.
package standin.fabric;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.buffer.Unpooled;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class Host {
    public static final List<String> LOG = new ArrayList<>();
    static boolean echo, loaded;
    public final MinecraftServer server = new MinecraftServer();
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final class_3218 level = new class_3218(blocks);
    public final class_638 clientLevel = new class_638(blocks);
    public final class_310 client = new class_310();
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_922<class_742, class_572<class_742>> renderer = new class_922<class_742, class_572<class_742>>(new class_572<>()) {};
    public class_3222 player;
    public class_746 clientPlayer;

    record Context(class_4184 camera, class_4587 matrixStack) implements WorldRenderContext {}

    static {
        Locale.setDefault(Locale.ROOT);
    }

    public static void print(String line) {
        LOG.add(line);
        if (echo) System.out.println(line);
    }

    public static Host start() {
        try {
            if (!loaded) {
                loaded = true;
                load();
            }
            return new Host();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void load() throws Exception {
        List<JsonObject> mods = new ArrayList<>();
        for (URL u : Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                mods.add(new JsonParser().parse(r).getAsJsonObject());
            }
        }
        for (String kind : new String[] {"main", "client"}) {
            for (JsonObject mod : mods) {
                JsonObject points = mod.getAsJsonObject("entrypoints");
                if (points == null || !points.has(kind)) continue;
                for (JsonElement e : points.getAsJsonArray(kind)) {
                    print("start: " + mod.get("id").getAsString() + " " + kind + " " + e.getAsString());
                    // Each entrypoint is read as a plain class name and built with its no-argument
                    // constructor, where Fabric Loader also accepts object entries with an adapter
                    // and references written with :: to a field or method.
                    Object o = Class.forName(e.getAsString()).getDeclaredConstructor().newInstance();
                    if (kind.equals("main")) ((ModInitializer) o).onInitialize(); else ((ClientModInitializer) o).onInitializeClient();
                }
            }
        }
    }

    Host() throws Exception {
        client.field_1687 = clientLevel;
        ClientPlayNetworking.SENT.clear();
        class_289.batches.clear();
        key(false);
        join(new class_3222(level), new class_746(clientLevel));
        player.uuid = clientPlayer.uuid;
        for (class_1297 p : List.of(player, clientPlayer)) {
            p.x = p.z = 0.5;
            p.y = 64;
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.INTEGRATED);
    }

    void join(class_3222 p, class_746 c) {
        level.entities.remove(player);
        clientLevel.entities.remove(clientPlayer);
        level.entities.add(0, player = p);
        clientLevel.entities.add(0, client.field_1724 = clientPlayer = c);
    }

    public static void main(String[] args) throws Exception {
        echo = true;
        Host h = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String l; (l = in.readLine()) != null && !l.trim().equals("quit"); ) {
            if (!l.isBlank()) System.out.println("> " + l);
            h.run(l);
        }
    }

    public List<String> run(String line) {
        int from = LOG.size();
        try {
            exec(line.trim());
        } catch (CommandSyntaxException | UnsupportedOperationException e) {
            print("error: " + e.getMessage());
        } catch (InvocationTargetException e) {
            print("error: " + e.getCause());
        } catch (Exception e) {
            print("error: " + e);
        }
        return new ArrayList<>(LOG.subList(from, LOG.size()));
    }

    void exec(String l) throws Exception {
        String[] a = l.split(" +");
        if (l.isEmpty() || l.startsWith("#")) return;
        if (l.startsWith("/")) {
            dispatcher.execute(l.substring(1), new class_2168(player));
            return;
        }
        switch (a[0]) {
            case "block" -> {
                class_2248 b = class_2246.BY_NAME.get(a[4]);
                if (b == null) throw new UnsupportedOperationException("unknown block: " + a[4]);
                level.method_8501(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), b.method_9564());
            }
            case "mob" -> {
                class_1309 m = new class_1309(level);
                m.x = Double.parseDouble(a[1]);
                m.y = Double.parseDouble(a[2]);
                m.z = Double.parseDouble(a[3]);
                level.entities.add(m);
                clientLevel.entities.add(m);
                print("mob " + m.method_5628() + ": spawned at " + a[1] + " " + a[2] + " " + a[3]);
            }
            case "at" -> {
                for (class_1297 p : List.of(player, clientPlayer)) {
                    p.x = Double.parseDouble(a[1]);
                    p.y = Double.parseDouble(a[2]);
                    p.z = Double.parseDouble(a[3]);
                    p.yaw = Float.parseFloat(a[4]);
                    p.pitch = Float.parseFloat(a[5]);
                }
            }
            case "camera" -> client.field_1690.perspective = a[1].equals("first") ? class_5498.FIRST_PERSON : class_5498.THIRD_PERSON_BACK;
            case "key" -> key(a[1].equals("down"));
            case "state" -> {
                String n = Character.toUpperCase(a[1].charAt(0)) + a[1].substring(1);
                String m = "set" + (a[1].matches("viltrumite|blocking") ? n : n + "Ticks");
                for (Object p : List.of(player, clientPlayer)) {
                    Method set = null;
                    for (Method x : p.getClass().getMethods()) if (x.getName().equals(m)) set = x;
                    if (set == null) throw new UnsupportedOperationException("unknown state: " + a[1]);
                    set.invoke(p, set.getParameterTypes()[0] == boolean.class ? (Object) Boolean.parseBoolean(a[2]) : (Object) Integer.parseInt(a[2]));
                }
            }
            case "tick" -> {
                for (int n = Integer.parseInt(a[1]); n > 0; n--) tick();
            }
            case "show" -> show();
            case "relog" -> {
                class_2487 tag = new class_2487();
                player.save(tag);
                class_3222 p = new class_3222(level);
                class_746 c = new class_746(clientLevel);
                p.load(tag);
                c.load(tag);
                join(p, c);
                player.method_5841().copyTo(clientPlayer.method_5841(), true);
            }
            default -> throw new UnsupportedOperationException("unknown line: " + l);
        }
    }

    static void key(boolean down) throws Exception {
        Class.forName("com.zaldator.viltrumitecore.client.AbilityInputManager").getMethod("setKeyDown", String.class, boolean.class)
                .invoke(null, "viltrumite:laser", down);
    }

    public void tick() {
        clientPlayer.method_5773();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        // Packets the client sent this tick reach the server receivers in the same tick, before
        // queued server tasks run, where the game sends them over the connection and handles them
        // on the server thread.
        for (Map.Entry<class_2960, byte[]> p : ClientPlayNetworking.SENT) {
            print("network: " + p.getKey() + " " + p.getValue().length + " bytes to server");
            ServerPlayNetworking.RECEIVERS.get(p.getKey()).receive(server, player, new class_3244(), new class_2540(Unpooled.wrappedBuffer(p.getValue())), new PacketSender() {});
        }
        ClientPlayNetworking.SENT.clear();
        server.runTasks();
        for (class_1297 e : new ArrayList<>(level.entities)) {
            e.method_5773();
            if (e instanceof class_3222 p) p.doTick();
        }
        level.entities.removeIf(e -> e.removed);
        clientLevel.entities.removeIf(e -> e.removed);
        // Dirty synced values are copied straight into the client entity each tick, where the game
        // sends them to the client in an entity data packet.
        player.method_5841().copyTo(clientPlayer.method_5841(), false);
        frame();
        client.method_1483().tick();
    }

    class_4587 view() {
        class_4184 c = client.field_1773.method_19418();
        class_4587 s = new class_4587();
        s.method_22907(new Quaternionf().rotationX((float) Math.toRadians(c.pitch)));
        s.method_22907(new Quaternionf().rotationY((float) Math.toRadians(c.yaw + 180)));
        return s;
    }

    public void frame() {
        class_4184 c = client.field_1773.method_19418();
        class_746 p = clientPlayer;
        class_243 eye = new class_243(p.x, p.y + p.method_5751(), p.z);
        boolean first = client.field_1690.method_31044().method_31034();
        // Third person moves the camera back a fixed 4 blocks along the look vector, where the
        // game shortens that distance when blocks are in the way.
        c.pos = first ? eye : eye.method_1020(p.method_5720().method_1021(4));
        c.yaw = p.yaw;
        c.pitch = p.pitch;
        if (!first) renderPlayer(new class_4604(c.pos, c.yaw, c.pitch));
        WorldRenderEvents.LAST.invoker().onLast(new Context(c, view()));
        Matrix4f toWorld = view().method_23760().method_23761().invert(new Matrix4f());
        for (class_289.Batch b : class_289.batches) {
            float lo = 1, hi = 0;
            for (Vector4f col : b.colors()) {
                lo = Math.min(lo, col.w);
                hi = Math.max(hi, col.w);
            }
            List<Vector3f> v = b.positions();
            print(String.format("draw: batch %s %s shader %s texture %s blend %s vertices %d alpha %.2f..%.2f", b.mode(), b.format(), b.shader(),
                    b.texture() == null ? "none" : b.texture(), b.blend(), v.size(), lo, hi));
            int n = b.format().equals("POSITION_COLOR_TEX") ? 24 : 16;
            for (int i = 0; i + n <= v.size(); i += n) {
                if (v.get(i).distance(v.get(i + 1)) <= v.get(i).distance(v.get(i + 3))) continue;
                Vector3f s = new Vector3f(), e = new Vector3f();
                for (int k : new int[] {0, 3, 4, 7}) s.add(v.get(i + k));
                for (int k : new int[] {1, 2, 5, 6}) e.add(v.get(i + k));
                toWorld.transformPosition(s.div(4));
                toWorld.transformPosition(e.div(4));
                print(String.format("draw: beam %.2f %.2f %.2f -> %.2f %.2f %.2f", s.x + c.pos.field_1352, s.y + c.pos.field_1351, s.z + c.pos.field_1350,
                        e.x + c.pos.field_1352, e.y + c.pos.field_1351, e.z + c.pos.field_1350));
            }
        }
        class_289.batches.clear();
    }

    public boolean renderPlayer(class_4604 frustum) {
        class_243 c = client.field_1773.method_19418().method_19326();
        class_746 p = clientPlayer;
        if (!renderer.method_3933(p, frustum, c.field_1352, c.field_1351, c.field_1350)) return false;
        class_4587 s = view();
        s.method_22903();
        s.method_22904(p.x - c.field_1352, p.y - c.field_1351, p.z - c.field_1350);
        renderer.method_4054(p, p.yaw, 1, s, null, 15728880);
        s.method_22909();
        return true;
    }

    void show() throws Exception {
        Map<String, String> s = getters(player), c = getters(clientPlayer);
        s.forEach((k, v) -> print("show: " + k + "=" + v));
        c.forEach((k, v) -> {
            if (!v.equals(s.get(k))) print("show: client " + k + "=" + v);
        });
        Map<?, ?> reg = (Map<?, ?>) Class.forName("com.zaldator.viltrumitecore.ability.ViltrumiteAbilities").getField("REGISTRY").get(null);
        for (Map.Entry<?, ?> e : reg.entrySet()) {
            Object off = e.getValue().getClass().getMethod("isUnavailable", Object.class).invoke(e.getValue(), clientPlayer);
            print("show: ability " + e.getKey() + (Boolean.TRUE.equals(off) ? " unavailable" : " available"));
        }
        for (class_1297 e : level.entities) {
            if (e instanceof class_1309 m && !(e instanceof class_1657)) {
                print(String.format("show: mob %d %.2f %.2f %.2f health %.2f fire %d motion %.2f %.2f %.2f", m.method_5628(), m.x, m.y, m.z, m.health, m.fire, m.mx, m.my, m.mz));
            }
        }
        blocks.entrySet().stream().map(e -> "show: block " + e.getKey() + " " + e.getValue()).sorted().forEach(Host::print);
    }

    static Map<String, String> getters(Object p) throws Exception {
        Map<String, String> m = new TreeMap<>();
        for (Class<?> k = p.getClass(); k != null; k = k.getSuperclass()) {
            for (Class<?> i : k.getInterfaces()) {
                for (Method x : i.getMethods()) {
                    Class<?> r = x.getReturnType();
                    if (x.getParameterCount() == 0 && x.getName().matches("(get|is).+") && (r.isPrimitive() || r == String.class || r == class_243.class)) {
                        m.put(x.getName(), String.valueOf(x.invoke(p)));
                    }
                }
            }
        }
        return m;
    }
}
