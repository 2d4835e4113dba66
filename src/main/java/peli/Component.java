package peli;

public class Component
{   
    //Name of the part
	String name;
	
	//Name of the model
	String model;
	
	/**
	 * The value and condition fields are never used in this class.
	 */
	int value;
	
	int condition;
	
	Model world;
	
	
		
	}
