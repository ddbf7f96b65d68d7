/*
 * Holds three optional unsigned 32-bit counters, stolen, caught and framed, under tags 10, 20 and
 * 30, and serves as its own protostuff schema through the shared DEFAULT_INSTANCE. Getters report
 * 0 for an unset counter. writeTo emits only the counters that are set. mergeFrom overwrites each
 * counter it finds until the end marker 0.
 */
package com.branelia.fruit.uc.protos;

public final class FarmLogStatInfo implements java.io.Externalizable, com.dyuproject.protostuff.Message<FarmLogStatInfo>, com.dyuproject.protostuff.Schema<FarmLogStatInfo>
{

    public static com.dyuproject.protostuff.Schema<FarmLogStatInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static FarmLogStatInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema, so it must not be modified.
     */
    static final FarmLogStatInfo DEFAULT_INSTANCE = new FarmLogStatInfo();

    public FarmLogStatInfo()
    {
        
    }
    
    /**
     * Null marks a counter as unset; hasStolen and the other has methods check this.
     */
    private Integer stolen;
    private Integer caught;
    private Integer framed;

    public boolean hasStolen()
    {
        return stolen != null;
    }
    
    public Integer getStolen()
    {
        // Absent and an explicit 0 both read as 0 here.
        return stolen == null ? 0 : stolen.intValue();
    }
    
    public FarmLogStatInfo setStolen(Integer stolen)
    {
        this.stolen = stolen;
        return this;
    }
    

    public boolean hasCaught()
    {
        return caught != null;
    }
    
    public Integer getCaught()
    {
        return caught == null ? 0 : caught.intValue();
    }
    
    public FarmLogStatInfo setCaught(Integer caught)
    {
        this.caught = caught;
        return this;
    }
    

    public boolean hasFramed()
    {
        return framed != null;
    }
    
    public Integer getFramed()
    {
        return framed == null ? 0 : framed.intValue();
    }
    
    public FarmLogStatInfo setFramed(Integer framed)
    {
        this.framed = framed;
        return this;
    }
    

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges the delimited stream into this instance; counters missing from the stream keep
        // their current values.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<FarmLogStatInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public FarmLogStatInfo newMessage()
    {
        return new FarmLogStatInfo();
    }

    public Class<FarmLogStatInfo> typeClass()
    {
        return FarmLogStatInfo.class;
    }

    public String messageName()
    {
        return FarmLogStatInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FarmLogStatInfo.class.getName();
    }

    public boolean isInitialized(FarmLogStatInfo message)
    {
        // No field is required, so any combination of set and unset counters is accepted.
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, FarmLogStatInfo message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Each uint32 is read into a Java int, so 4294967295 on the wire becomes -1;
                    // when a tag repeats, the last value wins.
                    message.stolen = input.readUInt32();
                    break;

                case 20:
                    message.caught = input.readUInt32();
                    break;

                case 30:
                    message.framed = input.readUInt32();
                    break;

                default:
                    // Unrecognised tags are not kept, so a message that passes through here loses
                    // them on write.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, FarmLogStatInfo message) throws java.io.IOException
    {
        // Tags here must match those in mergeFrom, or values written by one side are read into the
        // wrong counter.
        if(message.stolen != null)
            output.writeUInt32(10, message.stolen, false);

        if(message.caught != null)
            output.writeUInt32(20, message.caught, false);

        if(message.framed != null)
            output.writeUInt32(30, message.framed, false);

    }
    
    public String getFieldName(int number)
    {
        // Field names are just tag numbers as text, for example 30 becomes "30".
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
