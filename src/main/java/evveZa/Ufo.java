/*
 * Creates a flying saucer that loops along a fixed closed route above the terrain and carries a
 * kinematic physics body and a spotlight with it. The constructor loads and scales the model,
 * builds the collision body, then the light and the animation channel. It then records the start
 * height and builds the path before starting the motion, because the path heights and the motion
 * speed are both set by initPath. A per-frame simpleUpdate copies the model's position to the
 * physics body and keeps the light just under the model. kill rebuilds the same route and restarts
 * the motion.
 */
package evveZa;

import com.jme3.animation.AnimChannel;
import com.jme3.animation.AnimControl;
import com.jme3.animation.LoopMode;
import com.jme3.asset.AssetManager;
import com.jme3.bounding.BoundingVolume;
import com.jme3.bullet.BulletAppState;
import com.jme3.bullet.collision.shapes.HullCollisionShape;
import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.cinematic.MotionPath;
import com.jme3.cinematic.events.MotionEvent;
import com.jme3.collision.Collidable;
import com.jme3.collision.CollisionResults;
import com.jme3.collision.UnsupportedCollisionException;
import com.jme3.light.SpotLight;
import com.jme3.math.ColorRGBA;
import com.jme3.math.FastMath;
import com.jme3.math.Quaternion;
import com.jme3.math.Spline;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Node;
import com.jme3.scene.SceneGraphVisitor;
import com.jme3.scene.Spatial;
import com.jme3.scene.control.LightControl;
import com.jme3.scene.shape.Box;

import java.util.ArrayList;
import java.util.Queue;

public class Ufo extends Spatial{
    
    private RigidBodyControl ufoControl;
    private Spatial ufomodel;
    /**
     * Static, so every Ufo reads the height map given to the most recently constructed one.
     */
    private static GameMap map;
    /**
     * Both this and the physics state are read from Environment.app when a Ufo is constructed, so
     * the app and its BulletAppState must already be set up by then.
     */
    private AssetManager assetManager = Environment.app.getAssetManager();
    private BulletAppState bas = Environment.app.getStateManager().getState(BulletAppState.class);
    
    // animation
    private MotionEvent motionControl;
    private AnimChannel channel;
    private AnimControl animControl;
    /**
     * Replaced with a new MotionPath on each initPath call, so this first instance is never
     * played.
     */
    private MotionPath path = new MotionPath();
    
    // light
    private SpotLight ufolight = new SpotLight();
    
    /**
     * Set only by initPath: 0.55 for path 1, 3 for path 2, otherwise it stays 0 and the motion
     * does not advance.
     */
    private float ufoSpeed;
    
    // amount points awarded to player when shot down
    public int points;
    
    private int pathNum;
    
    /**
     * Taken from ufoPos.y; the rest of ufoPos is not used, since the route fixes the horizontal
     * position.
     */
    private float startHeight;
    
      /**
       * Horizontal waypoints of the route, with x as world X and y as world Z; left empty when
       * pathNum is neither 1 nor 2.
       */
      private ArrayList<Vector2f> pathList =  new ArrayList<Vector2f>();
    
    public Ufo(Vector3f ufoSize, Vector3f ufoPos, GameMap myMap, int points, int pathNum){
        
        // setup section
        map = myMap;
        this.points = points;
        this.pathNum = pathNum;
        
        // 3D model
        ufomodel = assetManager.loadModel("Models/saucerv3.j3o");
        ufomodel.setLocalScale(ufoSize);
        //collision section
        
        Vector3f offSetModel = new Vector3f(0, -1, 0);
        // Box extents are half-sizes, so a scale x of 1 gives a body 5.84 wide, 2 high and centred
        // one unit below the model origin; the depth follows ufoSize.y, not ufoSize.z.
        Box mesh = new Box(offSetModel,ufoSize.x*2.92f, 1, ufoSize.y*2.92f);
        HullCollisionShape ufoCollisionShape = new HullCollisionShape(mesh); 
        
        ufoControl = new RigidBodyControl(ufoCollisionShape, 1.0f);
        // Kinematic, so physics never moves the body and the mass of 1 has no effect; simpleUpdate
        // places it instead.
        ufoControl.setKinematic(true);
        ufoControl.setSpatial(ufomodel);
        
        // add model and physics controller
        Environment.app.getRootNode().attachChild(ufomodel);
        bas.getPhysicsSpace().add(ufoControl);
        ufomodel.setShadowMode(RenderQueue.ShadowMode.CastAndReceive);


        // lights
        initUfoLights();
        
        // animation
        initAnimation();
        
        // Must be stored before initPath, which adds it to every waypoint height.
        startHeight = ufoPos.y;
        
        initPath();
        initMotion(path);
        
    }
    
    private void initAnimation(){
       // Finds the armature by name under this ufo's own model, not another ufo's.
       Spatial ufoArmature = ((Node) ufomodel).getChild("UfoArmature");
       animControl = ufoArmature.getControl(AnimControl.class);
       channel = animControl.createChannel();
       channel.setAnim("ArmatureAction");
    }
    
    private void initUfoLights(){
        ufolight.setColor(ColorRGBA.White);
        // Angles are given in degrees and converted to radians, giving a narrow beam that fades
        // between 3 and 4 degrees from its axis.
        ufolight.setSpotInnerAngle(3.0f * FastMath.DEG_TO_RAD);
        ufolight.setSpotOuterAngle(4.0f * FastMath.DEG_TO_RAD);
        ufolight.setSpotRange(100f);
        
        Environment.app.getRootNode().addLight(ufolight);
        
        LightControl lightControl = new LightControl();
        ufomodel.addControl(lightControl);
    }
    
    public void setLightColor(ColorRGBA flashColor){
        ufolight.setColor(flashColor);
    }
    
    private void initMotion(MotionPath path) {
        motionControl = new MotionEvent(ufomodel, path);
        motionControl.setDirectionType(MotionEvent.Direction.Path);
        motionControl.setRotation(Quaternion.IDENTITY.normalizeLocal());
        // Uses the ufoSpeed that initPath has just chosen, so initPath has to run first.
        motionControl.setSpeed(ufoSpeed);
        motionControl.play();
        motionControl.setLoopMode(LoopMode.Loop);

    }
    
    private void buildPath1(){
        pathList = new ArrayList<Vector2f>();
        pathList.add(new Vector2f(-40, -40));
        pathList.add(new Vector2f(-40, 40));
        pathList.add(new Vector2f(40,40));
        pathList.add(new Vector2f(40, -40));
    }
    
    private void buildPath2(){
        pathList = new ArrayList<Vector2f>();
        pathList.add(new Vector2f(-10, -10));
        pathList.add(new Vector2f(-10, 10));
        pathList.add(new Vector2f(10,10));
        pathList.add(new Vector2f(10, -10));
    }

    public void initPath(){
        
        float xOffset = 0;
        float zOffset = 0;
        float yOffset = 50 + startHeight;
        
        // Path 1 is an 80-unit square at 0.55 speed and path 2 a 20-unit square at speed 3, both
        // centred on the origin.
        if (pathNum == 1){
        buildPath1();
        ufoSpeed = 0.55f;
        }
        if (pathNum == 2){
        buildPath2();
        ufoSpeed = 3f;
        }
        
        
        path = new MotionPath();
        path.clearWayPoints();
        for (Vector2f wayPoint : pathList){
            Vector2f wayPointXZ = new Vector2f(wayPoint.x + xOffset, wayPoint.y + zOffset);
            // Each point floats 50 above the start height plus the ground under it; with
            // startHeight 5 and ground height 12 at (-40, -40), the first point of path 1 is at y
            // 67.
            float wayPointY = yOffset + map.getHeightmapHeight(wayPointXZ);
            path.addWayPoint(new Vector3f(wayPointXZ.x,wayPointY,wayPoint.y));
        }
        // Cycling joins the last point back to the first, and the low tension keeps the
        // Catmull-Rom curve close to the straight edges of the square.
        path.setCurveTension(0.08f);
        path.setCycle(true);
        path.setPathSplineType(Spline.SplineType.CatmullRom);
    }
    
    public void simpleUpdate(float tpf) {
        
        // physics body follows the model moved along the motion path
        ufoControl.setPhysicsLocation(ufomodel.getLocalTranslation());
        // always spinning
        ufoControl.setAngularVelocity(new Vector3f(0,0.0001f,0));
        // Puts the light 10 units under the model's current position each frame.
        ufolight.setPosition(new Vector3f(ufomodel.getLocalTranslation().x,ufomodel.getLocalTranslation().y-10,ufomodel.getLocalTranslation().z));
        
    }
    
    public RigidBodyControl getControl(){
        return ufoControl;
    }
    
    /**
     * Restarts the ufo on a fresh path for the same pathNum, which also resets its speed. The old
     * motion leaves the model first, so only the new one moves it.
     */
    public void kill(){
        ufomodel.removeControl(motionControl);
        path.clearWayPoints();
        path.addWayPoint(new Vector3f(0,0,0));
        // Rebuilds the route from the stored pathNum and startHeight, so the ufo takes up the same
        // loop again at its original speed.
        initPath();
        initMotion(path);
        
    }
    
    /**
     * Same value as the public points field given to the constructor.
     */
    public int getPoints(){
        return points;
    }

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

    public void depthFirstTraversal(SceneGraphVisitor sgv) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public void depthFirstTraversal(SceneGraphVisitor sgv, DFSMode mode) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    public int collideWith(Collidable col, CollisionResults cr) throws UnsupportedCollisionException {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    protected void breadthFirstTraversal(SceneGraphVisitor sgv, Queue<Spatial> queue) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    
}
