/*
 * Holds four optional integer values and acts as its own protostuff schema, so one class both
 * carries the data and encodes and decodes it. A null field means unset. writeTo emits only
 * non-null fields, under numbers 10, 20, 30 and 40. mergeFrom sets only the fields it finds in the
 * stream, so an unset field reads back as unset. Java serialization goes through the same schema
 * via GraphIOUtil.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;

import java.io.IOException;

public final class HeroArmPropInfo implements java.io.Externalizable, Message<HeroArmPropInfo>, Schema<HeroArmPropInfo>
{

    public static Schema<HeroArmPropInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static HeroArmPropInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared singleton that is both the schema and the default message. Setters called on it
     * change the object that every caller of getSchema and getDefaultInstance receives.
     */
    static final HeroArmPropInfo DEFAULT_INSTANCE = new HeroArmPropInfo();

    private Integer type;
    private Integer curValue;
    private Integer maxValue;
    private Integer extValue;

    public HeroArmPropInfo()
    {
        
    }

    // getters and setters

    public boolean hasType()
    {
        return type != null;
    }

    public Integer getType()
    {
        // Returns 0 when unset, so an unset value and a stored 0 look the same here; hasType tells
        // them apart.
        return type == null ? 0 : type;
    }

    public HeroArmPropInfo setType(Integer type)
    {
        this.type = type;
        return this;
    }

    public boolean hasCurValue()
    {
        return curValue != null;
    }

    public Integer getCurValue()
    {
        return curValue == null ? 0 : curValue;
    }

    public HeroArmPropInfo setCurValue(Integer curValue)
    {
        this.curValue = curValue;
        return this;
    }

    public boolean hasMaxValue()
    {
        return maxValue != null;
    }

    public Integer getMaxValue()
    {
        return maxValue == null ? 0 : maxValue;
    }

    public HeroArmPropInfo setMaxValue(Integer maxValue)
    {
        this.maxValue = maxValue;
        return this;
    }

    public boolean hasExtValue()
    {
        return extValue != null;
    }

    public Integer getExtValue()
    {
        return extValue == null ? 0 : extValue;
    }

    public HeroArmPropInfo setExtValue(Integer extValue)
    {
        this.extValue = extValue;
        return this;
    }

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Reads a length-delimited, graph-format message and merges it into this instance, so
        // fields that are already set and absent from the stream keep their values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<HeroArmPropInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public HeroArmPropInfo newMessage()
    {
        return new HeroArmPropInfo();
    }

    public Class<HeroArmPropInfo> typeClass()
    {
        return HeroArmPropInfo.class;
    }

    public String messageName()
    {
        return HeroArmPropInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HeroArmPropInfo.class.getName();
    }

    public boolean isInitialized(HeroArmPropInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, HeroArmPropInfo message) throws IOException
    {
        // Loops until readFieldNumber returns 0, which marks the end of this message. Each pass
        // overwrites only the field whose number was just read.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.type = input.readUInt32();
                    break;
                case 20:
                    message.curValue = input.readUInt32();
                    break;
                case 30:
                    message.maxValue = input.readUInt32();
                    break;
                case 40:
                    // Field 40 is read as a signed int32 while the other three are uint32. writeTo
                    // uses the matching writeInt32. Both methods must keep the same number and
                    // encoding for each field, or values decode wrongly.
                    message.extValue = input.readInt32();
                    break;
                default:
                    // Unrecognised field numbers are handed back to the input to skip, so a stream
                    // carrying extra fields still decodes.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, HeroArmPropInfo message) throws IOException
    {
        // Each null field is skipped entirely, so a reader sees it as unset. The false flag marks
        // it as a single, non-repeated value.
        if(message.type != null)
             output.writeUInt32(10, message.type, false);

        if(message.curValue != null)
             output.writeUInt32(20, message.curValue, false);

        if(message.maxValue != null)
             output.writeUInt32(30, message.maxValue, false);

        if(message.extValue != null)
             output.writeInt32(40, message.extValue, false);
    }

    public String getFieldName(int number)
    {
        // Field names are the decimal field numbers, so 20 maps to "20". getFieldNumber is the
        // inverse and throws NumberFormatException for a non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
