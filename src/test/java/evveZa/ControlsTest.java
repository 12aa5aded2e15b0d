/*
 * Drives a started turn through Game to check walking, jumping, the wrap at the map's edge, and
 * mute in the live game. Each test sets the player up on the game thread, sends keys as raw input,
 * waits for frames or real time, then reads positions and volumes back through Game.on. All tests
 * share one running game, so each one places the player where it needs him before it checks
 * anything.
 */
package evveZa;

import com.jme3.audio.AudioNode;
import com.jme3.input.KeyInput;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Jobs 3, 4 and 9: walking, jumping and looking, the wrap at the map's edge, and mute
public class ControlsTest {

    private static Environment env;

    @BeforeClass
    public static void startGame() throws Exception {
        env = Game.startTurn();
    }

    /**
     * The clone gives the test its own vector, taken on the game thread, to compare with later
     * readings.
     */
    private static Vector3f player() throws Exception {
        return Game.on(() -> env.getPlayerControl().getPhysicsLocation().clone());
    }

    @Test
    public void walksWhereHeLooksAndJumps() throws Exception {
        Game.on(() -> {
            env.getPlayerControl().setPhysicsLocation(new Vector3f(0, Game.groundAt(0, 120) + 4, 120));
            // The camera looks along -x at its own height, so walking forward should lower x and
            // leave z where it was.
            env.getCamera().lookAt(env.getCamera().getLocation().add(-1, 0, 0), Vector3f.UNIT_Y);
            return null;
        });
        // Half a second lets the character settle on the ground before the start is measured.
        Thread.sleep(500);
        Vector3f start = player();
        Game.key(KeyInput.KEY_W, true);
        Thread.sleep(1000);
        Game.key(KeyInput.KEY_W, false);
        Vector3f walked = player();
        // One second of W must carry him more than 3 units.
        assertTrue(walked.x < start.x - 3);
        assertEquals(start.z, walked.z, 0.5f);
        // The camera sits at the player
        assertEquals(0, Game.on(() -> env.getCamera().getLocation().distance(env.getPlayerControl().getPhysicsLocation())), 1);

        Thread.sleep(500);
        float standing = player().y;
        Game.press(KeyInput.KEY_SPACE);
        float top = standing;
        // Each read runs a task on the game thread, so ten reads span several frames of the jump
        // and keep its highest point.
        for (int i = 0; i < 10; i++){
            top = Math.max(top, player().y);
        }
        assertTrue(top > standing + 1);
    }

    @Test
    public void wrapsToTheOppositeEdge() throws Exception {
        Game.on(() -> {
            // Standing at x 254 must put him at x -251 within two frames, with the same z, 4 above
            // the ground there.
            env.getPlayerControl().setPhysicsLocation(new Vector3f(254, 40, 10));
            return null;
        });
        Game.frames(2);
        Vector3f wrapped = player();
        assertEquals(-251, wrapped.x, 0.1f);
        assertEquals(10, wrapped.z, 0.1f);
        assertEquals(Game.on(() -> Game.groundAt(-251, 10)) + 4, wrapped.y, 1f);
    }

    @Test
    public void muteSilencesEverySoundAndBack() throws Exception {
        List<AudioNode> sounds = Game.on(() -> {
            List<AudioNode> found = new ArrayList<AudioNode>();
            // Only direct children of the root node are counted, and six sounds are expected.
            for (Spatial child : env.getRootNode().getChildren()){
                if (child instanceof AudioNode){
                    found.add((AudioNode) child);
                }
            }
            return found;
        });
        assertEquals(6, sounds.size());
        // M toggles: the first press sets every volume to 0, and the second restores each to at
        // least 2.
        Game.press(KeyInput.KEY_M);
        for (AudioNode sound : sounds){
            assertEquals(0, sound.getVolume(), 0);
        }
        Game.press(KeyInput.KEY_M);
        for (AudioNode sound : sounds){
            assertTrue(sound.getVolume() >= 2);
        }
    }

}
