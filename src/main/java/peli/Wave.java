/*
 * A formation of enemy types is spawned as copies through the Model, with each member offset from
 * the previous one and linked to a parent member. populateEnemies fills the wave's own list for a
 * level with staggered start timers, and getEnemies returns a fresh list of a given size. Both
 * need the array-based constructor; the two-argument one leaves the arrays null.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

public class Wave{

	protected ArrayList<Enemy> enemies;	
	protected ArrayList<Enemy> enemyReps;
	protected ArrayList<String> enemyNames;
	protected int level;
	protected Model world;
	protected int type;
	int xborder;
	int yborder;
	protected Random r;
	protected int timeBetween;
	/**
	 * For member f above 0, xDif[f-1] and yDif[f-1] offset it from the previous placed member.
	 * enemyParents holds 1-based indices, and 0 means no parent.
	 */
	protected int[] enemys;
	protected int[] xDif;
	protected int[] yDif;
	protected int[] enemyParents;
	protected int minLevel;
	protected int maxLevel;
	protected int initialAmount;
	protected float increaseAmount;
	protected int skipLevelsDivisable;
	protected boolean compoundEnemy = false;
	

	Wave(Model model, int type){
		r = new Random();
		world = model;
		this.type = type;
		enemies = new ArrayList<Enemy>();
		xborder = world.getXsize();
		yborder = world.getYsize();
		level = 1; 
	}
	
	Wave(int[] enemys, int[] xDifferences, int[] yDifferences,int[]parents, int minLevel, 
			int maxLevel,int initialAmount, float increaseAmount,
			int skipLevelsDivisable, Model model, int type){
		enemies = new ArrayList<Enemy>();
		this.enemys = enemys;
		this.type = type;
		xDif = xDifferences;
		yDif = yDifferences;
		enemyParents = parents;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.initialAmount = initialAmount;
		this.increaseAmount = increaseAmount;
		this.skipLevelsDivisable = skipLevelsDivisable;
		world = model;
		xborder = world.getXsize();
		yborder = world.getYsize();
		r = new Random();
		
	}
	
	/**
	 * Example: initialAmount 3, increaseAmount 0.5 and level 5 give 3 + 2 = 5.
	 */
	public int getEnemyAmount(int level){
		return initialAmount + (int)(increaseAmount * level);
		
	}
	public ArrayList<Enemy> getEnemies(int t, int time){
		ArrayList<Enemy> palautus = new ArrayList<Enemy>();
		if (t > 0){
		while(palautus.size() < t){
		// Spawn x stays 20 units inside both edges; enemies start at y -250, above the visible
		// area. A pass that adds nobody ends the search, as none of the types is available.
		int before = palautus.size();
		int xpaikka = r.nextInt(xborder-40) + 20;
		int ypaikka = -250;
		for (int f = 0; f < enemys.length; f++){
			if (world.isEnemyAvailable(enemys[f])){
			if (f > 0 ){
				xpaikka += xDif[f-1];
				ypaikka += yDif[f-1];
				
			}
			
			// Each copy's timer grows with its index, so copies appear one after another.
			palautus.add(world.getCopyOfEnemy( enemys[f],xpaikka, ypaikka, palautus.size()*time*50));
			if (palautus.size() == t) break;
			}
		}
		if (palautus.size() == before) break;
		}
		return palautus;
		}
		return palautus;
	}
	
	public void populateEnemies(int level, int timeDifference ){
		this.level = level;
		// The list is cleared before the level check, so a level outside the range leaves it
		// empty.
		enemies.clear();
		int timer = 0;
		int timerAdd = 0;
		float enemyAmount = initialAmount + increaseAmount* level;
		// minLevel is inclusive and maxLevel exclusive; a maxLevel of 0 means no upper limit. The
		// float amount rounds the loop up: 3.5 gives 4 groups.
		if(level < minLevel || (level >= maxLevel && maxLevel != 0)) return;
		else{
		for (int j = 0; j < enemyAmount; j++){
			
			// x is 10 plus a multiple of 9. Example: xborder 800 gives nextInt(80), so x runs from
			// 10 to 721.
			int xpaikka = r.nextInt(xborder/10)*9 + 10;
			int ypaikka = -250;
			Enemy[] group = new Enemy[enemys.length];
			for (int f = 0; f < enemys.length; f++){
				if (world.isEnemyAvailable(enemys[f])){
				if (f > 0 ){
				xpaikka += xDif[f-1];
				ypaikka += yDif[f-1];
				// A member stacked on the previous one is delayed by another 200. timerAdd is
				// never reset, so these delays add up over all the groups.
				if (xDif[f-1] == 0 && yDif[f-1] == 0) timerAdd +=200;
			
				}
				// Groups start 250 apart.
				timer = 250 * j + timeDifference + timerAdd;
			
				Enemy e = world.getCopyOfEnemy( enemys[f],xpaikka, ypaikka, timer);
				enemies.add(e);
				group[f] = e;
				}
			
				
				}
			// parent indices are 1-based within the group; a member whose type was not
			// available is left out, and so is the parent link to it
			for (int f = 0; f < enemys.length; f++){
				if (group[f] != null && enemyParents[f] > 0) group[f].setParent(group[enemyParents[f] - 1]);
			}
		}
		}
		}
		
	}
