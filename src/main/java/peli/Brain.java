/*
 * Holds an enemy's list of Ideas and hands them out one at a time through getNewOrder, cycling
 * back to the start when the list runs out. A leading "Move to first place" entry is played only
 * once, because on wrap-around the index restarts at 1. A "Random" entry is replaced by a randomly
 * picked entry, and the picked index is kept as randomSeed so the pick can be repeated.
 */
package peli;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class Brain
{
	public ArrayList <Idea> orders;
	
	private  int orderIndex;
	
	private Random rand;
	
	public int enemyType;
	
	private int randomSeed = 0; //Lets random moves be replicated like a regular enemy move pattern.
	private int previousSeed = 0;
	
	Brain()
	{
		orders =new ArrayList<Idea>();
		// Starts at -1 so that the first getNewOrder call returns entry 0.
		orderIndex = -1;
		rand = new Random();
	}
	
	Brain(Idea i)
	{
		orders =new ArrayList<Idea>();
		orderIndex = -1;
		rand = new Random();
		this.addOrder(i);
	}
	
	public void addOrder(Idea i)
	{
		orders.add(i);
	}
	
	public int getRandomSeed()
	{
		return this.randomSeed;
	}
	
	public int getPreviousSeed()
	{
		return this.previousSeed;
	}
	
	public Idea getNewOrder(int r)
	{   
		// Keeps the seed behind the previous order before this call can replace it.
		previousSeed = randomSeed;
		
		orderIndex++;
		
		if(orderIndex==this.orders.size())
		{
			if(this.orders.get(0).type == "Move to first place")
			{
				 orderIndex = 1;
				 // Restarting at index 1 needs a second entry, so a default First move of (0,100)
				 // is appended when only the opening entry exists.
				 if(orders.size()==1)
				 {
					 orders.add(new Idea("First move",new Point(0,100)));
					 System.out.println("Had to add a new Idea to the brain for enemy type:"+this.enemyType);
					 }
			}
			else orderIndex = 0;
		}
		
		Idea palautus = new Idea();
		// With First move entries present, an index is drawn, or r is used when it is non-zero,
		// until a "First move" entry is hit. That index becomes both the seed and the current
		// position.
		if(orders.get(orderIndex).type == "Random" && this.hasFirstMoves())
		{
			while(palautus.type != "First move")
			{   int o;
				if(r==0) o = rand.nextInt(orders.size());
				else o = r;
				randomSeed = o;
				palautus =orders.get(o);
				orderIndex = o;
				
			}
			return palautus;
			
		}
		if(orders.get(orderIndex).type == "Random" && !this.hasFirstMoves())
		{
			// Without First move entries, any entry other than Random or Move to first place is
			// accepted. The seed is left unchanged in this case.
			while(palautus.type == "Random" || palautus.type == "Move to first place" )
			{
				int o= rand.nextInt(orders.size());
				palautus =orders.get(o);
				orderIndex = o;
				
			}
			return palautus;
			
		}
		palautus =orders.get(orderIndex);
		return palautus;
	}
	
	private boolean hasFirstMoves()
	{
		Iterator<Idea> iterator = orders.iterator();
		while(iterator.hasNext())
		{
		   Idea i = iterator.next();
		   if(i.type == "First move") return true;
		}
		return false;
	}
	
	/**
	 * Copies every Idea and the current index. The copy's seeds start at zero and it gets a fresh
	 * Random.
	 */
	public Brain copyMe()
	{
	    Brain palautus = new Brain();
	    palautus.enemyType = this.enemyType;
		for(Idea i : this.orders)
			palautus.orders.add(i.copyMe());
		palautus.orderIndex = this.orderIndex;
		return palautus;
		
	}

	public ArrayList <Idea> getOrders()
	{
		return orders;
		
	}

	public void setOrders(ArrayList <Idea> orders)
	{
		this.orders = orders;
	}

	
	
}
