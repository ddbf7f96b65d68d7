/*
 * Names the user data types and the fixed wire number each carries, with valueOf(int) mapping a
 * number back to its constant.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum StaticUserDataType implements EnumLite<StaticUserDataType>
{ 
	STATIC_USER_DATA_TYPE_FOOT(10),
	STATIC_USER_DATA_TYPE_LOG(20),
	STATIC_USER_DATA_TYPE_REAL_LOG(30),
	STATIC_USER_DATA_TYPE_BUILDING_LOG(40),
	STATIC_USER_DATA_TYPE_FARM_LOG(50),
	STATIC_USER_DATA_TYPE_PRESENT_LOG(55),
	STATIC_USER_DATA_TYPE_MESSAGE(60),
	STATIC_USER_DATA_TYPE_HARVEST(70),
	STATIC_USER_DATA_TYPE_TRAY(80),
	STATIC_USER_DATA_TYPE_NOTIFY(90),
	STATIC_USER_DATA_TYPE_FARM_LOG_STAT(100),
	STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG(110),
	STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_ATTACK(111),
	STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_DEFEND(112),
	STATIC_USER_DATA_TYPE_TROOP_LOG(120),
	STATIC_USER_DATA_TYPE_ROBOT_LOG(130)
	;

    /**
     * Numbers are sparse and out of step with ordinal(): STATIC_USER_DATA_TYPE_PRESENT_LOG has
     * ordinal 5 but number 55, so stored or sent values must use number, not ordinal.
     */
    public final int number;
    
    private StaticUserDataType (int number)
    {
        this.number = number;
    }

    public int getNumber()
    {
        return number;
    }

    /**
     * Overloads the String valueOf that every enum has. This one switches on the wire number and
     * returns null for any unlisted value, such as 56 or 0, so callers must check for null.
     */
    public static StaticUserDataType valueOf(int number)
    {
        switch(number)
        {
            case 10: return STATIC_USER_DATA_TYPE_FOOT;
            case 20: return STATIC_USER_DATA_TYPE_LOG;
            case 30: return STATIC_USER_DATA_TYPE_REAL_LOG;
            case 40: return STATIC_USER_DATA_TYPE_BUILDING_LOG;
            case 50: return STATIC_USER_DATA_TYPE_FARM_LOG;
            case 55: return STATIC_USER_DATA_TYPE_PRESENT_LOG;
            case 60: return STATIC_USER_DATA_TYPE_MESSAGE;
            case 70: return STATIC_USER_DATA_TYPE_HARVEST;
            case 80: return STATIC_USER_DATA_TYPE_TRAY;
            case 90: return STATIC_USER_DATA_TYPE_NOTIFY;
            case 100: return STATIC_USER_DATA_TYPE_FARM_LOG_STAT;
            case 110: return STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG;
            case 111: return STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_ATTACK;
            case 112: return STATIC_USER_DATA_TYPE_BFIEF_BATTLE_LOG_DEFEND;
            case 120: return STATIC_USER_DATA_TYPE_TROOP_LOG;
            case 130: return STATIC_USER_DATA_TYPE_ROBOT_LOG;
            default: return null;
        }
    }
}
