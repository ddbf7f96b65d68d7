/*
 * Holds robot status values and converts them to and from protostuff, with the class serving as
 * its own schema. The values are open state, running state, stop reason, deadline, recharge need
 * and a seed flag. writeTo emits each non-null field under numbers 10 through 60. mergeFrom reads
 * numbers until the end marker 0 and assigns each value by its number. Null wrappers mean absent,
 * and the getters replace them with 0 or false. Java serialization reuses the same two methods
 * through the Externalizable hooks.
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

public final class BaseRobotInfo implements Externalizable, Message<BaseRobotInfo>, Schema<BaseRobotInfo>{


    public static Schema<BaseRobotInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseRobotInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared schema instance. The schema methods work only on their message argument, so its own
     * fields never affect encoding.
     */
    static final BaseRobotInfo DEFAULT_INSTANCE = new BaseRobotInfo();

    
    /**
     * Each field is null until set or read from input, and writeTo and the hasX methods treat null
     * as absent.
     */
    private Integer openState;
    private Integer runningState;
    private Integer stopReason;
    private Integer deadline;
    private Integer needRecharge;
    /**
     * A Boolean wrapper, so "unset" stays distinct from false.
     */
    private Boolean highQualitySeed;
    
    /**
     * Externalizable needs this public no-argument constructor before calling readExternal;
     * newMessage uses it too.
     */
    public BaseRobotInfo()
    {
        
    }
    

    

    // getters and setters

    // openState

    public boolean hasOpenState()
    {
        return openState != null;
    }

    public Integer getOpenState()
    {
        return openState == null ? 0 : openState;
    }

    public BaseRobotInfo setOpenState(Integer openState)
    {
        this.openState = openState;
        return this;
    }

    
    // runningState

    public boolean hasRunningState()
    {
        return runningState != null;
    }

    public Integer getRunningState()
    {
        // A stored 0 and an unset value both give 0; hasRunningState tells them apart.
        return runningState == null ? 0 : runningState;
    }

    public BaseRobotInfo setRunningState(Integer runningState)
    {
        this.runningState = runningState;
        return this;
    }

    
    // stopReason

    public boolean hasStopReason()
    {
        return stopReason != null;
    }

    public Integer getStopReason()
    {
        return stopReason == null ? 0 : stopReason;
    }

    public BaseRobotInfo setStopReason(Integer stopReason)
    {
        this.stopReason = stopReason;
        return this;
    }

    
    // deadline

    public boolean hasDeadline()
    {
        return deadline != null;
    }

    public Integer getDeadline()
    {
        return deadline == null ? 0 : deadline;
    }

    public BaseRobotInfo setDeadline(Integer deadline)
    {
        this.deadline = deadline;
        return this;
    }

    
    // needRecharge

    public boolean hasNeedRecharge()
    {
        return needRecharge != null;
    }

    public Integer getNeedRecharge()
    {
        return needRecharge == null ? 0 : needRecharge;
    }

    public BaseRobotInfo setNeedRecharge(Integer needRecharge)
    {
        this.needRecharge = needRecharge;
        return this;
    }

    
    // highQualitySeed

    public boolean hasHighQualitySeed()
    {
        return highQualitySeed != null;
    }

    public Boolean getHighQualitySeed()
    {
        // Unset yields false, the same as an explicit false; hasHighQualitySeed distinguishes the
        // two.
        return highQualitySeed == null ? false : highQualitySeed;
    }

    public BaseRobotInfo setHighQualitySeed(Boolean highQualitySeed)
    {
        this.highQualitySeed = highQualitySeed;
        return this;
    }

    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited protostuff graph from the stream into this instance via
        // mergeFrom.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes this instance as a length-delimited graph through writeTo, the form readExternal
        // expects.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseRobotInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BaseRobotInfo newMessage()
    {
        return new BaseRobotInfo();
    }

    public Class<BaseRobotInfo> typeClass()
    {
        return BaseRobotInfo.class;
    }

    public String messageName()
    {
        return BaseRobotInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseRobotInfo.class.getName();
    }
    
    
    public boolean isInitialized(BaseRobotInfo message)
    {
        // No field is required, so any message, including an empty one, passes.
        return true;
    }

    public void mergeFrom(Input input, BaseRobotInfo message) throws IOException
    {
        // Reads until readFieldNumber returns 0 at the end of the message. A field seen twice
        // keeps the later value.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.openState = input.readUInt32();
                    break;
                case 20:
                    message.runningState = input.readUInt32();
                    break;
                case 30:
                    message.stopReason = input.readUInt32();
                    break;
                case 40:
                    // uint32 is read into a signed int, so values above Integer.MAX_VALUE come
                    // back negative.
                    message.deadline = input.readUInt32();
                    break;
                case 50:
                    message.needRecharge = input.readUInt32();
                    break;
                case 60:
                    message.highQualitySeed = input.readBool();
                    break;
                default:
                    // Numbers other than 10 to 60 go to the input's unknown-field handling, and
                    // the loop goes on.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseRobotInfo message) throws IOException
    {
        // Only null is skipped, not zero or false. For example, openState 1 with highQualitySeed
        // false emits fields 10 and 60, and reading back gives hasHighQualitySeed true.
        if(message.openState != null)
             output.writeUInt32(10, message.openState, false);

        if(message.runningState != null)
             output.writeUInt32(20, message.runningState, false);

        if(message.stopReason != null)
             output.writeUInt32(30, message.stopReason, false);

        if(message.deadline != null)
             output.writeUInt32(40, message.deadline, false);

        if(message.needRecharge != null)
             output.writeUInt32(50, message.needRecharge, false);

        if(message.highQualitySeed != null)
             output.writeBool(60, message.highQualitySeed, false);

    }

    public String getFieldName(int number)
    {
        // Field names are the numbers as text, e.g. 40 gives "40".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // "40" parses to 40; a name such as "deadline" throws NumberFormatException.
        return Integer.parseInt(name);
    }
}
