/*
 * Checks how a game's end reaches the high-score table: loseGame drives play into game over and
 * presses a key, enterName fills the name box that endGame shows, and the tests check which scores
 * ask for a name, that the table survives a restart in the same host, and how entries are ranked
 * and dropped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/** The game's end and the high-score table. */
public class HighScoreTest extends MidletTest
{
    /** A game lost with these points: a stone reaches the ship on the last life. */
    void loseGame( int points )
    {
        startPlay();
        // Holding the canvas lock keeps the game thread's own step from running between these
        // settings and the test's step.
        synchronized( canvas )
        {
            canvas.score = points;
            canvas.lives = 1;
            // A stone at frame 0 over the ship makes reachShip take the last life, so this one
            // step ends in state 4.
            sprite( 80, 0, canvas.shipX, canvas.shipY );
            canvas.step();
            assertEquals( 4, canvas.gameState );
        }
        // In state 4 any key calls endGame, which either opens the name box or goes straight to
        // the table.
        canvas.keyPressed( Canvas.KEY_NUM1 );
    }

    /** Enters the name in the name entry and chooses Done. */
    void enterName( String name )
    {
        waitFor( () -> midlet.display.getCurrent() instanceof TextBox );
        TextBox box = ( TextBox )midlet.display.getCurrent();
        assertEquals( strings.nameEntryPrompt, box.getTitle() );
        // 3 is the maximum size endGame gives its TextBox.
        assertEquals( 3, box.getMaxSize() );
        box.setString( name );
        command( midlet.doneCommand, box );
        shown( canvas );
        // The name reaches the table only when a later step in state 7 reads the pending name box,
        // so the test waits rather than reads at once.
        waitFor( () -> name.equals( canvas.highScores.names[ 0 ] ) );
    }

    @Test
    public void gameEndAsksANameForAHighScoreAndNotForZero()
    {
        loseGame( 1200 );
        enterName( "ZED" );
        assertEquals( 1200, canvas.highScores.scores[ 0 ] );
        // Unlike a fresh start, the menu now lists High Scores.
        assertEquals( "Game, High Scores, Key Guide, About, Sounds: On, Exit", menu() );
        canvas.keyPressed( Canvas.KEY_NUM1 );
        assertEquals( 0, canvas.gameState );
        // A fresh table rejects 0 (asserted below), so no name box opens and endGame leaves state
        // 7 in place.
        loseGame( 0 );
        assertEquals( 7, canvas.gameState );
        assertEquals( 1200, canvas.highScores.scores[ 0 ] );
    }

    @Test
    public void highScoresShowsTheTableKeptAcrossStarts()
    {
        loseGame( 700 );
        enterName( "ZED" );
        exitWithYes();
        // The host keeps its in-memory record stores across restart, so the table must come back
        // from storage.
        restart();
        choose( strings.gameLabel );
        choose( strings.giveUpLabel );
        choose( strings.highScoresLabel );
        shown( canvas );
        assertEquals( 7, canvas.gameState );
        assertEquals( "ZED", canvas.highScores.names[ 0 ] );
        assertEquals( 700, canvas.highScores.scores[ 0 ] );
        key( Canvas.KEY_NUM1 );
        // The key goes through the host's event thread, so state 0 arrives later.
        waitFor( () -> canvas.gameState == 0 );
    }

    @Test
    public void aNewScoreTakesItsRankAndTheLastEntryDrops()
    {
        HighScores table = canvas.highScores;
        assertFalse( table.isHighScore( 0 ) );
        int[] scores = { 500, 300, 400, 100, 200, 50 };
        String[] names = { "P", "Q", "R", "S", "T", "U" };
        for( int i = 0; i < scores.length; i++ )
        {
            table.addHighScore( scores[ i ], names[ i ] );
        }
        // A new table shows what was stored: 500 P, 400 R, 300 Q, 200 T, 100 S, and U's 50 falls
        // off the five entries.
        HighScores stored = new HighScores();
        assertEquals( "P R Q T S", String.join( " ", stored.names ) );
        assertEquals( 100, stored.scores[ 4 ] );
        assertFalse( stored.isHighScore( 99 ) );
        // A score equal to the last entry still counts as a high score.
        assertTrue( stored.isHighScore( 100 ) );
    }
}
