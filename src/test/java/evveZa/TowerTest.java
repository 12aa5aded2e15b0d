package evveZa;

import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.input.KeyInput;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Jobs 6 and 10: fallen blocks are counted until the tower is won, and R rebuilds it
public class TowerTest {

    private static Environment env;

    @BeforeClass
    public static void startGame() throws Exception {
        env = Game.startTurn();
    }

    // Moves blocks of the tower beside the platform, the given height above the ground
    private static void moveOff(int count, float height) throws Exception {
        List<Spatial> blocks = Game.named("LongCube");
        Game.on(() -> {
            for (int i = 0; i < count; i++){
                float x = 20 + (i % 10) * 2;
                float z = 20 + (i / 10) * 2;
                blocks.get(i).getControl(RigidBodyControl.class).setPhysicsLocation(new Vector3f(x, Game.groundAt(x, z) + height, z));
            }
            return null;
        });
        Game.frames(3);
    }

    private static int score() throws Exception {
        return Game.on(() -> env.getCurrentPlayer().getScore());
    }

    @Test
    public void fallenBlocksScoreUntilTheTowerIsWon() throws Exception {
        int scored = score();
        moveOff(5, 0.5f);
        assertEquals(5, LongCube.destroyedBlockCount);
        assertEquals(scored + 5, score());
        assertEquals(157, Game.named("LongCube").size());

        // The 140th block wins the tower: a point more, and a whole new one
        moveOff(135, 0.5f);
        assertEquals(scored + 141, score());
        assertEquals(0, LongCube.destroyedBlockCount);
        assertEquals(162, Game.named("LongCube").size());
    }

    @Test
    public void rKeyRebuildsTheTower() throws Exception {
        moveOff(10, 30f);
        Game.press(KeyInput.KEY_R);
        List<Spatial> blocks = Game.named("LongCube");
        assertEquals(162, blocks.size());
        for (Spatial block : blocks){
            assertTrue(Math.abs(block.getWorldTranslation().x) < 5 && Math.abs(block.getWorldTranslation().z) < 5);
        }
        assertEquals(0, LongCube.destroyedBlockCount);
    }

}
