/*
 * Combines a BaseFarmInfo and a ServerFarmInfo and is its own protostuff Message and Schema.
 * mergeFrom reads tag 10 into bi and tag 20 into si, and writeTo writes whichever is non-null
 * under the same tags. readExternal and writeExternal route Java serialization through both.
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

public final class FarmInfo implements Externalizable, Message<FarmInfo>, Schema<FarmInfo>
{

    public static Schema<FarmInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static FarmInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance handed out as the Schema; schema methods act on their message argument, not
     * on its fields.
     */
    static final FarmInfo DEFAULT_INSTANCE = new FarmInfo();

    private BaseFarmInfo bi;
    private ServerFarmInfo si;

    public FarmInfo()
    {
        
    }

    // getters and setters

    // bi

    public boolean hasBi()
    {
        return bi != null;
    }
    
    public BaseFarmInfo getBi()
    {
        // Unset returns a new BaseFarmInfo that is not kept, so hasBi is the way to test presence.
        return bi == null ? new BaseFarmInfo() : bi;
    }

    public FarmInfo setBi(BaseFarmInfo bi)
    {
        this.bi = bi;
        return this;
    }
    // si

    public boolean hasSi()
    {
        return si != null;
    }
    
    public ServerFarmInfo getSi()
    {
        return si == null ? new ServerFarmInfo() : si;
    }

    public FarmInfo setSi(ServerFarmInfo si)
    {
        this.si = si;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited protostuff message into this instance; Externalizable needs
        // the public no-argument constructor.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<FarmInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public FarmInfo newMessage()
    {
        return new FarmInfo();
    }

    public Class<FarmInfo> typeClass()
    {
        return FarmInfo.class;
    }

    public String messageName()
    {
        return FarmInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FarmInfo.class.getName();
    }

    public boolean isInitialized(FarmInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, FarmInfo message) throws IOException
    {
        // Reads until readFieldNumber returns 0 at message end; tags other than 10 and 20 are
        // skipped via handleUnknownField.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Merges into the current bi if one exists, so a second tag 10 is merged with
                    // the first rather than replacing it.
                    message.bi = input.mergeObject(message.bi, BaseFarmInfo.getSchema());
                    break;

                case 20:
                    message.si = input.mergeObject(message.si, ServerFarmInfo.getSchema());
                    break;

                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, FarmInfo message) throws IOException
    {
        // Null parts are omitted and read back as unset.
        if(message.bi != null)
             output.writeObject(10, message.bi, BaseFarmInfo.getSchema(), false);


        if(message.si != null)
             output.writeObject(20, message.si, ServerFarmInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Names are the tag numbers as text; getFieldNumber throws NumberFormatException on a
        // non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
