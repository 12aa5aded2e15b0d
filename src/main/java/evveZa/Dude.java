/*
 * Moves a loaded character model around a closed loop that follows the map's heightmap, with a
 * kinematic physics body and a looping positional scream that follow it. The constructor loads the
 * model, gives it a box hull body, adds both to the scene and the physics space, then starts the
 * animation and the path motion. A MotionEvent moves the model, and simpleUpdate must be called
 * each frame to copy the model's position into the body and the sound. kill rebuilds the motion.
 * The Dude spatial itself holds no geometry, and its scene-graph overrides all throw.
 */
package evveZa;

import com.jme3.animation.AnimChannel;
import com.jme3.animation.AnimControl;
import com.jme3.animation.LoopMode;
import com.jme3.asset.AssetManager;
import com.jme3.audio.AudioNode;
import com.jme3.bounding.BoundingVolume;
import com.jme3.bullet.BulletAppState;
import com.jme3.bullet.collision.shapes.HullCollisionShape;
import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.cinematic.MotionPath;
import com.jme3.cinematic.events.MotionEvent;
import com.jme3.collision.Collidable;
import com.jme3.collision.CollisionResults;
import com.jme3.collision.UnsupportedCollisionException;
import com.jme3.math.Quaternion;
import com.jme3.math.Spline;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Node;
import com.jme3.scene.SceneGraphVisitor;
import com.jme3.scene.Spatial;
import com.jme3.scene.shape.Box;

import java.util.ArrayList;
import java.util.Queue;

public class Dude extends Spatial{
    
    
    private Vector3f startPos;
    private RigidBodyControl control;
    private Spatial model;
    private AssetManager assetManager = Environment.app.getAssetManager();
    private BulletAppState bas = Environment.app.getStateManager().getState(BulletAppState.class);
    private MotionEvent motionControl;
    private AnimChannel channel;
    private AnimControl animControl;
    /**
     * Static, so each new Dude replaces the map for every instance; initMotion reads it when
     * building the path.
     */
    private static GameMap map;
    /**
     * This initial path is discarded, because initMotion assigns a fresh MotionPath.
     */
    MotionPath path = new MotionPath();
    final int POINTS = 1500;
    private AudioNode scream;
    
    public Dude(Vector3f dudeSize, Vector3f dudePos, GameMap myMap, AudioNode screamSound){
        startPos = dudePos;
        map = myMap;
        //create the model from the j3o file
        model = assetManager.loadModel("Models/dudescreamer2.j3o");
        model.setLocalScale(dudeSize);
        Vector3f offSetModel = new Vector3f(0,0,0);
        // The box half-extents 1.5, 4 and 1.5 give a 3 by 8 by 3 box centred on the model origin,
        // and it does not use dudeSize.
        Box mesh = new Box(offSetModel,1.5f,4f,1.5f);
        HullCollisionShape collisionShape  = new HullCollisionShape(mesh);
        control = new RigidBodyControl(collisionShape, 1);
        // The body is kinematic, so physics never moves it despite its mass of 1; simpleUpdate
        // places it.
        control.setKinematic(true);
        control.setSpatial(model);
        Environment.app.getRootNode().attachChild(model);
        bas.getPhysicsSpace().add(control);
        model.setShadowMode(RenderQueue.ShadowMode.CastAndReceive);
        // initAnimation searches this dude's own model for "dudeCube". If no such spatial exists,
        // armature is null and getControl throws.
        initAnimation();
        initMotion();
        scream = screamSound;
        // Ref distance 0.5 and max distance 200 set how the looping scream fades with distance
        // from the listener.
        scream.setLooping(true);
        scream.setPositional(true);
        scream.setRefDistance(0.5f);
        scream.setMaxDistance(200.0f);
        scream.setLocalTranslation(model.getLocalTranslation());
        scream.play();
    }
    
    private void initAnimation(){
        // The model must be a Node containing a child named "dudeCube", or the cast or the lookup
        // fails.
        Spatial armature = ((Node) model).getChild("dudeCube");
        animControl = armature.getControl(AnimControl.class);
        channel = animControl.createChannel();
        channel.setAnim("ArmatureAction");
    }
    
    private void initMotion(){
        //height offset for pathfollowing
        path = new MotionPath();
        // The body sits at startPos until the first simpleUpdate copies in the model position set
        // by the motion.
        control.setPhysicsLocation(startPos);
        float xOffset = 0.0f;
        float zOffset = 0.0f;
        float yOffset = 5.0f;
        Vector2f startPoint = new Vector2f(-100f,0f);
        ArrayList<Vector2f> pathList = new ArrayList<Vector2f>();
        pathList.add(new Vector2f(-10f,100f));
        pathList.add(new Vector2f(0f,100f));
        pathList.add(new Vector2f(10f,100f));
        pathList.add(new Vector2f(10f,0f));
        pathList.add(new Vector2f(10f,-100f));
        pathList.add(new Vector2f(0f,-100f));
        // Each waypoint sits 5 units above the heightmap at its XZ point, which is carried in the
        // Vector2f's x and y.
        float wayPointY = yOffset + map.getHeightmapHeight(startPoint);
        Vector2f lastPoint = new Vector2f(startPoint.x + xOffset, startPoint.y + zOffset);
        Vector3f current3Point = new Vector3f(startPoint.x + xOffset, wayPointY, startPoint.y + zOffset);
        path.addWayPoint(current3Point);
        for (Vector2f wayPoint : pathList) {
        // getting coordinates from the input waypoint
            Vector2f wayPointXZ = new Vector2f(wayPoint.x + xOffset, wayPoint.y + zOffset);
            // create dummy to interpolate
            Vector2f nextPoint = new Vector2f(wayPointXZ.x, wayPointXZ.y);
            
            // Each pass moves lastPoint 7.5% of the remaining distance, so steps shrink
            // geometrically until within 1 unit. From (-100,0) to (-10,100) the gap is about
            // 134.5, and 0.925^n falls below 1/134.5 at n = 63, which gives 63 intermediate
            // waypoints.
            while(lastPoint.distance(nextPoint) > 1){
                // interpolate current vector towards the next waypoint
                lastPoint = lastPoint.interpolateLocal(nextPoint, 0.075f);
                // get heightmap value at current location
                wayPointY = yOffset + map.getHeightmapHeight(lastPoint);
                // add intermediate waypoint to path
                current3Point = new Vector3f(lastPoint.x , wayPointY,lastPoint.y);
                path.addWayPoint(current3Point);
            }

            // Adds the exact target, because the loop stops up to 1 unit short of it.
            wayPointY = yOffset + map.getHeightmapHeight(nextPoint);
            path.addWayPoint(new Vector3f(nextPoint.x, wayPointY, nextPoint.y));

            // Later legs interpolate this object in place, which is safe because nextPoint is a
            // fresh vector each leg.
            lastPoint = nextPoint;
        }
        path.setCurveTension(0.08f);
        // Cycling closes the loop, joining the last point (0,-100) back to the start (-100,0).
        path.setCycle(true);
        path.setPathSplineType(Spline.SplineType.CatmullRom);
        motionControl = new MotionEvent(model, path);
        // Direction.Path turns the model to face along the spline as it moves.
        motionControl.setDirectionType(MotionEvent.Direction.Path);
        motionControl.setRotation(Quaternion.IDENTITY.normalizeLocal());
        motionControl.setSpeed(.95f);                
        motionControl.play();
        motionControl.setLoopMode(LoopMode.Loop);
    }
    
    public void simpleUpdate(float tpf){
        // Runs each frame so the kinematic body tracks the motion-driven model and collisions
        // happen where the model is drawn.
        control.setPhysicsLocation(model.getLocalTranslation());
        control.setAngularVelocity(new Vector3f(0f,0.0001f,0f));
        // Keeps the positional scream at the model so its fade follows the moving dude.
        scream.setLocalTranslation(model.getLocalTranslation());
    }
    
    public Vector3f getLoc(){
        return model.getLocalTranslation();
    }
    
    public RigidBodyControl getControl(){
        return control;
    }
    
    /**
     * initMotion replaces path with a new one and moves the body back to startPos, so the dude
     * restarts from the path's start. The old motion leaves the model first, so only the new one
     * moves it.
     */
    public void kill(){
        model.removeControl(motionControl);
        path.clearWayPoints();
        path.addWayPoint(new Vector3f(0,0,0));
        initMotion();
        
    }
    
    public int getPoints(){
        return POINTS;
    }




    
    
    /**
     * These Spatial overrides all throw, so a Dude must not be attached to or traversed in the
     * scene graph; the separately attached model carries the geometry.
     */
    public void updateModelBound() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setModelBound(BoundingVolume modelBound) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int getVertexCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public int getTriangleCount() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Spatial deepClone() {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    public void depthFirstTraversal(SceneGraphVisitor visitor) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void depthFirstTraversal(SceneGraphVisitor visitor, DFSMode mode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    protected void breadthFirstTraversal(SceneGraphVisitor visitor, Queue<Spatial> queue) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Throws for any collision query, so collisions must go through the body from getControl or
     * through the model.
     */
    public int collideWith(Collidable other, CollisionResults results) throws UnsupportedCollisionException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
