/*
 * Maps each troop role to the fixed number it is sent as, 1 to 4, and valueOf maps a number back
 * to its constant.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum TROOP_ROLE implements EnumLite<TROOP_ROLE>
{
    TROOP_ROLE_ATTACK_MAIN_FORCE(1), 
    TROOP_ROLE_ATTACE_REINFORCE(2), 
    TROOP_ROLE_DEFEND_MAIN_FORCE(3), 
    TROOP_ROLE_DEFEND_REINFORCE(4);
    
    public final int number;
    
    private TROOP_ROLE (int number)
    {
        this.number = number;
    }
    
    public int getNumber()
    {
        return number;
    }
    
    /**
     * Any number outside 1 to 4, such as 0 or 5, yields null rather than throwing, so callers must
     * check the result.
     */
    public static TROOP_ROLE valueOf(int number) 
    {
        switch (number) 
        {
            case 1: return TROOP_ROLE_ATTACK_MAIN_FORCE;
            case 2: return TROOP_ROLE_ATTACE_REINFORCE;
            case 3: return TROOP_ROLE_DEFEND_MAIN_FORCE;
            case 4: return TROOP_ROLE_DEFEND_REINFORCE;
            default: return null;
        }
    }
}
