// Stand-in for MiG Calendar's ContainerAShape (not served by any registry): a shape that only holds and places sub shapes.
package com.miginfocom.ashape.shapes;

import com.miginfocom.util.gfx.geometry.PlaceRect;

public class ContainerAShape extends AShape {

	public ContainerAShape(String name, PlaceRect placeRect) {
		super(name, placeRect);
	}
}
