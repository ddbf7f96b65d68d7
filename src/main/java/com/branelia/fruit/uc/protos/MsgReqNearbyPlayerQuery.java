/*
 * A request message with one optional unsigned 64-bit value, pos, that serves as its own
 * protostuff Schema. pos stays null until it is set or decoded. hasPos reports whether it is
 * present, and getPos falls back to 0. writeTo sends it under tag 10 only when it is non-null, and
 * mergeFrom reads tags until field number 0 ends the message. Java Externalizable support reuses
 * the same schema through GraphIOUtil's length-delimited form.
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

public final class MsgReqNearbyPlayerQuery implements
		Externalizable, Message<MsgReqNearbyPlayerQuery>, Schema<MsgReqNearbyPlayerQuery>{
	
	
	public static Schema<MsgReqNearbyPlayerQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqNearbyPlayerQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Shared instance that getSchema and cachedSchema return. The schema methods touch only their
     * msg argument, so one object can stand in for all messages.
     */
    static final MsgReqNearbyPlayerQuery DEFAULT_INSTANCE = new MsgReqNearbyPlayerQuery();
        

    private Long pos;
    
	    public MsgReqNearbyPlayerQuery() {
	    	
	    }
	    
    // pos

    public boolean hasPos()
    {
        return pos != null;
    }

    public Long getPos()
    {
        // The long literal 0l gives the fallback when pos is unset. hasPos separates that case
        // from a real 0.
        return pos == null ? 0l : pos;
    }

    public MsgReqNearbyPlayerQuery setPos(Long pos)
    {
        // Setting null removes pos, and writeTo then omits tag 10.
        this.pos = pos;
        return this;
    }
    
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads into this existing object, so a pos already set stays unless the stream supplies
        // tag 10.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqNearbyPlayerQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
	public MsgReqNearbyPlayerQuery newMessage() {
    	return new MsgReqNearbyPlayerQuery();
	}

	@Override
	public Class<MsgReqNearbyPlayerQuery> typeClass() {
		return MsgReqNearbyPlayerQuery.class;
	}

	@Override
	public String messageName() {
		return MsgReqNearbyPlayerQuery.class.getSimpleName();
	}

	@Override
	public String messageFullName() {
		return MsgReqNearbyPlayerQuery.class.getName();
	}

	@Override
	public boolean isInitialized(MsgReqNearbyPlayerQuery message) {
		return true;
	}

	@Override
	public void mergeFrom(Input input, MsgReqNearbyPlayerQuery msg)
			throws IOException {
		// readFieldNumber returns 0 once the message is exhausted, which ends the loop. A second
		// tag 10 overwrites the first.
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    msg.pos = input.readUInt64();
                    break;
                   

                default:
                    // Tags other than 10 go to the input's unknown-field handling, and reading
                    // continues.
                    input.handleUnknownField(number, this);
            }   
        }
	}

	@Override
	public void writeTo(Output output, MsgReqNearbyPlayerQuery msg)
			throws IOException {
		if(msg.pos != null)
            output.writeUInt64(10, msg.pos, false);
	}

	@Override
	public String getFieldName(int number) {
		 // Names are the tag in decimal, for example 10 becomes "10". getFieldNumber reverses this
		 // and throws NumberFormatException on non-numeric text.
		 return Integer.toString(number);
	}

	@Override
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
   

}
