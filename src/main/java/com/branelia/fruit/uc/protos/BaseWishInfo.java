/*
 * Holds one wish record: a 64-bit id, seven 32-bit integers and a text message, each optional and
 * encoded by protostuff through the class itself acting as its schema. Null marks a field as
 * absent; getters substitute 0 or an empty string, and writeTo emits only the non-null fields
 * under numbers 10 through 90 in steps of 10. mergeFrom reads those numbers back into an existing
 * object until it meets 0, and readExternal and writeExternal wrap the same pair in a
 * length-delimited stream for Java serialization.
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

@SuppressWarnings("all")
public final class BaseWishInfo implements Externalizable, Message<BaseWishInfo>, Schema<BaseWishInfo>
{

    public static Schema<BaseWishInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseWishInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema alike, so the schema object and
     * the default message are the same mutable instance.
     */
    static final BaseWishInfo DEFAULT_INSTANCE = new BaseWishInfo();
    

    private Long id;
    private Integer userid;
    private Integer startTime;
    private Integer endTime;
    private Integer updateTime;
    private Integer propid;
    private Integer wishAmount;
    private Integer filler;
    /**
     * Field 90; the only non-numeric field, written and read as a string.
     */
    private String message;
    
    public BaseWishInfo()
    {
        
    }

    // getters and setters

    // id

    public boolean hasId()
    {
        return id != null;
    }

    public Long getId()
    {
        return id == null ? 0l : id;
    }

    /**
     * Passing null clears the id, after which writeTo omits field 10 and hasId returns false.
     */
    public BaseWishInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    // userid

    public boolean hasUserid()
    {
        return userid != null;
    }

    public Integer getUserid()
    {
        return userid == null ? 0 : userid;
    }

    public BaseWishInfo setUserid(Integer userid)
    {
        this.userid = userid;
        return this;
    }

    // startTime

    public boolean hasStartTime()
    {
        return startTime != null;
    }

    public Integer getStartTime()
    {
        return startTime == null ? 0 : startTime;
    }

    public BaseWishInfo setStartTime(Integer startTime)
    {
        this.startTime = startTime;
        return this;
    }

    // endTime

    public boolean hasEndTime()
    {
        return endTime != null;
    }

    public Integer getEndTime()
    {
        return endTime == null ? 0 : endTime;
    }

    public BaseWishInfo setEndTime(Integer endTime)
    {
        this.endTime = endTime;
        return this;
    }

    // updateTime

    public boolean hasUpdateTime()
    {
        return updateTime != null;
    }

    public Integer getUpdateTime()
    {
        return updateTime == null ? 0 : updateTime;
    }

    public BaseWishInfo setUpdateTime(Integer updateTime)
    {
        this.updateTime = updateTime;
        return this;
    }

    // propid

    public boolean hasPropid()
    {
        return propid != null;
    }

    public Integer getPropid()
    {
        return propid == null ? 0 : propid;
    }

    public BaseWishInfo setPropid(Integer propid)
    {
        this.propid = propid;
        return this;
    }

    // wishAmount

    public boolean hasWishAmount()
    {
        return wishAmount != null;
    }

    public Integer getWishAmount()
    {
        return wishAmount == null ? 0 : wishAmount;
    }

    public BaseWishInfo setWishAmount(Integer wishAmount)
    {
        this.wishAmount = wishAmount;
        return this;
    }

    // filler

    public boolean hasFiller()
    {
        return filler != null;
    }

    public Integer getFiller()
    {
        return filler == null ? 0 : filler;
    }

    public BaseWishInfo setFiller(Integer filler)
    {
        this.filler = filler;
        return this;
    }

    // message

    public boolean hasMessage()
    {
        return message != null;
    }

    public String getMessage()
    {
        // An unset message reads as the empty string, not null, so callers needing to know whether
        // one was sent must use hasMessage.
        return message == null ? "" : message;
    }

    public BaseWishInfo setMessage(String message)
    {
        this.message = message;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object instead of replacing it: a field missing from the stream keeps
        // whatever value was already set.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseWishInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BaseWishInfo newMessage()
    {
        return new BaseWishInfo();
    }
    
    public Class<BaseWishInfo> typeClass()
    {
        return BaseWishInfo.class;
    }

    public String messageName()
    {
        return BaseWishInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseWishInfo.class.getName();
    }

    public boolean isInitialized(BaseWishInfo message)
    {
        // No field is required, so any mix of set and null fields, including all null, counts as
        // complete.
        return true;
    }

    public void mergeFrom(Input input, BaseWishInfo message) throws IOException
    {
        // Loops until readFieldNumber returns 0; each known number overwrites its field, so if
        // field 30 appears twice only the later startTime survives, and fields not in the input
        // keep their previous values.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.userid = input.readUInt32();
                    break;
                case 30:
                    message.startTime = input.readUInt32();
                    break;
                case 40:
                    message.endTime = input.readUInt32();
                    break;
                case 50:
                    message.updateTime = input.readUInt32();
                    break;
                case 60:
                    message.propid = input.readUInt32();
                    break;
                case 70:
                    // Only wishAmount uses the signed int32 reader; the other 32-bit fields use
                    // the unsigned one, and writeTo mirrors this, so both sides must keep the same
                    // pairing for each number.
                    message.wishAmount =  input.readInt32();
                    break;
                case 80:
                    message.filler = input.readUInt32();
                    break;
                case 90:
                    message.message = input.readString();
                    break;
                default:
                    // Numbers outside the nine listed are given to the input's unknown-field
                    // handling rather than stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseWishInfo message) throws IOException
    {
        // Fields go out in ascending number order, each guarded by a null check so absent values
        // produce no bytes; false marks a field as not repeated.
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.userid != null)
            output.writeUInt32(20, message.userid, false);

        if(message.startTime != null)
            output.writeUInt32(30, message.startTime, false);

        if(message.endTime != null)
            output.writeUInt32(40, message.endTime, false);

        if(message.updateTime != null)
            output.writeUInt32(50, message.updateTime, false);

        if(message.propid != null)
            output.writeUInt32(60, message.propid, false);

        if(message.wishAmount != null)
            output.writeInt32(70, message.wishAmount, false);

        if(message.filler != null)
            output.writeUInt32(80, message.filler, false);

        if(message.message != null)
            output.writeString(90, message.message, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Expects the decimal text that getFieldName produces, e.g. "70" gives 70; any other name
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
