package evveZa;

import com.jme3.bullet.control.CharacterControl;

/**
 * One of the two players: name, health and score. Both players drive the same CharacterControl.
 */
public class Player {

    final int MAX_HEALTH = 100;

    private String name;
    private CharacterControl control;
    private int health = MAX_HEALTH;
    private int score = 0;

    public Player(String name, CharacterControl control){
        this.name = name;
        this.control = control;
    }

    public String getName(){
        return name;
    }

    public int getHealth(){
        return health;
    }

    public int getScore(){
        return score;
    }

    // One point, for a fallen block or a toppled tower
    public void addScore(){
        addScore(1);
    }

    // Points for a shot target
    public void addScore(int points){
        score += points;
    }

    // Health stops at 0, where Environment swaps players
    public void lowerHealth(int damage){
        health = Math.max(0, health - damage);
    }

    public void resetHealth(){
        health = MAX_HEALTH;
    }

}
