/*
 * Checks the menu screens and the stored sound setting: storedSound reads the setting straight
 * from the record store, and the tests go from the title to the menu, open About and Key Guide and
 * come back, flip Sounds, and exit with No and with Yes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start, About and Key Guide, Sounds and Exit. */
public class MenuTest extends MidletTest
{
    static int storedSound() throws Exception
    {
        // false: the store is opened only if it already exists, not created.
        RecordStore store = RecordStore.openRecordStore( "XWar", false );
        // The first byte of record 1 is the sound setting: 1 for on and 0 for off, as the tests
        // assert.
        int sound = store.getRecord( 1 )[ 0 ];
        store.closeRecordStore();
        return sound;
    }

    @Test
    public void startShowsTheTitleAndTheMenu() throws Exception
    {
        shown( canvas );
        assertEquals( 0, canvas.gameState );
        assertEquals( 1, storedSound() );
        command( midlet.menuCommand, canvas );
        shown( midlet.menuList );
        // With no high score yet, High Scores is absent from the menu.
        assertEquals( "Game, Key Guide, About, Sounds: On, Exit", menu() );
        midlet.display.setCurrent( canvas );
        shown( canvas );
        // Pound opens the menu from any game state.
        key( Canvas.KEY_POUND );
        shown( midlet.menuList );
    }

    @Test
    public void aboutAndKeyGuideShowTheirTextsAndGoBack()
    {
        // choose matches labels by identity, so the test passes the same string objects the menu
        // holds.
        choose( strings.tabLabels[ 1 ] );
        shown( midlet.aboutForm );
        assertEquals( strings.fullDescription, midlet.aboutItem.getText() );
        command( midlet.backCommand, midlet.aboutForm );
        shown( midlet.menuList );
        choose( strings.tabLabels[ 3 ] );
        shown( midlet.keyGuideForm );
        assertEquals( strings.keyGuideText, midlet.keyGuideItem.getText() );
        command( midlet.backCommand, midlet.keyGuideForm );
        shown( midlet.menuList );
    }

    @Test
    public void soundsFlipsAndTheNextStartReadsItBack() throws Exception
    {
        // The item shows the current setting, so choosing the On label turns sounds off.
        choose( strings.soundsOnLabel );
        assertEquals( "Game, Key Guide, About, Sounds: Off, Exit", menu() );
        assertFalse( BattleCanvas.soundOn );
        choose( strings.soundsOffLabel );
        assertTrue( BattleCanvas.soundOn );
        choose( strings.soundsOnLabel );
        exitWithYes();
        assertEquals( 0, storedSound() );
        // The in-memory flag is set against the stored 0, so the restart must read the stored
        // value back.
        BattleCanvas.soundOn = true;
        restart();
        assertFalse( BattleCanvas.soundOn );
        assertEquals( "Game, Key Guide, About, Sounds: Off, Exit", menu() );
    }

    @Test
    public void exitAsksAndYesStoresTheSoundAndEnds() throws Exception
    {
        choose( strings.exitLabel );
        waitFor( () -> midlet.display.getCurrent() instanceof Form );
        Form dialog = ( Form )midlet.display.getCurrent();
        assertEquals( strings.warningTitle, dialog.getTitle() );
        assertEquals( strings.exitQuestion, ( ( StringItem )dialog.get( 0 ) ).getText() );
        command( midlet.noCommand, dialog );
        shown( midlet.menuList );
        BattleCanvas.soundOn = false;
        exitWithYes();
        assertEquals( 0, storedSound() );
        // Yes ends the MIDlet, so the host no longer holds this instance as current.
        assertNotSame( midlet, MIDletBridge.getCurrentMIDlet() );
    }
}
