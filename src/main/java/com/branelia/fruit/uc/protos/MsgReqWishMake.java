/*
 * Carries a request pairing one nested WishInfo message with an optional numeric flag. The class
 * acts as its own protostuff schema. writeTo encodes WishInfo through WishInfo's own schema under
 * tag 10, and mergeFrom decodes it back the same way. Null fields are absent: they are skipped
 * when writing and reported by hasWi and hasFlag.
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
 * 共欣心愿 
 */
public final class MsgReqWishMake implements Externalizable, Message<MsgReqWishMake>, Schema<MsgReqWishMake>
{

    public static Schema<MsgReqWishMake> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqWishMake getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned as the schema by getSchema and cachedSchema; schema methods use only their message
     * argument.
     */
    static final MsgReqWishMake DEFAULT_INSTANCE = new MsgReqWishMake();

        private WishInfo wi;
        private Integer flag;

    public MsgReqWishMake()
    {
        
    }

    // getters and setters

    // wi

    public boolean hasWi()
    {
        return wi != null;
    }

    public WishInfo getWi()
    {
        // When wi is unset a new WishInfo is returned but not stored, so changes made to it are
        // lost unless it is passed to setWi.
        return wi == null ? new WishInfo() : wi;
    }

    public MsgReqWishMake setWi(WishInfo wi)
    {
        this.wi = wi;
        return this;
    }

    // flag

    public boolean hasFlag()
    {
        return flag != null;
    }

    public Integer getFlag()
    {
        // An unset flag reads as 0; hasFlag separates that from a stored 0.
        return flag == null ? 0 : flag;
    }

    public MsgReqWishMake setFlag(Integer flag)
    {
        this.flag = flag;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-prefixed stream into this object, which serves as its own schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqWishMake> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgReqWishMake newMessage() {
		return new MsgReqWishMake();
	}
    
    public Class<MsgReqWishMake> typeClass() {
		return MsgReqWishMake.class;
	}

    // schema methods

    public String messageName() {
		return MsgReqWishMake.class.getSimpleName();
	}
    
    public String messageFullName() {
		return MsgReqWishMake.class.getName();
	}

    public boolean isInitialized(MsgReqWishMake message) {
		return true;
	}

    public void mergeFrom(Input input, MsgReqWishMake message) throws IOException
    {
        // Ends on tag 0 from readFieldNumber; unknown tags go to the input to be skipped.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // mergeObject merges into the existing wi when one is set, so decoding into a
                    // populated message updates that WishInfo rather than replacing it; when wi is
                    // null, a new one is created.
                    message.wi = input.mergeObject(message.wi, WishInfo.getSchema());
                    break;
                case 20:
                    message.flag = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgReqWishMake message) throws IOException
    {

        if(message.wi != null) {
        	// Writes the nested WishInfo with its own schema as a single, non-repeated field; an
        	// unset wi is left out entirely.
        	output.writeObject(10, message.wi, WishInfo.getSchema(), false);
        }
        
        if(message.flag != null) {
            output.writeUInt32(20, message.flag, false);
        }
    }

    public String getFieldName(int number) {
		return Integer.toString(number);
	}

    public int getFieldNumber(String name)
    {
    	// Parses a field number from its text, such as "20" for flag; non-numeric names throw
    	// NumberFormatException.
    	return Integer.parseInt(name);
    }
    
}
