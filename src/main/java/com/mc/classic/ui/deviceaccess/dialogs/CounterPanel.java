/*
 * Panel whose paint pass counts mm (static, shared by all instances) and ss down to zero in one
 * loop, with ss wrapping from 0 to 59 and taking one from mm, stopping early only if buttonClicked
 * is true; draw just asks for a repaint.
 */
package com.mc.classic.ui.deviceaccess.dialogs;

import java.awt.Graphics;

import javax.swing.JPanel;

public class CounterPanel extends JPanel {
	
	public static int mm =3;
	public int ss = 0;
	
	public boolean buttonClicked;
	
	public  void paintComponent(Graphics g){
		super.paintComponent(g);
		
		while(	(mm != 0 || ss!=0) &&( buttonClicked==false)){
			
			if (ss == 0) {
				ss = 59;
				mm = mm - 1;
				
			} else {
				

				ss = ss - 1;
			}
		
	}
	
	}
	
	
	public void draw(){
		repaint();
	}

}
