/*
 * Checks one full turn cycle in a single running game: Enter starts Player 1's turn, the HUD
 * counts time down, draining health to zero brings up a handover prompt, and the next Enter gives
 * the turn to Player 2 with fresh stats. The game is started once and shared in a static field, so
 * the single test's steps depend on running in order. HUD text is read by joining every BitmapText
 * under the GUI node.
 */
package evveZa;

import com.jme3.font.BitmapText;
import com.jme3.input.KeyInput;
import com.jme3.math.Vector3f;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Jobs 2 and 8: Enter begins a turn, and a turn that ends hands over to the other player
public class TurnTest {

    /**
     * Set once by startGame and shared by every step below.
     */
    private static Environment env;

    @BeforeClass
    public static void startGame() throws Exception {
        env = Game.start();
    }

    // The HUD's lines, as shown on the GUI node
    private static String hud() throws Exception {
        return Game.on(() -> {
            StringBuilder lines = new StringBuilder();
            env.getGuiNode().depthFirstTraversal(spatial -> {
                if (spatial instanceof BitmapText){
                    // Texts are joined with newlines in traversal order, which the multi-line
                    // contains checks rely on.
                    lines.append(((BitmapText) spatial).getText()).append('\n');
                }
            });
            return lines.toString();
        });
    }

    @Test
    public void enterBeginsTheTurnThenHandsItOverWhenHealthRunsOut() throws Exception {
        // No turn has begun before Enter, so no player name shows yet.
        assertFalse(hud().contains("Player 1"));
        Vector3f start = Game.on(() -> env.getPlayerControl().getPhysicsLocation().clone());

        Game.press(KeyInput.KEY_RETURN);
        String shown = hud();
        assertTrue(shown, shown.contains("Player 1\nHealth: 100\nScore: 0\nHigh Score: 0\nTime left: 300"));
        Thread.sleep(2200);
        // Two seconds and a bit from 300 gives 298, or 297 if a tick lands late; either passes.
        assertTrue(hud().contains("Time left: 298") || hud().contains("Time left: 297"));

        // Player 1 scores, walks off and is brought down to 0 health
        Game.on(() -> {
            env.getCurrentPlayer().addScore(7);
            env.getCurrentPlayer().lowerHealth(60);
            // Two hits of 60 total 120 against 100 health, yet health is expected to stop at 0.
            env.getCurrentPlayer().lowerHealth(60);
            // Moving the player away lets the handover be shown to return them near the start.
            env.getPlayerControl().setPhysicsLocation(new Vector3f(50, 40, 50));
            return null;
        });
        Game.frames(3);
        assertEquals(0, (int) Game.on(() -> env.getCurrentPlayer().getHealth()));
        assertTrue(hud().contains("Press Enter to change Players"));
        assertEquals("Player 1", Game.on(() -> env.getCurrentPlayer().getName()));
        assertEquals(7, ScoreKeeper.getScore());

        Game.press(KeyInput.KEY_RETURN);
        assertEquals("Player 2", Game.on(() -> env.getCurrentPlayer().getName()));
        shown = hud();
        // The high score of 7 carries over from Player 1's score, while Player 2 starts at 0.
        assertTrue(shown, shown.contains("Player 2\nHealth: 100\nScore: 0\nHigh Score: 7\nTime left: 300"));
        assertFalse(shown.contains("Press Enter"));
        Vector3f back = Game.on(() -> env.getPlayerControl().getPhysicsLocation().clone());
        // Only x and z are compared, within 0.5.
        assertEquals(start.x, back.x, 0.5f);
        assertEquals(start.z, back.z, 0.5f);

        // Player 1's health is whole again for his next turn
        Game.on(() -> { env.getCurrentPlayer().lowerHealth(100); return null; });
        // One 100-point hit empties Player 2's health so the next Enter hands back.
        Game.frames(2);
        Game.press(KeyInput.KEY_RETURN);
        assertEquals("Player 1", Game.on(() -> env.getCurrentPlayer().getName()));
        // Player 1 ended his turn at 0 health, and is back at 100.
        assertEquals(100, (int) Game.on(() -> env.getCurrentPlayer().getHealth()));
        assertEquals(7, ScoreKeeper.getScore());
    }

}
