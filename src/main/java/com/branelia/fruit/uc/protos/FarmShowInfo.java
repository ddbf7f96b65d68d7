/*
 * Describes a farm display setup as eight unsigned integer selections plus a title string, under
 * tags 1 to 9, and doubles as its own protostuff schema through the shared DEFAULT_INSTANCE.
 * Unlike the sibling messages in this package, its tags are consecutive from 1 rather than 10, 20,
 * 30. Each field is null until set. The getter returns 0, or an empty string for title, when a
 * field is unset. writeTo emits set fields in tag order. mergeFrom overwrites each one it reads
 * until the end marker 0. Java serialization uses the same schema methods through GraphIOUtil.
 */
package com.branelia.fruit.uc.protos;

/**
 * [background:背景图片编号]
 */
public final class FarmShowInfo implements java.io.Externalizable, com.dyuproject.protostuff.Message<FarmShowInfo>, com.dyuproject.protostuff.Schema<FarmShowInfo>
{

    public static com.dyuproject.protostuff.Schema<FarmShowInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static FarmShowInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema, so it acts as a shared empty
     * default that setters must not touch.
     */
    static final FarmShowInfo DEFAULT_INSTANCE = new FarmShowInfo();

    public FarmShowInfo()
    {
        
    }
    
    /**
     * Nine nullable fields: null means unset, and writeTo omits it, so the receiver's has method
     * will also report false.
     */
    private Integer guard;
    private Integer kennel;
    private Integer farmer;
    private Integer bucket;
    private Integer fence;
    private Integer billboard;
    private String title;
    private Integer background;
    private Integer manor;

    public boolean hasGuard()
    {
        return guard != null;
    }
    
    public Integer getGuard()
    {
        // An unset value and an explicit 0 both come back as 0; use hasGuard to tell them apart.
        // The other integer getters behave the same way.
        return guard == null ? 0 : guard.intValue();
    }
    
    public FarmShowInfo setGuard(Integer guard)
    {
        this.guard = guard;
        return this;
    }
    

    public boolean hasKennel()
    {
        return kennel != null;
    }
    
    public Integer getKennel()
    {
        return kennel == null ? 0 : kennel.intValue();
    }
    
    public FarmShowInfo setKennel(Integer kennel)
    {
        this.kennel = kennel;
        return this;
    }
    

    public boolean hasFarmer()
    {
        return farmer != null;
    }
    
    public Integer getFarmer()
    {
        return farmer == null ? 0 : farmer.intValue();
    }
    
    public FarmShowInfo setFarmer(Integer farmer)
    {
        this.farmer = farmer;
        return this;
    }
    

    public boolean hasBucket()
    {
        return bucket != null;
    }
    
    public Integer getBucket()
    {
        return bucket == null ? 0 : bucket.intValue();
    }
    
    public FarmShowInfo setBucket(Integer bucket)
    {
        this.bucket = bucket;
        return this;
    }
    

    public boolean hasFence()
    {
        return fence != null;
    }
    
    public Integer getFence()
    {
        return fence == null ? 0 : fence.intValue();
    }
    
    public FarmShowInfo setFence(Integer fence)
    {
        this.fence = fence;
        return this;
    }
    

    public boolean hasBillboard()
    {
        return billboard != null;
    }
    
    public Integer getBillboard()
    {
        return billboard == null ? 0 : billboard.intValue();
    }
    
    public FarmShowInfo setBillboard(Integer billboard)
    {
        this.billboard = billboard;
        return this;
    }
    

    public boolean hasTitle()
    {
        return title != null;
    }
    
    public String getTitle()
    {
        // An unset title and an empty title both read as "", while hasTitle returns false only for
        // the unset one.
        return title == null ? "" : title;
    }
    
    public FarmShowInfo setTitle(String title)
    {
        this.title = title;
        return this;
    }
    

    public boolean hasBackground()
    {
        return background != null;
    }
    
    public Integer getBackground()
    {
        return background == null ? 0 : background.intValue();
    }
    
    public FarmShowInfo setBackground(Integer background)
    {
        this.background = background;
        return this;
    }
    

    public boolean hasManor()
    {
        return manor != null;
    }
    
    public Integer getManor()
    {
        return manor == null ? 0 : manor.intValue();
    }
    
    public FarmShowInfo setManor(Integer manor)
    {
        this.manor = manor;
        return this;
    }
    

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges the incoming message into this instance, so fields absent from the stream keep
        // whatever values they had.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<FarmShowInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public FarmShowInfo newMessage()
    {
        return new FarmShowInfo();
    }

    public Class<FarmShowInfo> typeClass()
    {
        return FarmShowInfo.class;
    }

    public String messageName()
    {
        return FarmShowInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FarmShowInfo.class.getName();
    }

    public boolean isInitialized(FarmShowInfo message)
    {
        // No field is required, so an entirely empty message is still accepted.
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, FarmShowInfo message) throws java.io.IOException
    {
        // The loop ends only when readFieldNumber returns 0, the end-of-message marker.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Values are unsigned 32-bit on the wire but held in a Java int, so anything
                    // above 2147483647 reads back negative.
                    message.guard = input.readUInt32();
                    break;

                case 2:
                    message.kennel = input.readUInt32();
                    break;

                case 3:
                    message.farmer = input.readUInt32();
                    break;

                case 4:
                    message.bucket = input.readUInt32();
                    break;

                case 5:
                    message.fence = input.readUInt32();
                    break;

                case 6:
                    message.billboard = input.readUInt32();
                    break;

                case 7:
                    // Title is the only string field. Like the integer fields, a repeated tag 7
                    // replaces the earlier value.
                    message.title = input.readString();
                    break;

                case 8:
                    message.background = input.readUInt32();
                    break;

                case 9:
                    message.manor = input.readUInt32();
                    break;
                default:
                    // Unknown tags are handed to the input and not stored, so they are lost when
                    // the message is written again.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, FarmShowInfo message) throws java.io.IOException
    {
        // The tags written here must stay equal to the cases in mergeFrom; renumbering either side
        // breaks exchange with peers still using the old numbers.
        if(message.guard != null)
            output.writeUInt32(1, message.guard, false);

        if(message.kennel != null)
            output.writeUInt32(2, message.kennel, false);

        if(message.farmer != null)
            output.writeUInt32(3, message.farmer, false);

        if(message.bucket != null)
            output.writeUInt32(4, message.bucket, false);

        if(message.fence != null)
            output.writeUInt32(5, message.fence, false);

        if(message.billboard != null)
            output.writeUInt32(6, message.billboard, false);

        if(message.title != null)
            output.writeString(7, message.title, false);

        if(message.background != null)
            output.writeUInt32(8, message.background, false);

        if(message.manor != null)
            output.writeUInt32(9, message.manor, false);

    }
    
    public String getFieldName(int number)
    {
        // Tag numbers double as field names, so tag 7 is named "7" and getFieldNumber("title")
        // throws NumberFormatException.
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
