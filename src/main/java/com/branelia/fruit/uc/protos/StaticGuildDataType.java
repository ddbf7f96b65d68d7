/*
 * Lists the guild data types with the wire number each carries; valueOf(int) maps a number back to
 * its constant and returns null for any number other than 1.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum StaticGuildDataType implements EnumLite<StaticGuildDataType>
{ 
	STATIC_GUILD_DATA_TYPE_GUILD_LOG(1)
	;

    public final int number;
    
    private StaticGuildDataType (int number)
    {
        this.number = number;
    }

    public int getNumber()
    {
        return number;
    }

    public static StaticGuildDataType valueOf(int number)
    {
        switch(number)
        {
            case 1: return STATIC_GUILD_DATA_TYPE_GUILD_LOG;
            default: return null;
        }
    }
}
