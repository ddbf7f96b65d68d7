/*
 * Holds one harvest record of four optional numbers and acts as its own protostuff schema, so one
 * class both carries the data and encodes it. Each field is boxed, and null means unset: has
 * methods test for null, getters report 0 instead, and setters return this for chaining. writeTo
 * emits only set fields under tags 10 to 40, and mergeFrom reads those tags back into an existing
 * instance. Java serialization goes through the same schema in a length-delimited form.
 */
package com.branelia.fruit.uc.protos;

public final class HarvestInfo
            implements java.io.Externalizable, com.dyuproject.protostuff.Message<HarvestInfo>, com.dyuproject.protostuff.Schema<HarvestInfo>
{

    public static com.dyuproject.protostuff.Schema<HarvestInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }
    public static HarvestInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    /**
     * One shared instance serves as default message and as schema for every call, so setting
     * fields on it would change what all callers see.
     */
    static final HarvestInfo DEFAULT_INSTANCE = new HarvestInfo();

    

    private Long id;
    private Integer itemid;
    private Integer received;
    private Integer stolen;

    public HarvestInfo()
    {
        
    }

    // getters and setters

    // id

    public boolean hasId() {
        return id != null;
    }
    
    public Long getId() {
        // Unset reads as 0, so use hasId to tell a stored 0 from a missing value.
        return id == null ? 0 : id;
    }

    public HarvestInfo setId(Long id) {
        this.id = id;
        return this;
    }

    // itemid

    public boolean hasItemid() {
        return itemid != null;
    }
    
    public Integer getItemid() {
        return itemid == null ? 0 : itemid;
    }

    public HarvestInfo setItemid(Integer itemid) {
        this.itemid = itemid;
        return this;
    }

    // received

    public boolean hasReceived() {
        return received != null;
    }
    
    public Integer getReceived() {
        return received == null ? 0 : received;
    }

    public HarvestInfo setReceived(Integer received) {
        this.received = received;
        return this;
    }

    // stolen

    public boolean hasStolen() {
        return stolen != null;
    }
    
    public Integer getStolen() {
        return stolen == null ? 0 : stolen;
    }

    public HarvestInfo setStolen(Integer stolen) {
        this.stolen = stolen;
        return this;
    }

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges into this object, so fields missing from the stream keep their current values.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<HarvestInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public HarvestInfo newMessage()
    {
        return new HarvestInfo();
    }

    public Class<HarvestInfo> typeClass()
    {
        return HarvestInfo.class;
    }

    public String messageName()
    {
        return HarvestInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HarvestInfo.class.getName();
    }
    
    public boolean isInitialized(HarvestInfo message)
    {
        // No field is required, so any mix of set and unset fields counts as complete.
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, HarvestInfo message) throws java.io.IOException
    {
        // Reads tags until readFieldNumber returns 0, which marks the end of the message; a tag
        // seen twice is overwritten, so the last value wins.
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
                    message.itemid = input.readUInt32();
                    break;
                case 30:
                    message.received = input.readUInt32();
                    break;
                case 40:
                    message.stolen = input.readUInt32();
                    break;
                default:
                    // Tags other than 10 to 40 go to the input's own unknown-field handling
                    // instead of being stored.
                    input.handleUnknownField(number, this);
                    break;
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, HarvestInfo message) throws java.io.IOException
    {
        // Null fields are left out entirely, so after a round trip has still returns false; the
        // final false marks each field as not repeated.
        if(message.id != null)
             output.writeUInt64(10, message.id, false);
        if(message.itemid != null)
             output.writeUInt32(20, message.itemid, false);
        if(message.received != null)
             output.writeUInt32(30, message.received, false);
        if(message.stolen != null)
             output.writeUInt32(40, message.stolen, false);
    }

    public String getFieldName(int number)
    {
        // Field names are just the tag numbers as text, for example 20 becomes "20";
        // getFieldNumber parses them back and throws NumberFormatException on any other name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
