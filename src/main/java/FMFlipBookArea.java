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

class FMFlipBookArea extends Panel
{
	FMControlPanel controller;
	FMFlipBook flipBook;
	ImageButton enterButton;
	TextField curRecordNum;
 	
	static final int cFLIPBOOK = 0x01;
	static final int cTEXTFIELD = 0x02;
	
	static final int cTEXTWIDTH = 7;
	
	public FMFlipBookArea( FMControlPanel controller )
	{
		
		this.controller = controller;
		
		// Set up background color
		this.setBackground( this.controller.backgroundColor );
		
		// Retrieve the enter button image
		Image enterImageU;
		Image enterImageD;
		
		if ( controller.imageInSamePlace )
		{
			// The class files share a place with the image files, so load the images from the code base itself
			enterImageU = controller.getImage( controller.getCodeBase(), "enterBtnU.gif" );
			enterImageD = controller.getImage( controller.getCodeBase(), "enterBtnD.gif" );
		}
		else
		{
			enterImageU = controller.getImage( controller.getCodeBase(), "../resources/enterBtnU.gif" );
			enterImageD = controller.getImage( controller.getCodeBase(), "../resources/enterBtnD.gif" );
		}
		
		// Setup GridBagLayout manager
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		// Set the panel's layout manager
		this.setLayout( gridBag );
		
		// Create an instance of class FMFlipBook and set it's background color
		this.flipBook = new FMFlipBook( this );
		this.flipBook.setBackground( controller.backgroundColor );
		
		// Get total and the current record information
		if ( ( controller != null ) && ( controller.controlData != null ) )
		{
			// The scroll range runs from 1 to the found count and starts at the current record;
			// without control data the flip book keeps its own defaults.
			this.flipBook.setScroll( 1, controller.controlData.curFound, controller.controlData.curRecord	);
		}
		
		// Set up the constraints for the book and add it to panel
		c.gridwidth = GridBagConstraints.REMAINDER;
		// The flip book spans five rows, so the label, text field and button stack to its right;
		// the same constraints object is reused, so every field set here carries into the later
		// components unless reset.
		c.gridheight = 5;
		c.insets.left = 9;
		c.insets.bottom = 4;
		gridBag.setConstraints( this.flipBook, c );
		this.add( this.flipBook );
		
		// Create a label and add it to panel
		Label recordLabel = new Label( controller.controlData.lrecord, Label.LEFT );
		recordLabel.setBackground( controller.backgroundColor );
		recordLabel.setFont( new Font( controller.fontName, Font.PLAIN, controller.fontSize ) );
		c.anchor = GridBagConstraints.WEST;	
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.insets.left = 0;
		c.insets.bottom = 0;
		gridBag.setConstraints( recordLabel, c );
		this.add( recordLabel );
		
		// Create a TextField and add it to panel
		this.curRecordNum = new TextField( cTEXTWIDTH );
		this.curRecordNum.setBackground( controller.backgroundColor );
		this.curRecordNum.setFont( new Font( controller.fontName, Font.PLAIN, controller.fontSize ) );
		this.curRecordNum.setText( Integer.toString( this.flipBook.scrollValue ) );
		c.anchor = GridBagConstraints.WEST;	
		c.fill = GridBagConstraints.HORIZONTAL;
		// The text field and the enter button share one row: the field takes two columns and the
		// button ends the row.
		c.gridwidth = 2;
		c.gridheight = 2;
		c.insets.right = 4;
		gridBag.setConstraints( this.curRecordNum, c );
		this.add( this.curRecordNum );
		
		// Create an instance of class ImageButton and add it to panel
		this.enterButton = new ImageButton( enterImageU, enterImageD );
		this.enterButton.setBackground( controller.backgroundColor );
		this.enterButton.setBorderWidth( 2 );
		this.enterButton.setBorderColor( Color.gray );
		
		c.anchor = GridBagConstraints.EAST;	
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets.right = 0;
		gridBag.setConstraints( this.enterButton, c );
		this.add( this.enterButton );

		// Validate this container's layout
		this.validate();
	}

	public void updateData()
	{
		// Update the flip book's scroll range and value from the control data
		flipBook.setScroll( 1, controller.controlData.curFound, controller.controlData.curRecord  );
		this.curRecordNum.setText( Integer.toString( this.flipBook.scrollValue ) );
	}
	
	public void updateDraw( int caller )
	{
		boolean goFlip = false;
		
		// A flip-book change always posts an event, while a typed value posts one only when
		// scrollTo reports that the record moved.
		if ( caller == cFLIPBOOK)
		{
			goFlip = true;
			this.curRecordNum.setText( Integer.toString( this.flipBook.scrollValue ) );
		}
		else if ( caller == cTEXTFIELD )
		{
			// Scroll to the record number in the text field;
			// only flip if the current record number changed
			goFlip = flipBook.scrollTo( Integer.parseInt( this.curRecordNum.getText() ) );
			
			// Redraw the scroll bar
			if (goFlip)
			{
				flipBook.updateDraw();
			}
		}
		
		//The current record number has been changed,fires a new action event
		if (goFlip)
		{
			// The new record number travels in the event's Point x, so the listener reads the
			// record from the event's argument rather than from this panel.
			Point p = new Point(flipBook.scrollValue, 0);
			Event e = new Event( this, Event.ACTION_EVENT, p);
			postEvent( e );	
		}
	}
	
	public Insets insets() 
	{
		// A one-pixel margin on each side keeps the children off the panel edge.
		return new Insets( 1, 1, 1, 1 );
	}

	public boolean action(Event e, Object arg) 
	{  	
		// The enter button and the text field take the same path, so pressing Enter in the field
		// and clicking the button act alike.
		if ( ( ( e.target instanceof TextField ) ) || ( e.target instanceof ImageButton ) )
		{
			int oldValue;
			
			// Save the value will be set
			try
			{
				// Text that is empty or not a number is reset to the current record and the event
				// is consumed without flipping.
				oldValue = Integer.parseInt( this.curRecordNum.getText() );
			}
			catch( NumberFormatException ex)
			{
				this.curRecordNum.setText( Integer.toString( this.flipBook.scrollValue ) );
				controller.debugOut( "FMFlipBook::action: " + ex.getMessage() );
				return true;
			}
			
			// Out-of-range entries are clamped to the scroll bounds, so with bounds 1 to 20 typing
			// 35 shows and uses 20.
			int value = oldValue;
			if ( value < this.flipBook.scrollLow )
			{
				value = this.flipBook.scrollLow;
			}
			else if ( value > this.flipBook.scrollHigh )
			{
				value  =  this.flipBook.scrollHigh;
			}
			if ( value != oldValue)
			{
				this.curRecordNum.setText( Integer.toString( value ) );
			}
			
			this.updateDraw( cTEXTFIELD );
			
			return true;
		}
		else if ( e.target instanceof FMFlipBook  )
		{
			if ( e.id == Event.ACTION_EVENT )
			{

				this.updateDraw( cFLIPBOOK );
				
				return true;
			}
		}
		
		return false;
	}
}
