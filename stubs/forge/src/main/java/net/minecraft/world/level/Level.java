// Stand-in for Minecraft 1.20.1's Level: blocks (map shared by both sides), entities, voxel ray clip, crack progress (SRG members).
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import standin.forge.Host;

public class Level {
    static final Direction[] FACES = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    public final Map<BlockPos, BlockState> blocks;
    public final List<Entity> mobs, players = new ArrayList<>();
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    final Map<Integer, String> cracks = new HashMap<>();

    public Level(Map<BlockPos, BlockState> blocks, List<Entity> mobs) {
        this.blocks = blocks;
        this.mobs = mobs;
    }

    public BlockState m_8055_(BlockPos p) { return blocks.getOrDefault(p, Blocks.f_50016_.m_49966_()); }

    public boolean m_46859_(BlockPos p) { return m_8055_(p).m_60795_(); }

    /**
     * The flags are ignored here, while the game uses them for neighbour updates and sending the
     * change to clients.
     */
    public boolean m_7731_(BlockPos p, BlockState s, int flags) {
        BlockState old = m_8055_(p);
        if (old == s) return false;
        if (s.m_60795_()) blocks.remove(p); else blocks.put(p, s);
        Host.print("block: %d %d %d %s -> %s", p.x(), p.y(), p.z(), old, s);
        return true;
    }

    public boolean m_46597_(BlockPos p, BlockState s) { return m_7731_(p, s, 3); }

    /**
     * The drop flag and the breaker are ignored, so there are no break effects or item drops as in
     * the game.
     */
    public boolean m_46953_(BlockPos p, boolean drop, Entity by) { return m_7731_(p, Blocks.f_50016_.m_49966_(), 3); }

    public void m_5594_(Player except, BlockPos p, SoundEvent s, SoundSource src, float volume, float pitch) {
        Host.print(s.line(volume, pitch));
    }

    public void m_6801_(int breaker, BlockPos p, int stage) {
        String k = p.x() + " " + p.y() + " " + p.z(), now = stage >= 0 && stage < 10 ? k + " stage " + stage : null;
        String old = cracks.remove(breaker);
        if (old != null && (now == null || !old.startsWith(k + " "))) Host.print("crack: " + old.replaceAll(" stage \\d", "") + " cleared");
        if (now == null) return;
        cracks.put(breaker, now);
        if (!now.equals(old)) Host.print("crack: " + now);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> r = new ArrayList<>();
        for (List<Entity> l : List.of(players, mobs))
            for (Entity e : l) if (e != except && e.m_20191_().intersects(box) && filter.test(e)) r.add(e);
        return r;
    }

    // Voxel walk from -> to: the first non-air block (fluids and fire too) with the entry point and face, else a miss at to.
    public BlockHitResult m_45547_(ClipContext c) {
        // Every non-air block counts as a full cube and the context's block and fluid modes go
        // unused; the game clips against each block's shape for that mode.
        Vec3 a = c.from(), b = c.to();
        double[] p = {a.f_82479_, a.f_82480_, a.f_82481_}, d = {b.f_82479_ - p[0], b.f_82480_ - p[1], b.f_82481_ - p[2]};
        double[] next = new double[3], delta = new double[3];
        int[] v = new int[3], step = new int[3];
        int ax = 0;
        for (int i = 0; i < 3; i++) {
            v[i] = (int) Math.floor(p[i]);
            step[i] = (int) Math.signum(d[i]);
            delta[i] = step[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / d[i]);
            next[i] = step[i] == 0 ? Double.MAX_VALUE : (step[i] > 0 ? v[i] + 1 - p[i] : p[i] - v[i]) * delta[i];
            if (Math.abs(d[i]) > Math.abs(d[ax])) ax = i;
        }
        double t = 0;
        while (true) {
            BlockPos pos = new BlockPos(v[0], v[1], v[2]);
            Direction face = FACES[2 * ax + (step[ax] > 0 ? 0 : 1)];
            if (!m_46859_(pos)) return new BlockHitResult(false, a.m_82520_(d[0] * t, d[1] * t, d[2] * t), face, pos);
            ax = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[ax];
            if (t > 1) return new BlockHitResult(true, b, face, BlockPos.m_274446_(b));
            v[ax] += step[ax];
            next[ax] += delta[ax];
        }
    }
}
