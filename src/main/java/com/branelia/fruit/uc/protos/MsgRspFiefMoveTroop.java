/*
 * Protostuff message with three optional nested objects: a ReturnInfo as field 10 and two FiefInfo
 * values as fields 20 and 30. Both FiefInfo fields share one FiefInfo schema and differ only by
 * field number. The class is its own schema, exposed through a single shared default instance.
 * mergeFrom decodes fields until the zero end marker, and writeTo emits only the fields that are
 * set. Java serialization is handed to GraphIOUtil with the same schema.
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
 *推军(跨领地调兵)
 */
public final class MsgRspFiefMoveTroop implements Externalizable, Message<MsgRspFiefMoveTroop>, Schema<MsgRspFiefMoveTroop>
{

    public static Schema<MsgRspFiefMoveTroop> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspFiefMoveTroop getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema; it has no fields set, and any
     * value stored on it would be shared by every caller.
     */
    static final MsgRspFiefMoveTroop DEFAULT_INSTANCE = new MsgRspFiefMoveTroop();

    /**
     * Each of these three is null until set or decoded, and the has methods report exactly that
     * null check.
     */
    private ReturnInfo ri;
    private FiefInfo srcFiefInfo;
    private FiefInfo dstFiefInfo;

    public MsgRspFiefMoveTroop()
    {
        
    }

    // getters and setters

    // ri

    public boolean hasRi()
    {
        return ri != null;
    }

    public ReturnInfo getRi()
    {
        // A missing value yields a new empty ReturnInfo on each call, and it is not stored back,
        // so editing it does not change the message.
        return ri == null ? new ReturnInfo() : ri;
    }

    public MsgRspFiefMoveTroop setRi(ReturnInfo ri)
    {
        this.ri = ri;
        return this;
    }

    // srcFiefInfo

    public boolean hasSrcFiefInfo()
    {
        return srcFiefInfo != null;
    }

    public FiefInfo getSrcFiefInfo()
    {
        // Same fallback as the other getters: a new FiefInfo that the message does not keep.
        return srcFiefInfo == null ? new FiefInfo() : srcFiefInfo;
    }

    public MsgRspFiefMoveTroop setSrcFiefInfo(FiefInfo srcFiefInfo)
    {
        this.srcFiefInfo = srcFiefInfo;
        return this;
    }

    // dstFiefInfo

    public boolean hasDstFiefInfo()
    {
        return dstFiefInfo != null;
    }

    public FiefInfo getDstFiefInfo()
    {
        // Returns a fresh FiefInfo while absent; call setDstFiefInfo to attach one.
        return dstFiefInfo == null ? new FiefInfo() : dstFiefInfo;
    }

    public MsgRspFiefMoveTroop setDstFiefInfo(FiefInfo dstFiefInfo)
    {
        this.dstFiefInfo = dstFiefInfo;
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

    public Schema<MsgRspFiefMoveTroop> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspFiefMoveTroop newMessage()
    {
        return new MsgRspFiefMoveTroop();
    }

    public Class<MsgRspFiefMoveTroop> typeClass()
    {
        return MsgRspFiefMoveTroop.class;
    }

    public String messageName()
    {
        return MsgRspFiefMoveTroop.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspFiefMoveTroop.class.getName();
    }

    public boolean isInitialized(MsgRspFiefMoveTroop message)
    {
        // Always true because no field is required.
        return true;
    }

    public void mergeFrom(Input input, MsgRspFiefMoveTroop message) throws IOException
    {
        // The zero returned by readFieldNumber marks the end of the message and is the only way
        // out of the loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The current value is passed in so a repeated field 10 merges into it;
                    // mergeObject builds a new ReturnInfo when it is null.
                    message.ri = input.mergeObject(message.ri, ReturnInfo.getSchema());
                    break;

                case 20:
                    // Field 20 and field 30 decode with the same FiefInfo schema, so only the
                    // number decides which slot is filled.
                    message.srcFiefInfo = input.mergeObject(message.srcFiefInfo, FiefInfo.getSchema());
                    break;

                case 30:
                    // Merges into an existing value the same way as the other fields.
                    message.dstFiefInfo = input.mergeObject(message.dstFiefInfo, FiefInfo.getSchema());
                    break;
                default:
                    // Numbers other than 10, 20 and 30 go to the input's unknown-field handling,
                    // then reading continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspFiefMoveTroop message) throws IOException
    {
        // Null fields are left out of the output entirely; false marks each as a single object,
        // not a repeated one.
        if(message.ri != null)
            output.writeObject(10, message.ri, ReturnInfo.getSchema(), false);


        if(message.srcFiefInfo != null)
            output.writeObject(20, message.srcFiefInfo, FiefInfo.getSchema(), false);


        // Written last, so on the wire the order is 10, 20, 30.
        if(message.dstFiefInfo != null)
            output.writeObject(30, message.dstFiefInfo, FiefInfo.getSchema(), false);
    }

    public String getFieldName(int number)
    {
        // Field names are the decimal numbers, e.g. 30 becomes "30".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Turns the decimal name back into a number and throws NumberFormatException for
        // non-numeric input.
        return Integer.parseInt(name);
    }

}
