/*
 * Pairs each guild search field constant with an integer code, and valueOf maps a code back to its
 * constant.
 */
package com.branelia.fruit.uc.protos;

public enum GuildSearchFieldType implements com.dyuproject.protostuff.EnumLite<GuildSearchFieldType>
{
    GUILD_SEARCH_FIELD_ID(1),
    GUILD_SEARCH_FIELD_NAME(2);
    
    public final int number;
    private GuildSearchFieldType (int number)
    {
        this.number = number;
    }
    public int getNumber() { return number; }
    public static GuildSearchFieldType valueOf(int number)
    {
        switch(number)
        {
            case 1: return GUILD_SEARCH_FIELD_ID;
            case 2: return GUILD_SEARCH_FIELD_NAME;
            // Any code other than 1 or 2 yields null.
            default: return null;
        }
    }
}
