import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.ToneControl;

/**
 * The game's screen and loop. gameState 0 is the title, 1 a briefing, 2 play, 3 paused, 4 game
 * over, 6 a new game and 7 the high-score table. A sprite's frame is its depth: 0 is near.
 */
public class BattleCanvas extends Canvas implements Runnable{
    /**
     * The sound setting that SoundSettings stores. Sounds play only while it is true.
     */
    public static boolean soundOn = false;
    public Thread gameThread = null;
    public int gameState = 0;
    public int playWidth = 0;
    public int playHeight = 0;
    public int screenTier = 1;
    public boolean inSquadron = false;
    public Image[] stoneImages, enemyShipImages, enemyShotImages, enemyBulletImages, quarkImages;
    public Image[] plasmaImages, enemyTorpImages, itemImages, explosionImages;
    public Image cloakImage;
    // The first dialogue of each level; a level's dialogue runs up to the next level's first.
    private static final int[] DIALOGUES = {0, 7, 10, 13, 19, 26, 30, 33};
    private XWar midlet;
    private GameStrings strings;
    private SpriteList spriteList = new SpriteList();
    private Random random = new Random();
    private Image shipImage;
    private int moveX = 0;
    private int moveY = 0;
    private int weapon = 122;
    private boolean squadronSent = false;
    private Sprite cloak = null;
    private int briefingTop = 0;
    private TextBox nameBox = null;
    // Package-private, so that the tests can read and set them.
    HighScores highScores;
    Vector sprites = new Vector(); //the sprites for the game's logic; spriteList draws them
    Vector briefingLines = new Vector();
    int shipX = 0;
    int shipY = 0;
    int score = 0;
    int lives = 0;
    int level = 0;
    int kills = 0;
    int stepCount = 0;

    public BattleCanvas(XWar midlet){
        this.midlet = midlet;
        strings = midlet.strings;
        highScores = new HighScores();
    }

    /**
     * Builds the menus and settings, then runs one step of the current state every 70 ms.
     */
    public void run(){
        midlet.initComponents();
        while (true){
            step();
            repaint();
            try{
                Thread.sleep(70); //about 14 steps a second
            }catch(InterruptedException e){
            }
        }
    }

    /**
     * Sizes the play area above one line of status text and makes every image as a blank
     * placeholder of one colour, larger as an object nears.
     */
    public void initBuffers(){
        playWidth = getWidth();
        playHeight = getHeight() - Font.getDefaultFont().getHeight();
        if (playWidth < 128){ //small display
            screenTier = 1;
        }
        else if (playWidth < 200){ //normal display
            screenTier = 2;
        }
        else{ //large display
            screenTier = 4;
        }
        int unit = (screenTier == 1) ? 2 : 4; //pixels a size step
        // Arrays indexed by frameIndex or the stone index grow with the index; those indexed by
        // stage() shrink with it.
        stoneImages = placeholders(6, unit, unit, 0x808080); //grey
        enemyShipImages = placeholders(4, 2*unit, 2*unit, 0xFF0000); //red
        enemyShotImages = placeholders(4, 2*unit, 2*unit, 0xFF00FF); //magenta
        enemyBulletImages = placeholders(4, unit, unit, 0xFF8000); //orange
        explosionImages = placeholders(3, 2*unit, 2*unit, 0xFFFF00); //yellow
        quarkImages = placeholders(3, 3*unit, -unit, 0x00FFFF); //cyan
        plasmaImages = placeholders(3, 3*unit, -unit, 0x00FF00); //green
        enemyTorpImages = placeholders(3, 3*unit, -unit, 0x4040FF); //blue
        itemImages = placeholders(3, 3*unit, -unit, 0xFFFFFF); //white
        shipImage = placeholders(1, 6*unit, 0, 0x006000)[0]; //dark green
        cloakImage = placeholders(1, 6*unit, 0, 0x80C0FF)[0]; //light blue
        spriteList.setLimits(playWidth, playHeight, 20); //frames run 0 to 20
    }

    /**
     * Square images of one colour, count of them: the first size pixels wide, each next one step
     * more.
     */
    private Image[] placeholders(int count, int size, int step, int colour){
        Image[] images = new Image[count];
        for (int i = 0; i < count; i++){
            images[i] = Image.createImage(size + i*step, size + i*step);
            Graphics g = images[i].getGraphics();
            g.setColor(colour);
            g.fillRect(0, 0, size + i*step, size + i*step);
        }
        return images;
    }

    /**
     * Plays on from a pause (XWar's Resume).
     */
    public synchronized void resumePause(){
        if (gameState == 3){ //paused
            gameState = 2;
        }
    }

    /**
     * One step of the current state. The game loop calls it; key presses and paint wait for it.
     */
    synchronized void step(){
        switch (gameState){
            case 6: //a new game
                briefingLines.removeAllElements();
                score = 0;
                lives = 3;
                level = 0;
                weapon = 122;
                addText(strings.storyText);
                startLevel();
                break;
            case 2: //playing
                play();
                break;
            case 7: //the table: a pending name entry goes in first
                if (nameBox != null){
                    highScores.addHighScore(score, nameBox.getString());
                    nameBox = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the play and shows the level's briefing: its text and its dialogue.
     */
    private void startLevel(){
        sprites.removeAllElements();
        spriteList.clear();
        kills = 0;
        squadronSent = false;
        inSquadron = false;
        cloak = null;
        shipX = (playWidth - shipImage.getWidth())/2;
        shipY = (playHeight - shipImage.getHeight())/2;
        addText(strings.levelTexts[level]);
        for (int i = DIALOGUES[level]; i < DIALOGUES[level+1]; i++){
            addText(strings.dialogueTexts[i]);
        }
        briefingTop = 0;
        gameState = 1;
    }

    /**
     * Word-wraps text to the play area's width into the briefing, then a blank line.
     */
    private void addText(String text){
        Font font = Font.getDefaultFont();
        String line = "";
        int start = 0;
        while (start < text.length()){
            int end = text.indexOf(' ', start);
            if (end < 0){
                end = text.length();
            }
            String word = text.substring(start, end);
            if (line.length() > 0 && font.stringWidth(line + strings.spaceText + word) > playWidth){
                briefingLines.addElement(line);
                line = word;
            }
            else{
                line = (line.length() > 0) ? line + strings.spaceText + word : word;
            }
            start = end + 1;
        }
        briefingLines.addElement(line);
        briefingLines.addElement(strings.spaceText);
    }

    private int linesPerPage(){
        return playHeight / Font.getDefaultFont().getHeight();
    }

    /**
     * One step of play: spawns, updates, hits, objects reaching the ship and the level's end.
     */
    private void play(){
        Sprite sprite;
        // 4 pixels a step while a key is held, kept inside the play area
        shipX = Math.max(0, Math.min(playWidth - shipImage.getWidth(), shipX + 4*moveX));
        shipY = Math.max(0, Math.min(playHeight - shipImage.getHeight(), shipY + 4*moveY));
        stepCount++;
        if (stepCount % (30 - 3*level) == 0){ //a spawn every 30 steps, 3 fewer a level
            spawn();
        }
        if (!squadronSent && kills >= (10 + 5*level)/2){ //half the level's quota
            squadron();
        }
        for (int i = 0; i < sprites.size(); i++){
            sprite = (Sprite)sprites.elementAt(i);
            sprite.update();
            if (sprite.kind == 96 && sprite.frame > 0 && randomBelow(60) == 0){ //enemy ship fires, 1 step in 60
                Sprite bullet = new Sprite(98 + randomBelow(2), (short)0, (short)1, sprite.frame, 0, this);
                bullet.setPosition(sprite.posX, sprite.posY);
                if (bullet.kind == 99){ //smart bullet: 2 pixels a unit, a frame every 2 steps
                    aim(bullet, 4*sprite.frame);
                }
                add(bullet);
            }
            else if (sprite.kind == 97 && sprite.frame == 0){ //the squadron dives
                inSquadron = false;
            }
            else if (sprite.kind == 100 && sprite.timer > 0){ //2 steps an explosion image
                sprite.imageIndex = (6 - sprite.timer)/2;
            }
            else if (sprite.kind == 90){ //the cloak stays over the ship
                sprite.setPosition(shipX, shipY);
            }
        }
        hits();
        reachShip();
        for (int i = sprites.size() - 1; i >= 0; i--){
            sprite = (Sprite)sprites.elementAt(i);
            if (sprite.timer == 0){
                sprites.removeElementAt(i);
                spriteList.remove(sprite);
            }
        }
        if (lives <= 0){
            gameState = 4; //game over
        }
        else if (kills >= 10 + 5*level){ //the level's quota
            level++;
            startLevel();
        }
    }

    /**
     * An enemy ship, a stone or a torpedo at a random place.
     */
    private void spawn(){
        int kind = randomBelow(3);
        Sprite sprite;
        if (kind == 0){
            sprite = new Sprite(96, (short)0, (short)1, 19, 0, this); //enemy ship, a frame every 2 steps
        }
        else if (kind == 1){
            sprite = new Sprite(80, (short)0, (short)2, 17, 0, this); //stone, a frame every 3 steps
        }
        else{
            sprite = new Sprite(119, (short)0, (short)2, 14, 0, this); //torpedo, a frame every 3 steps
        }
        sprite.setPosition(randomBelow(playWidth), randomBelow(playHeight));
        if (sprite.kind == 119){
            aim(sprite, 42); //steps until frame 0
        }
        else{
            sprite.velX = randomBelow(3) - 1;
            sprite.velY = randomBelow(3) - 1;
        }
        add(sprite);
    }

    /**
     * Five squadron ships in a row, holding until their frames run down.
     */
    private void squadron(){
        for (int i = 0; i < 5; i++){
            Sprite sprite = new Sprite(97, (short)0, (short)1, 19, 0, this);
            sprite.setPosition(i*playWidth/5, playHeight/4);
            add(sprite);
        }
        inSquadron = true;
        squadronSent = true;
    }

    /**
     * Sets the velocity that takes the sprite onto the ship's place in the given moves.
     */
    private void aim(Sprite sprite, int moves){
        sprite.velX = (shipX - sprite.posX)/moves;
        sprite.velY = (shipY - sprite.posY)/moves;
    }

    /**
     * A shot ends a ship (96, 97), stone (80) or torpedo (119) whose box overlaps its own and
     * whose frame is within 2 of its own.
     */
    private void hits(){
        for (int i = 0; i < sprites.size(); i++){
            Sprite shot = (Sprite)sprites.elementAt(i);
            if ((shot.kind != 121 && shot.kind != 122) || shot.timer == 0){
                continue;
            }
            for (int j = 0; j < sprites.size(); j++){
                Sprite target = (Sprite)sprites.elementAt(j);
                boolean ship = target.kind == 96 || target.kind == 97;
                if ((ship || target.kind == 80 || target.kind == 119) && target.timer != 0
                        && Math.abs(target.frame - shot.frame) <= 2
                        && overlaps(target, shot.posX + shot.boundX, shot.posY + shot.boundY, shot.boundW, shot.boundH)){
                    shot.timer = 0;
                    explode(target);
                    if (ship){
                        // 800 far, 500 midway, 300 near
                        score += (target.frame >= 13) ? 800 : (target.frame >= 7) ? 500 : 300;
                        kills++;
                        if (randomBelow(3) == 0){ //a dropped item
                            Sprite item = new Sprite(104, (short)0, (short)2, target.frame, 0, this);
                            item.setPosition(target.posX, target.posY);
                            item.width = itemImages[0].getWidth();
                            item.height = itemImages[0].getHeight();
                            add(item);
                        }
                    }
                    else{
                        score += (target.kind == 119) ? 150 : 100; //torpedo or stone
                    }
                    break;
                }
            }
        }
    }

    /**
     * Objects at frame 0 over the ship: an enemy object costs a life unless the cloak is on, an
     * item gives the cloak. Stones, torpedoes and items end at frame 0.
     */
    private void reachShip(){
        for (int i = 0; i < sprites.size(); i++){
            Sprite sprite = (Sprite)sprites.elementAt(i);
            int kind = sprite.kind;
            if (sprite.frame > 0 || sprite.timer == 0){
                continue;
            }
            boolean over = overlaps(sprite, shipX, shipY, shipImage.getWidth(), shipImage.getHeight());
            boolean cloaked = cloak != null && cloak.timer > 0;
            if (over && (kind == 80 || kind == 96 || kind == 97 || kind == 98 || kind == 99 || kind == 119)){
                explode(sprite);
                if (!cloaked){
                    lives--;
                }
            }
            else if (over && kind == 104){
                if (!cloaked){
                    cloak = new Sprite(90, (short)0, (short)0, 0, 0, this);
                    cloak.setPosition(shipX, shipY);
                    add(cloak);
                }
                cloak.timer = 150; //steps the cloak lasts
            }
            if (kind == 80 || kind == 119 || kind == 104){
                sprite.timer = 0;
            }
        }
    }

    private boolean overlaps(Sprite sprite, int x, int y, int width, int height){
        return sprite.posX + sprite.boundX < x + width && x < sprite.posX + sprite.boundX + sprite.boundW
            && sprite.posY + sprite.boundY < y + height && y < sprite.posY + sprite.boundY + sprite.boundH;
    }

    /**
     * Ends the sprite with an explosion in its place, and a tone while sounds are on.
     */
    private void explode(Sprite target){
        target.timer = 0;
        Sprite explosion = new Sprite(100, (short)0, (short)0, target.frame, 0, this);
        explosion.setPosition(target.posX + target.width/2, target.posY + target.height/2);
        explosion.timer = 6; //2 steps on each of the 3 explosion images
        add(explosion);
        if (soundOn){
            try{
                Manager.playTone(ToneControl.C4, 100, 80); //100 ms, volume 80
            }catch(MediaException e){
            }
        }
    }

    private void add(Sprite sprite){
        sprites.addElement(sprite);
        spriteList.add(sprite);
    }

    private int randomBelow(int bound){
        return (random.nextInt() >>> 1) % bound;
    }

    /**
     * A shot of the current weapon from the cannon at x, y.
     */
    private void fire(int x, int y){
        Sprite shot = new Sprite(weapon, (short)0, (short)0, 0, 0, this);
        shot.setPosition(x - quarkImages[0].getWidth()/2, y - quarkImages[0].getHeight()/2);
        add(shot);
    }

    /**
     * The game's end: the game commands go, then a name entry for a high score, else the table.
     */
    private void endGame(){
        midlet.hideGameCommands();
        gameState = 7; //the table
        if (highScores.isHighScore(score)){
            gameState = 0; //idle until Done
            nameBox = new TextBox(strings.nameEntryPrompt, "", 3, TextField.ANY);
            nameBox.addCommand(midlet.doneCommand);
            nameBox.setCommandListener(midlet);
            midlet.display.setCurrent(nameBox);
        }
    }

    protected synchronized void keyPressed(int keyCode){
        int action = getGameAction(keyCode);
        if (keyCode == KEY_POUND){
            midlet.display.setCurrent(midlet.menuList);
            return;
        }
        switch (gameState){
            case 1: //briefing: any key turns the page
                briefingTop += linesPerPage();
                if (briefingTop >= briefingLines.size()){
                    briefingLines.removeAllElements();
                    if (level > 5){ //after the last level
                        endGame();
                    }
                    else{
                        gameState = 2;
                    }
                }
                break;
            case 2: //playing
                if (keyCode == KEY_NUM0){
                    gameState = 3;
                }
                else if (keyCode == KEY_STAR){
                    weapon = (weapon == 122) ? 121 : 122; //Quark or Kuarm
                }
                else{
                    press(keyCode, action);
                }
                break;
            case 3: //paused
                if (keyCode == KEY_NUM0){
                    resumePause();
                }
                break;
            case 4: //game over
                endGame();
                break;
            case 7: //the table
                gameState = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Moves the ship while 2, 4, 6 or 8 is held, and fires the cannons of the ship type.
     */
    private void press(int keyCode, int action){
        boolean all = keyCode == KEY_NUM5 || action == FIRE;
        int type = Math.min(level/2, 2); //the ship: a new one every second level
        int right = shipX + shipImage.getWidth();
        int bottom = shipY + shipImage.getHeight();
        if (keyCode == KEY_NUM4 || action == LEFT){
            moveX = -1;
        }
        else if (keyCode == KEY_NUM6 || action == RIGHT){
            moveX = 1;
        }
        else if (keyCode == KEY_NUM2 || action == UP){
            moveY = -1;
        }
        else if (keyCode == KEY_NUM8 || action == DOWN){
            moveY = 1;
        }
        else if (type == 0){ //first ship: a central cannon
            if (all){
                fire((shipX + right)/2, (shipY + bottom)/2);
            }
        }
        else if (type == 1){ //second ship: left and right cannons
            if (all || keyCode == KEY_NUM1 || keyCode == KEY_NUM7){
                fire(shipX, (shipY + bottom)/2);
            }
            if (all || keyCode == KEY_NUM3 || keyCode == KEY_NUM9){
                fire(right, (shipY + bottom)/2);
            }
        }
        else{ //third ship: a cannon at each corner
            if (all || keyCode == KEY_NUM1){
                fire(shipX, shipY);
            }
            if (all || keyCode == KEY_NUM3){
                fire(right, shipY);
            }
            if (all || keyCode == KEY_NUM7){
                fire(shipX, bottom);
            }
            if (all || keyCode == KEY_NUM9){
                fire(right, bottom);
            }
        }
    }

    protected synchronized void keyReleased(int keyCode){
        int action = getGameAction(keyCode);
        if (keyCode == KEY_NUM4 || keyCode == KEY_NUM6 || action == LEFT || action == RIGHT){
            moveX = 0;
        }
        if (keyCode == KEY_NUM2 || keyCode == KEY_NUM8 || action == UP || action == DOWN){
            moveY = 0;
        }
    }

    /**
     * Pauses play when the canvas is hidden, as when the menu opens.
     */
    protected synchronized void hideNotify(){
        if (gameState == 2){
            gameState = 3;
        }
    }

    protected synchronized void paint(Graphics g){
        Font font = Font.getDefaultFont();
        int lineHeight = font.getHeight();
        g.setClip(0, 0, getWidth(), getHeight());
        g.setColor(0x000000); //black
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF); //white
        g.setFont(font);
        switch (gameState){
            case 1: //briefing
                for (int i = briefingTop; i < briefingTop + linesPerPage() && i < briefingLines.size(); i++){
                    g.drawString((String)briefingLines.elementAt(i), 0, (i - briefingTop)*lineHeight, Graphics.TOP|Graphics.LEFT);
                }
                break;
            case 2: //playing
            case 3: //paused
                g.drawImage(shipImage, shipX, shipY, Graphics.TOP|Graphics.LEFT);
                spriteList.drawAll(g);
                g.setClip(0, 0, getWidth(), getHeight());
                g.setColor(0xFFFFFF); //white
                g.drawString(strings.scoreLabel + score + strings.spaceText + strings.levelLabel + (level + 1), 0, playHeight, Graphics.TOP|Graphics.LEFT);
                for (int i = 0; i < lives; i++){ //a small square a life
                    g.fillRect(playWidth - (i + 1)*lineHeight/2, playHeight + lineHeight/3, lineHeight/3, lineHeight/3);
                }
                if (gameState == 3){
                    g.drawString(strings.pauseLabel, playWidth/2, playHeight/2, Graphics.BASELINE|Graphics.HCENTER);
                }
                break;
            case 4: //game over
                g.drawString(strings.gameOverLabel, playWidth/2, playHeight/2, Graphics.BASELINE|Graphics.HCENTER);
                g.drawString(strings.scoreLabel + score, playWidth/2, playHeight/2, Graphics.TOP|Graphics.HCENTER);
                break;
            case 7: //the table
                g.drawString(strings.highScoresLabel, playWidth/2, 0, Graphics.TOP|Graphics.HCENTER);
                for (int i = 0; i < highScores.names.length; i++){
                    g.drawString(highScores.names[i], 0, (i + 2)*lineHeight, Graphics.TOP|Graphics.LEFT);
                    g.drawString(String.valueOf(highScores.scores[i]), playWidth, (i + 2)*lineHeight, Graphics.TOP|Graphics.RIGHT);
                }
                break;
            default: //the title
                g.drawString(strings.gameTitle, getWidth()/2, getHeight()/2, Graphics.BASELINE|Graphics.HCENTER);
                g.drawString(strings.menuHintLabel, getWidth()/2, getHeight()/2, Graphics.TOP|Graphics.HCENTER);
                break;
        }
    }
}
