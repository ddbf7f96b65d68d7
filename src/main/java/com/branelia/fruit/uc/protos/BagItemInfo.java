/*
 * Wraps an item record in two optional parts, bi and si, and acts as its own protostuff schema
 * through one shared default instance. mergeFrom reads tagged fields until tag 0, merging tag 10
 * into bi and tag 20 into si through their own schemas. writeTo emits each part only when it is
 * set. No field is required, so isInitialized always returns true and an empty message writes
 * nothing. Java serialization reuses the same schema as a length-delimited graph stream.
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

/**
 * 物品信息（包含客户端bag信息）
 */
public final class BagItemInfo implements Externalizable, Message<BagItemInfo>, Schema<BagItemInfo>
{

    public static Schema<BagItemInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BagItemInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    static final BagItemInfo DEFAULT_INSTANCE = new BagItemInfo();

    
    private BaseBagItemInfo bi;
    private ServerBagItemInfo si;

    public BagItemInfo()
    {
        
    }

    // getters and setters

    // bi

    public boolean hasBi()
    {
        return bi != null;
    }

    public BaseBagItemInfo getBi()
    {
        // An unset bi yields a new empty object that is not stored, so pass it to setBi to keep
        // any changes.
        return bi == null ? (new BaseBagItemInfo()) : bi;
    }

    public BagItemInfo setBi(BaseBagItemInfo bi)
    {
        this.bi = bi;
        return this;
    }

    // si

    public boolean hasSi()
    {
        return si != null;
    }

    public ServerBagItemInfo getSi()
    {
        // Works the same way as getBi: the fallback for si is not kept in the field.
        return si == null ? (new ServerBagItemInfo()) : si;
    }

    public BagItemInfo setSi(ServerBagItemInfo si)
    {
        this.si = si;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited message from the stream into this object through its own
        // schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BagItemInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BagItemInfo newMessage()
    {
        return new BagItemInfo();
    }

    public Class<BagItemInfo> typeClass()
    {
        return BagItemInfo.class;
    }

    public String messageName()
    {
        return BagItemInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BagItemInfo.class.getName();
    }

    public boolean isInitialized(BagItemInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, BagItemInfo message) throws IOException
    {
        // The loop ends only when readFieldNumber returns 0 at the end of the message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Merging into the existing bi lets repeated tag 10 entries combine rather
                    // than overwrite each other.
                    message.bi = input.mergeObject(message.bi, BaseBagItemInfo.getSchema());
                    break;
                case 20:
                    message.si = input.mergeObject(message.si, ServerBagItemInfo.getSchema());
                    break;
                default:
                    // Other tags are skipped by the input, so data with extra fields still parses.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BagItemInfo message) throws IOException
    {
        // The false flag marks a single, non-repeated field, and an unset part is left out so it
        // reads back as null.
        if(message.bi != null)
             output.writeObject(10, message.bi, BaseBagItemInfo.getSchema(), false);


        if(message.si != null)
             output.writeObject(20, message.si, ServerBagItemInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Field names are the tag numbers as text, so 20 gives "20". getFieldNumber parses them
        // back.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
