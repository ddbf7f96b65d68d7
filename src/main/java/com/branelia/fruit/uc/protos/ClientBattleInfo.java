/*
 * Wraps one optional unsigned 64-bit value, attackFiefid, and encodes it with protostuff under tag
 * 10, with the class acting as its own Schema. A null field means unset: writeTo then writes
 * nothing and getAttackFiefid returns 0L. hasAttackFiefid is therefore needed to tell unset from
 * zero. readExternal and writeExternal route Java serialization through the same schema in
 * delimited form.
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

public final class ClientBattleInfo implements Externalizable, Message<ClientBattleInfo>, Schema<ClientBattleInfo>{

    public static Schema<ClientBattleInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static ClientBattleInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema and cachedSchema return this shared instance, and getDefaultInstance also returns
     * it, so changing its field affects every caller.
     */
    static final ClientBattleInfo DEFAULT_INSTANCE = new ClientBattleInfo();

        
    private Long attackFiefid;

    public ClientBattleInfo()
    {
        
    }

    // attackFiefid

    public boolean hasAttackFiefid()
    {
        return attackFiefid != null;
    }

    public Long getAttackFiefid()
    {
        return attackFiefid == null ? 0L : attackFiefid;
    }

    public ClientBattleInfo setAttackFiefid(Long attackFiefid)
    {
        this.attackFiefid = attackFiefid;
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

    public Schema<ClientBattleInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public ClientBattleInfo newMessage()
    {
        return new ClientBattleInfo();
    }

    public Class<ClientBattleInfo> typeClass()
    {
        return ClientBattleInfo.class;
    }

    public String messageName()
    {
        return ClientBattleInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ClientBattleInfo.class.getName();
    }

    public boolean isInitialized(ClientBattleInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, ClientBattleInfo message) throws IOException
    {
        // Loops until readFieldNumber gives 0, the end of the message. A second tag 10 overwrites
        // the first, and other tags go to the input's unknown-field handling.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The uint64 is held in a signed Long, so values at or above 2^63 read back as
                    // negative numbers.
                    message.attackFiefid = input.readUInt64();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ClientBattleInfo message) throws IOException
    {
        if(message.attackFiefid != null)
            output.writeUInt64(10, message.attackFiefid, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Names are the field numbers as text: "10" maps to 10, and any non-numeric name throws
     * NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
