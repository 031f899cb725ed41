/*
 * Draws a book-like record selector: two image buttons step backwards or forwards, and a marker
 * dragged along a vertical track sets a value kept within scrollLow to scrollHigh. A button press
 * changes the value by one. A drag turns pixel movement into value changes through
 * calcScrollAmount and redraws the marker as it moves. When a button press or a mouse release
 * leaves a new value, updateDraw redraws the marker, updates the end-of-range state of the buttons
 * and posts an ACTION_EVENT whose argument is this panel. All geometry comes from the control
 * panel's flipBookResource rectangles.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;

class FMFlipBook extends Panel {
  public int scrollValue;
  int scrollLow;
  int scrollHigh;
  /**
   * Value at mouse press (or at the start of scrollTo); mouseUp compares against it to decide
   * whether to report a change.
   */
  int oldScrollValue;
  /**
   * Value before the latest scroll() call; updateDraw and drawMark use it to erase the old marker
   * and to see whether an end was reached or left.
   */
  int prevScrollValue;
  int startY;
  /**
   * Last y already turned into value changes during the current drag.
   */
  int prevY;

  Rectangle bookUpper;
  Rectangle bookLower;
  Rectangle bookMark;
  Rectangle bookScroll;
  /**
   * Marker position from the last draw, hit-tested in mouseDown; drawMark replaces it on every
   * draw.
   */
  Rectangle curMark;

  FMFlipBookArea flipBookArea;
  boolean          trackMouse;
  /**
   * True while a change waits to be posted; updateDraw clears it after posting.
   */
  boolean          flip;


  boolean imageLoaded;
  boolean laidOut=false;

  Color shadeColor;

  Image upperImage;
  Image lowerImage;
  ImageButton upperButton;
  ImageButton lowerButton;


  public FMFlipBook(FMFlipBookArea flipBookArea) {
    this.flipBookArea = flipBookArea;
    FMControlPanel panel = flipBookArea.controller;
    Image upperImageD, lowerImageD;
      
    // imageInSamePlace decides whether the images sit next to the code or in a resources folder
    // one level up.
    if (panel.imageInSamePlace) {
      upperImage  = panel.getImage(panel.getCodeBase(), "bookTop.gif");
      upperImageD = panel.getImage(panel.getCodeBase(), "bookTopP.gif");
      lowerImage  = panel.getImage(panel.getCodeBase(), "bookBtm.gif");
      lowerImageD = panel.getImage(panel.getCodeBase(), "bookBtmP.gif");
    }
    else {
      upperImage  = panel.getImage(panel.getCodeBase(), "../resources/bookTop.gif");
      upperImageD = panel.getImage(panel.getCodeBase(), "../resources/bookTopP.gif");
      lowerImage  = panel.getImage(panel.getCodeBase(), "../resources/bookBtm.gif");
      lowerImageD = panel.getImage(panel.getCodeBase(), "../resources/bookBtmP.gif");
    }

    bookUpper   = panel.flipBookResource.BookUpper;
    bookLower   = panel.flipBookResource.BookLower;
    bookMark    = panel.flipBookResource.BookMark;
    bookScroll  = panel.flipBookResource.BookScroll;
    // A separate copy, so moving the marker never changes the shared resource rectangle.
    curMark  = new Rectangle(bookMark.x, bookMark.y, bookMark.width, bookMark.height);  

    // Spans from the upper image to the right edge of the track and to the bottom of the lower
    // image, plus 3 pixels for the shading lines.
    resize(bookScroll.x + bookScroll.width - bookUpper.x + 3,
           bookLower.y + bookLower.height - bookUpper.y + 3);

    // A one-value range until setScroll supplies real bounds.
    oldScrollValue = scrollValue = scrollHigh = scrollLow = 1;
    imageLoaded = false;
    flip = false;
    shadeColor = new Color(64,64,64);
    // No layout manager; paint places the buttons at the resource rectangles.
    setLayout(null);
    upperButton = new ImageButton(upperImage, upperImageD);
    upperButton.setBorderWidth(0);
    add(upperButton);
    lowerButton = new ImageButton(lowerImage, lowerImageD);
    lowerButton.setBorderWidth(0);
    add(lowerButton);
  }

  /**
   * IB_END_PAGE marks a button whose end of the range is already reached; IB_MIDDLE_PAGE an active
   * one.
   */
  private int buttonType(int scrollEnd) {
    if (scrollValue == scrollEnd)
      return ImageButton.IB_END_PAGE;
    else
      return ImageButton.IB_MIDDLE_PAGE;
  }

  public boolean action(Event e, Object arg) {
    if (e.target instanceof ImageButton && e.id == Event.ACTION_EVENT) {
      // The action argument is compared with the images given to each button to tell which one was
      // pressed.
      if (arg == upperImage) {
	// At an end scroll returns false, so nothing is redrawn or posted.
	flip = scroll(-1);
      }
      else if (arg == lowerImage) {
        flip = scroll(1);
      }
      if (flip) {
        updateDraw();
      }
      return true;
    }
    return false;
  }

  /**
   * Clamps the value and sets button states without redrawing, e.g. low 1, high 50, value 60 gives
   * 50 and the lower button marked as end page.
   */
  public void setScroll(int low, int high, int value) {
    scrollLow = low;
    scrollHigh = high;
    if (value < scrollLow)
      scrollValue = scrollLow;
    else if (value > scrollHigh)
      scrollValue = scrollHigh;
    else
      scrollValue = value;
    upperButton.setType(buttonType(scrollLow));
    lowerButton.setType(buttonType(scrollHigh));
  }

  /**
   * Moves to an absolute value through scroll and returns whether it changed; flip is not set, so
   * no event follows.
   */
  boolean scrollTo(int newValue) {
    oldScrollValue = scrollValue;
    scroll(newValue - scrollValue);
    if (scrollValue == oldScrollValue)
      return false;
    else
      return true;
  } 

  /**
   * Same clamping as scroll but changes no state, e.g. at scrollHigh any positive amount gives
   * false.
   */
  boolean validScroll(int scrollAmount) {
    int curValue = scrollValue;       
    int newValue = scrollValue + scrollAmount;       
    if (newValue < scrollLow)
      newValue = scrollLow;
    else if (newValue > scrollHigh)
      newValue = scrollHigh;
    if (newValue == curValue)
      return false;
    else
      return true;
  }

  boolean scroll(int scrollAmount) {
    // Saved before the change so updateDraw can erase the old marker.
    prevScrollValue = scrollValue;
    scrollValue += scrollAmount;
    if (scrollValue < scrollLow)
      scrollValue = scrollLow;
    else if (scrollValue > scrollHigh)
      scrollValue = scrollHigh;      
    if (scrollValue == prevScrollValue)
      return false;
    else
      return true;
  }

  public boolean mouseDown(Event event, int x, int y) {
    oldScrollValue = scrollValue;
    // A drag starts only when the press lands on the current marker.
    if (curMark.inside(x,y)) {
      prevY = startY = y;
      trackMouse = true;
    }      
    return true;
  }

  /**
   * Maps a pixel offset to value units over the marker's travel: track height 110 and marker 10
   * give yRange 100, and a range of 1000 with yDiff 3 gives (3000+50)/100 = 30. With the range
   * larger than the travel, halves round away from zero; otherwise the result is truncated. A
   * travel of 1 pixel or less always gives 0.
   */
  int calcScrollAmount(int yDiff) {
    int amount = 0;
    int yRange, scrollRange;
    yRange = bookScroll.height - bookMark.height;
    scrollRange = scrollHigh - scrollLow;
    if (yRange > 1) {
      if (scrollRange > yRange  && yDiff != 0) {
	if (yDiff > 0)
	  amount = ((yDiff * scrollRange) + (yRange / 2)) / yRange;
	else
	  amount = ((yDiff * scrollRange) - (yRange / 2)) / yRange;
      }
      else
	amount = (yDiff * scrollRange) / yRange;
    }
    return amount;
  }

  public boolean mouseDrag(Event event, int x, int y) {
    boolean needRepaint=false;
    int scrollAmount;

    if (trackMouse) {
      // Limits y to the track so dragging past it cannot push the value further.
      if (y < bookScroll.y)
        y = bookScroll.y;
      else if (y > bookScroll.y + bookScroll.height)
        y = bookScroll.y + bookScroll.height;
      // Taking the difference of two totals measured from startY stops rounding from adding up:
      // with range 50 over 100 pixels, moving 1 pixel at a time gives 0 then 1, the same as one
      // 2-pixel move.
      scrollAmount = calcScrollAmount(y - startY) - calcScrollAmount(prevY - startY);
      prevY = y;
      needRepaint = scroll(scrollAmount);
    }
    // Only the marker moves during a drag; flip stays unset, so nothing is posted until release.
    if (needRepaint)
      updateDraw();
    return true;
  }

  public boolean mouseUp(Event event, int x, int y) {
    int scrollAmount;
    boolean needRepaint;

    if (trackMouse) {
      if (y < bookScroll.y)
        y = bookScroll.y;
      else if (y > bookScroll.y + bookScroll.height)
        y = bookScroll.y + bookScroll.height;
      scrollAmount = calcScrollAmount(y - startY) - calcScrollAmount(prevY - startY);
      prevY = y;
      needRepaint = scroll(scrollAmount);
      // Compared with the value at press, so a drag that ends on its starting value posts nothing.
      flip = (oldScrollValue != scrollValue);
      if (needRepaint || flip) 
        updateDraw();
    }
    trackMouse = false;
    return true;
  }

  public void updateDraw() {
    Event e;

    // The marker is redrawn only when the latest scroll changed the value.
    if (scrollValue != prevScrollValue) {
      Graphics g = getGraphics();
      drawMark(g, scrollLow, scrollValue, scrollHigh);
      g.dispose();
    }
    // A button changes type only when the value reaches or leaves its end of the range.
    if ((scrollValue == scrollLow || prevScrollValue == scrollLow) &&
        scrollValue != prevScrollValue) {
    	upperButton.setType(buttonType(scrollLow));
	upperButton.repaint();
    }
    if ((scrollValue == scrollHigh || prevScrollValue == scrollHigh) &&
        scrollValue != prevScrollValue) {
    	lowerButton.setType(buttonType(scrollHigh));
	lowerButton.repaint();
    }
    if (flip) {
/* post ACTION_EVENT with this flip book as the argument */
      e = new Event(this, Event.ACTION_EVENT, this);
      // Listeners learn the new position from scrollValue on the posted panel.
      postEvent(e);
      flip = false;
    }
  }

  public void drawMark(Graphics g, int low, int value, int high) {
    int y, oldY;
    y = oldY = bookScroll.y;

    // With a one-value range the marker stays at the top of the track.
    if (high - low > 0) {
      // The top value is pinned to the bottom so division cannot leave a gap; with travel 100 and
      // range 1 to 3, value 2 sits 50 pixels down.
      if (value == high)
	y += bookScroll.height - bookMark.height;
      else 
	y += ((value - low) * (bookScroll.height - bookMark.height)) /
                    (high - low);
      // The old position is computed the same way from prevScrollValue so it can be erased.
      if (prevScrollValue == high)
	oldY += bookScroll.height - bookMark.height;
      else 
	oldY += ((prevScrollValue - low) * (bookScroll.height - bookMark.height)) /
                    (high - low);
    }
    curMark = new Rectangle(bookMark.x, y, bookMark.width, bookMark.height);
    Color bg = getBackground();
    Color fg = getForeground();
/* erase previous rectangle */
    g.setColor(bg);
    // Two extra pixels cover the shading drawn one pixel right of and below the old marker.
    g.fillRect(bookMark.x, oldY, bookMark.width+2, bookMark.height+2);
/* fill current rectangle */
    g.setColor(Color.gray);
    g.fillRect(curMark.x, curMark.y, curMark.width-1, curMark.height-1);

    int offset=1;

    g.setColor(shadeColor);
    // Shade lines down the right side of both book images.
    g.drawLine(bookUpper.x + bookUpper.width + offset - 1,
	       bookUpper.y + offset,
	       bookUpper.x + bookUpper.width + offset - 1,
	       bookUpper.y + bookUpper.height);
    g.drawLine(bookLower.x + bookLower.width + offset - 1,
	       bookLower.y + offset,
	       bookLower.x + bookLower.width + offset - 1,
	       bookLower.y + bookLower.height + offset - 1);

    offset= 1;
    // Right and bottom shading on the marker; the white lines after it light its top and left
    // edges.
    g.drawLine(curMark.x + curMark.width + offset - 1,
	       curMark.y + offset,
	       curMark.x + curMark.width + offset - 1,
	       curMark.y + curMark.height - 1);

    g.drawLine(curMark.x + offset,
	       curMark.y + curMark.height + offset - 1,
	       curMark.x + curMark.width,
	       curMark.y + curMark.height + offset - 1);

    g.setColor(Color.white);
    g.drawLine(curMark.x + 1, curMark.y + 1, curMark.x + 1, curMark.y + curMark.height - 2);
    g.drawLine(curMark.x + 1, curMark.y + 1, curMark.x + curMark.width - 2, curMark.y + 1);
    
    g.setColor(fg);
    g.drawRect(curMark.x, curMark.y, curMark.width-1, curMark.height-1);
  }

  public void paint(Graphics g) {
    // Buttons are placed on the first paint, since image sizes are read only here; sizes not yet
    // known give -1, so the paint that follows the images' arrival places them again.
    if (!laidOut) {
      Insets insets = insets();
      upperButton.reshape(bookUpper.x + insets.left, bookUpper.y + insets.top,
                          upperImage.getWidth(this), upperImage.getHeight(this));
      lowerButton.reshape(bookLower.x + insets.left, bookLower.y + insets.top,
                          lowerImage.getWidth(this), lowerImage.getHeight(this));
      // Getting the image sizes here lets a later paint redo the placement, since laidOut stays
      // false until both heights are known.
      laidOut = upperImage.getHeight(this) > 0 && lowerImage.getHeight(this) > 0;
    }
    // Shade line under the lower image.
    if (bookLower != null) {
      Color fg = getForeground();
      g.setColor(shadeColor);
      int offset=1;
      g.drawLine(bookLower.x + offset,
		 bookLower.y + bookLower.height + offset - 1,
		 bookLower.x + bookLower.width - 1,
		 bookLower.y + bookLower.height + offset - 1);
      g.setColor(fg);
    }
    // A full paint redraws the marker at its current value.
    drawMark(g, scrollLow, scrollValue, scrollHigh);
  }
}
