/*
 * Holds the state of one on-screen game object, whose kind number decides how update moves it,
 * which image array of the shared BattleCanvas draw uses, and how its size is measured. Each
 * update advances the frameTick cycle, counts down timer, moves the sprite, steps its frame
 * counter, and turns frame into an image index for the current screen tier. It then stores the
 * image size as bounds. A timer of 0 marks the sprite as finished. This happens when a player shot
 * ages out, or when a sprite leaves the play area.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite{
    public int posX=0;
    public int posY=0;
    public int boundX=0;
    public int boundY=0;
    public int boundW=0;
    public int boundH=0;
    public boolean active = false;
    public int kind=0;
    /**
     * Per-kind age counter: player shots count it up, enemy kinds count it down, and it picks the
     * image through stage(), frameIndex or the stone index.
     */
    public int frame=0;
    public int velX=0;
    public int velY=0;
    public int width=0;
    public int height=0;
    public int counter=0;
    /**
     * Cycles 0,1,...,frameCount,0; with frameCount 3 it runs 0,1,2,3,0, so checks on frameTick ==
     * 1 fire once per cycle.
     */
    public short frameTick=0;
    public short frameCount=0;
    /**
     * Counted down by update only while positive; 0 means the sprite is done.
     */
    public short timer=0;
    public int imageIndex=0;
    public int phase=0;
    public boolean frozen = false;
    public int layer=0;
    private int reserve1=0;
    private int reserve2=0;
    private int reserve3=0;
    private int reserve4=0;
    private int reserve5=0;
    private int reserve6=0;
    private int reserve7=0;
    private int reserve8=0;
    public int frameIndex=0;
    public int scale = 1;
    //Keep a reference to the main class.
    public BattleCanvas game;
    
    /**
     * Starts active with timer -1, which update never decrements, so only update's own rules can
     * set it to 0.
     */
    public Sprite(int kind, short frameTick, short frameCount, int frame, int layer, BattleCanvas battleCanvas){
        game = battleCanvas;
        this.posX = 0;
        this.posY = 0;
        this.boundX = 0;
        this.boundY = 0;
        this.boundW = 0;
        this.boundH = 0;
        this.active = true;
        this.kind = kind;
        this.frameTick = frameTick;
        this.frameCount = frameCount;
        this.frame = frame;
        this.layer = layer;
        this.timer = -1;
        this.counter=0;
        this.velX =0;
        this.velY=0;
        this.imageIndex=0;
        this.phase=0;
        this.frozen = false;
    }
    
    /**
     * Each case clips to the play area before drawing; any exception, such as an index outside an
     * image array, is swallowed and the sprite is simply not drawn that call.
     */
    public void draw(Graphics g){
        try{
            switch(kind){
                case 80: //stone
                    g.setClip(0,0,game.playWidth,game.playHeight);
                    // The index runs 5 down to 0 as frame goes 0..17, e.g. frame 15 gives 5-5=0.
                    g.drawImage(game.stoneImages[(5-frame/3)], posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 90: //cloak
                    g.setClip(0,0,game.playWidth,game.playHeight);
                    g.drawImage(game.cloakImage, posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 96: //Enemy Ship
                    g.setClip(0,0,game.playWidth,game.playHeight);
                    g.drawImage(game.enemyShipImages[frameIndex], posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 97: //Enemy Shot
                    g.setClip(0,0,game.playWidth,game.playHeight);
					g.drawImage(game.enemyShotImages[frameIndex], posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 98: //Enemy Bullet
                case 99: //Enemy Smart Bullet
                    g.setClip(0,0,game.playWidth,game.playHeight);
					g.drawImage(game.enemyBulletImages[frameIndex], posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 100: //Explosion
                    g.setClip(0,0,game.playWidth,game.playHeight);
                    Image explosionImage = game.explosionImages[imageIndex];
                    // Explosions are centred on posX,posY by subtracting half the image size,
                    // unlike the other kinds, which use posX,posY as the top-left corner.
                    g.drawImage(explosionImage, posX-explosionImage.getWidth()/2, posY-explosionImage.getHeight()/2, Graphics.TOP|Graphics.LEFT);
                    break;
                case 122: //Quark (default shot)
                    g.setClip(0,0,game.playWidth,game.playHeight);
					g.drawImage(game.quarkImages[stage()], posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 121: //Kuarm (player shot)
                    g.setClip(0,0,game.playWidth,game.playHeight);
					g.drawImage(game.plasmaImages[stage()], posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 119: //Enemy Blue Torpedo
                    g.setClip(0,0,game.playWidth,game.playHeight);
					g.drawImage(game.enemyTorpImages[stage()], posX, posY, Graphics.TOP|Graphics.LEFT);
                    break;
                case 104: //Enemy Item (drop)
                    g.setClip(0,0,game.playWidth,game.playHeight);
					g.drawImage(game.itemImages[stage()], posX, posY, Graphics.TOP|Graphics.LEFT);
					
                    break;
                default:
                    break;
            }
        }catch(Exception e){
        }
    }
    
    public void update(){
        // Wraps after reaching frameCount, not frameCount-1, so a cycle has frameCount+1 steps.
        if (frameTick == frameCount){
            frameTick=0;
        }
        else{
            frameTick++;
        }
        
        if (timer > 0){
            timer--;
        }
        
        if (kind == 121 || kind == 122){ //Player shots.
           // Position moves before the clamp, so a velocity above 5 is applied once in full before
           // being cut to plus or minus 5.
           posX += velX;
           posY += velY;
           if (velX > 5){
               velX = 5;
           }
           if (velX < -5){
               velX = -5;
           }
           if (velY > 5){
               velY = 5;
           }
           if (velY < -5){
               velY = -5;
           }
           if (!frozen) frame += 1;
           
           
           
           // Player shots age one frame per update unless frozen; past 20 they are marked done.
           if (frame > 20){
               timer = 0; //Just disappear.
           }
        }
        
        if (kind == 90){ //Cloak cover
            posX += velX;
            posY += velY;
        }
        
        
        if (kind == 119 || kind == 104 || kind == 80){ //Enemy blue torpedo or item
            posX += velX;
            posY += velY;
            // These kinds lose one frame per frameTick cycle, so stone and torpedo images change
            // slowly.
            if (frameTick == 1){
                frame -= 1;
            }
        }
        else if (kind == 97){ //Enemy ObjShot
            if (!frozen){
                // While game.inSquadron is set, the shot keeps its place but its frame still
                // counts down.
                if ( !game.inSquadron){
                    posX += velX;
                    posY += velY;
                }
                // When the countdown reaches 0 the shot speeds up along its axis: positive velX
                // becomes 10, negative becomes -10, and zero velX sends it down with velY 10.
                if (frame == 0){
                    
                    if (velX>0) velX = 10;
                    else if (velX == 0) velY = 10;
                    else velX = -10;
                    
                }
                else{
                   frame -= 1;
                }
            }
        }
        else if (kind == 98 || kind == 99 || kind == 96){ //Enemy Bullet or Smart Bullet or enemyShip/stationary
            if (!frozen){
                // These kinds move twice their velocity each update, so velX 5 covers 10 pixels.
                posX += velX*2;
                posY += velY*2;
                if (frame == 0){
                    if (velX>0) velX = 5;
                    else if (velX == 0) velY = 5;
                    else velX = -5;
                }
                else if (frameTick == 1){
                    frame -= 1;
                }
            }
        }
        
            if (game.screenTier == 1){ //small display
                
                // Maps frame to an image index: frame 12 gives 3-12/5 = 3-2 = 1. Other tiers leave
                // frameIndex and scale as they were.
                frameIndex = 3-frame/5;
                scale = 1;
            }
            else if (game.screenTier == 2){ //normal display
                // frame 14 gives 2-14/7 = 0, so higher frames pick lower indices.
                frameIndex = 2-frame/7;
                scale = 2;
            }
            else if (game.screenTier == 4){ //large display
                frameIndex = 2-frame/7;
                scale = 2;
            }
        
        switch (kind){
            case 80: //stone
                height=game.stoneImages[(5-frame/3)].getHeight();
                width = game.stoneImages[(5-frame/3)].getWidth();
                break;
            case 90: //Cloak
                height=game.cloakImage.getHeight();
                width = game.cloakImage.getWidth();
                break;
            case 96: //Enemy Ship
                height=game.enemyShipImages[frameIndex].getHeight();
                width = game.enemyShipImages[frameIndex].getWidth();
                break;
            case 97: //Enemy Shot
                height=game.enemyShotImages[frameIndex].getHeight();
                width = game.enemyShotImages[frameIndex].getWidth();
                break;
            case 98: //Enemy Bullet
            case 99: //Enemy Smart Bullet
                height=game.enemyBulletImages[frameIndex].getHeight();
                width = game.enemyBulletImages[frameIndex].getWidth();
                break;
            case 122: //Quark (default shot)
                // Shot sizes always come from the first image, whatever stage() returns.
                height=game.quarkImages[0].getHeight();
                width = game.quarkImages[0].getWidth();
                break;
            case 121: //Kuarm (player shot)
                height=game.plasmaImages[0].getHeight();
                width = game.plasmaImages[0].getWidth();
                break;
            case 119: //Enemy Blue Torpedo
                height = game.enemyTorpImages[stage()].getHeight();
                width = game.enemyTorpImages[stage()].getWidth();
                break;
            // Kinds such as 100 and 104 keep their previous width and height, which start at 0.
            default:
                break;
        }
        
        // Bounds are relative to the sprite's own corner, not screen coordinates.
        this.setBounds(0, 0, width, height);
          
        
        // A sprite wholly left of, above, right of or below the play area is marked done; the
        // cloak and squadron-held shots are exempt.
        if ( kind != 90 && !(game.inSquadron && kind == 97) && (posX + width < 0 || posY + height<0 || posX > game.playWidth || posY > game.playHeight)){
            timer = 0; //Just disappear.
        }
        
    }
    
    /**
     * Maps frame to three stages: 0 to 4 gives 0, 5 to 10 gives 1, above 10 gives 2; negative
     * frames give 0.
     */
    public int stage(){
        if (frame > 10) return 2;
        else if (frame <= 4) return 0;
        else return 1;
    }
    
    public void setBounds(int x, int y, int width, int height){
        boundX = x;
        boundY = y;
        boundW = width;
        boundH = height;
    }
    public void setPosition(int x, int y){
        posX = x;
        posY = y;
    }
    
}
