import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;

/**
 * Canvas button drawn from an up and a down image with a shaded border; subclasses override action
 * to handle clicks.
 */
public class ImageButton extends Canvas {
  
  // variables for rendering the button

  protected static final int defaultBorderWidth = 4;
  protected static final Color defaultBorderColor = new Color(160, 160, 160);
  protected Image upImage=null;            // the pictures to draw
  protected Image downImage=null;            // when button is up or down
  /**
   * Bit pattern with the high bit set, so as an int it is negative.
   */
  public int darkness = 0xffafafaf;
  public boolean debugFlag = false;
  
  protected int margin;            // the border of the button
  protected Color marginColor;     // the color of the border
  protected int width;             // the width of the button, in pixels
  protected int height;            // the height of the button, in pixels
  
  // variables for keeping track of the mouse state
  private boolean mouseIsDown = false;
  private boolean mouseIsIn = true;
  
  // configuration variables
  public static final int IB_GENERIC = 0;
  public static final int IB_MIDDLE_PAGE = 1;
  public static final int IB_END_PAGE = 2;
  protected int type;

  // variables for loading the images
  private MediaTracker tracker;
  /**
   * Shared counter giving each button its own MediaTracker ID; not synchronized.
   */
  private static int lastTrackerID=0;
  private int currentTrackerID=0;
  private boolean doneLoading=false;
  private boolean goodImageSize=true;

  public ImageButton(Image uImage, Image dImage) {
    super();
    upImage = uImage;
    downImage = dImage;
    tracker = new MediaTracker(this);
    currentTrackerID = lastTrackerID++;
    tracker.addImage(upImage,currentTrackerID);
    tracker.addImage(downImage,currentTrackerID);
    setDefaults();
  }
  
  private void setDefaults() {
    margin = defaultBorderWidth;
    marginColor = defaultBorderColor;
  }
  
  // must change the type before the draw, not after
  public void setType(int newType) {
    type = newType;
  }
  
  /**
   * Size is the image size plus the margin on every side; an image of unknown size falls back to a
   * 6x6 area.
   */
  public void setDimension() {
    width = upImage.getWidth(this);
    height = upImage.getHeight(this);
    if (width>0 && height>0) {
      goodImageSize = true;
    } else {
      goodImageSize = false;
      height=6;
      width=6;
    }
    width += 2*margin;  
    height += 2*margin;
    resize(width,height);
  }
  
  /**
   * Blocks for up to 9 seconds waiting for the images, so the size set afterwards includes the new
   * margin; setting the margin after loading does not resize.
   */
  public void setBorderWidth(int borderWidth) {
    margin = borderWidth;
    long startTime = System.currentTimeMillis();
    while (!doneLoading && (System.currentTimeMillis() - startTime)<9000) {
      waitForImage(false);
    }
  }
  
  public int getBorderWidth() {
    return margin;
  }
  
  public void setBorderColor(Color borderColor) {
    marginColor = borderColor;
  }
  
  public Color getBorderColor() {
    return marginColor;
  }
  
  public Dimension preferredSize() {
    if (!doneLoading) waitForImage(false);
    return super.preferredSize();
  }
 
  public Dimension minimumSize() {
    if (!doneLoading) waitForImage(false);
	return super.minimumSize();
  }

  public void paint(Graphics g) {
      // Paint blocks on image loading; until loading succeeds only the border is drawn.
      if (!doneLoading) { waitForImage(true); }
      if (mouseIsDown && mouseIsIn) {
	  if (doneLoading && goodImageSize) {
	      g.drawImage(downImage,margin,margin,this);
	  } else if (doneLoading && !goodImageSize) {
	      g.setColor(Color.gray);
	      g.fillRect(margin,margin,width - 2*margin,height - 2*margin);
	  }
	  drawBorder(false);
      } else {
	  if (doneLoading && goodImageSize) {
	      g.drawImage(upImage,margin,margin,this);
	  } else if (doneLoading && !goodImageSize) {
	      g.setColor(Color.white);
	      g.fillRect(margin,margin,width - 2*margin, height - 2*margin);
	  }
	  drawBorder(true);
      }
  }
  
  // the mouse has been pushed while over the button
  public boolean mouseDown(Event evt, int x, int y) {
    // End page buttons never show a pressed state.
    if (type != IB_END_PAGE) {
      mouseIsDown = true;
      mouseIsIn = true;
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
    }
    return true;
  }

    // the mouse has moved into the buttoon
    public boolean mouseEnter(Event evt, int x, int y) {
	if (!mouseIsIn) {
	    mouseIsIn = true;
	    Graphics g = getGraphics();
	    paint(g);
	    g.dispose();
	}
	return true;
    }
    
    // the mouse has moved out of the button
    public boolean mouseExit(Event evt, int x, int y) {
	if (mouseIsIn) {
	    mouseIsIn = false;
	    Graphics g = getGraphics();
	    paint(g);
	    g.dispose();
	}
	return true;
    }
    
    // the mouse is being dragged from one place to another
  public boolean mouseDrag(Event evt, int x, int y) {
    if (mouseIsIn != inside(x,y)) {
      mouseIsIn = !mouseIsIn;
      Graphics g = getGraphics();
      paint(g);
      g.dispose();
    }
    return true;
  }

    // the mouse has released the button
  public boolean mouseUp(Event evt, int x, int y) {
      mouseIsDown = false;
      if (inside(x,y)) {
	  Graphics g = getGraphics();
	  paint(g);
	  g.dispose();
	  // The mouse up event is turned into an action event carrying the up image as its argument.
	  evt.id = Event.ACTION_EVENT;
	  evt.arg = upImage;
	  return action (evt, evt.arg);
      } else {
	  return false;
      }
  }
    
    // by default the click is not handled
    public boolean action (Event e, Object arg) {
	return false;
    }
  
  // draws a shaded border of the button
  private void drawBorder(boolean up) {
    // Draws through a fresh Graphics rather than the one given to paint.
    Graphics g = getGraphics();
    g.setColor(marginColor);
    int x1 = 0, x2 = width - 1;
    int y1 = 0, y2 = height - 1;
    
    // draw the raised/lowered effect around the edge
    for (int i=0; i<margin; i++) {
    	g.draw3DRect(x1, y1, x2, y2, up);
    	x1++; y1++; x2-=2; y2-=2;
    }
    
    // if the margin is larger than two pixels, draw an extra shaded border
    if (margin > 2) {
    	g.setColor(Color.lightGray);
    	g.drawLine(x1,y1,x1,y1+y2);
    	g.drawLine(x1,y1,x1+x2,y1);
    	g.setColor(Color.darkGray);
	// From here x2 and y2 are the full size, which the page mark below measures from.
	x2=width;
	y2=height;
    	g.drawLine(0,0,x2,0);
    	g.drawLine(0,0,0,y2);
    	g.setColor(Color.black);
    	g.drawLine(x2,1,x2,y2);
    	g.drawLine(1,y2,x2,y2);
    }
    if (type == IB_MIDDLE_PAGE) {
      // draw a mark of short horizontal lines
      int w=x2-2*margin;
      int h=y2-2*margin;
      Point p1=new Point(margin+w/4,margin+h/2);
      Point p2=new Point(p1.x + w/3,p1.y);
      g.setColor(Color.black);
      g.drawLine(p1.x,p1.y,p2.x-w/6,p1.y);
      // The two extra lines are drawn only when there is room for them around the middle line.
      if (h>8) {
	g.drawLine(p1.x,p1.y-2,p2.x,p1.y-2);
	g.drawLine(p1.x,p1.y+2,p2.x,p1.y+2);
      }
    }
    g.dispose();
  }
  
  
  /**
   * Returns with doneLoading still false on interruption, load error or incomplete status, so
   * callers retry on the next call.
   */
  public void waitForImage(boolean forceDrawing) {
    if (doneLoading) return;
    try{    
      tracker.waitForID(currentTrackerID);
    } catch (InterruptedException ie) {
      debugOut("waitForImage: InterruptedException. ID = "+currentTrackerID);
      return;
    } catch (Exception e) {
      System.out.println("Error loading images for ImageButton : "+e.getMessage());
      e.printStackTrace();
      return;
    }
    if (tracker.isErrorID(currentTrackerID)) {
      (new Throwable("Error loading images for ImageButton ")).printStackTrace();
      return;
    }
    
    if ((tracker.statusID(currentTrackerID,false) & MediaTracker.COMPLETE) == 0) {
      debugOut("waitForImage: status is not complete. ID = "+currentTrackerID);
      return;
    }
      
    doneLoading = true;
    setDimension();
  }
  
    public synchronized boolean inside(int x, int y) {
	// Edges are inclusive, so a point at exactly width or height counts as inside.
	if (x < 0 || x > width || y < 0 || y > height) return false;
	return true;
    }
  
  // prints a debugging message
  protected void debugOut(String s) {
	System.out.println(s);
  }
  
}
