package evveZa;

/**
 * Keeps the high score of both players.
 */
public class ScoreKeeper {

    private static int highScore = 0;

    public static int getScore(){
        return highScore;
    }

    public static void newHighScore(int score){
        highScore = score;
    }

}
