/*
 * Keeps the sprites of a scene in one Vector and draws them in an order set by their frame values.
 * drawAll first reorders the list with sortByFrame, then draws front to back of the Vector, so
 * earlier entries end up behind later ones. The current and other fields are scratch slots reused
 * by these loops.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SpriteList{
	private Vector sprites = null;
	private Sprite current = null;
	private Sprite other = null;
	private int screenW = 0;
	private int screenH = 0;
    private int depth = 0;
    private int sortIndex = 0;
    private boolean sorting = false;
	private int reserve1 = 0;
	private int reserve2 = 0;
	
	public SpriteList(){
		sprites = new Vector();
        sortIndex = 0;
        sorting = true;
		screenW = 0;
		screenH = 0;
        depth = 0;
	}
	
	public void setLimits(int screenWidth, int screenHeight, int depth){
		
		screenW = screenWidth;
		screenH = screenHeight;
        this.depth = depth;
		
	}
	
	public void drawAll(Graphics gfx){
		try{
            if (sprites.size()>1){
                sortByFrame(); //Draw top to bottom if we have more than 1 sprite.
            }
			// Each sprite has its own try, so one failing draw does not stop the rest.
			for (int i = 0; i < sprites.size(); i++){ //Higher up means drawn sooner, so it'll end up behind.
				try{
					current = (Sprite)sprites.elementAt(i);
					current.draw(gfx);
				} catch(Exception e){}
			}
		} catch(Exception ee){ }
		
	}

    /**
     * For each position i, every later sprite whose frame is greater than that of the sprite first
     * taken at i is moved to position i, pushing higher-frame sprites toward the front of the
     * Vector.
     */
    public void sortByFrame( ){
		try{
			for (int i = 0; i < sprites.size()-1; i++){
				sortIndex = i+1;
				current = (Sprite)sprites.elementAt(i);
                sorting = true;
				while (sorting){
					if (sortIndex < sprites.size()){
						other = (Sprite)sprites.elementAt(sortIndex);
						if (other.frame > current.frame){
							this.sprites.removeElementAt(sortIndex);
							this.sprites.insertElementAt(other,i);
                            // The removal and insertion shift the compared element one place
                            // later, and sortIndex still advances past the moved sprite.
                            sortIndex += 1;
						}
						else{ sortIndex += 1;}
						
						
					}
                    else{
                        sorting = false;
                    }
				}
			}
			

		} catch (Exception e){ }
	}

	

	
	public void add(Sprite spr){
		sprites.addElement(spr);
	}
	
	public void remove(Sprite spr){
        // The contains check makes removing a sprite not in the list a no-op.
        if (sprites.contains(spr)) sprites.removeElement(spr);
	}

    public void clear(){
      	try{
            for (int i = 0; i < sprites.size(); i++){
                sprites.removeElementAt(i);
            }
			// Replacing the Vector leaves the list empty whatever the loop removed.
			sprites = new Vector();
            System.gc();
		}
		catch (Exception e){ }
	}


}
