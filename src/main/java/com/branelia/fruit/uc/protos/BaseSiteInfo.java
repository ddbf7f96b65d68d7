/*
 * Holds a site record and converts it to and from protostuff, with the class as its own schema.
 * The record has an id, position, prop id, start, state and explorer. writeTo emits the non-null
 * fields under numbers 10 through 60. mergeFrom reads them back by number until the end marker 0.
 * Absent fields stay null, and the getters return 0 or 0L for them while the hasX methods report
 * false.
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

public final class BaseSiteInfo implements Externalizable, Message<BaseSiteInfo>, Schema<BaseSiteInfo>{


    public static Schema<BaseSiteInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseSiteInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared schema instance; the schema methods read only their message argument, never this
     * instance's fields.
     */
    static final BaseSiteInfo DEFAULT_INSTANCE = new BaseSiteInfo();

    
    /**
     * Fields are null until set or read, and null is what writeTo skips.
     */
    private Long id;
    private Long pos;
    private Integer propid;
    private Integer start;
    private Integer state;
    private Integer explorer;
    
    /**
     * Externalizable needs this public no-argument constructor before calling readExternal;
     * newMessage uses it too.
     */
    public BaseSiteInfo()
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
        return id == null ? 0L : id;
    }

    public BaseSiteInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    
    // pos

    public boolean hasPos()
    {
        return pos != null;
    }

    public Long getPos()
    {
        // Unset gives 0L, the same as a stored 0; hasPos tells them apart.
        return pos == null ? 0L : pos;
    }

    public BaseSiteInfo setPos(Long pos)
    {
        this.pos = pos;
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

    public BaseSiteInfo setPropid(Integer propid)
    {
        this.propid = propid;
        return this;
    }

    
    // start

    public boolean hasStart()
    {
        return start != null;
    }

    public Integer getStart()
    {
        return start == null ? 0 : start;
    }

    public BaseSiteInfo setStart(Integer start)
    {
        this.start = start;
        return this;
    }

    
    // state

    public boolean hasState()
    {
        return state != null;
    }

    public Integer getState()
    {
        return state == null ? 0 : state;
    }

    public BaseSiteInfo setState(Integer state)
    {
        this.state = state;
        return this;
    }

    
    // explorer

    public boolean hasExplorer()
    {
        return explorer != null;
    }

    public Integer getExplorer()
    {
        return explorer == null ? 0 : explorer;
    }

    public BaseSiteInfo setExplorer(Integer explorer)
    {
        this.explorer = explorer;
        return this;
    }

    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited graph from the stream into this instance via mergeFrom.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseSiteInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BaseSiteInfo newMessage()
    {
        return new BaseSiteInfo();
    }

    public Class<BaseSiteInfo> typeClass()
    {
        return BaseSiteInfo.class;
    }

    public String messageName()
    {
        return BaseSiteInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseSiteInfo.class.getName();
    }
    
    
    public boolean isInitialized(BaseSiteInfo message)
    {
        // No field is required, so every message passes.
        return true;
    }

    public void mergeFrom(Input input, BaseSiteInfo message) throws IOException
    {
        // Loops until readFieldNumber returns 0; a field seen twice keeps its later value.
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
                    // uint64 is read into a signed long, so values above Long.MAX_VALUE come back
                    // negative.
                    message.pos = input.readUInt64();
                    break;
                case 30:
                    message.propid = input.readUInt32();
                    break;
                case 40:
                    message.start = input.readUInt32();
                    break;
                case 50:
                    message.state = input.readUInt32();
                    break;
                case 60:
                    message.explorer = input.readUInt32();
                    break;
                default:
                    // Unlisted numbers go to the input's unknown-field handling, and reading
                    // continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseSiteInfo message) throws IOException
    {
        // Each non-null field is written once, with repeated set to false. A message with id 3 and
        // state 0 emits fields 10 and 50, because only null is skipped.
        if(message.id != null)
             output.writeUInt64(10, message.id, false);

        if(message.pos != null)
             output.writeUInt64(20, message.pos, false);

        if(message.propid != null)
             output.writeUInt32(30, message.propid, false);

        if(message.start != null)
             output.writeUInt32(40, message.start, false);

        if(message.state != null)
             output.writeUInt32(50, message.state, false);

        if(message.explorer != null)
             output.writeUInt32(60, message.explorer, false);

    }

    public String getFieldName(int number)
    {
        // Names are the numbers as text, e.g. 20 gives "20".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // "20" parses to 20, while a name such as "pos" throws NumberFormatException.
        return Integer.parseInt(name);
    }
}
