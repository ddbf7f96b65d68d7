/*
 * Wraps two optional nested messages, one under tag 10 and one under tag 20, and serves as its own
 * protostuff schema and Externalizable form in the same way as the other message types here. No
 * field is required, so any instance, even an empty one, can be written and read back.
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

public final class RobotInfo implements Externalizable, Message<RobotInfo>, Schema<RobotInfo>
{

    public static Schema<RobotInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static RobotInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final RobotInfo DEFAULT_INSTANCE = new RobotInfo();

    
    /**
     * Null means absent; the getters return a new object that is not stored, so contents must be
     * changed through the setters.
     */
    private BaseRobotInfo bi;
    private ServerRobotInfo si;

    public RobotInfo()
    {
        
    }

    // getters and setters

    // bi

    public boolean hasBi()
    {
        return bi != null;
    }

    public BaseRobotInfo getBi()
    {
        return bi == null ? new BaseRobotInfo() : bi;
    }

    public RobotInfo setBi(BaseRobotInfo bi)
    {
        this.bi = bi;
        return this;
    }

    // si

    public boolean hasSi()
    {
        return si != null;
    }

    public ServerRobotInfo getSi()
    {
        return si == null ? new ServerRobotInfo() : si;
    }

    public RobotInfo setSi(ServerRobotInfo si)
    {
        this.si = si;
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

    public Schema<RobotInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public RobotInfo newMessage()
    {
        return new RobotInfo();
    }

    public Class<RobotInfo> typeClass()
    {
        return RobotInfo.class;
    }

    public String messageName() 
    {
        return RobotInfo.class.getSimpleName();
    }

    public String messageFullName() 
    {
        return RobotInfo.class.getName();
    }

    public boolean isInitialized(RobotInfo message)
    {
        // Always true because neither field is required, so an empty RobotInfo passes this check.
        return
            true;
    }

    public void mergeFrom(Input input, RobotInfo message) throws IOException
    {
        // Loops until readFieldNumber returns the end marker 0; a repeated tag merges into the
        // nested message already held.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.bi = input.mergeObject(message.bi, BaseRobotInfo.getSchema());
                    break;

                case 20:
                    message.si = input.mergeObject(message.si, ServerRobotInfo.getSchema());
                    break;

                default:
                    // Tags other than 10 and 20 go to the input's unknown-field handling, and
                    // reading continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }

    public void writeTo(Output output, RobotInfo message) throws IOException
    {
        if(message.bi != null)
             output.writeObject(10, message.bi, BaseRobotInfo.getSchema(), false);


        // A message with both fields unset writes nothing at all, and that reads back as both
        // fields absent.
        if(message.si != null)
             output.writeObject(20, message.si, ServerRobotInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Tag numbers double as field names, so 10 maps to "10" and back.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
