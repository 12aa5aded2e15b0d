/*
 * Builds a HUD of white text lines stacked down from the top-left corner, plus one text centred on
 * the screen, and rewrites their contents on request. It also counts down a turn clock from the
 * system time. init must run before any setter or addHud, because it creates every text and reads
 * the gui node they all depend on. The clock is polled: resetTimer stamps the start, each setTimer
 * call recomputes the whole seconds left, and stopTimer freezes the value last shown.
 */
package evveZa;

import com.jme3.font.BitmapFont;
import com.jme3.font.BitmapText;
import com.jme3.math.ColorRGBA;
import com.jme3.scene.Node;
import com.jme3.system.AppSettings;

/**
 * Draws and updates the HUD: player, health, score, high score, time left, tower goal and the
 * centre text. Also keeps the 300-second turn timer.
 */
public class Overlay {

    /**
     * Length of a turn in seconds, and also the value shown before the first reset.
     */
    final int TURN_SECONDS = 300;

    /**
     * Every text line hangs from this node, so addHud puts them all on screen in one step.
     */
    private Node hud = new Node("HUD");
    private Node guiNode;
    private BitmapText playerText;
    private BitmapText healthText;
    private BitmapText scoreText;
    private BitmapText highScoreText;
    private BitmapText timeText;
    private BitmapText blocksText;
    private BitmapText chText;

    /**
     * Half the screen width, kept so that setCh can recentre the text each time it changes.
     */
    private float centreX;
    private long turnStart;
    /**
     * While this is false, setTimer leaves timeLeft alone, so a stopped clock keeps showing its
     * last value.
     */
    private boolean timerRunning = false;
    private int timeLeft = TURN_SECONDS;

    public void init(float winBlocks, Player player, Environment env){
        guiNode = env.getGuiNode();
        BitmapFont font = env.getGuiFont();
        AppSettings settings = env.getSettings();
        float lineHeight = font.getCharSet().getLineHeight();
        // Gui y grows upward and a BitmapText is placed by its top edge, so the first line starts
        // at the screen height and each later line sits one line height lower.
        float top = settings.getHeight();

        playerText = addLine(font, 10, top);
        healthText = addLine(font, 10, top - lineHeight);
        scoreText = addLine(font, 10, top - 2 * lineHeight);
        highScoreText = addLine(font, 10, top - 3 * lineHeight);
        timeText = addLine(font, 10, top - 4 * lineHeight);
        blocksText = addLine(font, 10, top - 5 * lineHeight);
        // The goal is cast to int, so 140.0 shows as "Blocks to topple: 140". It is set only here.
        blocksText.setText("Blocks to topple: " + (int) winBlocks);

        // Crosshair in the middle of the screen
        centreX = settings.getWidth() / 2f;
        // Only the y counts here; setCh replaces the x straight away.
        chText = addLine(font, centreX, settings.getHeight() / 2f);
        setCh("+");

        setPlayerNum(player.getName());
        setPlayerHealth(player.getHealth());
        setPlayerScore(player.getScore());
        setHighScore();
        showTime();
    }

    private BitmapText addLine(BitmapFont font, float x, float y){
        // The false keeps the text running left to right.
        BitmapText line = new BitmapText(font, false);
        line.setColor(ColorRGBA.White);
        line.setLocalTranslation(x, y, 0);
        hud.attachChild(line);
        return line;
    }

    //Shows the HUD
    public void addHud(){
        guiNode.attachChild(hud);
    }

    public void setPlayerNum(String name){
        playerText.setText(name);
    }

    public void setPlayerHealth(int health){
        healthText.setText("Health: " + health);
    }

    public void setPlayerScore(int score){
        scoreText.setText("Score: " + score);
    }

    public void setHighScore(){
        highScoreText.setText("High Score: " + ScoreKeeper.getScore());
    }

    //Sets the centre text, centred on the screen's middle
    public void setCh(String text){
        chText.setText(text);
        // The width is only known once the text is set, so this step must follow setText. A "+" 10
        // wide with centreX 400 starts at x 395, and y stays as it was.
        chText.setLocalTranslation(centreX - chText.getLineWidth() / 2f, chText.getLocalTranslation().y, 0);
    }

    //Whole seconds left in the turn, never below 0
    public int getTimeLeft(){
        return timeLeft;
    }

    //Starts a new countdown
    public void resetTimer(){
        turnStart = System.currentTimeMillis();
        timerRunning = true;
        timeLeft = TURN_SECONDS;
        showTime();
    }

    //Refreshes the time left and its HUD line
    public void setTimer(){
        if (timerRunning){
            // Integer division drops part seconds, so 2,999 ms counts as 2 and the clock shows 300
            // until a full second has passed.
            long elapsed = (System.currentTimeMillis() - turnStart) / 1000;
            // Clamped at 0, so an overrun turn shows 0 rather than a negative count.
            timeLeft = (int) Math.max(0, TURN_SECONDS - elapsed);
        }
        showTime();
    }

    public void stopTimer(){
        // timeLeft keeps its value, so the HUD shows where the clock stopped.
        timerRunning = false;
    }

    private void showTime(){
        timeText.setText("Time left: " + timeLeft);
    }

}
