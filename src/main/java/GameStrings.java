// store game strings
public class GameStrings
{
	/**
	 * Keeps a trailing space that later concatenations rely on: gameTitle + "is a shooting game"
	 * reads "XWar is a shooting game", while "Name: " + gameTitle + " MIDlet" puts two spaces
	 * before MIDlet. XWar uses this value, space included, as the title of its menu list.
	 */
	public static String gameTitle = "XWar ";
    /**
     * Sized for ten entries, but the constructor fills only indices 0 to 6; indices 7 to 9 stay
     * null, so any reader must stay within the filled range or handle null.
     */
    public static String[] levelTexts = new String[ 10 ];
    /**
     * Fifty slots, of which the constructor fills indices 0 to 32; the rest remain null. Some
     * entries start with a space and others do not, so drawing code should not assume a uniform
     * first character.
     */
    public static String[] dialogueTexts = new String[ 50 ];
    public static String spaceText;
	// menu texts
	public static String optionsLabel;
	/**
	 * Like every scalar text field here except gameTitle, this starts as null and gets its text
	 * only when a GameStrings instance is constructed; reading it earlier yields null.
	 */
	public static String playLabel;
	public static String retryLabel;
	public static String closeLabel;
	public static String changeLabel;
	public static String aboutText;
	public static String scoringText;
	public static String keyGuideText;
	public static String shortDescription, fullDescription;
	// menu tab labels
	public static String[] tabLabels = new String[ 4 ];
	// score screen
	public static String bonusLabel, levelLabel, completedLabel, scoreLabel, rowsLabel, nextLabel;
	public static String lastLabel, pauseLabel, gameOverLabel, pressAnyKeyLabel, nameEntryPrompt;
	public static String newScoreLabel, newHighScorePrefix, okLabel, selectLabel, enterNameLabel;
	public static String firstPlayerPrompt, secondPlayerPrompt;
	// other strings
	public static String gameLabel, exitLabel, resumeLabel, doneLabel, giveUpLabel;
	public static String highScoresLabel, helpLabel, settingsLabel, backLabel, menuLabel;
	public static String yesLabel, noLabel, fastAnimationLabel, professionalLabel;
	/**
	 * XWar compares soundsOnLabel and soundsOffLabel by reference when toggling sound, so the menu
	 * items and the comparisons must use these exact String objects, not equal copies.
	 */
	public static String soundsOnLabel, soundsOffLabel, vibratorOnLabel, warningTitle;
	public static String exitQuestion, loadLabel, saveLabel, screenSaverLabel;
	public static String menuHintLabel;
	public static String errorTitle, noSavedGameMessage, loadErrorMessage, saveFailedMessage;
	public static String gameSavedTitle, gameSavedMessage, saveErrorMessage;
	public static String keyguideLabel, objectiveLabel, aboutLabel, scoringLabel;
	// story texts
	public static String storyText;

	/**
	 * Assigns every static text field, so constructing an instance is what loads the strings, and
	 * each further instance assigns them all again. Several fields are assigned twice below and
	 * keep only the later value, which matters because XWar compares menu labels by reference.
	 */
	public GameStrings()
	{
		// Built from adjacent literals in a single expression, so it is a compile-time constant
		// and ends up as one interned string.
		storyText = "The year is 2555.  The place, planet Cyko in the Andromeda sector.  "
			+ "The Tartian and Gargarian people have lived in peace for over a century; but recently"
			+ " things have changed, the Gargarian's have begun attacking Tartian territory, with plans"
			+ " to take control of the entire planetary system.  You are a key Commander in the Tartian"
			+ " army, and your mission is to turn the tides of war, saving your people while thwarting the Gargarian's evil plans.";

		// Mission briefings indexed by level, starting at 0 for the first mission; each of these
		// begins with a space.
		levelTexts[ 0 ] = " Your first mission is recognizance - the enemy has attacked and destroyed a "
				+ "nearby city and you must now seek them out and destroy them all without being "
				+ "killed in the process.";

		levelTexts[ 1 ] = " One of your neighboring planets is under attack, Myko is small and has few "
				+ "defenses, but is in a strategic location.  You must keep the Gargarian's from "
				+ "succeeding, as this will become their new base to launch all attacks on Tartian. "
				+ " Many enemies await you, but you must also clear the debris zone on your way in.";

		levelTexts[ 2 ] = " With a solid defense infrastructure in place on C-613, one of Tartians smaller"
				+ " moons, the Gargarian's are trying to destroy everything, you must fight or die.";

		levelTexts[ 3 ] = " Captain Grogry is a high commander in the Gargarian army. He is leading now an attack"
				+ " to a nearby base. Your mission is to _destroy_ his fleet.";

		levelTexts[ 4 ] = " After barely recovering from the last, you must go out to meet Commander Grogry"
				+ " a high ranking official in the Gargarian army and destroy his fleet before he reaches"
				+ " the next Tartian base.";

		levelTexts[ 5 ] = " One of the main Tartian sources of energy is now under attack - annihilate the enemy"
				+ " before they can succeed.  You are ever so close to success, having weakened the"
				+ " Gargarian's defenses you must now go in for the kill, destroy their main base"
				+ " and put an end to them once and for all.  This will not be an easy fight, be"
				+ " careful, the Gargarian's are like a wounded animal and all the more dangerous"
				+ " for it. Good luck!";

		// Index 6 holds a closing message that follows the final briefing at index 5, not another
		// mission.
		levelTexts[ 6 ] = " Congratulations. You are a hero.";

        // Briefings and replies often sit in consecutive slots, for example 0 and then 1; the
        // index is the only key, since nothing here records who speaks a line.
        dialogueTexts[ 0 ] = " Gentlemen, I am your commander, and will be directing you "
				+ "throughout this mission.  We have very little intelligence for "
				+ "this mission, but take no unnecessary risks, and use your resources "
				+ "wisely. Is that clear?.";

        dialogueTexts[ 1 ] = " Sir, yes Sir!";

        dialogueTexts[ 2 ] = " Red alert, we have enemy fighters coming in.";

        dialogueTexts[ 3 ] = " Wish me luck, I'm going in.";

        dialogueTexts[ 4 ] = " Good luck soldier!";

        dialogueTexts[ 5 ] = " Retreat, retreat, you only have one chance to save yourself!";

        dialogueTexts[ 6 ] = "Never, I will not give up, they must pay for what they have done.";

        dialogueTexts[ 7 ] = " We know that each mission is more and more dangerous, but we need "
				+ "for you to succeed more now than ever.";

        dialogueTexts[ 8 ] = "I understand sir, I hope I can live up to your expectations.";

        dialogueTexts[ 9 ] = "Be careful as you pass through the debris zone, and good luck.";

        dialogueTexts[ 10 ] = "Nicely done soldier, we had every faith in your skills.  "
				+ "We only hope that you are now up for an even greater challenge.";

        dialogueTexts[ 11 ] = "I'm always up for it - I'm no easy target.";

        dialogueTexts[ 12 ] = "I have no fear, you will run from my wrath.";

        dialogueTexts[ 13 ] = "We are encountering more and more of the enemy, they must be "
				+ "planning something big.";

        dialogueTexts[ 14 ] = "Don't worry, I will do my best to defeat them.";

        dialogueTexts[ 15 ] = "Our radar is detecting yet another incoming fleet, you know what to do!";

        dialogueTexts[ 16 ] = "Congratulations!  We are very proud of you.";

        dialogueTexts[ 17 ] = "You have killed on too many of my fellow officers and men. Now you will pay the price!";

        dialogueTexts[ 18 ] = "We Tartian's did not start this war, it was you the Gargarian's that threw away "
				+ "100 years of peace, attacked and killed our innocent citizens. "
				+ "Now is your day of reckoning.";

        dialogueTexts[ 19 ] = " Hello Colonel! Congratulations on your promotion...you deserve it.";

        dialogueTexts[ 20 ] = " Thank you! I sure hope we can end this bloody war soon!";

        dialogueTexts[ 21 ] = " The enemy is quickly regrouping itself. They intend to counter our attacks!  Of course, we could have expected nothing less!";

        dialogueTexts[ 22 ] = " They will not succeed, I promise you that!";

        dialogueTexts[ 23 ] = " Yet again you have saved us, well done!  Now find and destroy Captain Grogry and his men.";

        dialogueTexts[ 24 ] = " I am Captain Grogry!. Go home boy, this is no place for you, you are no match for my skills, you will be utterly destroyed!";

        dialogueTexts[ 25 ] = " We will see who destroys whom!";

        dialogueTexts[ 26 ] = " You have fought brilliantly so far, but now comes you ultimate challenge.  "
				+ "Fierce fighting awaits you, but this is our final mission, win today "
				+ "and it will all be over.";

        dialogueTexts[ 27 ] = "The fiercer the battle the greater the rush, let's go kick some Gargarian butt!!";

        dialogueTexts[ 28 ] = " Here they come.";

        dialogueTexts[ 29 ] = " I'm prepared to finish this once and for, or at least die trying.";

        dialogueTexts[ 30 ] = " We are so close, the end of the Gregarian army is near, we must push just a little harder!";

        dialogueTexts[ 31 ] = " I may be the remaining commander of the Gargarian army, but know that we will never stop, "
				+ "you can not win, our glory will never fade.  The Gargarian's will rule.";

        dialogueTexts[ 32 ] = " Well that cinches it, seems that it is now safe to say that the end of this war is in sight, "
				+ "what remains of the Gregorian army isn't worth mentioning - we have despite the odds "
				+ "against us, prevailed!!";

		// The newline after the first sentence makes a text display break the line there.
		aboutText = "You can access the menu at any time by pressing LEFT SOFT key or the pound (#) key.\n"
				+ "XWar is aim and shoot game.";
		// Each line after the first begins with a comma, so the block reads as one list continued
		// from the first sentence; the final line also ends in a newline.
		scoringText = "You will get 300 or 500 or 800 (according to the distance) points if you bomb a ship.\n"
				+ ", 150 points if you bomb a enemy torp.\n"
				+ ", 100 points if you bomb a stone.\n"
				+ ", 800 points if you bomb the big ship at the end of each level.\n";
		// Sections are separated by blank lines (two newlines): pause, weapon and movement keys
		// first, then one section for each of three ship types listing its fire keys. XWar shows
		// this string unchanged in its Key Guide form.
		keyGuideText = "Key Guide\n"
				+ "'0': Pause\n"
				+ "*: change weapon\n"
				+ "'4' or 'Left': Move the ship to the left.\n"
				+ "'6' or 'Right': Move the ship to the right.\n"
				+ "'8' or 'Down': Move the ship down.\n"
				+ "'2' or 'UP': Move the ship up.\n\n"
				+ "Keys: for first ship (equipped with one central cannon):\n"
				+ "'5' or FIRE: use cannon\n\n"
				+ "Keys: for second ship (equipped with two cannons on central-left and central-right):\n"
				+ "'1' or '7': use left cannon\n"
				+ "'3' or '9': use right cannon\n"
				+ "'5': use both cannons\n\n"
				+ "Keys: for third ship (equipped with four cannons on four corners):\n"
				+ "'1': left up cannon\n"
				+ "'3': right up cannon\n"
				+ "'7': left down cannon\n"
				+ "'9': right down cannon\n"
				+ "'5': use all cannons\n";

		// Reassigned to the same value as its initializer, so both descriptions below are built
		// with the trailing space.
		gameTitle = "XWar ";
		// Built in three steps: the name line, a period, then the rest. With the trailing space in
		// gameTitle, the first line reads "Name: XWar  MIDlet." with two spaces before MIDlet.
		fullDescription = "Name: " + gameTitle + " MIDlet";
		fullDescription += ".";
		// This version calls the game a 3D space-shooting game and adds contact lines before the
		// legal warning; XWar shows this full text in its About form.
		fullDescription += "\n Version: 1.0\n Build: 0.\n " + gameTitle + "is a 3D space-shooting game.\n"
				+ " This MIDlet is copyrighted to Northwind Games 2002.\nWeb: www.northwind-games.example."
				+ "\n Email: support@northwind-games.example"
				+ "Warning: This computer program is protected by copyright law and international "
				+ "treaties. Unauthorized reproduction or distribution of this program or any portion "
				+ "of it may result in severe civil and criminal penalties and will be prosecuted to "
				+ "the maximum extend possible under the law.";

		gameTitle = "XWar ";
		shortDescription = "Name: " + gameTitle + " MIDlet";
		shortDescription += ".";
		// Differs from fullDescription only in calling the game a shooting game and leaving out
		// the contact lines.
		shortDescription += "\n Version: 1.0\n Build: 0.\n " + gameTitle + "is a shooting game.\n"
				+ " This MIDlet is copyrighted to Northwind Games 2002.\n"
				+ "Warning: This computer program is protected by copyright law and international "
				+ "treaties. Unauthorized reproduction or distribution of this program or any portion "
				+ "of it may result in severe civil and criminal penalties and will be prosecuted to "
				+ "the maximum extend possible under the law.";

		// menu's tabs
		tabLabels[ 0 ] = "Objective";
		// XWar reads indices 1 and 3 of this array for its About and Key Guide menu items and form
		// titles, so reordering the array changes which screen each menu item opens.
		tabLabels[ 1 ] = "About";
		tabLabels[ 2 ] = "Scoring";
		tabLabels[ 3 ] = "Key Guide";

		// score screen
		bonusLabel = "Bonus: ";
		// First of two assignments to levelLabel; after the constructor only the later "Level:"
		// without the trailing space remains.
		levelLabel = "Level: ";
		completedLabel = "Completed";
		// scoreLabel is assigned again below with the same literal, so it refers to the same
		// interned object both times.
		scoreLabel = "Score:";
		rowsLabel = "Rows:";
		pressAnyKeyLabel = "Press any key";
		enterNameLabel = "Enter Name:";
		firstPlayerPrompt = "Enter the name of the first player:";
		secondPlayerPrompt = "Enter the name of the second player:";
		// Asks for at most three characters, the same length as the default names that HighScores
		// starts with.
		nameEntryPrompt = "Your name (max. 3 char):";
		newScoreLabel = "New Score";
		newHighScorePrefix = "New High Score(";

       	// Other strings
        okLabel = "OK";
        selectLabel = "Select";
		// Keyguide here differs from the "Key Guide" text in tabLabels[3], so the two are distinct
		// objects and compare unequal by reference.
		keyguideLabel = "Keyguide";
		objectiveLabel = "Objective";
		// Same literal as tabLabels[1], so both fields refer to one interned object and either one
		// matches the About branch in XWar's commandAction; objectiveLabel and scoringLabel
		// likewise share objects with tabLabels[0] and tabLabels[2].
		aboutLabel = "About";
		scoringLabel = "Scoring";

		gameLabel = "Game";
		exitLabel = "Exit";
		resumeLabel = "Resume";
		doneLabel = "Done";
		giveUpLabel = "Give up";
		highScoresLabel = "High Scores";
		// helpLabel and settingsLabel both end in ". ." as part of their text.
		helpLabel = "Help. .";
		settingsLabel = "Settings. .";
		backLabel = "Back";
		menuLabel = "Menu";
		yesLabel = "Yes";
		noLabel = "No";
		fastAnimationLabel = "Fast Animation";
		professionalLabel = "Professional";
		soundsOnLabel = "Sounds On";
		// There is no matching vibrator-off label in this class.
		vibratorOnLabel = "Vibrator On";
		warningTitle = "Warning!";
		exitQuestion = "You are about to exit the program! Are you sure?";
		loadLabel = "Load";
		saveLabel = "Save";
		screenSaverLabel = "Screen Saver";

		errorTitle = "Error";
		// Same literal as saveFailedMessage below, so both fields hold one interned String object
		// and a reference comparison cannot tell them apart.
		saveErrorMessage = "There was an error while trying to save the game!\n";
		gameSavedTitle = "Game Saved!";
		gameSavedMessage = "Your game was saved!\n";
		saveFailedMessage = "There was an error while trying to save the game!\n";
		noSavedGameMessage = "Currently there's no saved game\n";
		loadErrorMessage = "There was an error while trying to load the previous game!\n";

		// score screen
		levelLabel = "Level:";
		lastLabel = "Last";
		scoreLabel = "Score:";
		nextLabel = "Next";

		pauseLabel = "PAUSE";
		gameOverLabel = "GAME OVER";
        spaceText = " ";
		optionsLabel = "Options";
		playLabel = "Play";
		retryLabel = "Retry";
		closeLabel = "Close";
		changeLabel = "Change";

		// Replaces the earlier "Sounds On"; XWar builds its Sounds menu item from, and compares
		// against, the field as it stands after construction, so only "Sounds: On" ever reaches
		// the menu.
		soundsOnLabel = "Sounds: On";
		soundsOffLabel = "Sounds: Off";

		// Names the pound key as the menu shortcut, as aboutText does.
		menuHintLabel = "(#) Menu";
	}
}
