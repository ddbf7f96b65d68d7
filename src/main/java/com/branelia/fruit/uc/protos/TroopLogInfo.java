/*
 * Carries one troop log record of optional scalars plus a list of integer parameters, serialized
 * by protostuff with the object as its own schema. Scalars are null until set; getters give 0 or
 * 0L for absent ones and hasX tells presence. writeTo writes only non-null scalars under tags 10
 * to 70, with heroid at 55, then the parameter list as one packed byte block under tag 80.
 * mergeFrom reads the same tags until field number 0, decoding the packed block by hand and
 * sending unknown tags to handleUnknownField.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.ProtobufOutput;
import com.dyuproject.protostuff.Schema;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

public final class TroopLogInfo implements Externalizable, Message<TroopLogInfo>, Schema<TroopLogInfo>
{

    public static Schema<TroopLogInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static TroopLogInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema; its schema methods work only on
     * the message passed in.
     */
    static final TroopLogInfo DEFAULT_INSTANCE = new TroopLogInfo();
    /**
     * The Long fields travel as unsigned 64-bit varints and the Integer ones as unsigned 32-bit
     * varints, matching the read and write calls for each tag.
     */
    private Long id;
    private Integer time;
    private Integer event;
    private Long src;
    private Long dst;
    private Integer heroid;
    private Integer count;
    private Long lastAttemptDst;

    private List<Integer> params;
    
    public TroopLogInfo()
    {
        
        
    }
    

    public boolean hasId()
    {
        return id != null;
    }
    

    /**
     * Absent reads as 0L, so hasId separates an unset id from an id of 0; the same holds for the
     * other scalar getters.
     */
    public Long getId()
    {
        return id == null ? 0L : id.longValue();
    }
    

    public TroopLogInfo setId(Long id)
    {
        this.id = id;
        return this;
    }
    

    public boolean hasTime()
    {
        return time != null;
    }
    

    public Integer getTime()
    {
        return time == null ? 0 : time.intValue();
    }
    

    public TroopLogInfo setTime(Integer time)
    {
        this.time = time;
        return this;
    }
    

    public boolean hasEvent()
    {
        return event != null;
    }
    

    public Integer getEvent()
    {
        return event == null ? 0 : event.intValue();
    }
    

    public TroopLogInfo setEvent(Integer event)
    {
        this.event = event;
        return this;
    }
    

    public boolean hasSrc()
    {
        return src != null;
    }
    

    public Long getSrc()
    {
        return src == null ? 0L : src.longValue();
    }
    

    public TroopLogInfo setSrc(Long src)
    {
        this.src = src;
        return this;
    }
    

    public boolean hasDst()
    {
        return dst != null;
    }
    

    public Long getDst()
    {
        return dst == null ? 0L : dst.longValue();
    }
    

    public TroopLogInfo setDst(Long dst)
    {
        this.dst = dst;
        return this;
    }
    

    public boolean hasHeroid()
    {
        return heroid != null;
    }
    

    public Integer getHeroid()
    {
        return heroid == null ? 0 : heroid.intValue();
    }
    

    public TroopLogInfo setHeroid(Integer heroid)
    {
        this.heroid = heroid;
        return this;
    }
    

    public boolean hasCount()
    {
        return count != null;
    }
    

    public Integer getCount()
    {
        return count == null ? 0 : count.intValue();
    }
    

    public TroopLogInfo setCount(Integer count)
    {
        this.count = count;
        return this;
    }
    

    public boolean hasLastAttemptDst()
    {
        return lastAttemptDst != null;
    }
    

    public Long getLastAttemptDst()
    {
        return lastAttemptDst == null ? 0L : lastAttemptDst.longValue();
    }
    

    public TroopLogInfo setLastAttemptDst(Long lastAttemptDst)
    {
        this.lastAttemptDst = lastAttemptDst;
        return this;
    }
    

    public boolean hasParams()
    {
        return params != null;
    }
    
    public List<Integer> getParamsList()
    {
        // With no list set, returns a new empty list that is not stored, so adding to it never
        // reaches writeTo.
        return params == null ? new ArrayList<Integer>() : params;
    }
    
    public int getParamsCount()
    {
        return params == null ? 0 : params.size();
    }
    
    public Integer getParams(int index)
    {
        // Null for every index when no list is set; with a list, an index out of range throws from
        // List.get.
        return params == null ? null : params.get(index);
    }

    public TroopLogInfo setParamsList(List<Integer> params)
    {
        // Stores the given list itself, so later changes by the caller show up in the next
        // writeTo.
        this.params = params;
        return this;
    }
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into the current state, so previously set fields not in the stream are kept and
        // parameters read are appended to any existing list.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<TroopLogInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public TroopLogInfo newMessage()
    {
        return new TroopLogInfo();
    }

    public Class<TroopLogInfo> typeClass()
    {
        return TroopLogInfo.class;
    }

    public String messageName()
    {
        return TroopLogInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TroopLogInfo.class.getName();
    }

    public boolean isInitialized(TroopLogInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, TroopLogInfo message) throws IOException
    {
        // Each scalar tag overwrites its field, so if a tag appears twice the later value wins.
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
                    message.src = input.readUInt64();
                    break;
                case 50:
                    message.dst = input.readUInt64();
                    break;
                case 55:
                    message.heroid = input.readUInt32();
                    break;
                case 60:
                    message.count = input.readUInt32();
                    break;
                case 70:
                    message.lastAttemptDst = input.readUInt64();
                    break;
                case 80:
                    // Created even for an empty block, so a record written with an empty list
                    // reads back with hasParams true; a second field-80 block appends to the same
                    // list.
                    if(message.params == null)
                        message.params = new ArrayList<Integer>();
                        
                    // Field 80 is read as a packed block: a byte length, then unsigned varints
                    // until that many bytes are consumed.
                    // The bytes are read as one block and decoded here, so any Input works.
                    byte[] bytes = input.readByteArray();
                    // Example: a length of 3 holds the values 5 and 300, since 300 takes two
                    // varint bytes. A zero length adds nothing.
                    for(int offset = 0; offset < bytes.length;)
                    {
                        // Each value starts from 0 and collects 7 bits per byte, low group first;
                        // a byte with its top bit clear, non-negative as a Java byte, ends the
                        // value. Trace for 300, bytes 0xAC 0x02: 0xAC is negative and adds 44 at
                        // shift 0, then 0x02 adds 2 << 7 = 256 and stops, giving 300.
                        int value = 0;
                        for(int shift = 0;; shift += 7)
                        {
                            // A last varint that runs past the block's end throws.
                            if(offset >= bytes.length)
                                throw new IOException("Packed field length mismatch: " + bytes.length);
                            byte b = bytes[offset++];
                            // Groups at shift 32 or more are read but dropped, since an int holds
                            // only 32 bits; a longer varint still advances offset to its end.
                            if(shift < 32)
                                value |= (b & 0x7F) << shift;
                            if(b >= 0)
                                break;
                        }
                        // Autoboxed and appended in stream order, so list order matches the order
                        // written.
                        message.params.add(value);
                    }
                    
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * A null scalar writes nothing and reads back as absent; the false argument marks each as a
     * single field, not a repeated one.
     */
    public void writeTo(Output output, TroopLogInfo message) throws IOException
    {
        if(message.id != null)
            output.writeUInt64(10, message.id, false);

        if(message.time != null)
            output.writeUInt32(20, message.time, false);

        if(message.event != null)
            output.writeUInt32(30, message.event, false);

        if(message.src != null)
            output.writeUInt64(40, message.src, false);

        if(message.dst != null)
            output.writeUInt64(50, message.dst, false);

        if(message.heroid != null)
            output.writeUInt32(55, message.heroid, false);

        if(message.count != null)
            output.writeUInt32(60, message.count, false);

        if(message.lastAttemptDst != null)
            output.writeUInt64(70, message.lastAttemptDst, false);

        // Null parameters are skipped, so they do not survive a round trip.
        // Packed (one length, then the varints), as mergeFrom reads field 80.
        if(message.params != null)
        {
            // The varints are gathered in memory first because the block's byte length must be
            // known before it is written.
            java.io.ByteArrayOutputStream packed = new java.io.ByteArrayOutputStream();
            for(Integer params : message.params)
            {
                if(params != null)
                    ProtobufOutput.writeRawVarInt32Bytes(packed, params);
            }
            // An empty or all-null list still writes tag 80 with zero bytes, which reads back as
            // an empty but present list.
            output.writeByteArray(80, packed.toByteArray(), false);
        }

    }

    /**
     * Names are the decimal tag, so 55 maps to "55"; getFieldNumber throws NumberFormatException
     * for a non-numeric name.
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
