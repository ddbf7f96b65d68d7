/*
 * Wraps two optional nested messages, a BaseFiefInfo under tag 10 and a ServerFiefInfo under tag
 * 20, and serves as its own protostuff schema through the shared DEFAULT_INSTANCE. Each nested
 * part is written with its own schema only when set. On read, each part is merged into any value
 * already present.
 */
package com.branelia.fruit.uc.protos;

/**
 *<li>[fief:领地综合信息]<begin/><end/>
 */
public final class FiefInfo implements java.io.Externalizable, com.dyuproject.protostuff.Message<FiefInfo>, com.dyuproject.protostuff.Schema<FiefInfo>
{

    public static com.dyuproject.protostuff.Schema<FiefInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static FiefInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by getSchema, getDefaultInstance and cachedSchema, so it must stay unmodified.
     */
    static final FiefInfo DEFAULT_INSTANCE = new FiefInfo();

    public FiefInfo()
    {
        
    }
    
    /**
     * Null means the part is absent; hasBi and hasSi check exactly this.
     */
    private BaseFiefInfo bi;
    private ServerFiefInfo si;

    public boolean hasBi()
    {
        return bi != null;
    }
    
    public BaseFiefInfo getBi()
    {
        // When bi is unset, each call builds a new BaseFiefInfo that is not stored, so changes to
        // it do not reach this message; getSi behaves the same way.
        return bi == null ? new BaseFiefInfo() : bi;
    }
    
    public FiefInfo setBi(BaseFiefInfo bi)
    {
        this.bi = bi;
        return this;
    }
    

    public boolean hasSi()
    {
        return si != null;
    }
    
    public ServerFiefInfo getSi()
    {
        return si == null ? new ServerFiefInfo() : si;
    }
    
    public FiefInfo setSi(ServerFiefInfo si)
    {
        this.si = si;
        return this;
    }
    

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges into this instance, so nested parts already set are merged further instead of
        // replaced.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<FiefInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public FiefInfo newMessage()
    {
        return new FiefInfo();
    }

    public Class<FiefInfo> typeClass()
    {
        return FiefInfo.class;
    }

    public String messageName()
    {
        return FiefInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FiefInfo.class.getName();
    }

    public boolean isInitialized(FiefInfo message)
    {
        // Nothing is required, so a message with neither part still passes.
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, FiefInfo message) throws java.io.IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // mergeObject creates a new BaseFiefInfo when bi is null, otherwise merges the
                    // incoming fields into the existing one.
                    message.bi = input.mergeObject(message.bi, BaseFiefInfo.getSchema());
                    break;

                case 20:
                    message.si = input.mergeObject(message.si, ServerFiefInfo.getSchema());
                    break;

                default:
                    // Unknown tags are handed to the input and not stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, FiefInfo message) throws java.io.IOException
    {
        if(message.bi != null)
             output.writeObject(10, message.bi, BaseFiefInfo.getSchema(), false);


        if(message.si != null)
             output.writeObject(20, message.si, ServerFiefInfo.getSchema(), false);

    }
    
    public String getFieldName(int number)
    {
        // Names are tag numbers as text, so getFieldNumber("bi") throws NumberFormatException.
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
