/*
 * Draws OpenGL shapes and Slick TrueTypeFont text for the GUI. drawPixel and drawRectangle only
 * emit vertices, so the caller must wrap them in its own glBegin/glEnd pair. drawRectangle emits
 * two triangles of three vertices each. drawCircle opens and closes its own point batch. The
 * instance keeps a screen width, which is used to centre text lines.
 */
package GUI;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.TrueTypeFont;

public class DrawingTools
{
	private int xsize;
	
	public DrawingTools(int xsize) 
	{
		this.xsize=xsize;
		}
	
	public static void drawCircle(int x1, int y1, float r)
	{
         GL11.glPointSize(r);
    	 GL11.glEnable(GL11.GL_POINT_SMOOTH);
    	 GL11.glBegin(GL11.GL_POINTS);
         GL11.glVertex2f(x1+0.5f, y1+.5f);
         GL11.glEnd();
         GL11.glDisable(GL11.GL_POINT_SMOOTH);
         	
		}
	
	public static void drawPixel(float x1, float y1)
	{   
		GL11.glVertex2f(x1+100.5f,y1+0.5f);      
	}

	public static void drawRectangle(float x1, float y1, float x2, float y2)
	{
		GL11.glVertex2f(x1,y1);
		GL11.glVertex2f(x2,y1);
		GL11.glVertex2f(x1,y2);
		GL11.glVertex2f(x2,y1);
		GL11.glVertex2f(x1,y2);
		GL11.glVertex2f(x2,y2);
	    }
	
	public void drawTextArray(TrueTypeFont f, ArrayList<String> ss, int x, int y, Color c, boolean justified)
	{
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);	 
			// j is raised before each line is drawn, so the first line sits one font height below
			// y. For example, with y 100 and height 20, lines land at 120, 140 and so on.
			int j = 0;
			for(String k : ss)
			{
				j++;
				if(justified) this.drawJustifiedText(f, y+j*f.getHeight(), k, c);
				else drawText(f, x, y+j*f.getHeight(), k, c);
			}
	     GL11.glDisable(GL11.GL_BLEND);
		
		}
	
	public void drawJustifiedText(TrueTypeFont f, int y, String s, Color c)
	{
	    // Left edge that centres the string. For example, xsize 800 and a text width of 200 give x
	    // 300.
	    int width = (xsize-f.getWidth(s))/2;
	    f.drawString(width, y, s, c);
		}
	
	public static void drawText(TrueTypeFont f, float x, float y, String s, Color c)
	{
		f.drawString(x, y, s, c);
		}
	

}
