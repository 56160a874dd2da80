package com.mc.classic.ui.components.borders;

import com.mc.studio.utils.ergsoftware.EGRSimpleDropShadowBorder;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * This factory is to return the generic border object used in the classic UI.
 *
 */
public class ClassicBorderFactory
{

	public static Border getDropShadowBorder()
	{
		return getDropShadowBorder( null );
	}
	
	
	/**
	 * Drop shadow with optional inside border. The shadow strength is controlled here.
	 * @param insideBorder may be null
	 * @return the drop shadow border
	 */
	public static Border getDropShadowBorder(Border insideBorder)
	{
		// With a null inside border the shadow is returned alone; otherwise the shadow wraps it as
		// the outer border. Both paths use the same 0.55 strength.
		if( insideBorder != null )
			return new CompoundBorder( new EGRSimpleDropShadowBorder(0.55f ), insideBorder );
		else
			return new EGRSimpleDropShadowBorder(0.55f );
	}
}
