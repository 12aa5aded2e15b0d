package evveZa;

import com.jme3.input.InputManager;
import com.jme3.input.KeyInput;
import com.jme3.input.MouseInput;
import com.jme3.input.event.KeyInputEvent;
import com.jme3.input.event.MouseButtonEvent;
import com.jme3.math.Vector2f;
import com.jme3.scene.Spatial;
import com.jme3.terrain.geomipmap.TerrainQuad;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

/**
 * Starts the game as Environment.main does and drives it from a test: code on the game's thread,
 * and key and mouse events through its InputManager.
 */
class Game {

    static Environment start() throws Exception {
        Environment.main(new String[0]);
        on(() -> null);
        return Environment.app;
    }

    // Starts the game and begins the first turn with Enter
    static Environment startTurn() throws Exception {
        start();
        press(KeyInput.KEY_RETURN);
        return Environment.app;
    }

    // The height of the ground under x and z, as the game reads it; called on the game's thread
    static float groundAt(float x, float z){
        return ((TerrainQuad) Environment.app.getRootNode().getChild("my terrain")).getHeightmapHeight(new Vector2f(x, z));
    }

    static <T> T on(Callable<T> task) throws Exception {
        Future<T> result = Environment.app.enqueue(task);
        long deadline = System.currentTimeMillis() + 60000;
        while (!result.isDone()){
            if (System.currentTimeMillis() > deadline){
                throw new TimeoutException("the game's thread did not run the task");
            }
            Thread.sleep(5);
        }
        return result.get();
    }

    static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++){
            on(() -> null);
        }
    }

    // The InputManager takes raw events only while it polls its devices, as a device sends them
    private static void raw(Runnable send) throws Exception {
        on(() -> {
            Field permitted = InputManager.class.getDeclaredField("eventsPermitted");
            permitted.setAccessible(true);
            permitted.set(Environment.app.getInputManager(), true);
            send.run();
            permitted.set(Environment.app.getInputManager(), false);
            return null;
        });
    }

    static void key(int keyCode, boolean pressed) throws Exception {
        raw(() -> Environment.app.getInputManager().onKeyEvent(new KeyInputEvent(keyCode, ' ', pressed, false)));
        frames(2);
    }

    static void press(int keyCode) throws Exception {
        key(keyCode, true);
        key(keyCode, false);
    }

    // Clicks the left mouse button, aiming in the frame that it is let go
    static void click(Runnable aim) throws Exception {
        raw(() -> Environment.app.getInputManager().onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, true, 0, 0)));
        frames(1);
        raw(() -> {
            aim.run();
            Environment.app.getInputManager().onMouseButtonEvent(new MouseButtonEvent(MouseInput.BUTTON_LEFT, false, 0, 0));
        });
        frames(2);
    }

    static List<Spatial> named(String name) throws Exception {
        return on(() -> {
            List<Spatial> found = new ArrayList<Spatial>();
            for (Spatial child : Environment.app.getRootNode().getChildren()){
                if (name.equals(child.getName())){
                    found.add(child);
                }
            }
            return found;
        });
    }

}
