/*
 * A protostuff message with three optional nested parts (base, server and client battle info) that
 * also serves as its own schema, so one shared default instance is returned by getSchema,
 * getDefaultInstance and cachedSchema. writeTo emits each non-null part as a nested object under
 * tags 10, 20 and 30, and mergeFrom reads them back by tag. Java serialization runs through the
 * same schema using length-delimited graph encoding.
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

public final class BattleInfo implements Externalizable, Message<BattleInfo>, Schema<BattleInfo>
{

    public static Schema<BattleInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BattleInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final BattleInfo DEFAULT_INSTANCE = new BattleInfo();

    private BaseBattleInfo bi;
    private ServerBattleInfo si;
    private ClientBattleInfo ci;

    public BattleInfo()
    {
        
    }
    
    // getters and setters

    // bi

    public boolean hasBi()
    {
        return bi != null;
    }

    public BaseBattleInfo getBi()
    {
        // When unset, a new empty object is returned but not stored, so edits to it are lost; use
        // hasBi to tell an empty part from a missing one.
        return bi == null ? new BaseBattleInfo() : bi;
    }

    public BattleInfo setBi(BaseBattleInfo bi)
    {
        this.bi = bi;
        return this;
    }

    // si

    public boolean hasSi()
    {
        return si != null;
    }

    public ServerBattleInfo getSi()
    {
        return si == null ? new ServerBattleInfo() : si;
    }

    public BattleInfo setSi(ServerBattleInfo si)
    {
        this.si = si;
        return this;
    }

    // ci

    public boolean hasCi()
    {
        return ci != null;
    }

    public ClientBattleInfo getCi()
    {
        return ci == null ? new ClientBattleInfo() : ci;
    }

    public BattleInfo setCi(ClientBattleInfo ci)
    {
        this.ci = ci;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so fields already set are combined with the stream's rather
        // than cleared first.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BattleInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BattleInfo newMessage()
    {
        return new BattleInfo();
    }

    public Class<BattleInfo> typeClass()
    {
        return BattleInfo.class;
    }

    public String messageName()
    {
        return BattleInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BattleInfo.class.getName();
    }

    public boolean isInitialized(BattleInfo message)
    {
        // With no required fields, every instance counts as initialized.
        return true;
    }

    public void mergeFrom(Input input, BattleInfo message) throws IOException
    {
        // Tags are read until readFieldNumber returns 0, the end of the message; each known tag
        // may appear more than once.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Passing the current value lets a repeated tag merge into it; a null value
                    // makes mergeObject start a new one.
                    message.bi = input.mergeObject(message.bi, BaseBattleInfo.getSchema());
                    break;

                case 20:
                    message.si = input.mergeObject(message.si, ServerBattleInfo.getSchema());
                    break;

                case 30:
                    message.ci = input.mergeObject(message.ci, ClientBattleInfo.getSchema());
                    break;

                default:
                    // Tags other than 10, 20 and 30 go to handleUnknownField.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BattleInfo message) throws IOException
    {
        // Null parts are omitted, so they read back as null; the false argument marks the field as
        // not repeated.
        if(message.bi != null)
             output.writeObject(10, message.bi, BaseBattleInfo.getSchema(), false);


        if(message.si != null)
             output.writeObject(20, message.si, ServerBattleInfo.getSchema(), false);


        if(message.ci != null)
             output.writeObject(30, message.ci, ClientBattleInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Field names are just tag numbers as decimal strings, such as 20 becoming "20".
        // getFieldNumber reverses this, and Integer.parseInt throws NumberFormatException for a
        // non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
