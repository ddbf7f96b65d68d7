/*
 * Carries a request with four optional numeric fields and one optional text field. The class
 * doubles as its own protostuff schema. A null field is treated as absent: has* reports false, the
 * getter substitutes 0 or an empty string, and writeTo skips it. mergeFrom fills a message tag by
 * tag until the input yields 0. readExternal and writeExternal route Java serialization through
 * the same schema methods, using a length prefix around the encoded fields.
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
 * 实现心愿
 */
public final class MsgReqWishFill implements Externalizable, Message<MsgReqWishFill>, Schema<MsgReqWishFill>
{

    public static Schema<MsgReqWishFill> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgReqWishFill getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * A single shared instance answers getSchema, getDefaultInstance and cachedSchema; the schema
     * methods act only on their message argument, not on this instance's fields.
     */
    static final MsgReqWishFill DEFAULT_INSTANCE = new MsgReqWishFill();

        private Integer targetid;
        private Long wishid;
        private Integer wishPropid;
        private Integer fillType;
        private String message;

    public MsgReqWishFill()
    {
        
    }

    // getters and setters

    // targetid

    public boolean hasTargetid()
    {
        return targetid != null;
    }

    public Integer getTargetid()
    {
        // Absent means 0 here, so the getter cannot tell an unset targetid from one set to 0;
        // hasTargetid can.
        return targetid == null ? 0 : targetid;
    }

    public MsgReqWishFill setTargetid(Integer targetid)
    {
        this.targetid = targetid;
        return this;
    }

    // wishid

    public boolean hasWishid()
    {
        return wishid != null;
    }

    public Long getWishid()
    {
        // The 0 literal is widened to long, so an unset wishid reads as 0L.
        return wishid == null ? 0 : wishid;
    }

    public MsgReqWishFill setWishid(Long wishid)
    {
        this.wishid = wishid;
        return this;
    }

    // wishPropid

    public boolean hasWishPropid()
    {
        return wishPropid != null;
    }

    public Integer getWishPropid()
    {
        return wishPropid == null ? 0 : wishPropid;
    }

    public MsgReqWishFill setWishPropid(Integer wishPropid)
    {
        this.wishPropid = wishPropid;
        return this;
    }

    // fillType

    public boolean hasFillType()
    {
        return fillType != null;
    }

    public Integer getFillType()
    {
        return fillType == null ? 0 : fillType;
    }

    public MsgReqWishFill setFillType(Integer fillType)
    {
        this.fillType = fillType;
        return this;
    }

    // message

    public boolean hasMessage()
    {
        return message != null;
    }

    public String getMessage()
    {
        // An unset message returns the empty string rather than null; hasMessage is the only way
        // to see that nothing was set.
        return message == null ? "" : message;
    }

    public MsgReqWishFill setMessage(String message)
    {
        this.message = message;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // this is passed as both target and schema; values already present are kept unless the
        // stream carries the same field.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgReqWishFill> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgReqWishFill newMessage() {
		return new MsgReqWishFill();
	}
    
    public Class<MsgReqWishFill> typeClass() {
		return MsgReqWishFill.class;
	}

    // schema methods

    public String messageName() {
		return MsgReqWishFill.class.getSimpleName();
	}
    
    public String messageFullName() {
		return MsgReqWishFill.class.getName();
	}

    public boolean isInitialized(MsgReqWishFill message) {
		return true;
	}

    public void mergeFrom(Input input, MsgReqWishFill message) throws IOException
    {
        // The loop ends only when readFieldNumber yields 0. Each listed tag assigns its field
        // directly, so a tag seen twice keeps the later value. For example, tags 20, 50, 0 set
        // wishid and message and leave the other three null.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.targetid = input.readUInt32();
                    break;
                case 20:
                    message.wishid = input.readUInt64();
                    break;
                case 30:
                    message.wishPropid = input.readUInt32();
                    break;
                case 40:
                    message.fillType = input.readUInt32();
                    break;
                case 50:
                    // Text is read as a string field; a zero-length value still counts as present
                    // because the field becomes non-null.
                    message.message = input.readString();
                    break;
                default:
                    // Unlisted tags are left to the input to skip, so decoding continues past
                    // them.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgReqWishFill message) throws IOException
    {

        if(message.targetid != null) {
            // false means a single, non-repeated value. Field numbers go 10 to 50 and must stay in
            // step with the cases in mergeFrom.
            output.writeUInt32(10, message.targetid, false);
        }

        if(message.wishid != null) {
            output.writeUInt64(20, message.wishid, false);
        }

        if(message.wishPropid != null) {
            output.writeUInt32(30, message.wishPropid, false);
        }

        if(message.fillType != null) {
            output.writeUInt32(40, message.fillType, false);
        }

        if(message.message != null) {
            // An empty but non-null string is still written, so hasMessage stays true after
            // decoding it.
            output.writeString(50, message.message, false);
        }

    }

    public String getFieldName(int number) {
		return Integer.toString(number);
	}

    public int getFieldNumber(String name)
    {
    	// The text of a field number maps back to that number, such as "50" to the message field;
    	// any other text throws NumberFormatException.
    	return Integer.parseInt(name);
    }
    
}
