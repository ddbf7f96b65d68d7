/*
 * Wraps one optional RobotInfo under field 10 as a reply and acts as its own protostuff schema,
 * with mergeFrom reading the field and writeTo writing it. The field stays null until it is set or
 * read. readExternal and writeExternal route Java serialization through those methods with a
 * length prefix.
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

public final class MsgRspRobotStop implements Externalizable, Message<MsgRspRobotStop>, Schema<MsgRspRobotStop>
{

    public static Schema<MsgRspRobotStop> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspRobotStop getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgRspRobotStop DEFAULT_INSTANCE = new MsgRspRobotStop();
    private RobotInfo info;

    public MsgRspRobotStop()
    {
        
    }

    // getters and setters

    // info

    public boolean hasInfo()
    {
        return info != null;
    }

    public RobotInfo getInfo()
    {
        // When absent, this returns a new RobotInfo that is not kept, so changes to it never reach
        // the message; call setInfo instead.
        return info == null ? new RobotInfo() : info;
    }

    public MsgRspRobotStop setInfo(RobotInfo info)
    {
        this.info = info;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so an info already present is combined with the stream's data
        // rather than replaced.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspRobotStop> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspRobotStop newMessage()
    {
        return new MsgRspRobotStop();
    }

    public Class<MsgRspRobotStop> typeClass()
    {
        return MsgRspRobotStop.class;
    }

    public String messageName()
    {
        return MsgRspRobotStop.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspRobotStop.class.getName();
    }

    public boolean isInitialized(MsgRspRobotStop message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspRobotStop message) throws IOException
    {
        // Reads field by field until readFieldNumber returns the end marker 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Merges into the current RobotInfo if there is one, so two field-10
                    // occurrences yield a single merged object.
                    message.info = input.mergeObject(message.info, RobotInfo.getSchema());
                    break;
                default:
                    // Unlisted field numbers go to the input's unknown-field handling.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspRobotStop message) throws IOException
    {
        // Nothing is written when info is null, so a reader gets hasInfo() as false.
        if(message.info != null)
             output.writeObject(10, message.info, RobotInfo.getSchema(), false);


    }

    /**
     * Field names are the numbers as text; a non-numeric name makes Integer.parseInt throw
     * NumberFormatException.
     */
    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
