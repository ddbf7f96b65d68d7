/*
 * Carries two optional unsigned 64-bit numbers, pos and userPos, under field numbers 10 and 20,
 * and the class is its own protostuff schema. Each field is null until set and the getters report
 * 0 for null. writeTo skips null fields and mergeFrom fills only those present, so the has-methods
 * stay accurate after a round trip. The shared DEFAULT_INSTANCE serves as the default value and as
 * the schema for getSchema, cachedSchema and Java serialization.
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

public final class MsgManorMoveReq implements Externalizable, Message<MsgManorMoveReq>, Schema<MsgManorMoveReq>
{

    public static Schema<MsgManorMoveReq> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgManorMoveReq getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgManorMoveReq DEFAULT_INSTANCE = new MsgManorMoveReq();
    

    private Long pos;
    private Long userPos;

    public MsgManorMoveReq()
    {
        
    }

    // pos

    public boolean hasPos()
    {
        return pos != null;
    }

    public Long getPos()
    {
        // Reports 0 for an unset pos, so check hasPos when 0 could be a real position.
        return pos == null ? 0 : pos.longValue();
    }

    public MsgManorMoveReq setPos(Long pos)
    {
        this.pos = pos;
        return this;
    }

    // userPos

    public boolean hasUserPos()
    {
        return userPos != null;
    }

    public Long getUserPos()
    {
        return userPos == null ? 0 : userPos.longValue();
    }

    public MsgManorMoveReq setUserPos(Long userPos)
    {
        this.userPos = userPos;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges the stream into this object, leaving fields the stream lacks unchanged.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgManorMoveReq> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgManorMoveReq newMessage()
    {
        return new MsgManorMoveReq();
    }

    public Class<MsgManorMoveReq> typeClass()
    {
        return MsgManorMoveReq.class;
    }

    public String messageName()
    {
        return MsgManorMoveReq.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgManorMoveReq.class.getName();
    }

    public boolean isInitialized(MsgManorMoveReq message)
    {
        // No field is required, so any message, including an empty one, counts as initialized.
        return true;
    }

    public void mergeFrom(Input input, MsgManorMoveReq message) throws IOException
    {
        // Field number 0 ends the message; if a number repeats, its later value overwrites the
        // earlier one.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.pos = input.readUInt64();
                    break;
                case 20:
                    message.userPos = input.readUInt64();
                    break;
                default:
                    // Numbers other than 10 and 20 are skipped so that the rest of the message
                    // still parses.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgManorMoveReq message) throws IOException
    {
        // Null fields are left out of the output entirely; the false flag marks each as
        // non-repeated.
        if(message.pos != null)
            output.writeUInt64(10, message.pos, false);

        if(message.userPos != null)
            output.writeUInt64(20, message.userPos, false);
    }

    public String getFieldName(int number)
    {
        // The field name is just the number as text, and getFieldNumber parses it back with
        // Integer.parseInt.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
