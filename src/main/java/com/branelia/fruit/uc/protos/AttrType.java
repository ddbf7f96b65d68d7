/*
 * Lists the user attribute types, each with the fixed integer that identifies it on the wire.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.EnumLite;

/**
 * 用户UserAttr属性类型
 */
public enum AttrType implements EnumLite<AttrType>{
	ATTR_TYPE_MONEY(1),

	ATTR_TYPE_EXP(2),

	ATTR_TYPE_EXPLOIT(3),

	ATTR_TYPE_REGARD(4),

	ATTR_TYPE_HERO_EXP(5);
	
	public final int number;
	
	private AttrType (int number)
    {
        this.number = number;
    }

    public int getNumber()
    {
        return number;
    }

    public static AttrType valueOf(int number)
    {
        switch(number)
        {
            case 1: return ATTR_TYPE_MONEY;
            case 2: return ATTR_TYPE_EXP;
            case 3: return ATTR_TYPE_EXPLOIT;
            case 4: return ATTR_TYPE_REGARD;
            case 5: return ATTR_TYPE_HERO_EXP;
            // Numbers outside 1 to 5 give null instead of throwing, so callers must check the
            // result.
            default: return null;
        }
    }
}
