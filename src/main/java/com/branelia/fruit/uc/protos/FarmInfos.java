/*
 * Carries an optional DataCtrl, a list of ExFarmInfo entries and an optional total count, and acts
 * as its own protostuff schema. Setters store values as given and return this for chaining.
 * Getters substitute 0 or new empty objects for absent fields, while the has methods report
 * presence. writeTo emits only non-null fields under tags 10, 20 and 30. mergeFrom reads tags
 * until 0. Java serialization reuses the same pair through GraphIOUtil.
 */
package com.branelia.fruit.uc.protos;

/**
 * [ctrl:数据结构]
 * [infos:exfarminfo列表,玩家的领地信息]
 * [totalCount:服务器返回查询结果总数目]
 */
public final class FarmInfos implements java.io.Externalizable, com.dyuproject.protostuff.Message<FarmInfos>, com.dyuproject.protostuff.Schema<FarmInfos>
{

    public static com.dyuproject.protostuff.Schema<FarmInfos> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static FarmInfos getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * One shared instance serves getSchema, getDefaultInstance and cachedSchema, so calling
     * setters on it would change what every caller of those methods sees.
     */
    static final FarmInfos DEFAULT_INSTANCE = new FarmInfos();

    public FarmInfos()
    {
        
    }
    
    /**
     * A null field means absent: writeTo skips it and its has method returns false.
     */
    private DataCtrl ctrl;
    private java.util.List<ExFarmInfo> infos;
    private Integer totalCount;

    public boolean hasCtrl()
    {
        return ctrl != null;
    }
    
    public DataCtrl getCtrl()
    {
        // An absent ctrl yields a new DataCtrl on each call that is never stored, so edits to it
        // are lost unless it is passed to setCtrl.
        return ctrl == null ? new DataCtrl() : ctrl;
    }
    
    public FarmInfos setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }
    

    public boolean hasInfos()
    {
        return infos != null;
    }
    
    public java.util.List<ExFarmInfo> getInfosList()
    {
        // Adding to the empty ArrayList returned when infos is null leaves the message unchanged.
        return infos == null ? new java.util.ArrayList<ExFarmInfo>() : infos;
    }
    
    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }
    
    public ExFarmInfo getInfos(int index)
    {
        // Returns null only when no list is set; with a list, an out-of-range index throws
        // IndexOutOfBoundsException.
        return infos == null ? null : infos.get(index);
    }
    
    public FarmInfos setInfosList(java.util.List<ExFarmInfo> infos)
    {
        this.infos = infos;
        return this;
    }
    

    public boolean hasTotalCount()
    {
        return totalCount != null;
    }
    
    public Integer getTotalCount()
    {
        // An absent count and an explicit 0 both read as 0; hasTotalCount tells them apart.
        return totalCount == null ? 0 : totalCount.intValue();
    }
    
    public FarmInfos setTotalCount(Integer totalCount)
    {
        this.totalCount = totalCount;
        return this;
    }
    

    // java serialization

    public void readExternal(java.io.ObjectInput in) throws java.io.IOException
    {
        // Merges a length-delimited message from the stream into this instance, so list entries
        // already present are kept and extended.
        com.dyuproject.protostuff.GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
    {
        com.dyuproject.protostuff.GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public com.dyuproject.protostuff.Schema<FarmInfos> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public FarmInfos newMessage()
    {
        return new FarmInfos();
    }

    public Class<FarmInfos> typeClass()
    {
        return FarmInfos.class;
    }

    public String messageName()
    {
        return FarmInfos.class.getSimpleName();
    }

    public String messageFullName()
    {
        return FarmInfos.class.getName();
    }

    public boolean isInitialized(FarmInfos message)
    {
        return true;
    }

    public void mergeFrom(com.dyuproject.protostuff.Input input, FarmInfos message) throws java.io.IOException
    {
        // readFieldNumber returns 0 at the end of the message, which is the only way out of this
        // loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Merges into an existing ctrl instead of replacing it.
                    message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;

                case 20:
                    if(message.infos == null)
                        message.infos = new java.util.ArrayList<ExFarmInfo>();
                    // Each tag-20 occurrence appends one new element.
                    message.infos.add(input.mergeObject(null, ExFarmInfo.getSchema()));
                    break;
                	
                case 30:
                    // Read into a Java int, so a wire value above 2147483647 comes back negative;
                    // a later tag 30 overwrites an earlier one.
                    message.totalCount = input.readUInt32();
                    break;
                default:
                    // Unknown tags are passed on, not stored, so writeTo never emits them again.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(com.dyuproject.protostuff.Output output, FarmInfos message) throws java.io.IOException
    {
        if(message.ctrl != null)
             output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);


        if(message.infos != null)
        {
            for(ExFarmInfo infos : message.infos)
            {
                // Null elements are dropped: a list of a, null, b writes two entries and reads
                // back with size 2.
                if(infos != null)
                    output.writeObject(20, infos, ExFarmInfo.getSchema(), true);
            }
        }


        if(message.totalCount != null)
            output.writeUInt32(30, message.totalCount, false);

    }
    
    public String getFieldName(int number)
    {
        // Names are tag numbers as decimal text, so 20 maps to "20" and getFieldNumber("infos")
        // throws NumberFormatException.
        return Integer.toString(number);
    }
    
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
