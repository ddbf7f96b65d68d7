/*
 * Lists the battle event kinds with fixed wire numbers 1 through 17, letting protostuff encode
 * them as numbers through EnumLite and decode them back with valueOf(int).
 */
package com.branelia.fruit.uc.protos;

public enum BattleEvent implements com.dyuproject.protostuff.EnumLite<BattleEvent>
{
    BATTLE_EVENT_ACT(1),
    BATTLE_EVENT_TARGET(2),
    BATTLE_EVENT_FIGHT_BACK(3),
    BATTLE_EVENT_DEMAGE(4),
    BATTLE_EVENT_SKILL(5),
    BATTLE_EVENT_DEATH(6),
    BATTLE_EVENT_WIN(7),
    BATTLE_EVENT_RUN_AWAY(8),
    BATTLE_EVENT_BEHEADED(9),
    BATTLE_EVENT_BYPASS(10),
    BATTLE_EVENT_ROUND(11),
    BATTLE_EVENT_NUM(12),
    BATTLE_EVENT_MORALE(13),
    BATTLE_EVENT_FALL_HP(14),
    BATTLE_EVENT_BOUT(15),
    BATTLE_EVENT_BUFF_SET(16),
    BATTLE_EVENT_BUFF_CLEAR(17);
    
    /**
     * Each constant's number happens to equal its ordinal plus one, but valueOf maps by an
     * explicit switch, not by ordinal.
     */
    public final int number;
    
    private BattleEvent (int number)
    {
        this.number = number;
    }

    public int getNumber()
    {
        return number;
    }

    /**
     * Overloads the built-in valueOf(String) with a lookup by wire number; any number outside 1 to
     * 17, such as 0 or 18, returns null rather than throwing, so callers must check.
     */
    public static BattleEvent valueOf(int number)
    {
        switch(number)
        {
            case 1: return BATTLE_EVENT_ACT;
            case 2: return BATTLE_EVENT_TARGET;
            case 3: return BATTLE_EVENT_FIGHT_BACK;
            case 4: return BATTLE_EVENT_DEMAGE;
            case 5: return BATTLE_EVENT_SKILL;
            case 6: return BATTLE_EVENT_DEATH;
            case 7: return BATTLE_EVENT_WIN;
            case 8: return BATTLE_EVENT_RUN_AWAY;
            case 9: return BATTLE_EVENT_BEHEADED;
            case 10: return BATTLE_EVENT_BYPASS;
            case 11: return BATTLE_EVENT_ROUND;
            case 12: return BATTLE_EVENT_NUM;
            case 13: return BATTLE_EVENT_MORALE;
            case 14: return BATTLE_EVENT_FALL_HP;
            case 15: return BATTLE_EVENT_BOUT;
            case 16: return BATTLE_EVENT_BUFF_SET;
            case 17: return BATTLE_EVENT_BUFF_CLEAR;
            default: return null;
        }
    }
}
