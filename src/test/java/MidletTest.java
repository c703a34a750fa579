import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts XWar in MicroEmulator's headless host, with its record stores in memory, and presses its
 * keys and commands as the host does for a user.
 */
public abstract class MidletTest
{
    XWar midlet;
    BattleCanvas canvas;
    GameStrings strings;

    @Before
    public void start()
    {
        Headless.main( new String[] { "--rms", "memory", "--appclassloader", "system", "XWar" } );
        attach();
    }

    /** Starts XWar again in the same host, so that its record stores stay. */
    void restart()
    {
        ( ( Common )MIDletBridge.getMicroEmulator() ).initMIDlet( true );
        attach();
    }

    private void attach()
    {
        XWar old = midlet;
        waitFor( () -> MIDletBridge.getCurrentMIDlet() instanceof XWar && MIDletBridge.getCurrentMIDlet() != old
                 && ( ( XWar )MIDletBridge.getCurrentMIDlet() ).keyGuideForm != null );
        midlet = ( XWar )MIDletBridge.getCurrentMIDlet();
        canvas = midlet.game;
        strings = midlet.strings;
    }

    void waitFor( BooleanSupplier condition )
    {
        long end = System.currentTimeMillis() + 5000;
        while( !condition.getAsBoolean() )
        {
            assertTrue( "timed out", System.currentTimeMillis() < end );
            Thread.yield();
        }
    }

    void shown( Displayable screen )
    {
        waitFor( () -> midlet.display.getCurrent() == screen );
    }

    /** A key pressed and released on the phone, delivered by the host's event thread. */
    void key( int keyCode )
    {
        DisplayAccess access = MIDletBridge.getMIDletAccess( midlet ).getDisplayAccess();
        access.keyPressed( keyCode );
        access.keyReleased( keyCode );
    }

    /** A soft key's command. */
    void command( Command command, Displayable screen )
    {
        MIDletBridge.getMIDletAccess( midlet ).getDisplayAccess().commandAction( command, screen );
    }

    /** Selects the menu item with this label. */
    void choose( String label )
    {
        for( int i = 0; i < midlet.menuList.size(); i++ )
        {
            if( midlet.menuList.getString( i ) == label )
            {
                midlet.menuList.setSelectedIndex( i, true );
                command( List.SELECT_COMMAND, midlet.menuList );
                return;
            }
        }
        throw new AssertionError( "no menu item " + label );
    }

    String menu()
    {
        StringBuilder items = new StringBuilder();
        for( int i = 0; i < midlet.menuList.size(); i++ )
        {
            items.append( i > 0 ? ", " : "" ).append( midlet.menuList.getString( i ) );
        }
        return items.toString();
    }

    /** A sprite at this place whose frame stays put for the next step, in the game's sprites. */
    Sprite sprite( int kind, int frame, int x, int y )
    {
        Sprite sprite = new Sprite( kind, ( short )2, ( short )9, frame, 0, canvas );
        sprite.setPosition( x, y );
        canvas.sprites.addElement( sprite );
        return sprite;
    }

    /** Exit, then Yes in the Warning! dialog. */
    void exitWithYes()
    {
        choose( strings.exitLabel );
        waitFor( () -> midlet.display.getCurrent() instanceof Form );
        command( midlet.yesCommand, midlet.display.getCurrent() );
    }

    /** Game, then every briefing page, until play begins. */
    void startPlay()
    {
        choose( strings.gameLabel );
        waitFor( () -> canvas.gameState == 1 );
        pageThrough();
    }

    /** Turns every page of the briefing; gives how many there were. */
    int pageThrough()
    {
        int pages = 0;
        for( ; canvas.gameState == 1; pages++ )
        {
            canvas.keyPressed( BattleCanvas.KEY_NUM1 );
        }
        return pages;
    }
}
