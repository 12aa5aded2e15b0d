/*
 * Runs a two-player, turn-based first-person game on jMonkeyEngine with Bullet physics, in which
 * players throw grenades at a block tower while a UFO drops cows on them. simpleInitApp builds the
 * terrain, one shared character capsule, input mappings, sounds, UFOs, puppy, dude, platform,
 * tower, HUD and light, but it wires only the Enter listener. The first Enter press lets
 * controlsCheck call initControls, which wires the rest of the keys and starts the turn timer.
 * Each frame, simpleUpdate moves the capsule, refreshes the HUD and runs the timer and block
 * checks. A turn ends when the timer runs out or health reaches zero, and swapPlayers then waits
 * for Enter.
 */
package evveZa;

import com.jme3.app.SimpleApplication;
import com.jme3.audio.AudioNode;
import com.jme3.bullet.BulletAppState;
import com.jme3.bullet.PhysicsSpace;
import com.jme3.bullet.collision.shapes.BoxCollisionShape;
import com.jme3.bullet.collision.shapes.CapsuleCollisionShape;
import com.jme3.bullet.collision.shapes.SphereCollisionShape;
import com.jme3.bullet.control.CharacterControl;
import com.jme3.bullet.control.RigidBodyControl;
import com.jme3.font.BitmapFont;
import com.jme3.input.KeyInput;
import com.jme3.input.MouseInput;
import com.jme3.input.controls.ActionListener;
import com.jme3.input.controls.KeyTrigger;
import com.jme3.input.controls.MouseButtonTrigger;
import com.jme3.light.DirectionalLight;
import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Spatial;
import com.jme3.scene.shape.Box;
import com.jme3.system.AppSettings;
import com.jme3.terrain.geomipmap.TerrainQuad;
import com.jme3.util.TangentBinormalGenerator;

import java.util.Iterator;

/**
* SimpleApplication class Environment extends SimpleApplication, performs initializations and manages calls for each object
*/

public class Environment extends SimpleApplication {

  //Character control objects
  private Player player1;
  /**
   * Both Player objects are built on the same playerControl, so a player switch keeps one physics
   * body and only moves it back to startLoc.
   */
  private Player player2;
  private CharacterControl playerControl;
  /**
   * Static and shared: the HUD shows this player, blockCheck credits this player, and swapPlayers
   * flips it between player1 and player2.
   */
  private static Player currentPlayer;
  /**
   * swapPlayers clears this while it waits for Enter, and the Shoot branch of actionListener
   * ignores clicks while it is false.
   */
  private boolean controlSwitchFlag = true; //determines if control switching is enabled
  private static Overlay overlay;           //Overlay object draws and updates all HUD elements

  //UFO objects
  private RigidBodyControl ufoControl;
  private Ufo ufo;
  private Ufo ufo2;
  private Vector3f ufoStartPos = new Vector3f(35,35,0);
  private Puppy puppy;
  private Vector3f puppyStartPos = new Vector3f(0, 30, 0);
  private Dude dude;
  private Vector3f dudeStartPos = new Vector3f(0, 30, 0);

  //Turn timer
  private long turnTime;              //elapsed time of the current turn
  final float SHOT_INTERVAL = 3.0f;
  /**
   * Starts at 1, so shot n falls due once turnTime reaches 30 * n seconds; swapPlayers sets it
   * back to 1 for each new turn.
   */
  private int ufoShotCounter = 1;     //Keep track of which shot the UFO is on
  /**
   * timeCheck counts the turn and fires UFO shots only while this is true; swapPlayers clears it
   * as soon as a turn ends.
   */
  private boolean playing = false;    //set to true when 'Player Switch' is pressed, false otherwise

  //Terrain
  private TerrainQuad terrain;
  private GameMap map;
  
  //Movement
  private Vector3f camDir = new Vector3f();
  private Vector3f camLeft = new Vector3f();
  private Vector3f walkDirection = new Vector3f();
  /**
   * Only x and z are used as given; simpleInitApp replaces y with the terrain height at (0, 120)
   * plus 4, so the capsule spawns above the ground.
   */
  private Vector3f startLoc = new Vector3f(0,0,120);
  private boolean left = false;
  private boolean right = false;
  private boolean up = false;
  private boolean down = false;
  private boolean enter = false;
  /**
   * Makes controlsCheck run initControls just once, so the listeners are not added again on later
   * Enter presses.
   */
  private boolean controlsInited = false; //Set to true when 'Player Switch' is pressed
  private boolean mute = false;

  //Sound
  private AudioNode explodeSound;
  private AudioNode mooSound;
  private AudioNode splatSound;
  private AudioNode screamSound;
  private AudioNode woofSound;
  private AudioNode bgm;

  /**
   * Base volumes: setMasterVolume multiplies each of these by its factor and never changes the
   * fields themselves.
   */
  private float mooVol = 40.0f;
  private float splatVol = 15.0f;
  private float screamVol = 2.0f;
  private float explodeVol = 15.0f;
  private float woofVol = 10.0f;
  private float bgmVol = 5.0f;
  /**
   * The factor that setMasterVolume applies again when mute is switched off.
   */
  private float masterVolume = 1.0f;  //percent

  private SphereCollisionShape bulletCollisionShape;
  private BulletAppState bulletAppState;
  public static Environment app;

  //Tower
  private Tower tower;
  private Vector3f towerPos = new Vector3f(0,40.5f,0);
  /**
   * Compared with LongCube.destroyedBlockCount in blockCheck; reaching it scores a point for
   * currentPlayer and rebuilds the tower.
   */
  private float winBlocks = 140.0f;   //number of blocks to destroy tower

  /**
   * The instance is kept in the static field app, which ufoShoot uses to reach the root node.
   */
  public static void main(String[] args){
    app = new Environment();
    app.start();
  }

  @Override
    public void simpleInitApp(){

      // GameMap builds and keeps its own TerrainQuad, so map must exist before any
      // getHeightmapHeight call below.
      map = new GameMap(this, terrain);

      //Capsule-shaped character controller
      playerControl = new CharacterControl(new CapsuleCollisionShape(1.5f, 4f, 1), 1.5f);
      // A group of its own, so a grenade thrown from inside the capsule is not thrown off course by it
      playerControl.setCollisionGroup(4);//player

      // player2 gets the same control as player1, so the two players can never be in the world at
      // once.
      player1 = new Player("Player 1", playerControl);
      player2 = new Player("Player 2", playerControl);
      currentPlayer = player1;

      //Adjust starting height using map.getHeightmapHeight
      startLoc = new Vector3f(startLoc.x, map.getHeightmapHeight(new Vector2f(startLoc.x, startLoc.z)) + 4, startLoc.z);
      // The location uses the height-adjusted startLoc, so it has to come after the line above.
      playerControl.setPhysicsLocation(startLoc);
      
      //Physics
      bulletAppState = new BulletAppState();
      bulletAppState.setThreadingType(BulletAppState.ThreadingType.PARALLEL);// Run the physics framework on a new physics thread in parallel with the OpenGL rendering thread
      bulletAppState.setEnabled(true);
      // Bullet steps at 1.5 times real time, which speeds up every grenade, cow and fall.
      bulletAppState.setSpeed(1.5f);
      stateManager.attach(bulletAppState);

      //Player Character Physics
      bulletAppState.getPhysicsSpace().add(playerControl);
      // The terrain carries a mass-0 RigidBodyControl from GameMap; adding the spatial gives it
      // static ground collision.
      bulletAppState.getPhysicsSpace().add(map.getTerrainQuad());

      //Bullet / Bomb physics
      bulletCollisionShape = new SphereCollisionShape(0.5f);

      //Add Keyboard Controls
      inputManager.addMapping("Shoot", new MouseButtonTrigger(MouseInput.BUTTON_LEFT));
      // All mappings are registered here, but actionListener hears only Enter until initControls
      // adds the others.
      inputManager.addMapping("Left", new KeyTrigger(KeyInput.KEY_A));
      inputManager.addMapping("Right", new KeyTrigger(KeyInput.KEY_D));
      inputManager.addMapping("Up", new KeyTrigger(KeyInput.KEY_W));
      inputManager.addMapping("Down", new KeyTrigger(KeyInput.KEY_S));
      inputManager.addMapping("Jump", new KeyTrigger(KeyInput.KEY_SPACE));
      inputManager.addMapping("Enter", new KeyTrigger(KeyInput.KEY_RETURN));
      inputManager.addMapping("Rebuild", new KeyTrigger(KeyInput.KEY_R));
      inputManager.addMapping("Mute", new KeyTrigger(KeyInput.KEY_M));

      //Player Turn Start Controls
      inputManager.addListener(actionListener, "Enter");

      // towerPos.y becomes an offset above the ground; with ground height 12 at (0, 0), y becomes
      // 52.5.
      towerPos = new Vector3f(towerPos.x, map.getHeightmapHeight(new Vector2f(towerPos.x, towerPos.z)) + towerPos.y, towerPos.z);
      // The UFO hovers 35 units above the terrain at (35, 0), whatever the ground height is there.
      ufoStartPos = new Vector3f(ufoStartPos.x, map.getHeightmapHeight(new Vector2f(ufoStartPos.x, ufoStartPos.z)) + ufoStartPos.y, ufoStartPos.z);
      
      //init Sound
      initSound();
      // Needs initSound first, because it sets the volume on each AudioNode that initSound
      // creates.
      setMasterVolume(1f);

      //init objects
      initUfo(new Vector3f(3,3,3), ufoStartPos);
      initPuppy(new Vector3f(0.5f, 0.5f, 0.5f), puppyStartPos);
      initDude(new Vector3f(1.0f, 1.0f, 1.0f), dudeStartPos);

      // The platform is placed from towerPos, so it must come after towerPos is adjusted to the
      // terrain height.
      initPlatform();
      initTower(towerPos);
      // initHud reads currentPlayer, so it must run after player1 and player2 exist.
      initHud();

      initSun();
  }

  //Called every frame
  @Override
  public void simpleUpdate(float tpf) {

    playerPosCheck();
    ufo.simpleUpdate(tpf);
    ufo2.simpleUpdate(tpf);
    dude.simpleUpdate(tpf);
    puppy.simpleUpdate(tpf);

    // walkDirection still holds the sum built by controlsCheck in the previous frame; it is
    // cleared and rebuilt only further down.
    playerControl.setWalkDirection(walkDirection); // com.jme3.bullet.objects.PhysicsCharacter walk using setWalkDirection() method
    // The camera sits at the capsule's centre, which gives the first-person view.
    cam.setLocation(playerControl.getPhysicsLocation());

    //Update HUD based on actions
    overlay.setPlayerNum(currentPlayer.getName());
    overlay.setPlayerHealth(currentPlayer.getHealth());
    overlay.setPlayerScore(currentPlayer.getScore());
    overlay.setHighScore();
    
    //Movement physics
    camDir.set(cam.getDirection()).multLocal(0.6f);
    camLeft.set(cam.getLeft()).multLocal(0.4f);
    walkDirection.set(0, 0, 0);
    listener.setLocation(cam.getLocation());
    listener.setRotation(cam.getRotation());

    controlsCheck();
    timeCheck();
    blockCheck();

    // Once health is zero, swapPlayers runs every frame until a player holds Enter.
    if (currentPlayer.getHealth() == 0){
      swapPlayers();
    }

  }

  //World Controls
  private void controlsCheck(){

    //initial controls
    if (enter && controlsInited == false){
        initControls();  
        playing = true;
        controlsInited = true;
    }

    // negate returns a new vector, so camLeft and camDir stay unchanged; pressing Up and Left
    // together adds both vectors for a diagonal walk.
    if (left) {
      walkDirection.addLocal(camLeft);
    }
    if (right) {
      walkDirection.addLocal(camLeft.negate());
    }
      if (up) {
      walkDirection.addLocal(camDir);
    }
    if (down) {
      walkDirection.addLocal(camDir.negate());
    }

  }

  //Calculates turn timer and schedules a UFO shot every 30 seconds
  private void timeCheck(){

    // Example: at turnTime 30 with counter 1, 30 >= 30 fires a cow, turns the light green and
    // raises the counter to 2; the light turns white again at 31, because 30 * 1 + 1 = 31.
    if (overlay.getTimeLeft() != 0 && playing){
      overlay.setTimer();
      turnTime = overlay.TURN_SECONDS - overlay.getTimeLeft();
      if (turnTime >= (30.0f * ufoShotCounter)){
        ufo.setLightColor(ColorRGBA.Green);
        ufoShoot();
        ufoShotCounter++;
      }
      if (turnTime >= (30.0f * (ufoShotCounter - 1)) + 1){
        ufo.setLightColor(ColorRGBA.White);
      }
    }
    else if (overlay.getTimeLeft() <= 0){
      ufo.setLightColor(ColorRGBA.White);
      overlay.stopTimer();
      swapPlayers();
    }

  }

  //Ufo drops a cow aimed at the player
  public void ufoShoot(){

    // A new model loads for each shot and spawns 7 units below the UFO's physics location.
    Spatial cowModel = assetManager.loadModel("Models/cowF2.j3o");
    cowModel.setLocalScale(0.4f, 0.4f, 0.4f);
    cowModel.setLocalTranslation(ufoControl.getPhysicsLocation().subtract(0,7,0));

    RigidBodyControl cowControl = new BombControl(this, assetManager, bulletCollisionShape, 200f, splatSound, "cow");
    // Adding group 4 lets the cow hit the player capsule; the player's grenade sets group 2
    // without adding group 4, so it passes through the capsule.
    cowControl.setCollisionGroup(2);//cow
    cowControl.addCollideWithGroup(4);//the player
    cowModel.addControl(cowControl);
    app.getRootNode().attachChild(cowModel);
    
    getPhysicsSpace().add(cowControl);
    mooSound.setLocalTranslation(cowControl.getPhysicsLocation());
    mooSound.playInstance();

    // The velocity is the vector from the cow to the player, so speed grows with distance: a
    // player 40 units away gets a cow moving at 40 units per second.
    cowControl.setLinearVelocity(playerControl.getPhysicsLocation().subtract(cowControl.getPhysicsLocation()));
    // Crossing the velocity with a downward vector gives an axis that is horizontal and at right
    // angles to the flight, so the cow tumbles end over end as it falls.
    Vector3f crossvec = new Vector3f(0, -2.52f, 0f);
    cowControl.applyTorqueImpulse(cowControl.getLinearVelocity().cross(crossvec));

  }

  private PhysicsSpace getPhysicsSpace() {
      return bulletAppState.getPhysicsSpace();
  }

  //Player controls
  private ActionListener actionListener = new ActionListener(){
    // Shoot fires on release (isPressed false), and only while controlSwitchFlag allows it.
    public void onAction(String binding, boolean isPressed,float tpf){
      //Fire Bomb
      if (binding.equals("Shoot")&&(!isPressed) && controlSwitchFlag == true){

        Spatial bombModel = assetManager.loadModel("Models/grenade.j3o");
        bombModel.setLocalScale(0.4f, 0.4f, 0.4f);
        bombModel.setLocalRotation(cam.getRotation());
        // The grenade starts at the camera, inside the capsule; its group 2 does not collide with
        // the player's group 4.
        bombModel.setLocalTranslation(cam.getLocation());
        RigidBodyControl bombControl = new BombControl(Environment.this, assetManager, bulletCollisionShape, 200f, explodeSound, "bomb");
        bombControl.setCollisionGroup(2);//bomb
        // Speed is fixed at 145 along the view direction, since getDirection gives a unit vector.
        bombControl.setLinearVelocity(cam.getDirection().mult(145f));
        bombModel.addControl(bombControl);
        rootNode.attachChild(bombModel);
        getPhysicsSpace().add(bombControl);

        Vector3f crossvec = new Vector3f(0, -5.5f, 0f);
        bombControl.applyTorqueImpulse(bombControl.getLinearVelocity().cross(crossvec));

      }
      //Player Switch
      else if (binding.equals("Enter")) {
        // Holds the key's live state: swapPlayers tests it each frame, so a player switch happens
        // while Enter is held down.
        enter = isPressed;
      }
      //Movement
      else if (binding.equals("Left")) {
        left = isPressed;
      }
      else if (binding.equals("Right")) {
        right = isPressed;
      }
      else if (binding.equals("Up")) {
        up = isPressed;
      }
      else if (binding.equals("Down")) {
        down = isPressed;
      }
      else if (binding.equals("Jump")) {
        // Jump acts only on key-down, so releasing Space does not jump a second time.
        if (isPressed) { 
          playerControl.jump();
        }
      }
      //Volume
      else if (binding.equals("Mute") && isPressed) {
        // Toggles on key-down only; unmuting applies masterVolume again instead of a fixed value.
        mute = !mute;
        if (mute == false){
          setMasterVolume(masterVolume);
        }
        else {
          setMasterVolume(0f);
        }
      }
      //Tower
      else if (binding.equals("Rebuild") && isPressed) {
        tower.destroyTower();
        tower.buildTower(towerPos);
      }
    }
  };

  //Enable player controls
  public void initControls(){

    // Called once from controlsCheck; the Enter listener already exists from simpleInitApp, so it
    // is not added here.
    overlay.addHud();
    overlay.resetTimer();
    inputManager.addListener(actionListener, "Shoot");
    inputManager.addListener(actionListener, "Left");
    inputManager.addListener(actionListener, "Up");
    inputManager.addListener(actionListener, "Right");
    inputManager.addListener(actionListener, "Down");
    inputManager.addListener(actionListener, "Jump");
    inputManager.addListener(actionListener, "Mute");
    inputManager.addListener(actionListener, "Rebuild");

  }

  /**
   * Removing through the iterator, not the list, avoids a ConcurrentModificationException while
   * the loop runs.
   */
  public void blockCheck(){

    Iterator<LongCube> it = tower.getLcList().iterator();
    LongCube lc;

    while (it.hasNext()) {

        lc = it.next();

        // Example: with the ground at height 10 below the block, a block whose height is 11 or
        // less counts as fallen.
        if (lc.getHeight() <= (map.getHeightmapHeight(lc.getXZ())+1)){    //block counts as fallen within 1 unit of the ground
          lc.destroy(currentPlayer);
          it.remove();
        }
    }

    if (LongCube.destroyedBlockCount >= winBlocks){
      tower.destroyTower();
      currentPlayer.addScore();
      // initTower creates a new Tower and Material; the old tower has already been destroyed on
      // the line above.
      initTower(towerPos);
    }
  }

  /**
   * Runs every frame while a turn is over: the first part freezes the capsule and shows the
   * prompt, and the second part runs only while Enter is down.
   */
  public void swapPlayers() {

    playing = false;
    playerControl.setEnabled(false);

    // A new high score is recorded only if the score is strictly greater; equal scores are
    // ignored.
    if (currentPlayer.getScore() > ScoreKeeper.getScore()){
      ScoreKeeper.newHighScore(currentPlayer.getScore());
    }

    overlay.setCh("Press Enter to change Players");
    controlSwitchFlag = false;

    if (enter){
      currentPlayer.resetHealth();
      overlay.resetTimer(); 
      if(currentPlayer == player1){
        currentPlayer = player2;
      }
      else if (currentPlayer == player2){
        currentPlayer = player1;
      }
      playerControl.setPhysicsLocation(startLoc);
      overlay.setCh(" - ");
      controlSwitchFlag = true;
      playerControl.setEnabled(true);
      playing = true;
      // Setting this back means the first cow of the new turn drops at 30 seconds again.
      ufoShotCounter = 1;
      tower.destroyTower();
      tower.buildTower(towerPos);
    }
  }

  public void initHud(){

    // overlay is static and is first set here; simpleUpdate uses it, so this must run before the
    // first frame.
    overlay = new Overlay();
    overlay.init(winBlocks, currentPlayer, this);
  
  }

  //Build tower with blocks
  public void initTower(Vector3f towerPos){

    tower = new Tower(new Material(assetManager, "Common/MatDefs/Light/Lighting.j3md"));
    tower.buildTower(towerPos);

  }

  //Build platform under the tower
  public void initPlatform(){

    // A box shape with half extents 5, 0.5 and 5 gives a slab 10 by 1 by 10; mass 0 makes it
    // static.
    RigidBodyControl platformControl = new RigidBodyControl(new BoxCollisionShape(new Vector3f(5.f,0.5f,5.0f)), 0f);
    Box platformMesh = new Box(Vector3f.ZERO, 5f,0.5f,5.0f);
    Geometry platform = new Geometry("Platform", platformMesh);
    TangentBinormalGenerator.generate(platformMesh);
    
    Material boxMat = new Material(assetManager, "Common/MatDefs/Light/Lighting.j3md");
    boxMat.setTexture("DiffuseMap", assetManager.loadTexture("Textures/Terrain/Pond/Pond.jpg"));
    boxMat.setTexture("NormalMap", assetManager.loadTexture("Textures/Terrain/Pond/Pond_normal.png"));
    boxMat.setBoolean("UseMaterialColors",true);
    boxMat.setColor("Diffuse",ColorRGBA.White);
    boxMat.setColor("Specular",ColorRGBA.White);
    boxMat.setFloat("Shininess",64);

    platform.setMaterial(boxMat);

    
    platform.addControl(platformControl);
    // The slab's centre sits 0.5 below towerPos, so its top face lies exactly at towerPos.y, where
    // the tower starts.
    platformControl.setPhysicsLocation(new Vector3f(towerPos.x, towerPos.y-0.5f, towerPos.z));
    platform.setMaterial(boxMat);
    rootNode.attachChild(platform);

    bulletAppState.getPhysicsSpace().add(platform);

  }

    //Generate sunlight
    public void initSun(){
      DirectionalLight sun = new DirectionalLight();
      // Normalizing (-10, -10, -10) gives a unit vector pointing diagonally down.
      sun.setDirection(new Vector3f(-10f,-10f,-10f).normalizeLocal());
      sun.setColor(ColorRGBA.White);
      rootNode.addLight(sun);
    }

  //Initialize Ufos
  public void initUfo(Vector3f ufoSize, Vector3f ufoPos){
    ufo = new Ufo(ufoSize, ufoPos, map, 500, 1);
    // Only the first UFO's control is kept; ufoShoot drops each cow from its position.
    ufoControl = ufo.getControl();
    // This UFO's position is fixed and is not adjusted to the terrain height.
    ufo2 = new Ufo(new Vector3f(1,1,1), new Vector3f(55,55,0), map, 1000, 2);
  }

  //Initialize puppy
  public void initPuppy(Vector3f puppySize, Vector3f puppyPos){
    puppy = new Puppy(puppySize, puppyPos, map, woofSound);
  }

  public void initDude(Vector3f dudeSize, Vector3f dudePos){
    dude = new Dude(dudeSize, dudePos, map, screamSound);
  }

  //Initialize Sound 
  public void initSound(){
    
    // Each effect is loaded without streaming and made positional, so the listener's position each
    // frame decides how loud and from where it sounds.
    explodeSound = new AudioNode(assetManager, "Sounds/alexpew.ogg", false);
    explodeSound.setPositional(true);
    this.rootNode.attachChild(explodeSound);
    
    mooSound = new AudioNode(assetManager, "Sounds/alexmoo.ogg", false);
    mooSound.setPositional(true);
    this.rootNode.attachChild(mooSound);
    
    splatSound = new AudioNode(assetManager, "Sounds/alexsplat.ogg", false);
    splatSound.setPositional(true);
    this.rootNode.attachChild(splatSound);

    screamSound = new AudioNode(assetManager, "Sounds/robinscream.ogg", false);
    screamSound.setPositional(true);
    this.rootNode.attachChild(screamSound);

    woofSound = new AudioNode(assetManager, "Sounds/alexwoof.ogg", false);
    woofSound.setPositional(true);
    this.rootNode.attachChild(woofSound);
    
    // The music is non-positional and loops, so it plays at the same level wherever the player
    // stands.
    bgm = new AudioNode(assetManager, "Sounds/robintuvan.ogg", false);
    bgm.setPositional(false);
    this.rootNode.attachChild(bgm);
    bgm.setLooping(true);
    bgm.play();

  }

  //Scales all audio volumes by a master volume percent (e.g. 1.0 is 100%)
  public void setMasterVolume(float newVolume){

    // Example: a factor of 0.5 gives the music 5 * 0.5 = 2.5 and the moo 40 * 0.5 = 20.
    bgm.setVolume(bgmVol * newVolume);
    mooSound.setVolume(mooVol * newVolume);
    explodeSound.setVolume(explodeVol * newVolume);
    splatSound.setVolume(splatVol * newVolume);
    screamSound.setVolume(screamVol * newVolume);
    woofSound.setVolume(woofVol * newVolume);

  }

  //If player walks off side of map, check current position and mirror bounds at that height
   public void playerPosCheck(){
    
    // Example: at x = 254 the capsule moves to x = -251, 4 above the ground there; landing at 251
    // rather than 253 leaves a 2-unit margin, so it does not wrap straight back.
    Vector3f player3p = playerControl.getPhysicsLocation();

    if (player3p.x > 253){
      Vector2f player2p = new Vector2f(-251, playerControl.getPhysicsLocation().z);
      playerControl.setPhysicsLocation(new Vector3f(-251,4+map.getHeightmapHeight(player2p), player3p.z));
    }
    if (player3p.x < -253){
      Vector2f player2p = new Vector2f(251, playerControl.getPhysicsLocation().z);
      playerControl.setPhysicsLocation(new Vector3f(251,4+map.getHeightmapHeight(player2p), player3p.z));
    }
    if (player3p.z > 253){
      Vector2f player2p = new Vector2f(playerControl.getPhysicsLocation().x, -251);
      playerControl.setPhysicsLocation(new Vector3f(player3p.x,4+map.getHeightmapHeight(player2p), -251));
    }
    if (player3p.z < -253){
      Vector2f player2p = new Vector2f(playerControl.getPhysicsLocation().x, 251);
      playerControl.setPhysicsLocation(new Vector3f(player3p.x,4+map.getHeightmapHeight(player2p), 251));
    }
  }

  public BitmapFont getGuiFont(){
    return this.guiFont;
  }

  public AppSettings getSettings(){
    return this.settings;
  }

  public BulletAppState getBulletAppState(){
    return bulletAppState;
  }

  public Ufo getUfo(){
    return ufo;
  }

  public Ufo getUfo2(){
    return ufo2;
  }

  public Puppy getPuppy(){
    return puppy;
  }

  public Dude getDude(){
    return dude;
  }

  /**
   * Returns the same object as getCurrentPlayer.
   */
  public Player getPlayer(){
    return currentPlayer;
  }

  public CharacterControl getPlayerControl(){
    return playerControl;
  }

  public Player getCurrentPlayer() {
    return currentPlayer;
  }

}
