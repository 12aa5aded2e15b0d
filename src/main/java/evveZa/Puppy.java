/*
 * Loads the puppy model, gives it a kinematic box body, and sends it round a closed Catmull-Rom
 * path of 24 points on a circle, with a looping positional woof. The MotionEvent moves only the
 * model, so simpleUpdate has to copy the model's position to the body and the sound every frame.
 * That is what lets bombs hit it and lets its woof follow it. kill restarts the walk from the
 * path's start.
 */
package evveZa;

import com.jme3.animation.LoopMode;
import com.jme3.audio.AudioNode;
import com.jme3.bullet.collision.shapes.BoxCollisionShape;
import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.cinematic.MotionPath;
import com.jme3.cinematic.events.MotionEvent;
import com.jme3.math.FastMath;
import com.jme3.math.Spline;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.scene.Spatial;

/**
 * The Puppy walks a circle over the terrain, starting from its start position, and woofs.
 */
public class Puppy {

    final int POINTS = 2000;
    final float RADIUS = 30f;
    final int WAY_POINTS = 24;

    private Spatial model;
    private RigidBodyControl control;
    private MotionEvent motionControl;
    private AudioNode woof;

    public Puppy(Vector3f puppySize, Vector3f puppyPos, GameMap map, AudioNode woofSound){
        model = Environment.app.getAssetManager().loadModel("Models/puppy.j3o");
        model.setLocalScale(puppySize);
        // With a scale of (1,1,1) this gives half extents of 2; the way points below are raised by
        // the y of these.
        Vector3f halfExtents = puppySize.mult(2f);   //the model is a box 4 wide
        control = new RigidBodyControl(new BoxCollisionShape(halfExtents), 1);
        // The model's motion drives the physics body
        control.setKinematic(true);
        control.setSpatial(model);
        Environment.app.getRootNode().attachChild(model);
        Environment.app.getBulletAppState().getPhysicsSpace().add(control);

        // A circle through puppyPos, each way point just above the ground
        MotionPath path = new MotionPath();
        for (int i = 0; i < WAY_POINTS; i++){
            float angle = FastMath.TWO_PI * i / WAY_POINTS;
            // The circle's centre lies RADIUS along +x from puppyPos, so angle 0 gives puppyPos
            // itself (x0 + 30 - 30, z0), and angle π gives x0 + 60.
            float x = puppyPos.x + RADIUS - RADIUS * FastMath.cos(angle);
            float z = puppyPos.z + RADIUS * FastMath.sin(angle);
            // Each point sits at the terrain height plus half the box height, so the box's bottom
            // meets the ground there. Between points the spline can still dip or rise.
            path.addWayPoint(new Vector3f(x, map.getHeightmapHeight(new Vector2f(x, z)) + halfExtents.y, z));
        }
        // Cycling joins the last point back to the first, so no repeated closing point is needed.
        path.setCycle(true);
        path.setPathSplineType(Spline.SplineType.CatmullRom);
        motionControl = new MotionEvent(model, path);
        // Path direction turns the model to face along its way.
        motionControl.setDirectionType(MotionEvent.Direction.Path);
        motionControl.setSpeed(0.5f);
        motionControl.setLoopMode(LoopMode.Loop);
        motionControl.play();

        woof = woofSound;
        woof.setLooping(true);
        woof.setPositional(true);
        // Set once here; simpleUpdate then carries the sound along with the model.
        woof.setLocalTranslation(model.getLocalTranslation());
        woof.play();
    }

    //Called every frame by Environment
    public void simpleUpdate(float tpf){
        // A kinematic body does not move by itself. Without this copy it would stay at its start
        // while the model walks away.
        control.setPhysicsLocation(model.getLocalTranslation());
        woof.setLocalTranslation(model.getLocalTranslation());
    }

    public RigidBodyControl getControl(){
        return control;
    }

    //Starts the walk again from puppyPos
    public void kill(){
        // Stop then play starts the motion again at the first way point, which is puppyPos.
        motionControl.stop();
        motionControl.play();
    }

    public int getPoints(){
        return POINTS;
    }

}
