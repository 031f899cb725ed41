import java.awt.Dimension;
import java.awt.Rectangle;

class FMFlipBookResource
{
	Rectangle TotalArea;			// Component's Area
	Rectangle Book;					// Book's area
	Rectangle BookUpper;			// Book's upper page area
	Rectangle BookLower;			// Book's lower page area
	Rectangle BookMark;				// Mark area
	Rectangle BookScroll;			// Scroll bar area
	Rectangle BookText;				// Text's area
	
	public FMFlipBookResource( Dimension screenSize )
	{
		// Calculate the area
		int Gap1 = 1;
		int Gap2 = 2;
		int Gap3 = 3;
		
		int markWidth = 11;
		int markHeight = 6;
		int textHeight = 11;
		
		int areaWidth = 56;
		int areaHeight = 66;
		
	    // The full 56 by 66 size is used only when the screen is more than twice that in both
	    // directions; otherwise each side shrinks by a third, giving 38 by 44.
	    if ( screenSize.width > 2 * areaWidth && screenSize.height > 2 * areaHeight  )
	    {
	    	// Major resources area
			Book = new Rectangle( 0, 0, areaWidth, areaHeight );
		}
		else
		{
			// Minor resources area
			Book = new Rectangle( 0, 0, areaWidth - areaWidth / 3, areaHeight - areaHeight / 3 );
		}
		
		// Mark's area
		BookMark = new Rectangle(
			Book.x + Book.width - markWidth - Gap3,
			Book.y + Gap1,
			markWidth,
			markHeight );
	
		// Text's area
		BookText = new Rectangle(
			Book.x + Gap1,
			Book.y + Book.height -textHeight - Gap1,
			Book.width - Gap3,
			textHeight );

		// Upper area
		int bookHeight = ( BookText.y - Book.y - Gap2 - Gap1 ) / 2;
		BookUpper = new Rectangle(
			Book.x,
			Book.y,
			BookMark.x - Book.x,
			bookHeight);
		
		// Lower area
		BookLower = new Rectangle(
			BookUpper.x,
			BookUpper.y + bookHeight + Gap2,
			BookUpper.width,
			BookUpper.height );
		
		// Scroll bar's area
		BookScroll = new Rectangle(
			BookMark.x,
			BookMark.y,
			BookMark.width + Gap1,
			2 * BookUpper.height);
	}
}
