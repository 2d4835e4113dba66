/*
 * A projectile Entity that starts at its originator's middle, moves along a unit direction and
 * marks itself dead once it leaves the play area. The constructors take the borders and the start
 * point from the originator. The Point constructor also derives the direction, and for "Enemy
 * Laser" it builds a column of atoms down to the bottom border. Live dispatches on the type
 * string. An Enemy Laser lives only while its Enemy originator is on a "Shoot laser" order and has
 * shields. A Drone is held 25 units from its originator. The remaining types, except the two
 * missiles, advance with moveIt.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;

import org.lwjgl.Sys;

public class Bullet extends Entity
{
	/**
	 * The firing entity. It supplies the borders and the start point, and its deadliness flags
	 * choose the exit margin used in Live.
	 */
	Entity originator;
	float kaari = 0f;
	
	
	public Entity getOriginator(){return this.originator; }


	Bullet(){}
	
	
	Bullet(String type, boolean deadlyToEnemies, boolean deadlyToPlayer, int shields, float speed, Atom [][] rep, Entity o)
	{
		this.willBeDrawn = true;
		this.checkCollisions = true;
		this.isBullet = true;
		this.deadlyToEnemies = deadlyToEnemies;
		this.deadlyToPlayer = deadlyToPlayer;
		this.shields = shields;
		this.speed = speed;
		this.rep = rep;
		middle = new Point();
		this.type = type;
		
			if(o!=null)
			{
			originator = o;
			xborder =originator.xborder;
			yborder	=originator.yborder;
			// A new Point is made so that moving the bullet never moves the originator.
			this.middle = new Point(o.middle.x, o.middle.y);
			this.xx = this.middle.x;
			this.yy = this.middle.y;
			lastTime = Sys.getTime();
			}
		
	}
	
	
	//Bullet heading from the originator towards point d
	Bullet(String type,Point d,Entity o)
	{
	    originator = o;
	    xborder =originator.xborder;
		yborder	=originator.yborder;
		this.type = type;
		this.willBeDrawn = true;
		this.checkCollisions = true;
		this.isBullet = true;
		this.middle = new Point(o.middle.x,o.middle.y);
		this.xVector = d.x-middle.x;
		this.yVector = d.y-middle.y;
		
		if(type == "Drone")
		{   
		    this.rep = new Atom[1][9];
		}
		
		if(type =="Enemy Laser")
		{
			int a;
		    deadlyToPlayer = true;
		    deadlyToEnemies = false;
		    // One column holding one atom per pixel from the enemy's y to the bottom border. For
		    // example, yborder 600 and middle.y 450 give 150 atoms at offsets 0 to 149.
		    this.rep = new Atom[1][yborder-middle.y];
		    byte [] b = {64,64,64};
		    for(a=0;a<yborder-middle.y;a++)
		    {
		    
		    	this.rep[0][a] = new Atom(0f,a,77,b);   
		    	
		    }
		    this.shields = 100;
		}
		this.xx = this.middle.x;
		this.yy = this.middle.y;
		this.length = (float)Math.sqrt((double)xVector*xVector+(double)yVector*yVector);
		// A zero length, where the target equals the start, becomes a tiny value so the division
		// gives a zero direction instead of NaN.
		if(length==0) {length=0.0001f;}
		xUnitVector = xVector/length;
		yUnitVector = yVector/length;	
			lastTime = Sys.getTime();
		
	}
	
	/**
	 * Re-aims the bullet at d from its current middle and restarts its clock. It needs a non-null
	 * originator for the borders.
	 */
	public void setUp(Point d)
	{   
		xborder = originator.xborder;
		yborder = originator.yborder;
		
		xVector = d.x-middle.x;
		yVector = d.y-middle.y;
		
		this.xx = this.middle.x;
		this.yy = this.middle.y;
		this.length = (float)Math.sqrt((double)xVector*xVector+(double)yVector*yVector);
		if(length==0) {length=0.0001f;}
		xUnitVector = xVector/length;
		yUnitVector = yVector/length;	
		
		lastTime = Sys.getTime();
		}
	
	public void move(double x, double y)
	{
		middle.setLocation(middle.getX()+x, middle.getY()+y);
	}

	
	public int howManyNonZeros(int [][] r)
	{
		int palautus = 0;
		for(int [] row : r)
			for(int cell : row)	
				if(cell != 0) palautus++;
	
		return palautus;
	}
	
	/**
	 * Turns each non-zero cell into an Atom at column j and row k, passing the cell value on.
	 */
	public ArrayList<Atom>makeRepresentation(int [][] r)
	{
		ArrayList<Atom> palautus = new ArrayList <Atom>();
		for(int k = 0; k<r.length; k++)
		{   
			for(int j =0; j<r[k].length; j++)
			{
				if(r[k][j]!=0)
				{
					palautus.add( new Atom(j,k,r[k][j]));
				}
			}
		}
		
		return palautus;
		
		}
	
	@Override
	public void Live()
	{
	    // Missile types are left untouched by Live.
	    if(type =="Missile1"||type =="Missile2")
	    {   
	    }
		else
		{
			this.delta = Sys.getTime()-this.lastTime;
			
			
			//Begin code for removing bullet and changing state
			if(this.type == "Enemy Laser")
			{
				Enemy e = (Enemy)this.originator;
				if(e.getOrderType()!="Shoot laser" || originator.shields == 0) setAlive(false);
			}
			
			if(type == "Drone")
			{   
				// The vector runs from the screen centre to the originator, and the drone sits 25
				// units beyond the originator along it. For example, with centre (400,300) and
				// originator (400,400), the unit vector is (0,1) and the drone goes to (400,425).
				xVector = originator.middle.x-this.xborder/2;
				yVector = originator.middle.y-this.yborder/2;
				this.length = (float)Math.sqrt((double)xVector*xVector+(double)yVector*yVector);
				if(length==0) {length=0.0001f;}
				xUnitVector = xVector/length;
				yUnitVector = yVector/length;	
				xx =  originator.middle.x+xUnitVector*25f;
				yy = originator.middle.y+yUnitVector*25f;
				this.middle.setLocation(xx, yy);
				
			}
			else
			{   
				this.moveIt();
				
				// Shots from a player-lethal originator die 2 units inside each border. Shots from
				// an enemy-lethal originator fly until 5 units beyond it.
				if(originator.deadlyToPlayer)
				{
					if(middle.x>=this.xborder-2){setAlive(false);}
					if(middle.x<=2) setAlive(false);
					if(middle.y>=this.yborder-2){setAlive(false);}
					if(middle.y<=2) setAlive(false);
				}
				
				if(originator.deadlyToEnemies)
				{

					if(middle.x>=this.xborder+5){setAlive(false);}
					if(middle.x<=-5) setAlive(false);
					if(middle.y>=this.yborder+5){setAlive(false);}
					if(middle.y<=-5) setAlive(false);
				}
			}
		
		}
	}
	
	private void disperseAtoms()
	{
		// Moves each atom of the current frame by its own vector and damps that vector by 1% per
		// call. Once delta reaches 2000, the bullet is marked dead.
		if(delta<2000)
		{
			for(Atom a : rep[current])
			{
				a.x_coord+=a.getXVector();
				a.y_coord+=a.getYVector();
				a.setXVector((float)(a.getXVector()*0.990));
				a.setYVector((float)(a.getYVector()*0.990));
			}
		}
		else {setAlive(false);}
	}
	
	/**
	 * Sets the direction as given, without normalizing it.
	 */
	public void setDirection(double xx, double yy)
	{
		this.xUnitVector =(float) xx;
		this.yUnitVector = (float)yy;
	}
	
	public void setDestination(double xx, double yy)
	{
		// Aims from the floating position (xx, yy) rather than from middle.
		this.xVector = (float)(xx-this.xx);
		this.yVector = (float)(yy-this.yy);
		this.length = (float)Math.sqrt((double)xVector*xVector+(double)yVector*yVector);
		if(length==0) {length=0.0001f;}
		xUnitVector = xVector/length;
		yUnitVector = yVector/length;	
	}

	public Bullet copyMe()
	{
		// Deep-copies the atom grid, sizing every row by the first row's length. The copy is built
		// through the full constructor, so it restarts at the originator's middle. Besides the
		// constructor fields, only the direction and increasesPowershots carry over.
		Atom [][] uusi = new Atom [this.rep.length][this.rep[0].length];
		int i = 0;
		int j = 0;
		for(Atom [] a : this.rep)
			{
			 for(Atom l: a)
			    	{
				      uusi[i][j] = new Atom(l.x_coord,l.y_coord,l.material,l.getColor());
				      j++;
				    }
			 j= 0;
			 i++;
			 }
		 
		Bullet b = new Bullet(this.type,this.deadlyToEnemies, this.deadlyToPlayer, this.shields, this.speed, uusi, this.originator);
		
		b.xUnitVector = this.xUnitVector;
		b.yUnitVector = this.yUnitVector;
		b.increasesPowershots = this.increasesPowershots;
		
		return b;
	}
	
}
