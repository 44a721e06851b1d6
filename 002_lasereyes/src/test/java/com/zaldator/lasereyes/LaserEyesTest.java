/*
 * Drives the laser ability through a host by text lines and checks the printed lines and the two
 * players cast to LaserTrackerPlayer, following the same pattern as the other build. Here one
 * strength setting is used where the other build has separate damage and breakspeed, and distance
 * where it has range. The default delay reads 0, so the charging and sound tests set 0.5
 * themselves. A mob helper looks the target up among the level's entities, and one test checks
 * that a firing player is still drawn when outside a view frustum.
 */
package com.zaldator.lasereyes;

import static org.junit.jupiter.api.Assertions.*;

import com.zaldator.lasereyes.network.packet.LaserSyncC2SPacket;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_4604;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

import standin.fabric.Host;

// Each job of the Fabric build, driven through the host as the game runs it, then the rules the jobs rest on.
class LaserEyesTest {
    /**
     * Each test method gets a new instance and therefore its own freshly started host, so no world
     * or setting state leaks between tests.
     */
    private final Host host = Host.start();

    /**
     * Joins every printed line from all the given lines in order, so a single contains or regex
     * can search the whole run.
     */
    private String run(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) host.run(line).forEach(l -> out.append(l).append('\n'));
        return out.toString();
    }

    /**
     * Places the player at 0.5 64 0.5 facing 0 0 in third person and presses the key, then returns
     * only the output of the caller's lines.
     */
    private String fire(String... lines) {
        run("at 0.5 64 0.5 0 0", "camera third", "key down");
        return run(lines);
    }

    /**
     * Each match adds its first group as a double, in order; a non-numeric group throws
     * NumberFormatException.
     */
    private static List<Double> numbers(String out, String regex) {
        List<Double> found = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(out);
        while (m.find()) found.add(Double.parseDouble(m.group(1)));
        return found;
    }

    /**
     * Throws ClassCastException if the host's player does not implement LaserTrackerPlayer; client
     * does the same for the client player.
     */
    private LaserTrackerPlayer server() {
        return (LaserTrackerPlayer) host.player;
    }

    private LaserTrackerPlayer client() {
        return (LaserTrackerPlayer) host.clientPlayer;
    }

    /**
     * Takes the first entity, in the level's order, that is a class_1309 but not a class_1657;
     * orElseThrow fails the test when there is none. Each call looks it up again, so the fields it
     * reads are always current.
     */
    private class_1309 mob() {
        return (class_1309) host.level.entities.stream().filter(e -> e instanceof class_1309 && !(e instanceof class_1657)).findFirst().orElseThrow();
    }

    @Test
    void startRegistersSoundsReceiverAndAbility() {
        for (String sound : List.of("laser_entry", "laser_loop", "laser_quit")) {
            assertTrue(class_7923.field_41172.entries.containsKey(new class_2960("lasereyes", sound)), sound);
        }
        // The sync packet's server receiver must be registered under LaserSyncC2SPacket.ID.
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(LaserSyncC2SPacket.ID));
        assertTrue(run("show").contains("show: ability viltrumite:laser available"));
        // Each state must make the ability unavailable on its own and is reset before the next one
        // is checked.
        for (String[] state : new String[][] {{"punch 3", "punch 0"}, {"chop 1", "chop 0"}, {"blocking true", "blocking false"}}) {
            assertTrue(run("state " + state[0], "show").contains("show: ability viltrumite:laser unavailable"), state[0]);
            run("state " + state[1]);
        }
    }

    @Test
    void commandsSetSettingsAndRefuseValuesBelowTheMinimum() {
        // The first color is quoted because '#' is not allowed unquoted; the last, unquoted color
        // is rejected, as are delay -1 and distance 0.
        String out = run("/viltrumite laser strength 2", "/viltrumite laser color \"#00FF00\"", "/viltrumite laser width 0.6",
                "/viltrumite laser offset -3", "/viltrumite laser gap 2", "/viltrumite laser delay 1", "/viltrumite laser distance 30",
                "/viltrumite laser delay -1", "/viltrumite laser distance 0", "/viltrumite laser color #00FF00", "show");
        assertTrue(out.contains("chat: Laser strength updated to: 2.0"), out);
        for (String setting : List.of("LaserStrength=2.0", "LaserColor=#00FF00", "LaserWidth=0.6", "LaserYOffset=-3.0", "LaserEyeGap=2.0",
                "LaserDelay=1.0", "LaserDistance=30.0")) {
            // Every setting here prints with a "get" prefix, and the color still shows the quoted
            // #00FF00 that was accepted.
            assertTrue(out.contains("show: get" + setting), setting);
        }
        // Exactly two error lines containing a digit are expected.
        assertEquals(2, numbers(out, "error: .*?(\\d)").size(), out);
    }

    @Test
    void keyFiresAndSendsEyesToTheServerUntilReleased() {
        String out = fire("tick 3");
        // Within three ticks of pressing, the client must have sent lasereyes:laser_sync_c2s.
        assertTrue(out.contains("network: lasereyes:laser_sync_c2s"));
        assertTrue(client().isFiringLaser() && server().isFiringLaser());
        assertNotEquals(class_243.field_1353, server().getLeftEyePos());
        assertEquals(1.0, server().getHeadLookVector().field_1350, 1e-6);
        run("key up", "tick 1");
        assertFalse(client().isFiringLaser() || server().isFiringLaser());
    }

    @Test
    void eyesComeFromTheHeadModelInThirdPersonAndFromTheCameraInFirstPerson() {
        fire("tick 2");
        class_243 left = server().getLeftEyePos(), right = server().getRightEyePos();
        // The third-person eye height, from the head model, lies between 65.6 and 65.8, and the
        // eyes are 2 × 1.5/16 = 0.1875 apart at equal field_1350.
        assertTrue(left.field_1351 > 65.6 && left.field_1351 < 65.8, "height " + left.field_1351);
        assertEquals(2 * 1.5 / 16, left.method_1022(right), 1e-3);
        assertEquals(left.field_1350, right.field_1350, 1e-6);
        assertTrue(left.field_1350 > 0.7, "in front of the face");
        run("camera first", "tick 2");
        // In first person the eyes are 0.5 ± 0.09375, so 0.59375 and 0.40625, at 64 + 1.62 − 0.05
        // = 65.57.
        assertEquals(0.5 + 1.5 / 16, server().getLeftEyePos().field_1352, 1e-6);
        assertEquals(0.5 - 1.5 / 16, server().getRightEyePos().field_1352, 1e-6);
        assertEquals(64 + 1.62 - 0.05, server().getLeftEyePos().field_1351, 1e-4);
    }

    @Test
    void beamBreaksABlockHurtsBurnsAndPushesAMob() {
        // Placing the stone after the key is down still gives a crack and a break within 17 ticks
        // at the default settings.
        String out = fire("block 0 65 5 stone", "tick 17");
        assertTrue(out.contains("crack: 0 65 5 stage"), out);
        assertTrue(out.contains("block: 0 65 5 stone -> air"), out);
        out = run("/viltrumite laser strength 0.5", "mob 0.5 64 3", "tick 1");
        // Strength 0.5 yields two hurts of 5.00 in one tick, one per eye, leaving the mob at
        // health 10.
        assertEquals(2, numbers(out, "hurt (5\\.00)").size(), out);
        assertEquals(10, mob().health, 1e-4);
        assertTrue(mob().fire > 0 && mob().mz > 0 && Math.abs(mob().mx) < 1e-6);
    }

    @Test
    void chargingGlowGrowsThenAuraAndCoreBeamsReachTheHitPoint() {
        // A delay of 0.5 gives a charging phase, and the extra tick puts both settings in force
        // before fire.
        run("/viltrumite laser delay 0.5", "/viltrumite laser distance 10", "tick 1");
        // Nine charging ticks give nine glow frames, each with strictly higher upper alpha than
        // the one before.
        List<Double> alpha = numbers(fire("tick 9"), "vertices 24 alpha [\\d.]+\\.\\.([\\d.]+)");
        assertEquals(9, alpha.size());
        for (int i = 1; i < alpha.size(); i++) assertTrue(alpha.get(i) > alpha.get(i - 1), alpha.toString());
        String frame = run("tick 2");
        // Two ticks later the beam draws additively with 96 vertices, and its six ends reach
        // 10.76, the open-air end for distance 10.
        assertTrue(frame.contains("blend additive vertices 96"), frame);
        List<Double> ends = numbers(frame, "-> [\\d.-]+ [\\d.-]+ ([\\d.-]+)");
        assertEquals(6, ends.size());
        assertTrue(ends.stream().allMatch(z -> Math.abs(z - 10.76) < 0.01), ends.toString());
        frame = run("block 0 65 5 stone", "tick 1");
        // With a stone at z 5 every end must be exactly 5.0, with no tolerance.
        assertTrue(numbers(frame, "-> [\\d.-]+ [\\d.-]+ ([\\d.-]+)").stream().allMatch(z -> z == 5.0), frame);
    }

    @Test
    void loopRisesWhileChargingEntryFiresAndQuitEndsIt() {
        // Without this delay there would be no charging phase, so no loop volume lines would come
        // before laser_entry.
        run("/viltrumite laser delay 0.5", "tick 1");
        String out = fire("tick 12");
        List<Double> volume = numbers(out.substring(0, out.indexOf("laser_entry")), "laser_loop volume ([\\d.]+)");
        for (int i = 1; i < volume.size(); i++) assertTrue(volume.get(i) > volume.get(i - 1), volume.toString());
        assertTrue(volume.size() > 5);
        out = run("key up", "tick 20");
        assertTrue(out.contains("sound: lasereyes:laser_quit"), out);
        assertTrue(out.contains("sound: lasereyes:laser_loop stopped"), out);
    }

    @Test
    void settingsSurviveRelog() {
        // The show lines must be adjacent and in this order: the color and strength survive the
        // relog, while delay 0.0, distance 50.0 and gap 1.5 read at their unchanged values.
        assertTrue(run("/viltrumite laser strength 3", "/viltrumite laser color \"#0000FF\"", "relog", "show")
                .contains("show: getLaserColor=#0000FF\nshow: getLaserDelay=0.0\nshow: getLaserDistance=50.0\nshow: getLaserEyeGap=1.5\nshow: getLaserStrength=3.0"));
    }

    @Test
    void firingPlayerIsDrawnEvenOutsideTheViewFrustum() {
        run("at 0.5 64 0.5 0 0", "camera third");
        // The class_4604 is built at (0.5, 70, -10) with 180 and 0; an idle player is not drawn
        // through it.
        class_4604 away = new class_4604(new class_243(0.5, 70, -10), 180, 0);
        assertFalse(host.renderPlayer(away));
        run("key down", "tick 1");
        // After the key is held for one tick, the same frustum draws the player.
        assertTrue(host.renderPlayer(away));
    }

    @Test
    void heatIsKeptPerEyeAndRestartsOnANewBlock() {
        // Strength 5 alone brings the stone to stage 3 in two ticks, because the default delay is
        // 0.
        run("/viltrumite laser strength 5", "block 0 65 5 stone");
        String out = fire("tick 2");
        assertTrue(out.contains("crack: 0 65 5 stage 3") && !out.contains("block:"), out);
        out = run("block 0 65 4 stone", "tick 1");
        assertTrue(out.contains("crack: 0 65 5 cleared") && out.contains("crack: 0 65 4 stage 3"), out);
        out = run("tick 2");
        assertTrue(out.contains("block: 0 65 4 stone -> air"), out);
    }

    @Test
    void bedrockNeverBreaksAndWideBeamsBreakADiscAcrossTheFace() {
        // Even strength 100 leaves bedrock with no crack and no break in five ticks.
        run("/viltrumite laser strength 100", "block 0 65 5 bedrock");
        String out = fire("tick 5");
        assertFalse(out.contains("block:") || out.contains("crack:"), out);
        // At width 0.5 the stones at x 0 and x 2 on z 5 break, while x 3, the stone behind at z 6
        // and the bedrock at 1 66 5 stay.
        run("/viltrumite laser width 0.5", "block 0 65 5 stone", "block 2 65 5 stone", "block 3 65 5 stone", "block 1 65 6 stone", "block 1 66 5 bedrock");
        out = run("tick 2");
        assertTrue(out.contains("block: 0 65 5 stone -> air") && out.contains("block: 2 65 5 stone -> air"), out);
        assertFalse(out.contains("3 65 5 stone ->") || out.contains("1 65 6 stone ->") || out.contains("bedrock ->"), out);
    }

    @Test
    void waterInReachBoilsAwayAndStopsTheBeam() {
        run("block 0 65 4 water", "block 1 65 4 water", "block 2 65 4 water", "block 0 65 5 dirt");
        // Puts the wet state of oak_stairs at -1 65 4 so that the stair's water can be boiled off.
        host.level.method_8501(new class_2338(-1, 65, 4), class_2246.BY_NAME.get("oak_stairs").wet);
        String out = fire("tick 2");
        assertTrue(out.contains("block: 0 65 4 water -> air") && out.contains("block: 1 65 4 water -> air"), out);
        assertTrue(out.contains("block: -1 65 4 oak_stairs[waterlogged=true] -> oak_stairs\n"), out);
        assertTrue(out.contains("sound: minecraft:block.lava.extinguish") && out.contains("particles: cloud"), out);
        // The water at x 2 and the dirt behind it must be untouched.
        assertFalse(out.contains("2 65 4 water ->") || out.contains("dirt ->"), out);
    }

    @Test
    void notAViltrumiteOrBlockingTheKeyDoesNothingAndStopsTheLaser() {
        // Losing the viltrumite state stops firing on both sides; restoring it with the key held
        // resumes firing, and blocking stops it again.
        fire("state viltrumite false", "tick 2");
        assertFalse(client().isFiringLaser() || server().isFiringLaser());
        run("state viltrumite true", "tick 2");
        assertTrue(server().isFiringLaser());
        run("state blocking true", "tick 1");
        assertFalse(client().isFiringLaser() || server().isFiringLaser());
    }
}
