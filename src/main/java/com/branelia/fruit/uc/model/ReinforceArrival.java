/*
 * Plain holder pairing a User with an integer time and a battle id.
 */
package com.branelia.fruit.uc.model;

public class ReinforceArrival {
	public User lord;
	public int time;
	public long battleId;
	
}
