/*
 * Pairs two optional unsigned 32-bit numbers, field under tag 10 and value under tag 20, and
 * encodes them with protostuff, with the class as its own Schema. Each stays null until set or
 * read. writeTo skips null fields and the getters return 0 for them, so hasField and hasValue are
 * the only test for presence. Java serialization goes through the same schema in delimited form.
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

public final class ConditionNum implements Externalizable, Message<ConditionNum>, Schema<ConditionNum>{

    public static Schema<ConditionNum> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static ConditionNum getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema and cachedSchema return this shared instance, and getDefaultInstance gives out the
     * same object, so setting its fields affects every caller.
     */
    static final ConditionNum DEFAULT_INSTANCE = new ConditionNum();

        
    private Integer field;
    private Integer value;

    public ConditionNum()
    {
        
    }

    // field

    public boolean hasField()
    {
        return field != null;
    }

    public Integer getField()
    {
        return field == null ? 0 : field;
    }

    public ConditionNum setField(Integer field)
    {
        this.field = field;
        return this;
    }

    // value

    public boolean hasValue()
    {
        return value != null;
    }

    public Integer getValue()
    {
        return value == null ? 0 : value;
    }

    public ConditionNum setValue(Integer value)
    {
        // Accepts null, which clears the value so that writeTo leaves tag 20 out.
        this.value = value;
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

    public Schema<ConditionNum> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public ConditionNum newMessage()
    {
        return new ConditionNum();
    }

    public Class<ConditionNum> typeClass()
    {
        return ConditionNum.class;
    }

    public String messageName()
    {
        return ConditionNum.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ConditionNum.class.getName();
    }

    public boolean isInitialized(ConditionNum message)
    {
        return true;
    }

    public void mergeFrom(Input input, ConditionNum message) throws IOException
    {
        // Stops at tag 0, and the last occurrence of a tag wins. Input 10=1, 20=5, 20=9 leaves
        // field at 1 and value at 9.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.field = input.readUInt32();
                    break;
                case 20:
                    message.value = input.readUInt32();
                    break;
                default:
                    // Tags other than 10 and 20 go to the input's unknown-field handling rather
                    // than being stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ConditionNum message) throws IOException
    {
        if(message.field != null)
            output.writeUInt32(10, message.field, false);

        if(message.value != null)
            output.writeUInt32(20, message.value, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Field names are the numbers as text, so "20" gives 20 and a non-numeric name throws
     * NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
