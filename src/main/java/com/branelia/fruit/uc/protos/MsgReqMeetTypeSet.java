/*
 * A request holding one optional unsigned 32-bit type under tag 10, which serves as its own
 * protostuff schema as well as the message. writeTo sends the tag only when type is non-null.
 * mergeFrom reads until the 0 end marker and skips unknown tags. Java serialization reuses the
 * schema through the graph-delimited helpers.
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

public final class MsgReqMeetTypeSet implements Externalizable, Message<MsgReqMeetTypeSet>, Schema<MsgReqMeetTypeSet>
{

    public static Schema<MsgReqMeetTypeSet> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqMeetTypeSet getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgReqMeetTypeSet DEFAULT_INSTANCE = new MsgReqMeetTypeSet();

    
    /**
     * Null means the field was never set. getType maps that to 0, while hasType keeps the
     * difference, and that difference decides whether writeTo emits the field.
     */
    private Integer type;
    

    public MsgReqMeetTypeSet()
    {
        
    }
    

    // getters and setters

    
    public boolean hasType(){
    	return type != null;
    }
    // type
    public Integer getType()
    {
    	return type == null ? (Integer)0 : type;
    }
    
    public MsgReqMeetTypeSet setType(Integer type)
    {
        this.type = type;
        return this;
    }
    

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed message from the stream and merges it into this instance. A
        // field already set that is absent from the input is kept.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqMeetTypeSet> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgReqMeetTypeSet newMessage()
    {
        return new MsgReqMeetTypeSet();
    }

    public Class<MsgReqMeetTypeSet> typeClass()
    {
        return MsgReqMeetTypeSet.class;
    }

    public String messageName()
    {
        return MsgReqMeetTypeSet.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgReqMeetTypeSet.class.getName();
    }

    /**
     * No field is required, so every message counts as initialized.
     */
    public boolean isInitialized(MsgReqMeetTypeSet message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgReqMeetTypeSet message) throws IOException
    {
        // A tag of 0 ends the message. Any tag other than 10 is passed to handleUnknownField, so
        // extra fields do not stop parsing.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                case 10:
                	message.setType(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgReqMeetTypeSet message) throws IOException
    {
        if(message.hasType()){
        	output.writeUInt32(10, message.getType(), false);
        }
    }

    /**
     * Field names are the decimal tag numbers, so 10 becomes "10". getFieldNumber reverses this
     * and throws NumberFormatException for a non-numeric name.
     */
    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
