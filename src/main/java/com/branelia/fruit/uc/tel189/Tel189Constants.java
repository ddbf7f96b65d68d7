/*
 * Rounds a requested recharge amount up to the next fixed tier, capping at the largest tier.
 */
package com.branelia.fruit.uc.tel189;

public class Tel189Constants {

	public final static int[] amount = new int[] { 100, 500, 1500 };
	
	public static int getAmount(int targetAmount){
		for(int i = 0 ; i < amount.length ; i ++){
			if(amount[i] >= targetAmount){
				return amount[i];
			}
		}
		return amount[amount.length - 1];
	}
	
	
}
