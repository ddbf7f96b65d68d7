/*
 * Describes one item as two integers and a Boolean flag, and acts as its own protostuff schema.
 * writeTo emits each non-null field under numbers 10, 20 and 30. mergeFrom assigns each field as
 * it is read and leaves the others untouched. The flag travels as a protobuf bool. Getters map
 * unset values to 0 or false, and the has methods detect absence.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;

public final class HeroShopItemInfo implements java.io.Externalizable, Message<HeroShopItemInfo>, Schema<HeroShopItemInfo>
{

    public static Schema<HeroShopItemInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static HeroShopItemInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Doubles as the schema instance, so it must never be used to hold per-item data.
     */
    static final HeroShopItemInfo DEFAULT_INSTANCE = new HeroShopItemInfo();

    private Integer heroid;
    private Boolean bought;
    private Integer id;

    public HeroShopItemInfo()
    {
        
    }

    // getters and setters

    public boolean hasHeroid()
    {
        return heroid != null;
    }

    public Integer getHeroid()
    {
        return heroid == null ? 0 : heroid;
    }

    public HeroShopItemInfo setHeroid(Integer heroid)
    {
        this.heroid = heroid;
        return this;
    }

    public boolean hasBought()
    {
        return bought != null;
    }

    public Boolean getBought()
    {
        // Returns false when unset, the same as an explicit false; hasBought distinguishes the
        // two.
        return bought == null ? false : bought;
    }

    public HeroShopItemInfo setBought(Boolean bought)
    {
        this.bought = bought;
        return this;
    }

    public boolean hasId()
    {
        return id != null;
    }

    public Integer getId()
    {
        return id == null ? 0 : id;
    }

    public HeroShopItemInfo setId(Integer id)
    {
        this.id = id;
        return this;
    }

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges a delimited graph-format stream into this object, overwriting only the fields
        // present.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<HeroShopItemInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public HeroShopItemInfo newMessage()
    {
        return new HeroShopItemInfo();
    }

    public Class<HeroShopItemInfo> typeClass()
    {
        return HeroShopItemInfo.class;
    }

    public String messageName()
    {
        return HeroShopItemInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HeroShopItemInfo.class.getName();
    }

    public boolean isInitialized(HeroShopItemInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, HeroShopItemInfo message) throws IOException
    {
        // A field number of 0 signals the end of the message and ends the loop through the return
        // in case 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.heroid = input.readUInt32();
                    break;
                case 20:
                    // Field 20 is the only boolean. writeTo pairs it with writeBool, and changing
                    // the encoding on only one side breaks decoding.
                    message.bought = input.readBool();
                    break;
                case 30:
                    message.id = input.readUInt32();
                    break;
                default:
                    // An unrecognised number is skipped, so extra fields in the stream are
                    // ignored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, HeroShopItemInfo message) throws IOException
    {
        // Null fields are left out of the output, and the reader then leaves them null.
        if(message.heroid != null)
             output.writeUInt32(10, message.heroid, false);

        if(message.bought != null)
             output.writeBool(20, message.bought, false);

        if(message.id != null)
             output.writeUInt32(30, message.id, false);
    }

    public String getFieldName(int number)
    {
        // Names are the field numbers as text, so 30 maps to "30". A non-numeric name passed to
        // getFieldNumber throws NumberFormatException.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
