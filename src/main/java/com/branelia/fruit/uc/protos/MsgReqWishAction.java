/*
 * Carries a request made of four optional numeric fields, and the class is its own protostuff
 * message and schema, so one type both holds the values and encodes them. A null field counts as
 * absent: its has* method returns false, its getter falls back to 0, and writeTo leaves it out, so
 * absence survives a round trip. mergeFrom decodes by reading tags until the input reports 0. Java
 * serialization wraps the same schema methods in a length-prefixed stream. The static
 * DEFAULT_INSTANCE is handed out as the schema.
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
 * 心愿 帮忙
 */
public final class MsgReqWishAction implements Externalizable, Message<MsgReqWishAction>, Schema<MsgReqWishAction>
{

    public static Schema<MsgReqWishAction> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqWishAction getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema, getDefaultInstance and cachedSchema all return this one instance. Its schema
     * methods read and write only the message passed to them, so serving as the schema leaves its
     * own fields unchanged.
     */
    static final MsgReqWishAction DEFAULT_INSTANCE = new MsgReqWishAction();

        private Long wishid;
        private Integer target;
        private Integer type;
        private Integer amount;

    public MsgReqWishAction()
    {
        
    }

    // getters and setters

    // wishid

    public boolean hasWishid()
    {
        return wishid != null;
    }

    public Long getWishid()
    {
        // The int 0 and the Long are promoted to long, so an absent id comes back as 0L, never
        // null; only hasWishid tells a stored 0 from an absent one.
        return wishid == null ? 0 : wishid;
    }

    public MsgReqWishAction setWishid(Long wishid)
    {
        // Passing null clears the field, and writeTo then omits it.
        this.wishid = wishid;
        return this;
    }

    // target

    public boolean hasTarget()
    {
        return target != null;
    }

    public Integer getTarget()
    {
        return target == null ? 0 : target;
    }

    public MsgReqWishAction setTarget(Integer target)
    {
        this.target = target;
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

    public MsgReqWishAction setType(Integer type)
    {
        this.type = type;
        return this;
    }

    // amount

    public boolean hasAmount()
    {
        return amount != null;
    }

    public Integer getAmount()
    {
        return amount == null ? 0 : amount;
    }

    public MsgReqWishAction setAmount(Integer amount)
    {
        this.amount = amount;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Uses this object as both message and schema, so a stream from writeExternal is merged
        // into this object; fields missing from the stream keep their current values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqWishAction> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgReqWishAction newMessage() {
		return new MsgReqWishAction();
	}
    
    public Class<MsgReqWishAction> typeClass() {
		return MsgReqWishAction.class;
	}

    // schema methods

    public String messageName() {
		return MsgReqWishAction.class.getSimpleName();
	}
    
    public String messageFullName() {
		return MsgReqWishAction.class.getName();
	}

    public boolean isInitialized(MsgReqWishAction message) {
		return true;
	}

    public void mergeFrom(Input input, MsgReqWishAction message) throws IOException
    {
        // readFieldNumber returns 0 when the message ends, which exits through case 0. A repeated
        // tag overwrites the earlier value. For example, tags 10, 40 then 0 set wishid and amount,
        // and target and type stay null.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.wishid = input.readUInt64();
                    break;
                case 20:
                    message.target = input.readUInt32();
                    break;
                case 30:
                    message.type = input.readUInt32();
                    break;
                case 40:
                    message.amount = input.readUInt32();
                    break;
                default:
                    // Tags not listed above go to the input to skip, so extra fields from a sender
                    // do not stop decoding.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgReqWishAction message) throws IOException
    {

        if(message.wishid != null) {
            // The false argument marks a single, non-repeated value; each field number written
            // here must match its case in mergeFrom.
            output.writeUInt64(10, message.wishid, false);
        }

        if(message.target != null) {
            output.writeUInt32(20, message.target, false);
        }

        if(message.type != null) {
            output.writeUInt32(30, message.type, false);
        }

        if(message.amount != null) {
            output.writeUInt32(40, message.amount, false);
        }

    }

    public String getFieldName(int number) {
		return Integer.toString(number);
	}

    public int getFieldNumber(String name)
    {
    	// Names are the field numbers as text, the reverse of getFieldName: "30" gives 30, which
    	// mergeFrom maps to type. A name that is not a number throws NumberFormatException.
    	return Integer.parseInt(name);
    }
    
}
