import java.awt.Event;
import java.awt.Panel;

class FMNavigationArea extends Panel
{
	FMControlPanel controller;
	
	FMFlipBookArea flipBookArea;
	FMSlideTableArea slideTableArea;
	
	boolean useFormView = false;

	public FMNavigationArea( FMControlPanel controller ) 
	{
		this.controller = controller;
		start( false );
	}
	
	public void start( boolean deleteOld )
	{
		// Delete the old components
		if ( controller.debugFlag )
		{
			controller.debugOut( "FMNavigationArea::start(), count of components = " + this.countComponents() );
			controller.debugOut( "FMNavigationArea::start(), deleteOld = "  + deleteOld );
		}
		// Without the removal a rebuild would add a second view next to the old one; the
		// constructor passes false because the panel is still empty.
		if ( deleteOld )
		{
			this.removeAll();
		}
		
		// Set the navigation view type: a negative count of displayed records means form view
		if ( controller.controlData.recordsDisplayed >= 0 )
		{
			useFormView = false;	
		}
		else
		{
			useFormView = true;
		}
				
		// Add the components for the view type
	    if ( useFormView )
	    {
			flipBookArea = new FMFlipBookArea( controller );
			this.add( flipBookArea );
		}
		else
		{
			slideTableArea = new FMSlideTableArea( controller );
			this.add( slideTableArea );
		}
		this.validate();
	}
	
	public void updateData( boolean pUseFormView ) 
	{
		// Only the area of the current view exists, so a changed view type rebuilds the panel
		// instead of updating a component that was never created.
		if ( useFormView == pUseFormView )
		{
		    if ( useFormView )
		    {
				flipBookArea.updateData();
			}
			else
			{
				slideTableArea.updateData();
			}
		}
		else
		{
			// Redraw because the flag has been changed
			this.start( true );
		}
	}

	public boolean action(Event e, Object arg) 
	{
		return false;
	}
}
