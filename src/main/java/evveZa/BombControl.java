package evveZa;

import com.jme3.asset.AssetManager;
import com.jme3.audio.AudioNode;
import com.jme3.bullet.collision.PhysicsCollisionEvent;
import com.jme3.bullet.collision.PhysicsCollisionListener;
import com.jme3.bullet.collision.PhysicsCollisionObject;
import com.jme3.bullet.collision.shapes.SphereCollisionShape;
import com.jme3.bullet.control.RigidBodyControl;

/**
 * A grenade ("bomb") thrown by the player or a cow ("cow") dropped by the UFO. It explodes at its
 * first collision: its sound plays there and it leaves the scene and the physics space.
 */
public class BombControl extends RigidBodyControl implements PhysicsCollisionListener {

    final int COW_DAMAGE = 25;

    private Environment env;
    private AudioNode sound;
    private String type;
    private boolean exploded = false;
    private boolean hurtPlayer = false;

    public BombControl(Environment env, AssetManager assetManager, SphereCollisionShape shape, float mass, AudioNode sound, String type){
        super(shape, mass);
        this.env = env;
        this.sound = sound;
        this.type = type;
        env.getBulletAppState().getPhysicsSpace().addCollisionListener(this);
    }

    public void collision(PhysicsCollisionEvent event){
        PhysicsCollisionObject other;
        if (event.getObjectA() == this){
            other = event.getObjectB();
        }
        else if (event.getObjectB() == this){
            other = event.getObjectA();
        }
        else {
            return;
        }
        boolean player = other == env.getPlayerControl();
        // The contacts of a frame come together and not in order of time, so a cow that reaches
        // the player in the frame it lands still hurts him
        if (type.equals("cow") && player && !hurtPlayer){
            hurtPlayer = true;
            env.getCurrentPlayer().lowerHealth(COW_DAMAGE);
        }
        if (exploded){
            return;
        }
        exploded = true;

        if (type.equals("bomb")){
            scoreHit(other);
        }

        sound.setLocalTranslation(getPhysicsLocation());
        sound.playInstance();
        spatial.removeFromParent();
        getPhysicsSpace().remove(this);
        // Listeners can't be removed while the physics space hands out its events
        env.enqueue(() -> env.getBulletAppState().getPhysicsSpace().removeCollisionListener(this));
    }

    //A hit target gives the current player its points and starts again
    private void scoreHit(PhysicsCollisionObject other){
        Player player = env.getCurrentPlayer();
        if (other == env.getUfo().getControl()){
            player.addScore(env.getUfo().getPoints());
            env.getUfo().kill();
        }
        else if (other == env.getUfo2().getControl()){
            player.addScore(env.getUfo2().getPoints());
            env.getUfo2().kill();
        }
        else if (other == env.getDude().getControl()){
            player.addScore(env.getDude().getPoints());
            env.getDude().kill();
        }
        else if (other == env.getPuppy().getControl()){
            player.addScore(env.getPuppy().getPoints());
            env.getPuppy().kill();
        }
    }

}
