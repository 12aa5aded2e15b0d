package evveZa;

import com.jme3.bullet.PhysicsSpace;
import com.jme3.bullet.collision.shapes.BoxCollisionShape;
import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.material.Material;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.shape.Box;

/**
 * One long block of the tower, a rigid body in the scene and the physics space.
 */
public class LongCube {

    // Blocks of the current tower destroyed so far
    public static int destroyedBlockCount = 0;

    private Geometry geometry;
    private RigidBodyControl control;
    private PhysicsSpace physicsSpace = Environment.app.getBulletAppState().getPhysicsSpace();

    public LongCube(Material mat, Vector3f halfExtents, Vector3f pos, float mass){
        geometry = new Geometry("LongCube", new Box(halfExtents.x, halfExtents.y, halfExtents.z));
        geometry.setMaterial(mat);
        geometry.setLocalTranslation(pos);
        control = new RigidBodyControl(new BoxCollisionShape(halfExtents), mass);
        geometry.addControl(control);
        Environment.app.getRootNode().attachChild(geometry);
        physicsSpace.add(control);
    }

    public float getHeight(){
        return control.getPhysicsLocation().y;
    }

    public Vector2f getXZ(){
        Vector3f loc = control.getPhysicsLocation();
        return new Vector2f(loc.x, loc.z);
    }

    //Counts the block as fallen and gives the player a point
    public void destroy(Player player){
        remove();
        destroyedBlockCount++;
        player.addScore();
    }

    public void remove(){
        geometry.removeFromParent();
        physicsSpace.remove(control);
    }

}
