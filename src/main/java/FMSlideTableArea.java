/*
 * Lays out a panel with an FMSlideTable, a label, a text field showing the visible record range as
 * first-last, and an image enter button, and keeps the table and the text field in step. Moving
 * the table routes through action to updateDraw(cSLIDETABLE), which rewrites the text. Pressing
 * Enter in the field or clicking the button routes to updateDraw(cSHOWTEXT), which parses the text
 * and calls slideTo. A changed position or size is then reported by posting an action event from
 * this panel, and putInRange clamps every number shown or parsed to the table's bounds.
 */
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;

class FMSlideTableArea extends Panel {
    
    FMControlPanel controller;
    FMSlideTable slideTable;
    ImageButton enterButton;
    TextField showRecordNum;
    
    /**
     * Caller codes passed to updateDraw to say which component changed; cTEXTWIDTH is the column
     * count of the range text field.
     */
    static final int cSLIDETABLE  = 1;
    static final int cSHOWTEXT    = 2;
    static final int cTEXTWIDTH   = 7;
    
    // constructor
    public FMSlideTableArea(FMControlPanel controller) 
    {
        
        this.controller = controller;
        setBackground(controller.backgroundColor);
        Image enterImageU, enterImageD;
        // Button images are loaded relative to the code base, either beside the code or from a
        // sibling resources directory.
        if (controller.imageInSamePlace) {
            enterImageU = controller.getImage(controller.getCodeBase(),
                                          "enterBtnU.gif");
            enterImageD = controller.getImage(controller.getCodeBase(),
                                          "enterBtnD.gif");
        } else {
            enterImageU = controller.getImage(controller.getCodeBase(),
                                          "../resources/enterBtnU.gif");
            enterImageD = controller.getImage(controller.getCodeBase(),
		                          "../resources/enterBtnD.gif");
        }
        
        GridBagLayout gridBag = new GridBagLayout();
        // One constraints object is reused for every component, so each setting carries over to
        // later components unless reset; that is why the insets are set back to 0 and why the
        // button keeps the HORIZONTAL fill set for the text field.
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridBag);
        
        slideTable = new FMSlideTable(this);
        slideTable.setBackground(controller.backgroundColor);
        if (slideTable != null && controller != null 
                                    && controller.controlData != null) {
            slideTable.setSlide(1, 
                                controller.controlData.curFound,
			        controller.controlData.curRecord, 
                                controller.controlData.recordsDisplayed);
        }
        
        c.gridwidth  = GridBagConstraints.REMAINDER;
        c.gridheight = 5;
        c.insets.left = 9;
        c.insets.bottom = 4;
        gridBag.setConstraints(slideTable, c);
        add(slideTable);
        
        Label recordLabel = new Label(controller.controlData.lrange, Label.LEFT);
        recordLabel.setBackground(controller.backgroundColor);
        recordLabel.setFont(new Font(controller.fontName, Font.PLAIN, controller.fontSize));
        c.anchor     = GridBagConstraints.WEST;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.insets.left = 0;
        c.insets.bottom = 0;
        gridBag.setConstraints(recordLabel, c);
        add(recordLabel);
        
        showRecordNum = new TextField(cTEXTWIDTH);
        showRecordNum.setBackground(controller.backgroundColor);
        showRecordNum.setFont(new Font(controller.fontName, Font.PLAIN, controller.fontSize));
        // Shows the first visible record and the last one, clamped so a view near the end never
        // reads past scrollHigh; for scrollValue 95, scrollSize 10 and scrollHigh 100 the text is
        // 95-100.
        showRecordNum.setText(Integer.toString(slideTable.scrollValue) + "-" +
              Integer.toString(putInRange(slideTable.scrollValue + slideTable.scrollSize - 1)));
        c.anchor     = GridBagConstraints.WEST;
        c.fill       = GridBagConstraints.HORIZONTAL;
        c.gridwidth  = 2;
        c.gridheight = 2;
        c.insets.right = 4;
        gridBag.setConstraints(showRecordNum, c);
        add(showRecordNum);
        
        enterButton = new ImageButton(enterImageU, enterImageD);
        enterButton.setBackground(controller.backgroundColor);
        enterButton.setBorderWidth(2);
        enterButton.setBorderColor(Color.gray);
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        c.insets.right = 0;
        gridBag.setConstraints(enterButton, c);
        add(enterButton);

        validate();
        
    }
    
    public void updateData() {
        
        slideTable.setSlide(1, controller.controlData.curFound,
			    controller.controlData.curRecord, 
                            controller.controlData.recordsDisplayed);
        showRecordNum.setText(Integer.toString(slideTable.scrollValue) + "-" +
              Integer.toString(putInRange(slideTable.scrollValue + slideTable.scrollSize - 1)));
        
    }
    
    public void updateDraw(int caller) {
        boolean goSlide = false,
                changeSize = false;
        
        if (caller == cSLIDETABLE) {
            
            goSlide = true;
            showRecordNum.setText(Integer.toString(slideTable.scrollValue) + "-" +
                  Integer.toString(putInRange(slideTable.scrollValue + slideTable.scrollSize - 1)));
            
        } else if (caller == cSHOWTEXT) {
            
            boolean success = false;
            String buffer = showRecordNum.getText();
            int start = -2, end = -2;
            int j, k;
            
            // find the separator after the first number and the start of the second number
            for(k=0; k<buffer.length(); k++) {
                // start moves from -2 (no digit yet) to -1 (inside the first number) to the index
                // of the first non-digit after it, and end takes the index of the next digit; for
                // 12-40 start becomes 2 and end 3, so the substrings below are 12 and 40. Text
                // with leading non-digits passes this scan but then fails parseInt.
                if (start == -2 && Character.isDigit(buffer.charAt(k)))
                    start = -1;
                else if ((start == -1) && !Character.isDigit(buffer.charAt(k)))
                    start = k;
                else if (start >= 0 && Character.isDigit(buffer.charAt(k))) {
                    end = k;
                    break;
                }
            }
            
            if (start > 0 && end > 0) {
                boolean goodFormat = true;
                try {
                    start = Integer.parseInt(buffer.substring(0, start));
                    end = Integer.parseInt(buffer.substring(end));
                } catch (NumberFormatException e) {
                    goodFormat = false;
                    System.err.println(e.getMessage());
                }
                if (goodFormat) {
                    start = putInRange(start);
                    end = putInRange(end);
                    // Reversed input such as 40-12 is swapped; a single-record range such as 5-5
                    // leaves success false and changes nothing.
                    if (start > end) {
                        j = start;
                        start = end;
                        end = j;
                    }
                    if (start < end)
                        success = true;
                }
            }
            
            if (success) {
                // slideTo returns flags: bit 0 means the position moved, and any nonzero value is
                // treated as a size change; for 12-40 show is 29.
                int show = end - start + 1;
                int ret = slideTable.slideTo(start, show);
                if ((ret & 1) != 0)
                    goSlide = true;
                if (ret != 0)
                    changeSize = true;
                if (ret != 0)
                    slideTable.updateDraw();
            }
            // The field is rewritten from the table's actual state even when parsing failed, so
            // invalid text is replaced by the current range.
            showRecordNum.setText(Integer.toString(slideTable.scrollValue) + "-" +
                  Integer.toString(putInRange(slideTable.scrollValue + slideTable.scrollSize - 1)));
            
        }
        
        if (goSlide || changeSize) {
            // post an action event carrying the new position and size
            
            Point p = new Point(-1, -1);
            // Fields left at -1 tell the receiver that part did not change. Because action returns
            // false for events whose target is this panel, the posted event passes on to the
            // parent container.
            if (goSlide)
                p.x = slideTable.scrollValue;
            if (changeSize)
                p.y = slideTable.scrollSize;
            Event e = new Event(this,  Event.ACTION_EVENT, p);
            postEvent(e);
            
        }
    }
    
    public Insets insets() {
        return new Insets(1, 1, 1, 1);
    }
    
    /**
     * Clamps into scrollLow..scrollHigh; with bounds 1 and 100, 0 becomes 1 and 150 becomes 100.
     */
    int putInRange(int value) {
        if (value < slideTable.scrollLow)
            value = slideTable.scrollLow;
        else if (value > slideTable.scrollHigh)
            value = slideTable.scrollHigh;
        return value;
    }
    
    public boolean action(Event e, Object arg) {
        
        // Enter in the text field and a click on the enter button both reparse the typed range;
        // any other event is returned unhandled to the parent.
        if ((e.target instanceof TextField) || (e.target instanceof ImageButton)) {
            updateDraw(cSHOWTEXT);
            return true;
        } else if (e.target instanceof FMSlideTable && e.id == Event.ACTION_EVENT) {
            updateDraw(cSLIDETABLE);
            return true;
        }
        return false;
    }
    
}
