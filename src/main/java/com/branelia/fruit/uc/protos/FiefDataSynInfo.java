/*
 * Pairs an unsigned 32-bit synFlag under tag 10 with an unsigned 64-bit fiefid under tag 20, and
 * serves as its own protostuff schema through the shared DEFAULT_INSTANCE. Getters return 0 for an
 * unset field and the has methods report presence. writeTo emits only set fields. mergeFrom
 * overwrites them until the end marker 0.
 */
package com.branelia.fruit.uc.protos;

/**
 * *[synFlag:同步数据位标志]
 */
public final class FiefDataSynInfo implements java.io.Externalizable, com.dyuproject.protostuff.Message<FiefDataSynInfo>, com.dyuproject.protostuff.Schema<FiefDataSynInfo>
{

    public static com.dyuproject.protostuff.Schema<FiefDataSynInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static FiefDataSynInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema, so setters must not be called on
     * it.
     */
    static final FiefDataSynInfo DEFAULT_INSTANCE = new FiefDataSynInfo();

    public FiefDataSynInfo()
    {
        
    }
    
    private Integer synFlag;
    /**
     * Null means unset; the boxed type lets hasFiefid tell unset apart from an id of 0.
     */
    private Long fiefid;

    public boolean hasSynFlag()
    {
        return synFlag != null;
    }
    
    public Integer getSynFlag()
    {
        return synFlag == null ? 0 : synFlag.intValue();
    }
    
    public FiefDataSynInfo setSynFlag(Integer synFlag)
    {
        this.synFlag = synFlag;
        return this;
    }
    

    public boolean hasFiefid()
    {
        return fiefid != null;
    }
    
    public Long getFiefid()
    {
        // The int literal 0 is widened to long in this conditional, so the result is always a
        // Long, 0L when unset.
        return fiefid == null ? 0 : fiefid.longValue();
    }
    
    public FiefDataSynInfo setFiefid(Long fiefid)
    {
        this.fiefid = fiefid;
        return this;
    }
    

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges the delimited stream into this instance rather than clearing it first.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<FiefDataSynInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public FiefDataSynInfo newMessage()
    {
        return new FiefDataSynInfo();
    }

    public Class<FiefDataSynInfo> typeClass()
    {
        return FiefDataSynInfo.class;
    }

    public String messageName()
    {
        return FiefDataSynInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FiefDataSynInfo.class.getName();
    }

    public boolean isInitialized(FiefDataSynInfo message)
    {
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, FiefDataSynInfo message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Read into a Java int, so flag values above 2147483647 appear negative,
                    // though the bit pattern is kept.
                    message.synFlag = input.readUInt32();
                    break;

                case 20:
                    // A uint64 held in a Java long: ids at or above 2^63 read back negative. A
                    // repeated tag keeps the last value.
                    message.fiefid = input.readUInt64();
                    break;

                default:
                    // Unknown tags are passed on and not stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, FiefDataSynInfo message) throws java.io.IOException
    {
        if(message.synFlag != null)
            output.writeUInt32(10, message.synFlag, false);

        // Tags must match the cases in mergeFrom, or the two fields would swap or vanish on the
        // other side.
        if(message.fiefid != null)
            output.writeUInt64(20, message.fiefid, false);

    }
    
    public String getFieldName(int number)
    {
        // Field names are the tag numbers as text, such as "10" for synFlag.
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
