/*
 * Describes one log entry as an unsigned 64-bit id, two unsigned 32-bit values, an optional nested
 * message under tag 40 and a repeated list of signed integers under tag 100, with protostuff
 * schema and Externalizable handling built in. Every field is optional, and the getters return 0,
 * a new object or a new empty list when a field is unset. Reading appends each tag-100 value to
 * the list in order, and writing emits the list one value per tag, skipping null elements.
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
import java.util.ArrayList;
import java.util.List;

public final class RobotLogInfo implements Externalizable, Message<RobotLogInfo>, Schema<RobotLogInfo>
{

    public static Schema<RobotLogInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static RobotLogInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final RobotLogInfo DEFAULT_INSTANCE = new RobotLogInfo();

    
    /**
     * Boxed so that unset differs from 0; only non-null values are written.
     */
    private Long id;
    private Integer time;
    private Integer event;
    private RobotReturnInfo ri;
    /**
     * Kept in arrival order; null when nothing has been read or set, as distinct from an empty
     * list, for which writeTo emits nothing.
     */
    private List<Integer> params;

    public RobotLogInfo()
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
        // The int 0 and the Long id are promoted to long by the conditional, so the result is
        // boxed back to a Long with value 0 when unset.
        return id == null ? 0 : id;
    }

    public RobotLogInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    // time

    public boolean hasTime()
    {
        return time != null;
    }
    
    public Integer getTime()
    {
        return time == null ? 0 : time;
    }

    public RobotLogInfo setTime(Integer time)
    {
        this.time = time;
        return this;
    }

    // event

    public boolean hasEvent()
    {
        return event != null;
    }
    
    public Integer getEvent()
    {
        return event == null ? 0 : event;
    }

    public RobotLogInfo setEvent(Integer event)
    {
        this.event = event;
        return this;
    }

    // ri

    public boolean hasRi()
    {
        return ri != null;
    }

    public RobotReturnInfo getRi()
    {
        return ri == null ? new RobotReturnInfo() : ri;
    }

    public RobotLogInfo setRi(RobotReturnInfo ri)
    {
        this.ri = ri;
        return this;
    }

    // params

    public boolean hasParams()
    {
        return params != null;
    }

    public List<Integer> getParamsList()
    {
        // When unset, returns a new list that the message does not hold, so adding to it has no
        // effect; when set, the stored list itself is returned, and edits to it go straight into
        // the message.
        return params == null ? new ArrayList<Integer>() : params;
    }

    public int getParamsCount()
    {
        return params == null ? 0 : params.size();
    }

    public Integer getParams(int index)
    {
        // Returns null when the list is unset, whatever the index; on a set list, an index outside
        // 0 to size minus one throws IndexOutOfBoundsException.
        return params == null ? null : params.get(index);
    }

    public RobotLogInfo setParamsList(List<Integer> params)
    {
        // Stores the given list itself, so later changes made by the caller show up in this
        // message and in what writeTo emits.
        this.params = params;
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

    public Schema<RobotLogInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public RobotLogInfo newMessage()
    {
        return new RobotLogInfo();
    }

    public Class<RobotLogInfo> typeClass()
    {
        return RobotLogInfo.class;
    }

    public String messageName() 
    {
        return RobotLogInfo.class.getSimpleName();
    }

    public String messageFullName() 
    {
        return RobotLogInfo.class.getName();
    }

    public boolean isInitialized(RobotLogInfo message)
    {
        // No field is required, so any RobotLogInfo counts as complete.
        return
            true;
    }

    public void mergeFrom(Input input, RobotLogInfo message) throws IOException
    {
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
                    message.time = input.readUInt32();
                    break;

                case 30:
                    message.event = input.readUInt32();
                    break;

                case 40:
                    message.ri = input.mergeObject(message.ri, RobotReturnInfo.getSchema());
                    break;

                case 100:
                    // The list is created on the first tag 100 and each later value is appended:
                    // tags 100 and 100 carrying 4 then 9 give [4, 9]. A list set before the read
                    // is appended to as well.
                    if(message.params == null)
                        message.params = new ArrayList<Integer>();
                    message.params.add(input.readInt32());
                    break;

                default:
                    // Other tags, including the unused numbers between 40 and 100, go to the
                    // input's unknown-field handling.
                    input.handleUnknownField(number, this);
            }   
        }
    }

    public void writeTo(Output output, RobotLogInfo message) throws IOException
    {
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.time != null)
            output.writeUInt32(20, message.time, false);

        if(message.event != null)
            output.writeUInt32(30, message.event, false);

        if(message.ri != null)
             output.writeObject(40, message.ri, RobotReturnInfo.getSchema(), false);


        if(message.params != null)
        {
            // Each element is written as its own tag-100 field, and the true flag marks it as part
            // of a repeated field; null elements are skipped, so [4, null, 9] reads back as [4,
            // 9].
            for(Integer params : message.params)
            {
                if(params != null)
                    output.writeInt32(100, params, true);
            }
        }
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
