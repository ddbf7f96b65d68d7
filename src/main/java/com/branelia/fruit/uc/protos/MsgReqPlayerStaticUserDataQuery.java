/*
 * A request message with four optional fields: an integer targetid, a StaticUserDataType, a 64-bit
 * id and an integer count. It encodes itself through protostuff by acting as its own Schema. Each
 * field is null until it is set or decoded. hasX reports whether it is present, and getX supplies
 * a fallback: 0 for the numbers and STATIC_USER_DATA_TYPE_FOOT for the enum. writeTo emits only
 * non-null fields, under tags 10, 20, 30 and 40. mergeFrom reads the same tags until field number
 * 0, and the enum travels as its numeric value. Externalizable support runs through the same
 * schema via GraphIOUtil.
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

public final class MsgReqPlayerStaticUserDataQuery implements
		Externalizable, Message<MsgReqPlayerStaticUserDataQuery>, Schema<MsgReqPlayerStaticUserDataQuery>{
	
	
	public static Schema<MsgReqPlayerStaticUserDataQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqPlayerStaticUserDataQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * Shared instance returned as the schema. The schema methods use only their msg argument, so
     * this one object serves every message.
     */
    static final MsgReqPlayerStaticUserDataQuery DEFAULT_INSTANCE = new MsgReqPlayerStaticUserDataQuery();
        

    private Integer targetid;
    private StaticUserDataType dataType;
    private Long id;
    private Integer count;
    
	    public MsgReqPlayerStaticUserDataQuery() {
	    	
	    }
	    
	    public boolean hasTargetid()
	    {
	        return targetid != null;
	    }

	    public Integer getTargetid()
	    {
	        return targetid == null ? 0 : targetid;
	    }

	    public MsgReqPlayerStaticUserDataQuery setTargetid(Integer targetid)
	    {
	        this.targetid = targetid;
	        return this;
	    }
    
    // dataType

    public boolean hasDataType()
    {
        return dataType != null;
    }

    public StaticUserDataType getDataType()
    {
        // An unset type reads as STATIC_USER_DATA_TYPE_FOOT, so only hasDataType can tell that
        // apart from a type explicitly set to that constant.
        return dataType == null ? StaticUserDataType.STATIC_USER_DATA_TYPE_FOOT : dataType;
    }

    public MsgReqPlayerStaticUserDataQuery setDataType(StaticUserDataType dataType)
    {
        this.dataType = dataType;
        return this;
    }
    
    
    // id

    public boolean hasId()
    {
        return id != null;
    }

    public Long getId()
    {
        // The int 0 is widened to long and boxed, so an unset id reads as 0L.
        return id == null ? 0 : id;
    }

    public MsgReqPlayerStaticUserDataQuery setId(Long id)
    {
        this.id = id;
        return this;
    }
    
    public boolean hasCount()
    {
        return count != null;
    }

    public Integer getCount()
    {
        return count == null ? 0 : count;
    }

    public MsgReqPlayerStaticUserDataQuery setCount(Integer count)
    {
        this.count = count;
        return this;
    }
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object, so fields already set stay unless the stream carries their
        // tags.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqPlayerStaticUserDataQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
	public MsgReqPlayerStaticUserDataQuery newMessage() {
    	return new MsgReqPlayerStaticUserDataQuery();
	}

	@Override
	public Class<MsgReqPlayerStaticUserDataQuery> typeClass() {
		return MsgReqPlayerStaticUserDataQuery.class;
	}

	@Override
	public String messageName() {
		return MsgReqPlayerStaticUserDataQuery.class.getSimpleName();
	}

	@Override
	public String messageFullName() {
		return MsgReqPlayerStaticUserDataQuery.class.getName();
	}

	@Override
	public boolean isInitialized(MsgReqPlayerStaticUserDataQuery message) {
		return true;
	}

	@Override
	public void mergeFrom(Input input, MsgReqPlayerStaticUserDataQuery msg)
			throws IOException {
		// Field number 0 signals the end of the message. A tag that repeats overwrites the earlier
		// value.
		for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    msg.targetid = input.readUInt32();
                    break;
                case 20:
                    // The wire carries the enum's number, and StaticUserDataType.valueOf turns it
                    // back into a constant.
                    msg.dataType = StaticUserDataType.valueOf(input.readEnum());
                    break;
                case 30:
                	msg.id = input.readUInt64();
                    break;
                case 40:
                	msg.count = input.readUInt32();
                    break;

                default:
                    // Unrecognised tags go to the input's unknown-field handling, and the loop
                    // continues.
                    input.handleUnknownField(number, this);
            }   
        }
	}

	@Override
	public void writeTo(Output output, MsgReqPlayerStaticUserDataQuery msg)
			throws IOException {
		if(msg.targetid != null)
            output.writeUInt32(10, msg.targetid, false);
		
		if(msg.dataType != null)
            output.writeEnum(20, msg.dataType.number, false);
		
		if(msg.id != null)
            output.writeUInt64(30, msg.id, false);
		
		if(msg.count != null)
            output.writeUInt32(40, msg.count, false);
	}

	@Override
	public String getFieldName(int number) {
		 // The name is the decimal tag, for example 40 becomes "40". getFieldNumber parses it back
		 // and throws NumberFormatException on non-numeric input.
		 return Integer.toString(number);
	}

	@Override
	public int getFieldNumber(String name) {
		return Integer.parseInt(name);
	}
   

}
