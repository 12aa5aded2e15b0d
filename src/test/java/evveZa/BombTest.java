package evveZa;

import com.jme3.cinematic.events.MotionEvent;
import com.jme3.math.Vector3f;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// Jobs 5 and 7: grenades score on the targets, cows hurt the player
public class BombTest {

    private static Environment env;

    @BeforeClass
    public static void startGame() throws Exception {
        env = Game.startTurn();
    }

    // Puts the player where the position says and looks at the target
    private static void stand(Vector3f position, Vector3f target){
        env.getPlayerControl().setPhysicsLocation(position);
        env.getCamera().setLocation(position);
        env.getCamera().lookAt(target, Vector3f.UNIT_Y);
    }

    // The grenades and cows in the scene; called on the game's thread
    private static List<BombControl> flying(){
        List<BombControl> found = new ArrayList<BombControl>();
        for (int i = 0; i < env.getRootNode().getQuantity(); i++){
            BombControl bomb = env.getRootNode().getChild(i).getControl(BombControl.class);
            if (bomb != null){
                found.add(bomb);
            }
        }
        return found;
    }

    private static int bombs() throws Exception {
        return Game.on(() -> flying().size());
    }

    // Waits for every grenade and cow to explode
    private static void waitForBombs() throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (bombs() > 0 && System.currentTimeMillis() < deadline){
            Thread.sleep(20);
        }
        assertEquals(0, bombs());
    }

    @Test
    public void grenadeOnUfoScoresItsPointsAndRestartsIt() throws Exception {
        int scored = Game.on(() -> env.getCurrentPlayer().getScore());
        Game.click(() -> {
            Vector3f ufo = env.getUfo().getControl().getPhysicsLocation();
            stand(ufo.add(4, -14, 0), ufo);
        });
        waitForBombs();
        assertEquals(scored + 500, (int) Game.on(() -> env.getCurrentPlayer().getScore()));
        // It starts again from the first corner of its path
        Vector3f ufo = Game.on(() -> env.getUfo().getControl().getPhysicsLocation());
        assertEquals(-40, ufo.x, 3);
        assertEquals(-40, ufo.z, 15);
        // on its new path alone: the motion along the old one, cut to one point, is gone from its model
        assertTrue(Game.on(() -> env.getUfo().getControl().getSpatial().getControl(MotionEvent.class).getPath().getNbWayPoints()) > 1);
        // and so does the Dude when he is killed
        Game.on(() -> { env.getDude().kill(); return null; });
        assertTrue(Game.on(() -> env.getDude().getControl().getSpatial().getControl(MotionEvent.class).getPath().getNbWayPoints()) > 1);
    }

    @Test
    public void grenadeIntoTheOpenSparesTheThrower() throws Exception {
        int scored = Game.on(() -> env.getCurrentPlayer().getScore());
        int health = Game.on(() -> env.getCurrentPlayer().getHealth());
        Vector3f target = Game.on(() -> new Vector3f(-50, Game.groundAt(-50, 140), 140));
        Game.on(() -> { stand(new Vector3f(-50, Game.groundAt(-50, 80) + 4, 80), target); return null; });
        // His own body threw some of his grenades off course and not others, so he throws twenty
        for (int i = 0; i < 20; i++){
            Game.click(() -> env.getCamera().lookAt(target, Vector3f.UNIT_Y));
            assertEquals(1, bombs());
            // It flies where he looks
            Vector3f flight = Game.on(() -> flying().get(0).getLinearVelocity());
            Vector3f aim = Game.on(() -> env.getCamera().getDirection().mult(145f));
            assertEquals(aim.x, flight.x, 1);
            assertEquals(aim.z, flight.z, 1);
            waitForBombs();
        }
        assertEquals(health, (int) Game.on(() -> env.getCurrentPlayer().getHealth()));
        assertEquals(scored, (int) Game.on(() -> env.getCurrentPlayer().getScore()));
    }

    @Test
    public void cowReachingThePlayerLowersHisHealth() throws Exception {
        int health = Game.on(() -> env.getCurrentPlayer().getHealth());
        // The player stands on the ground right under the UFO when it drops the cow
        Game.on(() -> {
            Vector3f ufo = env.getUfo().getControl().getPhysicsLocation();
            env.getPlayerControl().setPhysicsLocation(new Vector3f(ufo.x, Game.groundAt(ufo.x, ufo.z) + 4, ufo.z));
            env.ufoShoot();
            return null;
        });
        waitForBombs();
        assertTrue(Game.on(() -> env.getCurrentPlayer().getHealth()) < health);
    }

}
