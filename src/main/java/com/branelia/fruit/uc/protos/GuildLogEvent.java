/*
 * Maps each guild log event constant to a fixed integer code and back. The constructor stores the
 * code, getNumber returns it, and valueOf switches on a code to find its constant.
 */
package com.branelia.fruit.uc.protos;

public enum GuildLogEvent implements com.dyuproject.protostuff.EnumLite<GuildLogEvent>
{
    GUILD_LOG_EVENT_JOIN(1),
    GUILD_LOG_EVENT_QUIT(2),
    GUILD_LOG_EVENT_REFUSE(3),
    GUILD_LOG_EVENT_REMOVE(4),
    GUILD_LOG_EVENT_INVITE_REFUSE(5);
    
    public final int number;
    private GuildLogEvent (int number)
    {
        this.number = number;
    }
    public int getNumber() { return number; }
    public static GuildLogEvent valueOf(int number)
    {
        switch(number)
        {
            case 1: return GUILD_LOG_EVENT_JOIN;
            case 2: return GUILD_LOG_EVENT_QUIT;
            case 3: return GUILD_LOG_EVENT_REFUSE;
            case 4: return GUILD_LOG_EVENT_REMOVE;
            case 5: return GUILD_LOG_EVENT_INVITE_REFUSE;
            // Codes outside 1 to 5 give null rather than an exception, so callers must check the
            // result.
            default: return null;
        }
    }
}
