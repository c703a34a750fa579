/*
 * JUnit tests that drive the game canvas through the emulated MIDlet: the briefing, the ship's
 * moves and cannons, hit scoring, collisions with the ship, level ends, squadrons, draw order,
 * pause and giving up. Tests that place sprites in canvas.sprites and call step themselves compare
 * score, lives, kills, level and gameState with the expected values. Work that waits on the
 * display runs outside the canvas lock, so the game loop can advance the screens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The game, play, pause and give up, and the rules of play. A test that drives steps
 * itself holds the canvas, so that the game loop takes no step meanwhile.
 */
public class PlayTest extends MidletTest
{
    /** One step of play, with no spawn. */
    void step()
    {
        canvas.stepCount = 0;
        canvas.step();
    }

    /**
     * Scans canvas.sprites linearly and tallies the sprites whose kind matches; an empty list
     * gives zero.
     */
    int count( int kind )
    {
        int count = 0;
        for( int i = 0; i < canvas.sprites.size(); i++ )
        {
            count += ( ( Sprite )canvas.sprites.elementAt( i ) ).kind == kind ? 1 : 0;
        }
        return count;
    }

    @Test
    public void gameBriefsThenPlaysWithTheGameMenu()
    {
        choose( strings.gameLabel );
        waitFor( () -> canvas.gameState == 1 );
        assertEquals( "Resume, Give up, Key Guide, About, Sounds: On, Exit", menu() );
        // The first briefing line is a prefix of the story, and the second-to-last line is a
        // suffix of the seventh dialogue text.
        assertTrue( strings.storyText.startsWith( ( String )canvas.briefingLines.elementAt( 0 ) ) );
        String last = ( String )canvas.briefingLines.elementAt( canvas.briefingLines.size() - 2 );
        assertTrue( strings.dialogueTexts[ 6 ].endsWith( last ) );
        // Briefing spans more than one page, and paging through it all leaves the game in play
        // (state 2).
        assertTrue( pageThrough() > 1 );
        assertEquals( 2, canvas.gameState );
    }

    @Test
    public void shipMovesFiresEachCannonAndSwitchesWeapons()
    {
        startPlay();
        synchronized( canvas )
        {
            int x = canvas.shipX;
            canvas.keyPressed( Canvas.KEY_NUM6 );
            step();
            // One step with key 6 held moves the ship 4 right; after release a further step leaves
            // it where it was.
            assertEquals( x + 4, canvas.shipX );
            canvas.keyReleased( Canvas.KEY_NUM6 );
            step();
            assertEquals( x + 4, canvas.shipX );
            canvas.keyPressed( canvas.getKeyCode( Canvas.UP ) );
            // A hundred steps with UP held bring shipY to 0 and keep it there.
            for( int i = 0; i < 100; i++ )
            {
                step();
            }
            assertEquals( 0, canvas.shipY );
            canvas.keyReleased( canvas.getKeyCode( Canvas.UP ) );
            // level, key, shots: one central cannon, then two, then four
            int[][] cases = { { 0, Canvas.KEY_NUM5, 1 }, { 0, Canvas.KEY_NUM1, 0 }, { 2, Canvas.KEY_NUM7, 1 },
                              { 2, Canvas.KEY_NUM5, 2 }, { 4, Canvas.KEY_NUM1, 1 }, { 4, Canvas.KEY_NUM5, 4 } };
            // Each key press fires at once without a step, and the list is cleared first so count
            // reflects that single press; the level sets how many kind-122 sprites a press makes,
            // from none for key 1 at level 0 to four for key 5 at level 4.
            for( int[] c : cases )
            {
                canvas.sprites.removeAllElements();
                canvas.level = c[ 0 ];
                canvas.keyPressed( c[ 1 ] );
                assertEquals( c[ 2 ], count( 122 ) );
            }
            Sprite shot = ( Sprite )canvas.sprites.elementAt( 0 );
            int half = canvas.quarkImages[ 0 ].getWidth() / 2;
            // The shot left by the last case is placed so its centre, offset by half the first
            // quark image's width, sits on the ship.
            assertEquals( canvas.shipX, shot.posX + half );
            assertEquals( canvas.shipY, shot.posY + half );
            // Star switches weapon; at level 4 the next key-5 press then makes four kind-121
            // sprites instead.
            canvas.keyPressed( Canvas.KEY_STAR );
            canvas.keyPressed( Canvas.KEY_NUM5 );
            assertEquals( 4, count( 121 ) );
        }
    }

    @Test
    public void hitsScoreByKindAndDistance()
    {
        startPlay();
        synchronized( canvas )
        {
            // kind, frame, score: ships far, midway and near, a torpedo, a stone
            int[][] cases = { { 96, 13, 800 }, { 96, 7, 500 }, { 97, 6, 300 }, { 119, 9, 150 }, { 80, 9, 100 } };
            for( int[] c : cases )
            {
                canvas.sprites.removeAllElements();
                canvas.score = 0;
                Sprite target = sprite( c[ 0 ], c[ 1 ], 50, 50 );
                // The shot is two pixels off the target in each axis but in the same frame, which
                // is enough for a hit.
                sprite( 122, c[ 1 ], 52, 52 );
                step();
                assertEquals( c[ 2 ], canvas.score );
                assertFalse( canvas.sprites.contains( target ) );
                assertEquals( 1, count( 100 ) );
            }
            // Kills are not reset between cases, and only the three kind-96 and kind-97 hits add
            // one, so the torpedo and the stone score without counting.
            assertEquals( 3, canvas.kills );
            canvas.sprites.removeAllElements();
            // A shot in a different frame and another far off in position score no hit, so no
            // kind-100 sprite appears.
            sprite( 96, 13, 50, 50 );
            sprite( 122, 9, 50, 50 );
            sprite( 121, 13, 90, 90 );
            step();
            assertEquals( 0, count( 100 ) );
        }
    }

    @Test
    public void objectsAtFrameZeroCostALifeUnlessCloaked()
    {
        startPlay();
        synchronized( canvas )
        {
            canvas.sprites.removeAllElements();
            canvas.lives = 3;
            sprite( 80, 0, canvas.shipX, canvas.shipY );
            // Only the kind-80 sprite on the ship costs a life; the kind-98 one 100 pixels away
            // does not.
            sprite( 98, 0, canvas.shipX + 100, canvas.shipY + 100 );
            step();
            assertEquals( 2, canvas.lives );
            // The item is shrunk to 4 by 4 so it overlaps the ship; touching it removes it and
            // leaves one kind-90 sprite.
            Sprite item = sprite( 104, 0, canvas.shipX, canvas.shipY );
            item.width = 4;
            item.height = 4;
            step();
            assertEquals( 1, count( 90 ) );
            assertEquals( 0, count( 104 ) );
            sprite( 99, 0, canvas.shipX, canvas.shipY );
            step();
            // While the kind-90 sprite exists, a kind-99 sprite on the ship costs no life.
            assertEquals( 2, canvas.lives );
            // After 150 steps the kind-90 sprite is gone, so the kind-119 sprite on the ship costs
            // a life again.
            for( int i = 0; i < 150; i++ )
            {
                step();
            }
            assertEquals( 0, count( 90 ) );
            sprite( 119, 0, canvas.shipX, canvas.shipY );
            step();
            assertEquals( 1, canvas.lives );
        }
    }

    @Test
    public void levelsEndAtTheirQuotaAndTheLastBriefingEndsTheGame()
    {
        startPlay();
        synchronized( canvas )
        {
            canvas.score = 1;
            // the first level's end, and the sixth's, which the last briefing follows
            for( int level : new int[] { 0, 5 } )
            {
                canvas.level = level;
                // One kill short of the level's quota, 9 + 5 × level (9 at level 0, 34 at level
                // 5), so the hit below ends the level.
                canvas.kills = 9 + 5 * level;
                sprite( 96, 10, 50, 50 );
                sprite( 122, 10, 50, 50 );
                step();
                assertEquals( level + 1, canvas.level );
                assertEquals( 1, canvas.gameState );
                // The new briefing starts with the next level's text, and kills restart at zero.
                assertTrue( strings.levelTexts[ level + 1 ].trim().startsWith( ( String )canvas.briefingLines.elementAt( 0 ) ) );
                assertEquals( 0, canvas.kills );
                pageThrough();
            }
        }
        // Paging past the last briefing ends the game with a TextBox and then the main menu.
        waitFor( () -> midlet.display.getCurrent() instanceof TextBox );
        assertEquals( "Game, High Scores, Key Guide, About, Sounds: On, Exit", menu() );
    }

    @Test
    public void squadronHoldsThenDives()
    {
        startPlay();
        synchronized( canvas )
        {
            canvas.sprites.removeAllElements();
            canvas.shipY = canvas.playHeight;
            // Five kills bring a squadron of five kind-97 sprites on one step.
            canvas.kills = 5;
            step();
            assertEquals( 5, count( 97 ) );
            Sprite first = ( Sprite )canvas.sprites.elementAt( 0 );
            int y = first.posY;
            // While inSquadron holds, the first ship keeps its height, for fewer than 19 steps.
            for( int i = 0; canvas.inSquadron; i++ )
            {
                assertTrue( i < 19 );
                assertEquals( y, first.posY );
                step();
            }
            step();
            step();
            assertTrue( first.posY > y );
            // At seven kills no second squadron joins, so the count stays five.
            canvas.kills = 7;
            step();
            assertEquals( 5, count( 97 ) );
        }
    }

    @Test
    public void spritesDrawFarthestFirst()
    {
        SpriteList list = new SpriteList();
        Sprite near = new Sprite( 96, ( short )0, ( short )9, 0, 0, canvas );
        Sprite far = new Sprite( 80, ( short )0, ( short )9, 15, 0, canvas );
        near.update();
        // Near is added before far, so the red pixel at (1,1) shows that drawAll orders by
        // distance, not by insertion.
        list.add( near );
        list.add( far );
        Image image = Image.createImage( 40, 40 );
        list.drawAll( image.getGraphics() );
        int[] pixel = new int[ 1 ];
        image.getRGB( pixel, 0, 1, 1, 1, 1, 1 );
        // getRGB reads the single pixel at (1,1); masking drops the alpha byte.
        assertEquals( 0xFF0000, pixel[ 0 ] & 0xFFFFFF );
    }

    @Test
    public void pauseAndResume() throws Exception
    {
        startPlay();
        canvas.keyPressed( Canvas.KEY_NUM0 );
        assertEquals( 3, canvas.gameState );
        int steps = canvas.stepCount;
        // While paused, step leaves stepCount unchanged.
        canvas.step();
        assertEquals( steps, canvas.stepCount );
        canvas.keyPressed( Canvas.KEY_NUM0 );
        assertEquals( 2, canvas.gameState );
        // The menu command pauses the game as well, and Resume returns it to play once the canvas
        // is shown.
        command( midlet.menuCommand, canvas );
        waitFor( () -> canvas.gameState == 3 );
        choose( strings.resumeLabel );
        shown( canvas );
        assertEquals( 2, canvas.gameState );
        // The system pauses and resumes the MIDlet: play goes on where it was.
        canvas.score = 300;
        MIDletBridge.getMIDletAccess( midlet ).pauseApp();
        MIDletBridge.getMIDletAccess( midlet ).startApp();
        // After a system pause and restart, the MIDlet keeps the same canvas, with its score.
        assertSame( canvas, midlet.game );
        assertEquals( 300, canvas.score );
    }

    @Test
    public void giveUpStopsTheGame()
    {
        startPlay();
        key( Canvas.KEY_POUND );
        waitFor( () -> canvas.gameState == 3 );
        choose( strings.giveUpLabel );
        shown( midlet.menuList );
        // Giving up from the pause menu resets the state to 0 and returns to the main menu.
        assertEquals( 0, canvas.gameState );
        assertEquals( "Game, High Scores, Key Guide, About, Sounds: On, Exit", menu() );
    }
}
