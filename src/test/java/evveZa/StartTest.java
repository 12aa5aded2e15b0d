package evveZa;

import com.jme3.animation.AnimControl;
import com.jme3.audio.AudioNode;
import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

// Job 1: the game started through Environment.main builds its world
public class StartTest {

    private static Environment env;

    @BeforeClass
    public static void startGame() throws Exception {
        env = Game.start();
    }

    // Where the bodies of UFO 1, UFO 2, the Dude and the Puppy are, and where the Dude says he is
    private static Vector3f[] movers() throws Exception {
        return Game.on(() -> new Vector3f[]{ env.getUfo().getControl().getPhysicsLocation(), env.getUfo2().getControl().getPhysicsLocation(), env.getDude().getControl().getPhysicsLocation(), env.getPuppy().getControl().getPhysicsLocation(), env.getDude().getLoc().clone() });
    }

    // How many animation channels the armature in a mover's own model holds
    private static int channels(RigidBodyControl body, String armature) throws Exception {
        return Game.on(() -> ((Node) body.getSpatial()).getChild(armature).getControl(AnimControl.class).getNumChannels());
    }

    @Test
    public void buildsTheWorldAndKeepsItMoving() throws Exception {
        assertNotNull(Game.on(() -> env.getRootNode().getChild("my terrain")));
        List<Spatial> platform = Game.named("Platform");
        assertEquals(1, platform.size());
        float platformTop = platform.get(0).getWorldTranslation().y + 0.5f;

        // The whole tower stands on the platform
        List<Spatial> blocks = Game.named("LongCube");
        assertEquals(162, blocks.size());
        for (Spatial block : blocks){
            assertTrue(block.getWorldTranslation().y > platformTop);
        }

        // UFOs, Dude and Puppy follow their paths, their bodies with them
        Vector3f[] before = movers();
        Thread.sleep(1000);
        Vector3f[] after = movers();
        for (int i = 0; i < before.length; i++){
            assertTrue("mover " + i + " stands still", before[i].distance(after[i]) > 1);
        }
        // The UFOs fly far above the ground, their bodies carried along and not falling
        assertTrue(after[0].y > platformTop + 20);
        Thread.sleep(1000);
        // (a body left to gravity falls at hundreds of units a second; the path's own climbs and dips stay far below that)
        assertTrue(Game.on(() -> env.getUfo().getControl().getLinearVelocity().y) > -100);
        assertTrue(Game.on(() -> env.getUfo2().getControl().getLinearVelocity().y) > -100);
    }

    @Test
    public void everyUfoAndDudeAnimatesItsOwnModel() throws Exception {
        // A second Dude, built while the first one is in the scene
        Dude second = Game.on(() -> {
            Field map = Environment.class.getDeclaredField("map");
            map.setAccessible(true);
            return new Dude(new Vector3f(1, 1, 1), new Vector3f(0, 0, 0), (GameMap) map.get(env), new AudioNode(env.getAssetManager(), "Sounds/robinscream.ogg", false));
        });
        assertEquals(1, channels(env.getUfo().getControl(), "UfoArmature"));
        assertEquals(1, channels(env.getUfo2().getControl(), "UfoArmature"));
        assertEquals(1, channels(env.getDude().getControl(), "dudeCube"));
        assertEquals(1, channels(second.getControl(), "dudeCube"));
    }

}
