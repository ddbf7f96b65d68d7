/*
 * Defines three machine play levels, each tied to a fixed wire number, and converts between
 * constant and number for protostuff enum encoding.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

public enum MachinePlayType
implements EnumLite<MachinePlayType> {
    
    MACHINE_PLAY_TYPE_JUNIOR(10),
    MACHINE_PLAY_TYPE_MIDDLE(20),
    MACHINE_PLAY_TYPE_SENIOR(30);
    
    public final int number;
    
    private MachinePlayType (int number)
    {
        this.number = number;
    }
    
    public int getNumber() { return number; }
    
    /**
     * Maps 10, 20 and 30 to their constants; any other number gives null, not an exception.
     */
    public static MachinePlayType valueOf(int number) { 
        switch(number){
            case 10: return MACHINE_PLAY_TYPE_JUNIOR;
            case 20: return MACHINE_PLAY_TYPE_MIDDLE;
            case 30: return MACHINE_PLAY_TYPE_SENIOR;
            default: return null;
        }
    }
}
