/*
 * Drives the laser ability end to end by writing text lines to a host and reading back the lines
 * it prints, then checks that text and the server and client players cast to LaserTrackerPlayer.
 * Most tests call fire first, which places the player, switches to third person and holds the key,
 * and only then tick, so the text they inspect covers just their own steps. The numbers helper
 * pulls values out of printed lines so that tests can compare rising sequences, such as glow alpha
 * or loop volume, and positions, such as beam ends. The checks cover registration, command
 * settings, eye placement, block heating and boiling, mob damage, sounds, persistence and drawing.
 */
package com.zaldator.lasereyes;

import static org.junit.jupiter.api.Assertions.*;

import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.zaldator.viltrumitecore.ability.ViltrumiteAbilities;
import com.zaldator.viltrumitecore.ability.ViltrumiteAbility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import standin.forge.Host;

// Each job of the Forge build, driven through the host as the game runs it, then the rules the jobs rest on.
class LaserEyesTest {
    /**
     * JUnit makes a new instance for every test method, so each test gets its own freshly started
     * host and no block, setting or key state carries over from another test.
     */
    private final Host host = Host.start();

    /**
     * Runs the lines in order and joins every line the host prints for them, one per line, so a
     * test can search the whole run with contains or a regex.
     */
    private String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) host.run(line).forEach(l -> out.append(l).append('\n'));
        return out.toString();
    }

    /**
     * Puts the player at 0.5 64 0.5 with 0 and 0 as the last two values, in third person, and
     * presses the key before running the given lines; the output of this setup is dropped, so only
     * the caller's lines are returned.
     */
    private String fire(String... lines) {
        run("at 0.5 64 0.5 0 0", "camera third", "key down");
        return run(lines);
    }

    /**
     * Each match adds its first group parsed as a double, in order of appearance, and a group that
     * is not a number throws NumberFormatException. For example, "vertices 24 alpha 0.10..0.35"
     * under the glow pattern yields 0.35, because the only ".." splits the two values.
     */
    private static List<Double> numbers(String out, String regex) {
        List<Double> found = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(out);
        while (m.find()) found.add(Double.parseDouble(m.group(1)));
        return found;
    }

    /**
     * The cast throws ClassCastException if the host's player does not implement
     * LaserTrackerPlayer; client below does the same for the client player.
     */
    private LaserTrackerPlayer server() {
        return (LaserTrackerPlayer) host.player;
    }

    private LaserTrackerPlayer client() {
        return (LaserTrackerPlayer) host.clientPlayer;
    }

    @Test
    void startRegistersSoundsChannelAndAbility() {
        // Each of the three sound names must be registered under the lasereyes namespace, and the
        // name is used as the failure message.
        for (String sound : List.of("laser_entry", "laser_loop", "laser_quit")) {
            assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(new ResourceLocation("lasereyes", sound)), sound);
        }
        // assertSame requires the registry entry and the object LASER_LOOP supplies to be one
        // instance, not merely equal.
        assertSame(ForgeRegistries.SOUND_EVENTS.get(new ResourceLocation("lasereyes", "laser_loop")), LaserSounds.LASER_LOOP.get());
        // The lasereyes:main channel must carry exactly one message type.
        assertEquals(1, NetworkRegistry.CHANNELS.get(new ResourceLocation("lasereyes", "main")).messages.size());
        ViltrumiteAbility laser = ViltrumiteAbilities.REGISTRY.get("viltrumite:laser");
        assertEquals(new ResourceLocation("lasereyes", "textures/gui/ability/laser.png"), laser.icon);
        assertEquals("<yellow>Laser Eyes", laser.name);
        assertTrue(run("show").contains("show: ability viltrumite:laser available"));
        // Each pair sets one state that must make the ability unavailable and then resets it, so
        // punch 3, chop 1, blocking and thunderclap 2 are checked one at a time rather than
        // stacked.
        for (String[] state : new String[][] {{"punch 3", "punch 0"}, {"chop 1", "chop 0"}, {"blocking true", "blocking false"}, {"thunderclap 2", "thunderclap 0"}}) {
            assertTrue(run("state " + state[0], "show").contains("show: ability viltrumite:laser unavailable"), state[0]);
            run("state " + state[1]);
        }
    }

    @Test
    void commandsSetSettingsAndRefuseValuesBelowTheMinimum() {
        // Nine valid settings come first, then three that must be rejected: delay -1 and range 0,
        // which are below their minimums, and "wide", which is not a number. The final show prints
        // the values in force.
        String out = run("/viltrumite laser width 0.6", "/viltrumite laser color #00FF00", "/viltrumite laser offset -3", "/viltrumite laser gap 2",
                "/viltrumite laser damage 4", "/viltrumite laser breakspeed 3", "/viltrumite laser delay 1", "/viltrumite laser range 30",
                "/viltrumite laser burnblocks false", "/viltrumite laser delay -1", "/viltrumite laser range 0", "/viltrumite laser width wide", "show");
        assertTrue(out.contains("chat: Laser width updated to: 0.6"), out);
        // Names starting with "is" print without a "get" prefix, so the expected lines are "show:
        // isBurnBlocks=false" but "show: getLaserDelay=1.0". A delay of 1.0 and a range of 30.0
        // here prove that the rejected values left the earlier ones in place, and -3 proves that
        // offset accepts negatives.
        for (String setting : List.of("LaserWidth=0.6", "LaserColor=#00FF00", "LaserYOffset=-3.0", "LaserEyeGap=2.0", "LaserDamage=4.0",
                "LaserBreakSpeed=3.0", "LaserDelay=1.0", "LaserDistance=30.0", "isBurnBlocks=false")) {
            assertTrue(out.contains("show: " + (setting.startsWith("is") ? "" : "get") + setting), setting);
        }
        // Counts error lines that contain a digit, at most one per line, since the dot does not
        // cross a newline; exactly three are expected.
        assertEquals(3, numbers(out, "error: .*?(\\d)").size(), out);
    }

    @Test
    void keyFiresAndSendsEyesToTheServerUntilReleased() {
        fire("tick 3");
        assertTrue(client().isFiringLaser() && server().isFiringLaser());
        // Non-default eye data on the server shows that the client's values arrived; with the
        // stance set by fire, the look vector's f_82481_ must be exactly 1.0.
        assertNotEquals(Vec3.f_82478_, server().getLeftEyePos());
        assertEquals(1.0, server().getHeadLookVector().f_82481_, 1e-6);
        // Releasing the key must stop firing on both sides within one tick.
        run("key up", "tick 1");
        assertFalse(client().isFiringLaser() || server().isFiringLaser());
    }

    @Test
    void eyesComeFromTheHeadModelInThirdPersonAndFromTheCameraInFirstPerson() {
        fire("tick 2");
        Vec3 left = server().getLeftEyePos(), right = server().getRightEyePos();
        // In third person the eye height comes from the head model and must fall between 65.6 and
        // 65.8 for feet at 64.
        assertTrue(left.f_82480_ > 65.6 && left.f_82480_ < 65.8, "height " + left.f_82480_);
        // The eyes sit 1.5/16 on each side of the centre, so they are 2 × 0.09375 = 0.1875 apart.
        assertEquals(2 * 1.5 / 16, left.m_82554_(right), 1e-3);
        // Equal f_82481_ values keep the two eyes side by side, and more than 0.7 puts them ahead
        // of the 0.5 starting value.
        assertEquals(left.f_82481_, right.f_82481_, 1e-6);
        assertTrue(left.f_82481_ > 0.7, "in front of the face");
        run("camera first", "tick 2");
        // In first person the eyes come from the camera: 0.5 ± 0.09375 gives 0.59375 for the left
        // eye and 0.40625 for the right, at a height of 64 + 1.62 − 0.05 = 65.57.
        assertEquals(0.5 + 1.5 / 16, server().getLeftEyePos().f_82479_, 1e-6);
        assertEquals(0.5 - 1.5 / 16, server().getRightEyePos().f_82479_, 1e-6);
        assertEquals(64 + 1.62 - 0.05, server().getLeftEyePos().f_82480_, 1e-4);
    }

    @Test
    void beamBreaksABlockAfterTheDelayAndHurtsBurnsAndPushesAMob() {
        run("block 0 65 5 stone");
        // For the first ten ticks the beam is still charging, so the stone shows no crack.
        assertFalse(fire("tick 10").contains("crack:"));
        String out = run("tick 15");
        // Fifteen ticks later the stone has reached crack stage 9 and turned to air.
        assertTrue(out.contains("crack: 0 65 5 stage 9") && out.contains("block: 0 65 5 stone -> air"), out);
        out = run("/viltrumite laser damage 0.5", "mob 0.5 64 3", "tick 1");
        // With damage 0.5, each of the two eye beams logs one hurt of 5.00 in the tick, and the
        // mob ends at health 10.
        assertEquals(2, numbers(out, "hurt (5\\.00)").size(), out);
        LivingEntity mob = (LivingEntity) host.level.mobs.get(0);
        assertEquals(10, mob.health, 1e-4);
        // The mob must be burning and pushed along f_82481_, the look axis for this stance, with
        // no f_82479_ part.
        assertTrue(mob.fireTicks > 0 && mob.motion.f_82481_ > 0 && Math.abs(mob.motion.f_82479_) < 1e-6);
    }

    @Test
    void chargingGlowGrowsThenCoreAndAuraBeamsReachTheHitPointOrRange() {
        // Range is set, and a tick is run, before fire so that 10 is in force when charging
        // starts.
        run("/viltrumite laser range 10", "tick 1");
        // Charging draws one 24-vertex glow per tick, so ten ticks give ten upper alpha values,
        // each strictly above the one before.
        List<Double> alpha = numbers(fire("tick 10"), "vertices 24 alpha [\\d.]+\\.\\.([\\d.]+)");
        assertEquals(10, alpha.size());
        for (int i = 1; i < alpha.size(); i++) assertTrue(alpha.get(i) > alpha.get(i - 1), alpha.toString());
        String frame = run("tick 1");
        // Splitting on the textured-beam draw line gives one more piece than there are matches, so
        // six laser_beam.png draws are expected in one frame.
        assertEquals(6, frame.split("POSITION_COLOR_TEX shader position_color_tex texture lasereyes:textures/misc/laser_beam.png").length - 1, frame);
        // With nothing in range, every beam end lies at 10.76 on that axis, within 0.01.
        assertTrue(numbers(frame, "-> [\\d.-]+ [\\d.-]+ ([\\d.-]+)").stream().allMatch(z -> Math.abs(z - 10.76) < 0.01), frame);
        frame = run("block 0 65 5 stone", "shaders on", "tick 1");
        // With shaders on, the beams are drawn untextured as additive POSITION_COLOR with 96
        // vertices.
        assertTrue(frame.contains("POSITION_COLOR shader position_color texture none blend additive vertices 96"), frame);
        List<Double> ends = numbers(frame, "-> [\\d.-]+ [\\d.-]+ ([\\d.-]+)");
        assertEquals(6, ends.size());
        // The stone at z 5 cuts all six beams short, with each end between 5.0 and 5.06.
        assertTrue(ends.stream().allMatch(z -> z >= 5.0 && z < 5.06), frame);
    }

    @Test
    void loopRisesWhileChargingEntryFiresAndQuitEndsIt() {
        String out = fire("tick 12");
        // Only the volume lines before the first laser_entry are read, which is the charging
        // phase; there must be more than five, each strictly louder than the last.
        List<Double> volume = numbers(out.substring(0, out.indexOf("laser_entry")), "laser_loop volume ([\\d.]+)");
        for (int i = 1; i < volume.size(); i++) assertTrue(volume.get(i) > volume.get(i - 1), volume.toString());
        assertTrue(volume.size() > 5);
        out = run("key up", "tick 20");
        assertTrue(out.contains("sound: lasereyes:laser_quit"), out);
        assertTrue(out.contains("sound: lasereyes:laser_loop stopped"), out);
        // Presses and charges for 12 ticks, releases, then presses again three ticks later while
        // the loop is fading; the first loop must still report stopped rather than come back.
        out = run("key down", "tick 12", "key up", "tick 3", "key down", "tick 20");
        assertTrue(out.contains("sound: lasereyes:laser_loop stopped"), "a loop released while fading stays released\n" + out);
    }

    @Test
    void settingsSurviveRelogAndRespawn() {
        run("/viltrumite laser damage 3", "/viltrumite laser burnblocks false");
        // Damage 3 and burnblocks false must both read back after a relog and after a respawn,
        // with each checked separately.
        for (String move : List.of("relog", "respawn")) {
            String out = run(move, "show");
            assertTrue(out.contains("show: getLaserDamage=3.0") && out.contains("show: isBurnBlocks=false"), move + "\n" + out);
        }
    }

    @Test
    void heatIsKeptPerEyeAndRestartsOnANewBlock() {
        // A delay of 0 starts heating at once, and turning burnblocks off keeps fire blocks out of
        // the beam's path.
        run("/viltrumite laser delay 0", "/viltrumite laser breakspeed 5", "/viltrumite laser burnblocks false", "block 0 65 5 stone");
        String out = fire("tick 2");
        // At breakspeed 5, two ticks bring the stone to crack stage 3 without breaking it.
        assertTrue(out.contains("crack: 0 65 5 stage 3") && !out.contains("block:"), out);
        out = run("block 0 65 4 stone", "tick 1");
        // The nearer stone at z 4 takes the beam: the old crack is cleared and the new block
        // starts again at stage 3, with no heat carried over.
        assertTrue(out.contains("crack: 0 65 5 cleared") && out.contains("crack: 0 65 4 stage 3"), out);
        out = run("tick 2");
        assertTrue(out.contains("block: 0 65 4 stone -> air"), out);
    }

    @Test
    void bedrockNeverBreaksAndWideBeamsBreakADiscAcrossTheFace() {
        run("/viltrumite laser delay 0", "/viltrumite laser breakspeed 100", "/viltrumite laser burnblocks false", "block 0 65 5 bedrock");
        String out = fire("tick 5");
        // Even at breakspeed 100, five ticks leave bedrock with no crack and no break.
        assertFalse(out.contains("block:") || out.contains("crack:"), out);
        run("/viltrumite laser width 0.6", "block 0 65 5 stone", "block 3 65 5 stone", "block 4 65 5 stone", "block 1 65 6 stone", "block 1 66 5 bedrock");
        out = run("tick 2");
        // At width 0.6 the stones at x 0 and x 3 on the z 5 face break in two ticks, while the
        // stone at x 4, the one behind at z 6 and the bedrock at 1 66 5 stay.
        assertTrue(out.contains("block: 0 65 5 stone -> air") && out.contains("block: 3 65 5 stone -> air"), out);
        assertFalse(out.contains("4 65 5 stone ->") || out.contains("1 65 6 stone ->") || out.contains("bedrock ->"), out);
    }

    @Test
    void waterInReachBoilsAwayAndStopsTheBeam() {
        // Three water blocks stand in a row at z 4 with dirt behind them, and a waterlogged stair
        // goes at x -1.
        run("/viltrumite laser delay 0", "block 0 65 4 water", "block 1 65 4 water", "block 2 65 4 water", "block 0 65 5 dirt");
        host.level.m_7731_(new BlockPos(-1, 65, 4), Blocks.OAK_STAIRS.wet, 3);
        String out = fire("tick 2");
        // The water at x 0 and 1 turns to air and the stair loses its water, with the extinguish
        // sound and cloud particles; the water at x 2 and the dirt behind are untouched.
        assertTrue(out.contains("block: 0 65 4 water -> air") && out.contains("block: 1 65 4 water -> air"), out);
        assertTrue(out.contains("block: -1 65 4 oak_stairs[waterlogged=true] -> oak_stairs\n"), out);
        assertTrue(out.contains("sound: minecraft:block.lava.extinguish") && out.contains("particles: cloud"), out);
        assertFalse(out.contains("2 65 4 water ->") || out.contains("dirt ->"), out);
    }

    @Test
    void burnBlocksSetsFireOnTheHitFaceAndTheBeamPassesThroughIt() {
        run("/viltrumite laser delay 0", "block 0 65 5 stone");
        // Standing at z 10.5 facing 180, the player hits the stone from its z 6 side with
        // burnblocks left on. The preemptive timeout fails the test after 20 seconds instead of
        // letting a run that never returns block the suite.
        String out = assertTimeoutPreemptively(Duration.ofSeconds(20), () -> run("at 0.5 64 10.5 180 0", "camera third", "key down", "tick 18"));
        // Fire appears in the air at 0 65 6 and the stone still breaks, so the beam carries on
        // through the fire.
        assertTrue(out.contains("block: 0 65 6 air -> fire") && out.contains("block: 0 65 5 stone -> air"), out);
    }

    @Test
    void notAViltrumiteOrBlockingTheKeyDoesNothingAndStopsTheLaser() {
        // Losing the viltrumite state while the key is held stops firing on both sides; restoring
        // it with the key still held resumes firing within two ticks.
        fire("state viltrumite false", "tick 2");
        assertFalse(client().isFiringLaser() || server().isFiringLaser());
        run("state viltrumite true", "tick 2");
        assertTrue(server().isFiringLaser());
        // Blocking while firing stops the laser on both sides within one tick.
        run("state blocking true", "tick 1");
        assertFalse(client().isFiringLaser() || server().isFiringLaser());
    }

    @Test
    void withNoDelayTheLaserFiresAtOnceWithoutAGlow() {
        run("/viltrumite laser delay 0", "tick 1");
        String out = fire("tick 1");
        // With delay 0 the first tick already has the entry sound and a textured beam, and there
        // is no glow frame starting at alpha 0.00.
        assertTrue(out.contains("sound: lasereyes:laser_entry") && out.contains("POSITION_COLOR_TEX"), out);
        assertFalse(out.contains("vertices 24 alpha 0.00"), out);
    }
}
