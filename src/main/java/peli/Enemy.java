/*
 * An enemy driven by a state machine. Each Live call measures the time since lastTime. When a
 * timed state runs out or a move reaches its destination, the next Idea is fetched and turned into
 * a state. Orders come from the Brain, or, when a parent is set, are replayed from the parent's
 * previousOrders so that a child repeats the parent's sequence. Shields at or below zero start an
 * explosion, and a Destroyed enemy disperses its atoms until the boom's time to live passes.
 * moveIt wraps the enemy across the borders and shifts its destination with it, so the path stays
 * continuous.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

public class Enemy extends Entity
{
	
	/**
	 * Target of Moving and Following. Move orders write into it, so it must be set, for example
	 * through setDestinationToMiddle, before the first order runs.
	 */
	private Point destination;
	
	private int type;
	
	int shot_freq;
	
	Random rand;
	
	/**
	 * Set when a timer expires or a destination is reached. Live consumes it to fetch the next
	 * order.
	 */
	private boolean done; 
	
	private Brain brain;

	Idea currentOrder;
	
	/**
	 * Lock-on counter. It grows only while below 100, and an increment of 0 sets it straight to
	 * 101.
	 */
	private int targeted;
	
	protected int points;
	
	boolean noDefaultWave;
	
	boolean indestructable;
	
	boolean isLocked;
	
	private Entity parent = null;
	
	public int parentIndex;
	
	int projectile;
	
	private float xVectorPlaceHolder;
	private float yVectorPlaceHolder;
	
	private boolean secondBoom = true;
	
	/**
	 * Every order this enemy took, in order. Children read it through getOrder.
	 */
	private ArrayList <Idea> previousOrders;
	
	public void setParent(Entity e)
	{
		this.parent = e;
	}
	
	public void setBrain(Brain b)
	{
		this.brain = b;
	}
	
	/**
	 * Next position a child reads in its parent's history, with extraIndex subtracted from it.
	 */
	private int parentOrderIndex = 0;
	private int extraIndex = 0;

	
	public int getIntType()
	{
	 return this.type;	
	}
	
	Enemy(double x, double y, int timer, Model w, int type, boolean noDefWave, boolean lock)
	{   
		this.setAlive(true);
		noDefaultWave = noDefWave;
		this.indestructable =false;
		this.targeted = 0;
		
		isLocked = false;
		deadlyToPlayer = true;
		deadlyToEnemies = false;
		willBeDrawn = false;
		checkCollisions = false;
		isBullet = false;
		rand = new Random();
		isLocked = lock;
		done = false;
		world = w;
		this.current =0;
		this.xborder = w.getXsize();
		this.yborder = w.getYsize();
		this.state = "Dormant";
		this.currentOrder=new Idea();
		rand = new Random();
		this.timer = timer;
		this.type = type;
		super.type = "Enemy";
		this.previousOrders = new ArrayList<Idea>();
		
		this.shot_freq = 9990;
		
		this.points = 30;
		
		this.speed = 0.5f;
		
		//some initializations to avoid NULL values
		shields = 1000;
		explosionDelay = 0;
		middle = new Point((int)x,(int)y);
		xx = x;
		yy = y;
		delta = 0;
		lastTime = Sys.getTime();
	}
	
	
	public int getTypeInt()
	{
		return this.type;
		}
	
	/**
	 * For example, increments of 30 give 30, 60, 90 and 120, then stop because only values under
	 * 100 grow.
	 */
	public void beingTargeted(int targettingIncrement)
	{   
		if(targeted<100) targeted += targettingIncrement;
		if(targettingIncrement == 0) targeted=101;
		}
	
	public void releaseTarget()
	{
		this.targeted = 0;
		}
	
	public int getTargeted()
	{
		return this.targeted;
		}

	public void setType(int t)
	{   
		this.type = t;
	}
	
	public Brain getBrain()
	{
		return this.brain;
		}
	
	public int getPoints()
	{
		return this.points;
		}

	public Point getDestination()
	{
		return this.destination;
	}
	
	public void setDestinationToMiddle()
	{
		this.destination = (Point)this.middle.clone(); //Clone, so the destination does not share the middle point
	}
	
	public String getOrderType()
	{
		return this.currentOrder.type;
	}
	
	@Override
	public void Live()
	{   
		
			this.delta = Sys.getTime()-this.lastTime;
			
			// A child whose parent is destroyed drops its shields, so it starts exploding on this
			// same call.
			if(parent!=null)
			    if(parent.state.equals("Destroyed")) shields = 0;
			
			
			if(this.state=="Destroyed")
			{
			    // The first call after explosionTime triggers the second Explode, and music
			    // resumes except for type 33. Atoms keep dispersing on every call, and nothing
			    // else runs.
			    if((Sys.getTime() > this.explosionTime) && this.secondBoom)
			    {
			    Explode();
			    secondBoom = false;
			    if(type != 33) world.playMusic();
			    }
				coolDown();
				disperseAtoms();
				return;
			}
			if(shields<=0 )
			{
				state = "About to be destroyed";
			    checkCollisions = false;
			  	Explode();
				return;
			}
			
			// These timed states finish when delta exceeds timer. Moving instead finishes in
			// moveIt on arrival.
			if(this.state == "Fading in" || this.state == "Waiting" || this.state == "Fading out" || this.state == "Dormant" || this.state == "Following" || this.state == "Shooting") 
				if(delta>timer) done = true;
			
			if(done)
				{   
					done = false;
			
					if(this.currentOrder.type == "Explode")
					   {
						this.state = "Destroyed";
						Explode();
						return;
					   }
					this.willBeDrawn = true;
					this.checkCollisions = true;
					 
					// Near the top (y under 20), a First move of (0,10) is used instead of taking
					// the next order, unless the current order is Move to first place.
					if(middle.y < 20 && this.currentOrder.type != "Move to first place") this.currentOrder = new Idea("First move", new Point(0,10));
					else 
					{
						
					
					if(this.parent != null)	
					{
						Enemy e = (Enemy)this.parent;
						// A child replays the parent's history in step, one order per fetch, and
						// keeps its own history too.
						this.currentOrder = e.getOrder(parentOrderIndex);
						previousOrders.add(this.currentOrder.copyMe());
						parentOrderIndex++;
						
						
					}
					else
					{
						this.currentOrder = this.brain.getNewOrder(0);
						previousOrders.add(this.currentOrder.copyMe());
					
					}
					
					}
					// The brain is read here even when a parent supplied the order, so every enemy
					// needs a Brain.
					this.randomSeed = this.brain.getRandomSeed();
					
					if(this.currentOrder.type == "Move to first place")
					{
						this.state = "Moving";
						this.destination.x = ((Point)this.currentOrder.value).x;
						this.destination.y = ((Point)this.currentOrder.value).y;
						refreshVectors();
						
					}
					
					if(this.currentOrder.type == "Change speed")
					{
						this.state = "Changing speed";
						this.speed = (Float)this.currentOrder.value;
						// done is set again, so the next order is fetched on the following call
						// without any wait.
						done = true;
					}
					
					if(this.currentOrder.type == "Shoot laser")
					{
						this.state = "Shooting";
						this.timer = 2000;
						world.addEnemyBullet(this.middle.x, this.middle.y, 63452, this);
					}
					
					if(this.currentOrder.type == "Shoot missile")
					{
						this.state = "Shooting";
						this.timer = 20;
						world.addEnemyBullet(this.middle.x, this.middle.y, 63352, this);
					}
					
					// Move orders are relative to the enemy. For example, middle (100,50) and
					// value (20,30) give a destination of (120,80).
					if(this.currentOrder.type == "First move" || this.currentOrder.type == "Move")
					{    
						this.state = "Moving";
						this.destination.x = this.middle.x;
						this.destination.y = this.middle.y;
						 
						this.destination.x += ((Point)this.currentOrder.value).x;
						this.destination.y += ((Point)this.currentOrder.value).y;
						refreshVectors();
						
					}
					
					if(this.currentOrder.type == "Stop")
					{
						// Stopped is neither a timed state nor a moving one, so no later order is
						// fetched from it.
						this.state = "Stopped";
						this.destination.x = 0;
						this.destination.y = 0;
					}
					
					if(this.currentOrder.type == "Wait")
					{
						
						this.timer = ((Integer)this.currentOrder.value).intValue();
						this.state = "Waiting";
					}
					
					if(this.currentOrder.type == "Escape")
					{  	
						this.willBeDrawn = false;
						this.setAlive(false);
						world.levelNotClear = true;
					}
					
					if(this.currentOrder.type == "Follow player")
					{
						this.destination.x = world.getPlayer(1).middle.x;
						this.destination.y = world.getPlayer(1).middle.y;
						refreshVectors();
						this.state = "Following";
						timer = 5000;
					}
					
					if(this.currentOrder.type == "Fade out" || this.currentOrder.type == "Fade in")
					{   
						checkCollisions = false;
						timer = ((Integer)this.currentOrder.value).intValue();
					    // The direction is rebuilt from the existing vector, so the fade continues
					    // on the previous heading.
					    this.xUnitVector = this.xVector/this.length;
					    this.yUnitVector = this.yVector/this.length;
					    if(this.currentOrder.type == "Fade out") this.state = "Fading out";
					    if(this.currentOrder.type == "Fade in") this.state = "Fading in";
					}
						
					// Restarts the clock so that the new order's timer counts from now.
					lastTime = Sys.getTime();
					this.delta = 0;
					
				}
			
			
			
			if(this.state == "Waiting" && delta>timer)
			{
				done = true;
			}
			
			
			// Movement pauses while the hit flag is set, and the flag clears once delta exceeds
			// 50.
			if(isHit && delta>50)
			{  
				isHit=false;
			}
			
			if((this.state == "Following"))
				{
					this.moveIt();
				}
			
			
			if(this.state == "Fading in" || this.state == "Fading out")
			{   
				super.moveIt();
			}
			if(this.state == "Moving"&& !isHit) 
			{
					moveIt(); 
					// nextInt(10000) gives 0 to 9999, so the default shot_freq of 9990 fires on 9
					// of 10000 values per step. It fires only while x is inside the screen.
					if((rand.nextInt(10000))>shot_freq&&middle.x>0&&middle.x<xborder)world.addEnemyBullet(middle.x,middle.y,1,this);
					
					// Moving resets lastTime every step, so delta measures the time since the last
					// step.
					this.lastTime = Sys.getTime();
			}
	}
	
	private Idea getOrder(int index)
	{
		// Reads the parent's history shifted by extraIndex. ArrayList.get throws if the child gets
		// ahead of the parent.
		return this.previousOrders.get(index-this.extraIndex);
			}
	
	private void disperseAtoms()
	{	
		if(delta<boom.timeToLive)
		{
			for(Atom a : rep[current])
			{
				a.x_coord+=a.getXVector();
				a.y_coord+=a.getYVector();
				// Vectors are scaled by half the boom's dampening factor before explosionTime, and
				// by the full factor after it.
				if(Sys.getTime()<this.explosionTime) 
				    {a.setXVector(a.getXVector()*(boom.getMassDampening()/2.0f));
				     a.setYVector(a.getYVector()*(boom.getMassDampening()/2.0f));
				    }
				else
				{   
					a.setXVector(a.getXVector()*boom.getMassDampening());
				    a.setYVector(a.getYVector()*boom.getMassDampening());
				}
			}
		}
		else {setAlive(false);}
	}
	
	
	public void refreshVectors()
	{
		// Aims from the integer middle toward the destination and stores the unit vector.
		xVector = this.destination.x-middle.x;
		yVector = this.destination.y-middle.y;
		this.length = (float) Math.sqrt((double)xVector*xVector+(double)yVector*yVector);
		this.xUnitVector = xVector/length;
		this.yUnitVector = yVector/length;
		}
	
	@Override
	public void moveIt()
	{
		super.moveIt(); //Base movement; wrapping around the borders follows
		
		// Example: with xborder 800 and x reaching 805 while moving right, x becomes 5 and the
		// destination shifts by -800, so the heading stays the same.
		if(this.middle.x >= this.xborder && this.xVector > 0f )
		{
			this.middle.x -= this.xborder;
			this.xx = this.middle.x;
			
			this.destination.x -= this.xborder;
			
			}
			
		if(this.middle.x <=0 && this.xVector < 0f)
		{
			this.middle.x += this.xborder;
			this.xx = this.middle.x;
			this.destination.x += this.xborder;
		}
		
		// Only the bottom edge wraps vertically, and the first wrap clears world.firstPassOnly.
		if(this.middle.y>=this.yborder)
		{
			this.world.firstPassOnly = false;
			this.middle.y-=this.yborder;
			this.yy = this.middle.y;
			
			this.destination.y -= this.yborder;
			
			
		}
		
		// Within 2 units, the move counts as done only on an exact pixel match. Otherwise the
		// enemy re-aims from its current spot to close the gap.
		if(this.destination.distance(this.xx,this.yy)<2)
		{   
			if(this.middle.x==this.destination.getX() && this.middle.y==this.destination.getY())
			{
				done = true;
			}
			else refreshVectors();
		}
		
	}
	
	public boolean typeMatches(int t)
	{
		if (t==this.type) return true;
		return false;
		}
	
	public void setPoints(int points)
	{   
		this.points = points;
		
	}
	
}
