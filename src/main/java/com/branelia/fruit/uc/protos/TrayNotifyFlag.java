/*
 * Lists the tray notification kinds with their numbers 1 to 10 and converts both ways: getNumber
 * gives a constant's number and valueOf maps a received number back.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum TrayNotifyFlag implements EnumLite<TrayNotifyFlag>
{
    TRAY_NOTIFY_FARM(1), 
    TRAY_NOTIFY_FRIEND_ADD(2), 
    TRAY_NOTIFY_POKE(3),
    TRAY_NOTIFY_MEET(4),
    TRAY_NOTIFY_MESSAGE(5),
    TRAY_NOTIFY_GM_MESSAGE(6),
    TRAY_NOTIFY_BATTLE_INFO(7),
    TRAY_NOTIFY_ROBOT_MONEY_ABSENCE(8),
    TRAY_NOTIFY_ROBOT_BAG_FULL(9),
    TRAY_NOTIFY_ROBOT_FARM_ABSENCE(10);

    /**
     * Set once per constant by the constructor; changing one changes both what getNumber reports
     * and which number valueOf accepts for that constant.
     */
    public final int number;
    
    private TrayNotifyFlag (int number)
    {
        this.number = number;
    }
    
    public int getNumber()
    {
        return number;
    }
    
    /**
     * Numbers are matched exactly, not by ordinal: 1 gives TRAY_NOTIFY_FARM although its ordinal
     * is 0, while 0, 11 or a negative number gives null.
     */
    public static TrayNotifyFlag valueOf(int number) 
    {
        switch (number) 
        {
            case 1: return TRAY_NOTIFY_FARM;
            case 2: return TRAY_NOTIFY_FRIEND_ADD;
            case 3: return TRAY_NOTIFY_POKE;
            case 4: return TRAY_NOTIFY_MEET;
            case 5: return TRAY_NOTIFY_MESSAGE;
            case 6: return TRAY_NOTIFY_GM_MESSAGE;
            case 7: return TRAY_NOTIFY_BATTLE_INFO;
            case 8: return TRAY_NOTIFY_ROBOT_MONEY_ABSENCE;
            case 9: return TRAY_NOTIFY_ROBOT_BAG_FULL;
            case 10: return TRAY_NOTIFY_ROBOT_FARM_ABSENCE;
            default: return null;
        }
    }
}
