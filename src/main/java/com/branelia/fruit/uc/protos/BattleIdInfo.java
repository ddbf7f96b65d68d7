/*
 * Wraps a single optional BaseBattleIdInfo message as field 10 and encodes it with protostuff, the
 * class serving as its own Schema through DEFAULT_INSTANCE; Java serialization goes through the
 * same encoding by way of GraphIOUtil.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final  class BattleIdInfo implements Externalizable, Message<BattleIdInfo>, Schema<BattleIdInfo>
{


    public static Schema<BattleIdInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BattleIdInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final BattleIdInfo DEFAULT_INSTANCE = new BattleIdInfo();

    	
    private BaseBattleIdInfo bi;

    public BattleIdInfo()
    {
        
    }

    // bi

    public boolean hasBi()
    {
        return bi != null;
    }

    public BaseBattleIdInfo getBi()
    {
        // When bi is absent, a new BaseBattleIdInfo is returned but not stored, so changes to it
        // are lost and hasBi stays false; setBi attaches one.
        return bi == null ? new BaseBattleIdInfo() : bi;
    }

    public BattleIdInfo setBi(BaseBattleIdInfo bi)
    {
        this.bi = bi;
        return this;
    }
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BattleIdInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BattleIdInfo newMessage()
    {
        return new BattleIdInfo();
    }

    public Class<BattleIdInfo> typeClass()
    {
        return BattleIdInfo.class;
    }

    public String messageName()
    {
        return BattleIdInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BattleIdInfo.class.getName();
    }

    public boolean isInitialized(BattleIdInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, BattleIdInfo message) throws IOException
    {
        int number;
        while ((number = input.readFieldNumber(this)) != 0)
        {
            switch(number)
            {
            	case 10:
            		// Merges into the existing bi when it is set, so a second tag 10 combines with
            		// the first rather than replacing it; when bi is null, mergeObject builds a
            		// new one.
            		message.bi = input.mergeObject(message.bi, BaseBattleIdInfo.getSchema());
                	break;

                default:
                    // Unknown field numbers go to the input's handling instead of ending the loop.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BattleIdInfo message) throws IOException
    {
    	
        if(message.bi != null)
            output.writeObject(10, message.bi, BaseBattleIdInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Names are decimal field numbers; getFieldNumber throws NumberFormatException on any
        // other string.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
