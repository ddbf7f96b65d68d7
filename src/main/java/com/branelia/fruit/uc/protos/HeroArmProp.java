/*
 * Holds one property record with a type code, a current value and a maximum, and doubles as its
 * own protostuff schema. Unset fields stay null; getters return 0 for them, while has methods show
 * whether they were set. writeTo and mergeFrom exchange the fields under tags 10, 20 and 30. Java
 * serialization wraps the same encoding in a length-delimited frame.
 */
package com.branelia.fruit.uc.protos;

public final class HeroArmProp
            implements java.io.Externalizable, com.dyuproject.protostuff.Message<HeroArmProp>, com.dyuproject.protostuff.Schema<HeroArmProp>
{

    public static com.dyuproject.protostuff.Schema<HeroArmProp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }
    public static HeroArmProp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema alike, so changing it through
     * setters affects every user.
     */
    static final HeroArmProp DEFAULT_INSTANCE = new HeroArmProp();

    

    private Integer type;
    private Integer value;
    private Integer maxValue;

    public HeroArmProp()
    {
        
    }

    // getters and setters

    // type

    public boolean hasType() {
        return type != null;
    }
    
    public Integer getType() {
        // A missing type and a stored 0 both read as 0; check hasType to tell them apart.
        return type == null ? 0 : type;
    }

    public HeroArmProp setType(Integer type) {
        this.type = type;
        return this;
    }

    // value

    public boolean hasValue() {
        return value != null;
    }
    
    public Integer getValue() {
        return value == null ? 0 : value;
    }

    public HeroArmProp setValue(Integer value) {
        this.value = value;
        return this;
    }

    // maxValue

    public boolean hasMaxValue() {
        return maxValue != null;
    }
    
    public Integer getMaxValue() {
        return maxValue == null ? 0 : maxValue;
    }

    public HeroArmProp setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Reads into this instance, so fields absent from the stream keep whatever they held.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<HeroArmProp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public HeroArmProp newMessage()
    {
        return new HeroArmProp();
    }

    public Class<HeroArmProp> typeClass()
    {
        return HeroArmProp.class;
    }

    public String messageName()
    {
        return HeroArmProp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return HeroArmProp.class.getName();
    }
    
    public boolean isInitialized(HeroArmProp message)
    {
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, HeroArmProp message) throws java.io.IOException
    {
        // Loops until readFieldNumber returns 0 at the end of the message; a repeated tag
        // overwrites, keeping the last value.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.type = input.readUInt32();
                    break;
                case 20:
                    // value and maxValue use signed int32, unlike the unsigned type, so negative
                    // amounts are allowed; under protobuf varint rules a negative int32 takes ten
                    // bytes.
                    message.value = input.readInt32();
                    break;
                case 30:
                    message.maxValue = input.readInt32();
                    break;
                default:
                    // Tags other than 10, 20 and 30 go to the input's unknown-field handling
                    // rather than being stored.
                    input.handleUnknownField(number, this);
                    break;
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, HeroArmProp message) throws java.io.IOException
    {
        // Only set fields are written, so an unset field stays absent after a round trip; false
        // flags each field as not repeated.
        if(message.type != null)
             output.writeUInt32(10, message.type, false);
        if(message.value != null)
             output.writeInt32(20, message.value, false);
        if(message.maxValue != null)
             output.writeInt32(30, message.maxValue, false);
    }

    public String getFieldName(int number)
    {
        // Names are the tag numbers as text, such as 30 to "30"; getFieldNumber reverses this and
        // throws NumberFormatException for non-numeric names.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
