/*
 * Pairs an unsigned 64-bit fiefid under tag 10 with an unsigned 32-bit data value under tag 20,
 * and serves as its own protostuff schema through the shared DEFAULT_INSTANCE. Getters return 0
 * for unset fields and the has methods report presence. writeTo emits only set fields. mergeFrom
 * overwrites them until the end marker 0.
 */
package com.branelia.fruit.uc.protos;

/**
 * [fiefid:领地id]
 * [data:排行数据]
 */
public final class FiefRankInfo implements java.io.Externalizable, com.dyuproject.protostuff.Message<FiefRankInfo>, com.dyuproject.protostuff.Schema<FiefRankInfo>
{

    public static com.dyuproject.protostuff.Schema<FiefRankInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static FiefRankInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema alike, so it must not be
     * modified.
     */
    static final FiefRankInfo DEFAULT_INSTANCE = new FiefRankInfo();

    public FiefRankInfo()
    {
        
    }
    
    private Long fiefid;
    /**
     * Null means unset; hasData distinguishes that from a stored 0.
     */
    private Integer data;

    public boolean hasFiefid()
    {
        return fiefid != null;
    }
    
    public Long getFiefid()
    {
        // The int 0 widens to long here, so an unset id returns 0L.
        return fiefid == null ? 0 : fiefid.longValue();
    }
    
    public FiefRankInfo setFiefid(Long fiefid)
    {
        this.fiefid = fiefid;
        return this;
    }
    

    public boolean hasData()
    {
        return data != null;
    }
    
    public Integer getData()
    {
        return data == null ? 0 : data.intValue();
    }
    
    public FiefRankInfo setData(Integer data)
    {
        this.data = data;
        return this;
    }
    

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges the stream into this instance; fields the stream lacks keep their values.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<FiefRankInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public FiefRankInfo newMessage()
    {
        return new FiefRankInfo();
    }

    public Class<FiefRankInfo> typeClass()
    {
        return FiefRankInfo.class;
    }

    public String messageName()
    {
        return FiefRankInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FiefRankInfo.class.getName();
    }

    public boolean isInitialized(FiefRankInfo message)
    {
        // No field is required.
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, FiefRankInfo message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // A uint64 stored in a Java long, so ids from 2^63 up read back negative; the
                    // last occurrence of a tag wins.
                    message.fiefid = input.readUInt64();
                    break;

                case 20:
                    // Values above 2147483647 read back negative in this int.
                    message.data = input.readUInt32();
                    break;

                default:
                    // Unknown tags are passed to the input and dropped from this object.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, FiefRankInfo message) throws java.io.IOException
    {
        // Tags must match mergeFrom's cases or the fields are misread by peers.
        if(message.fiefid != null)
            output.writeUInt64(10, message.fiefid, false);

        if(message.data != null)
            output.writeUInt32(20, message.data, false);

    }
    
    public String getFieldName(int number)
    {
        // A tag number is its own name, so tag 20 is named "20".
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
