/*
 * A request message with two optional integers, rankid and type, that serializes itself through
 * protostuff by acting as its own Schema. A field stays null until it is set or read, so hasX
 * reports whether it is present while getX falls back to 0. writeTo emits only the non-null
 * fields, under tags 10 and 20. mergeFrom reads tags until the input reports field number 0. Java
 * serialization goes through the same pair by way of GraphIOUtil, in length-delimited form.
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

public final class MsgReqMilitaryRankBuy implements
		Externalizable, Message<MsgReqMilitaryRankBuy>, Schema<MsgReqMilitaryRankBuy>{
	
	
	public static Schema<MsgReqMilitaryRankBuy> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqMilitaryRankBuy getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * The schema methods read only the msg argument and never this instance's fields, so this one
     * shared object serves as the schema for every message of this type.
     */
    static final MsgReqMilitaryRankBuy DEFAULT_INSTANCE = new MsgReqMilitaryRankBuy();
        

    private Integer rankid;
    private Integer type;
    
	    public MsgReqMilitaryRankBuy() {
	    	
	    }
	    
    // rankid

    public boolean hasRankid()
    {
        return rankid != null;
    }

    public Integer getRankid()
    {
        // An unset value reads as 0, so use hasRankid to tell an absent value from an explicit 0.
        return rankid == null ? 0 : rankid;
    }

    public MsgReqMilitaryRankBuy setRankid(Integer rankid)
    {
        // Passing null clears the field, and writeTo then leaves tag 10 out.
        this.rankid = rankid;
        return this;
    }
    
    
    // type

    public boolean hasType()
    {
        return type != null;
    }

    public Integer getType()
    {
        return type == null ? 0 : type;
    }

    public MsgReqMilitaryRankBuy setType(Integer type)
    {
        this.type = type;
        return this;
    }
    
    
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object instead of replacing it, so fields already set keep their values
        // unless the stream carries them.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqMilitaryRankBuy> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
	public MsgReqMilitaryRankBuy newMessage() {
    	return new MsgReqMilitaryRankBuy();
	}

	@Override
	public Class<MsgReqMilitaryRankBuy> typeClass() {
		return MsgReqMilitaryRankBuy.class;
	}

	@Override
	public String messageName() {
		return MsgReqMilitaryRankBuy.class.getSimpleName();
	}

	@Override
	public String messageFullName() {
		return MsgReqMilitaryRankBuy.class.getName();
	}

	@Override
	public boolean isInitialized(MsgReqMilitaryRankBuy message) {
		return true;
	}

	@Override
	public void mergeFrom(Input input, MsgReqMilitaryRankBuy msg)
			throws IOException {
		// Field number 0 marks the end of the message. If a tag appears twice, the later value
		// overwrites the earlier one.
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    msg.rankid = input.readUInt32();
                    break;
                case 20:
                    msg.type = input.readUInt32();
                    break;     
                default:
                    // Any other tag goes to the input's unknown-field handling, and the loop moves
                    // on to the next tag.
                    input.handleUnknownField(number, this);
            }   
        }
	}

	@Override
	public void writeTo(Output output, MsgReqMilitaryRankBuy msg)
			throws IOException {
		if(msg.rankid != null)
            output.writeUInt32(10, msg.rankid, false);
		
		if(msg.type != null)
            output.writeUInt32(20, msg.type, false);
	}

	@Override
	public String getFieldName(int number) {
		 // A field name is just its decimal tag, so 20 maps to "20" and getFieldNumber parses it
		 // back. A non-numeric name makes parseInt throw NumberFormatException.
		 return Integer.toString(number);
	}

	@Override
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
   

}
