/*
 * Carries one optional unsigned 32-bit value, op, and serves as its own protostuff schema. writeTo
 * emits tag 10 only when op is set. mergeFrom reads tags until the end marker, stores tag 10 and
 * skips any other tag. Java serialization goes through the same schema in graph-delimited form.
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

public final class MsgReqManorDealWithAccident implements Externalizable, Message<MsgReqManorDealWithAccident>, Schema<MsgReqManorDealWithAccident>
{

    public static Schema<MsgReqManorDealWithAccident> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqManorDealWithAccident getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema, getDefaultInstance and cachedSchema all return this one object. The schema
     * methods act only on the message passed to them, so one instance can serve every message.
     * Setting op on it would, however, change what every caller of getDefaultInstance sees.
     */
    static final MsgReqManorDealWithAccident DEFAULT_INSTANCE = new MsgReqManorDealWithAccident();

    
    /**
     * Null means the field is absent. hasOp reports that, while getOp turns it into 0. So setOp(0)
     * is written as tag 10 with value 0, but setOp(null) writes nothing.
     */
    private Integer op;
    

    public MsgReqManorDealWithAccident()
    {
        
    }
    

    // getters and setters

    
    public boolean hasOp(){
    	return op != null;
    }
    // op
    public Integer getOp()
    {
    	return op == null ? (Integer)0 : op;
    }
    
    public MsgReqManorDealWithAccident setOp(Integer op)
    {
        this.op = op;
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

    public Schema<MsgReqManorDealWithAccident> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgReqManorDealWithAccident newMessage()
    {
        return new MsgReqManorDealWithAccident();
    }

    public Class<MsgReqManorDealWithAccident> typeClass()
    {
        return MsgReqManorDealWithAccident.class;
    }

    public String messageName()
    {
        return MsgReqManorDealWithAccident.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgReqManorDealWithAccident.class.getName();
    }

    public boolean isInitialized(MsgReqManorDealWithAccident message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgReqManorDealWithAccident message) throws IOException
    {
        // readFieldNumber returns 0 once the message ends, and that is the loop's only exit.
        // Unknown tags go to handleUnknownField, so input carrying extra fields still parses.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                
                case 10:
                	// readUInt32 gives a signed Java int, so a wire value of 4294967295 is stored
                	// as -1.
                	message.setOp(input.readUInt32());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgReqManorDealWithAccident message) throws IOException
    {
        if(message.hasOp()){
        	output.writeUInt32(10, message.getOp(), false);
        }
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
