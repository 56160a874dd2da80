// Stand-in for Borland JBCL's XYConstraints (not served by any registry): a component's absolute position and size
// (a width or height of -1 or less means the component's preferred one).
package com.borland.jbcl.layout;

public class XYConstraints {

	final int x, y, width, height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
