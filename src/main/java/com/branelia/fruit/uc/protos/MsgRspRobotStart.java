/*
 * Wraps one optional RobotInfo under field 10 as a reply and is its own protostuff schema, reading
 * in mergeFrom and writing in writeTo. The field stays null until it is set or read. readExternal
 * and writeExternal send Java serialization through the same two methods with a length prefix,
 * using the shared DEFAULT_INSTANCE as the schema.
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

public final class MsgRspRobotStart implements Externalizable, Message<MsgRspRobotStart>, Schema<MsgRspRobotStart>
{

    public static Schema<MsgRspRobotStart> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspRobotStart getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgRspRobotStart DEFAULT_INSTANCE = new MsgRspRobotStart();
    private RobotInfo info;

    public MsgRspRobotStart()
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
        // When absent, this returns a fresh RobotInfo that is not stored, so edits to it are lost;
        // use setInfo to attach one.
        return info == null ? new RobotInfo() : info;
    }

    public MsgRspRobotStart setInfo(RobotInfo info)
    {
        this.info = info;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so an existing info object is merged into rather than
        // replaced.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspRobotStart> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspRobotStart newMessage()
    {
        return new MsgRspRobotStart();
    }

    public Class<MsgRspRobotStart> typeClass()
    {
        return MsgRspRobotStart.class;
    }

    public String messageName()
    {
        return MsgRspRobotStart.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspRobotStart.class.getName();
    }

    public boolean isInitialized(MsgRspRobotStart message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspRobotStart message) throws IOException
    {
        // Reads field by field until readFieldNumber returns the end marker 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Merges into any existing RobotInfo, so repeated field-10 occurrences combine
                    // into one object.
                    message.info = input.mergeObject(message.info, RobotInfo.getSchema());
                    break;
                default:
                    // Any other field number goes to the input's unknown-field handling.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspRobotStart message) throws IOException
    {
        // A null info is omitted, so the reader sees hasInfo() as false.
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
