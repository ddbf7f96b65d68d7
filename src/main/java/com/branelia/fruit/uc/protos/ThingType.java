/*
 * Pairs each thing type with its wire number, 1 to 3; getNumber gives the number and valueOf turns
 * a number back into a constant.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum ThingType implements EnumLite<ThingType>
{
    THING_TYPE_ITEM(1), 
    THING_TYPE_BUILDING(2), 
    THING_TYPE_ARM(3);
    
    public final int number;
    
    private ThingType (int number)
    {
        this.number = number;
    }
    
    public int getNumber()
    {
        return number;
    }
    
    /**
     * Returns null for any number other than 1, 2 or 3.
     */
    public static ThingType valueOf(int number) 
    {
        switch (number) 
        {
            case 1: return THING_TYPE_ITEM;
            case 2: return THING_TYPE_BUILDING;
            case 3: return THING_TYPE_ARM;
            default: return null;
        }
    }
}
