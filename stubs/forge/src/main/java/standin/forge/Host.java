// Stand-in for the Forge loader and the game loop: loads the mod, runs an integrated world, reads console lines.
package standin.forge;

import com.mojang.blaze3d.vertex.*;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.*;
import java.lang.reflect.Method;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.client.*;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.*;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.*;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.*;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.objectweb.asm.*;

public final class Host {
    public static final List<String> lines = new ArrayList<>();
    static boolean echo, loaded;
    public ServerLevel level;
    public ClientLevel clientLevel;
    public ServerPlayer player;
    public LocalPlayer clientPlayer;
    public Minecraft mc;
    public CommandDispatcher<CommandSourceStack> dispatcher;
    public final List<Runnable> serverTasks = new ArrayList<>();
    public final LivingEntityRenderer<AbstractClientPlayer, HumanoidModel<AbstractClientPlayer>> renderer = new LivingEntityRenderer<>(new HumanoidModel<>());

    public static void print(String line) {
        lines.add(line);
        if (echo) System.out.println(line);
    }

    public static void print(String format, Object... args) { print(String.format(Locale.ROOT, format, args)); }

    public static Host start() {
        try {
            if (!loaded) {
                loaded = true;
                load();
            }
            key(false);
        } catch (Exception e) {
            throw new IllegalStateException("starting failed", e);
        }
        IrisApi.shaderPackInUse = false;
        NetworkRegistry.CHANNELS.values().forEach(c -> c.toServer.clear());
        Host h = new Host();
        Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
        List<Entity> mobs = new ArrayList<>();
        h.level = new ServerLevel(blocks, mobs);
        // Both sides share one block map and mob list; in the game the client level holds its own
        // copy, kept in step by packets.
        h.clientLevel = new ClientLevel(blocks, mobs);
        h.mc = new Minecraft();
        h.mc.f_91073_ = h.clientLevel;
        h.players(new ServerPlayer(h.level), null);
        h.dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(h.dispatcher));
        return h;
    }

    // The loader: mods beside each META-INF/mods.toml, annotations read with ASM before any mod class loads.
    static void load() throws Exception {
        ClassLoader cl = Host.class.getClassLoader();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (URL u : Collections.list(cl.getResources("META-INF/mods.toml"))) {
            URI uri = u.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    // opened before
                }
            }
            String[] mod = new String[2];
            Map<String, String[]> subscribers = new TreeMap<>();
            try (Stream<Path> s = Files.walk(Path.of(uri).getParent().getParent())) {
                for (Path p : s.filter(p -> p.toString().endsWith(".class")).toList()) scan(Files.readAllBytes(p), mod, subscribers);
            }
            if (mod[0] == null) continue;
            Class.forName(mod[0], true, cl).getDeclaredConstructor().newInstance();
            for (Map.Entry<String, String[]> e : subscribers.entrySet()) {
                String[] a = e.getValue();
                if ((a[0] == null || a[0].equals(mod[1])) && (a[2].isEmpty() || a[2].contains("CLIENT")))
                    (a[1].equals("MOD") ? modBus : MinecraftForge.EVENT_BUS).register(Class.forName(e.getKey(), true, cl));
            }
        }
        // Only the sound-event registry gets a RegisterEvent here; Forge posts one for every
        // registry.
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        // Common setup then client setup, posted one after the other with their queued work run
        // straight after each; Forge dispatches these events to mods in parallel.
        for (ParallelDispatchEvent e : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent())) {
            modBus.post(e);
            e.work.forEach(Runnable::run);
        }
    }

    // mod = {class, id}; subscribers: class -> {modid or null, bus, dists}
    static void scan(byte[] bytes, String[] mod, Map<String, String[]> subscribers) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            public void visit(int v, int access, String n, String sig, String sup, String[] itf) { name = n.replace('/', '.'); }

            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (desc.equals("Lnet/minecraftforge/fml/common/Mod;")) return new AnnotationVisitor(Opcodes.ASM9) {
                    public void visit(String k, Object v) {
                        mod[0] = name;
                        mod[1] = (String) v;
                    }
                };
                if (!desc.equals("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) return null;
                String[] a = {null, "FORGE", ""};
                subscribers.put(name, a);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    public void visit(String k, Object v) { a[0] = (String) v; }

                    public void visitEnum(String k, String d, String v) {
                        if (k == null) a[2] += v + " "; else a[1] = v;
                    }

                    public AnnotationVisitor visitArray(String k) { return this; }
                };
            }
        }, ClassReader.SKIP_CODE);
    }

    // New server and client players (loaded from a tag, or fresh at spawn keeping the UUID), then a full data sync.
    void players(ServerPlayer p, CompoundTag tag) {
        level.players.remove(player);
        clientLevel.players.remove(clientPlayer);
        LocalPlayer c = new LocalPlayer(clientLevel);
        if (tag != null) {
            p.load(tag);
            c.load(tag);
        } else {
            if (player != null) p.uuid = player.uuid;
            c.uuid = p.uuid;
            p.pos = c.pos = new Vec3(0.5, 64, 0.5);
        }
        level.players.add(player = p);
        clientLevel.players.add(clientPlayer = c);
        mc.f_91074_ = c;
        p.m_20088_().copyTo(c.m_20088_(), true);
    }

    /**
     * Client tick, packet delivery, server work and the frame all run on this one thread in a
     * fixed order; in the game the integrated server ticks on its own thread.
     */
    public void tick() {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        clientPlayer.tick();
        bus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        NetworkRegistry.CHANNELS.values().forEach(c -> c.deliver(player, serverTasks::add));
        List<Runnable> work = new ArrayList<>(serverTasks);
        serverTasks.clear();
        work.forEach(Runnable::run);
        for (Entity m : new ArrayList<>(level.mobs)) m.tick();
        level.mobs.removeIf(Entity::m_213877_);
        player.tick();
        player.doTick();
        player.m_20088_().copyTo(clientPlayer.m_20088_(), false);
        // One frame per tick with no partial tick; the game renders frames at its own rate between
        // ticks.
        frame();
        mc.m_91106_().tick();
    }

    public void frame() {
        LocalPlayer p = clientPlayer;
        Camera camera = mc.f_91063_.m_109153_();
        boolean first = mc.f_91066_.m_92176_().m_90612_();
        // Third person puts the camera a fixed 4 blocks behind the eye; the game shortens that
        // distance when blocks are in the way.
        Vec3 eye = p.pos.m_82520_(0, p.m_20192_(), 0), cp = first ? eye : eye.m_82546_(p.m_20154_().m_82490_(4));
        camera.setup(cp, p.yRot, p.xRot);
        Quaternionf q = new Quaternionf().rotateX((float) Math.toRadians(p.xRot)).rotateY((float) Math.toRadians(p.yRot + 180));
        PoseStack view = new PoseStack();
        view.m_252781_(q);
        if (!first) {
            view.m_85836_();
            view.m_85837_(p.pos.f_82479_ - cp.f_82479_, p.pos.f_82480_ - cp.f_82480_, p.pos.f_82481_ - cp.f_82481_);
            renderer.render(p, p.yRot, 1, view, null, 15728880);
            view.m_85849_();
        }
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, view, camera));
        for (Tesselator.Batch b : Tesselator.batches) {
            float lo = 1, hi = 0;
            for (float[] c : b.colours()) {
                lo = Math.min(lo, c[3]);
                hi = Math.max(hi, c[3]);
            }
            print("draw: batch %s %s shader %s texture %s blend %s vertices %d alpha %.2f..%.2f", b.mode(), b.format().name(), b.shader(),
                    b.texture(), b.blend(), b.positions().size(), lo, hi);
            List<Vector3f> v = b.positions().stream().map(x -> q.transformInverse(new Vector3f(x))
                    .add((float) cp.f_82479_, (float) cp.f_82480_, (float) cp.f_82481_)).toList();
            int n = b.format() == DefaultVertexFormat.f_85818_ ? 24 : 16;
            for (int i = 0; i + n <= v.size(); i += n)
                if (v.get(i).distance(v.get(i + 1)) > v.get(i).distance(v.get(i + 3))) print("draw: beam %s -> %s", mean(v, i, 0, 3, 4, 7), mean(v, i, 1, 2, 5, 6));
        }
        Tesselator.batches.clear();
    }

    static String mean(List<Vector3f> v, int at, int... k) {
        Vector3f m = new Vector3f();
        for (int i : k) m.add(v.get(at + i));
        m.div(k.length);
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", m.x, m.y, m.z);
    }

    public List<String> run(String line) {
        lines.clear();
        try {
            exec(line.trim());
        } catch (Exception e) {
            Throwable t = e;
            while (t.getCause() != null) t = t.getCause();
            print("error: " + (t instanceof CommandSyntaxException || t instanceof IllegalArgumentException ? t.getMessage() : t));
        }
        return new ArrayList<>(lines);
    }

    void exec(String line) throws Exception {
        String[] a = line.split("\\s+");
        if (line.startsWith("#")) return;
        if (line.startsWith("/")) {
            dispatcher.execute(line.substring(1), new CommandSourceStack(player));
            return;
        }
        switch (a[0]) {
            case "", "quit" -> {}
            case "block" -> {
                Block b = Blocks.byName(a[4]);
                if (b == null) throw new IllegalArgumentException("unknown block: " + a[4]);
                level.m_7731_(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), b.m_49966_(), 3);
            }
            case "mob" -> {
                LivingEntity m = new LivingEntity(level);
                m.pos = vec(a);
                level.mobs.add(m);
                print("mob %d: spawned %s", m.id, m.pos);
            }
            case "at" -> {
                for (Player p : List.of(player, clientPlayer)) {
                    p.pos = vec(a);
                    p.yRot = Float.parseFloat(a[4]);
                    p.xRot = Float.parseFloat(a[5]);
                }
            }
            case "camera" -> mc.f_91066_.cameraType = a[1].equals("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK;
            case "key" -> key(a[1].equals("down"));
            case "state" -> {
                boolean set = false;
                for (Player p : List.of(player, clientPlayer))
                    for (Method m : p.getClass().getMethods())
                        if (m.getName().equalsIgnoreCase("set" + a[1]) || m.getName().equalsIgnoreCase("set" + a[1] + "ticks")) {
                            m.invoke(p, m.getParameterTypes()[0] == int.class ? (Object) Integer.parseInt(a[2]) : Boolean.parseBoolean(a[2]));
                            set = true;
                        }
                if (!set) throw new IllegalArgumentException("unknown state: " + a[1]);
            }
            case "shaders" -> IrisApi.shaderPackInUse = a[1].equals("on");
            case "tick" -> {
                for (int i = Integer.parseInt(a[1]); i > 0; i--) tick();
            }
            case "show" -> show();
            case "relog" -> {
                CompoundTag t = new CompoundTag();
                player.save(t);
                players(new ServerPlayer(level), t);
            }
            case "respawn" -> {
                ServerPlayer p = new ServerPlayer(level);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, player, false));
                players(p, null);
            }
            default -> throw new IllegalArgumentException("unknown line: " + line);
        }
    }

    static void key(boolean down) throws Exception {
        Class.forName("com.zaldator.viltrumitecore.client.AbilityInputManager").getMethod("setKeyDown", String.class, boolean.class)
                .invoke(null, "viltrumite:laser", down);
    }

    static Vec3 vec(String[] a) { return new Vec3(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])); }

    @SuppressWarnings("unchecked")
    void show() throws Exception {
        getters(player, "", null);
        getters(clientPlayer, "client ", Set.of("isFiringLaser", "getChargeTicks", "getLeftEyePos", "getRightEyePos", "getHeadLookVector"));
        Map<String, Object> abilities = (Map<String, Object>) Class.forName("com.zaldator.viltrumitecore.ability.ViltrumiteAbilities").getField("REGISTRY").get(null);
        for (Map.Entry<String, Object> e : abilities.entrySet()) {
            boolean off = (boolean) e.getValue().getClass().getMethod("isUnavailable", Object.class).invoke(e.getValue(), clientPlayer);
            print("show: ability " + e.getKey() + (off ? " unavailable" : " available"));
        }
        ForgeRegistries.SOUND_EVENTS.keySet().forEach(k -> print("show: sound " + k));
        NetworkRegistry.CHANNELS.forEach((k, c) -> print("show: channel %s version %s messages %d", k, c.version, c.messages.size()));
        for (Entity m : level.mobs)
            print("show: mob %d %s health %.2f fire %d motion %s", m.id, m.pos, ((LivingEntity) m).health, m.fireTicks, m.motion);
        level.blocks.forEach((p, s) -> print("show: block %d %d %d %s", p.x(), p.y(), p.z(), s));
    }

    // Zero-argument get*/is* methods of the interfaces on the player's classes (the ones the mixins add), sorted by name.
    static void getters(Player p, String prefix, Set<String> only) throws Exception {
        Map<String, Method> found = new TreeMap<>();
        for (Class<?> c = p.getClass(); c != null; c = c.getSuperclass())
            for (Class<?> i : c.getInterfaces())
                for (Method m : i.getMethods()) {
                    Class<?> r = m.getReturnType();
                    if (m.getParameterCount() == 0 && m.getName().matches("(get|is).+") && (r.isPrimitive() || r == String.class || r == Vec3.class)
                            && (only == null || only.contains(m.getName()))) found.put(m.getName(), m);
                }
        for (Method m : found.values()) print("show: " + prefix + m.getName() + "=" + m.invoke(p));
    }

    public static void main(String[] args) throws Exception {
        echo = true;
        Host h = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String l; (l = in.readLine()) != null && !l.trim().equals("quit"); ) {
            System.out.println("> " + l);
            h.run(l);
        }
    }
}
