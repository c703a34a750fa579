/*
 * Runs the game as a MIDlet: startApp shows a BattleCanvas and starts its thread, and
 * initComponents then loads the sound setting and builds the commands, the menu list and the About
 * and Key Guide forms. commandAction routes every command and menu choice by comparing its label
 * against GameStrings fields by reference, switching screens and writing game.gameState.
 * showGameCommands and hideGameCommands switch the menu between its idle and in-game forms, and
 * the sound setting is written back on Give up and in destroyApp.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class XWar extends MIDlet implements CommandListener
{
    public boolean initialized;

    public Display display;
    public BattleCanvas game;
    public SoundSettings soundSettings;
    public GameStrings strings;
    public List menuList;
    public Form aboutForm, keyGuideForm;
    public StringItem aboutItem, keyGuideItem; 
    public Command menuCommand, backCommand, yesCommand, noCommand, doneCommand, saveCommand;

    static
    {
        System.gc();
    }

    public XWar()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        // Persists soundOn before exiting; soundSettings only exists once initComponents has run.
        soundSettings.saveSound();
        display.setCurrent(null);
        this.notifyDestroyed();
    }

    public void pauseApp()
    {
    }

    public void startApp()
    {
        System.gc();
        display = Display.getDisplay( this );
        // Rebuilt on every startApp, which reassigns all the static texts; the literal values come
        // back as the same interned objects.
        strings = new GameStrings();
        // A resume after pauseApp runs startApp again; the canvas and its game thread carry on.
        if( game == null )
        {
            game = new BattleCanvas( this );
        }
	    // A thread is created only when none is recorded, so a resume does not start a second game
	    // loop.
	    if( game.gameThread == null )
		{
		    game.gameThread = new Thread( game );
		    game.gameThread.start();
		}
		display.setCurrent( game );
    }

    public void initComponents()
    {
		try
		{
		    soundSettings = new SoundSettings( game );
	        soundSettings.loadSound();
		    // initialized becomes true before the commands and menu exist; an exception later in
		    // this block is swallowed and leaves it true with some fields still null.
		    initialized = true;
		    // wait until the canvas exists
		    while( game == null )
			{
			}
		    game.initBuffers();
		    menuCommand = new Command( strings.menuLabel, Command.SCREEN, 1 );
		    backCommand = new Command( strings.backLabel, Command.BACK, 1 );
		    yesCommand = new Command( strings.yesLabel, Command.SCREEN, 1 );
		    noCommand = new Command( strings.noLabel, Command.BACK, 1 );
		    doneCommand = new Command( strings.doneLabel, Command.BACK, 1 );
		    saveCommand = new Command( strings.saveLabel, Command.BACK, 1 );
		    System.gc();
		    game.addCommand( menuCommand );
		    game.setCommandListener( this );
		    System.gc();
		    menuList = new List( strings.gameTitle, List.IMPLICIT );
		    menuList.append( strings.gameLabel, null );
		    // Key Guide goes in at index 1 ahead of About, so the menu reads Game, Key Guide,
		    // About, Sounds, Exit. The Sounds item shows the setting that loadSound has just read.
		    menuList.insert( 1, strings.tabLabels[ 1 ], null );
		    menuList.insert( 1, strings.tabLabels[ 3 ], null );
		    menuList.append( BattleCanvas.soundOn ? strings.soundsOnLabel : strings.soundsOffLabel, null );
		    menuList.append( strings.exitLabel, null );
		    menuList.setCommandListener( this );
		    aboutItem = new StringItem( "", "" );
		    aboutItem.setText( strings.fullDescription );
		    aboutForm = new Form( "" );
		    aboutForm.setTitle( strings.tabLabels[ 1 ] );
		    aboutForm.addCommand( backCommand );
		    aboutForm.append( aboutItem );
		    aboutForm.setCommandListener( this );
		    keyGuideItem = new StringItem( "", "" );
		    keyGuideItem.setText( strings.keyGuideText );
		    keyGuideForm = new Form( "" );
		    keyGuideForm.setTitle( strings.tabLabels[ 3 ] );
		    keyGuideForm.addCommand( backCommand );
		    keyGuideForm.append( keyGuideItem );
		    keyGuideForm.setCommandListener( this );
		    menuList.setCommandListener( this );
		}
		catch( Exception e )
		{
		}
    }

    public void commandAction( Command command, Displayable screen )
    {
		try
		{
		    // For the menu list, the command label is replaced by the selected item's text, so
		    // picking an item acts like a command with that label.
		    String label = command.getLabel();
		    if( screen == menuList )
			{
			    label = menuList.getString( menuList.getSelectedIndex() );
			}
		    // Every comparison uses ==, so a match needs the very String object held in
		    // GameStrings; an equal string built elsewhere falls through every branch and does
		    // nothing.
		    if( label == strings.exitLabel )
			{
			    Form dialog = new Form( strings.warningTitle );
			    dialog.append( new StringItem( "", strings.exitQuestion ) );
			    dialog.addCommand( noCommand );
			    dialog.addCommand( yesCommand );
			    dialog.setCommandListener( this );
			    display.setCurrent( dialog );
			}
		    else if( label == strings.yesLabel )
			{
			    destroyApp( false );
			}
		    else if( label == strings.noLabel )
			{
			    display.setCurrent( menuList );
			}
		    else if( label == strings.gameLabel )
			{
			    // The menu is switched to its in-game form before control goes back to the canvas.
			    showGameCommands();
			    game.gameState = 6;
			    display.setCurrent( game );
			}
		    else if( label == strings.giveUpLabel )
			{
			    // Saved here because the sound toggles in the menu change only the in-memory
			    // BattleCanvas.soundOn.
			    soundSettings.saveSound();
			    hideGameCommands();
			    game.gameState = 0;
			    display.setCurrent( menuList );
			}
		    else if( label == strings.soundsOnLabel )
			{
			    // The item is relabeled to the other state.
			    for( int i = 0; i < menuList.size(); i++ )
				{
				    if( menuList.getString( i ) == strings.soundsOnLabel )
					{
					    menuList.set( i, strings.soundsOffLabel, null );
					}
				}
	            BattleCanvas.soundOn = false;
			}
		    else if( label == strings.soundsOffLabel )
			{
			    for( int i = 0; i < menuList.size(); i++ )
				{
				    if( menuList.getString( i ) == strings.soundsOffLabel )
					{
					    menuList.set( i, strings.soundsOnLabel, null );
					}
				}
	            BattleCanvas.soundOn = true;
			}
		    else if( label == strings.tabLabels[ 1 ] )
			{
			    display.setCurrent( aboutForm );
			}
		    else if( label == strings.tabLabels[ 3 ] )
			{
			    display.setCurrent( keyGuideForm );
			}
		    else if( label == strings.backLabel )
			{
			    display.setCurrent( menuList );
			}
		    else if( label == strings.menuLabel )
			{
			    display.setCurrent( menuList );
			}
		    else if( label == strings.resumeLabel )
			{
			    game.resumePause();
			    display.setCurrent( game );
			}
		    else if( label == strings.highScoresLabel || label == strings.doneLabel )
			{
			    System.gc();
	            game.gameState = 7;
			    display.setCurrent( game );
			}
		}
		catch( Exception e )
		{
		}
    }

    public void removeListItem( List menuList, String label )
    {
		// Deletes only the first item whose text is the same object as label; with no match, the
		// list is left unchanged.
		for( int j = 0; j < menuList.size(); j++ )
		{
		    if( menuList.getString( j ) == label )
			{
			    menuList.delete( j );
			    break;
			}
		}
    }

    /**
     * Turns the idle menu into the in-game menu. Example: Game, Key Guide, About, Sounds, Exit
     * becomes Resume, Give up, Key Guide, About, Sounds, Exit.
     */
    public void showGameCommands()
    {
		game.addCommand( saveCommand );
		menuList.insert( 0, strings.giveUpLabel, null );
		menuList.insert( 0, strings.resumeLabel, null );
		// High Scores is present only after hideGameCommands has run, so before the first game
		// this removal finds nothing.
		removeListItem( menuList, strings.highScoresLabel );
		removeListItem( menuList, strings.gameLabel );
    }

    /**
     * Reverses showGameCommands: Resume, Give up, Key Guide, About, Sounds, Exit becomes Game,
     * High Scores, Key Guide, About, Sounds, Exit, because High Scores is inserted at 0 first and
     * then Game is inserted ahead of it.
     */
    public void hideGameCommands()
    {
		game.removeCommand( saveCommand );
		removeListItem( menuList, strings.resumeLabel );
		removeListItem( menuList, strings.giveUpLabel );
		menuList.insert( 0, strings.highScoresLabel, null );
		menuList.insert( 0, strings.gameLabel, null );
    }
}
