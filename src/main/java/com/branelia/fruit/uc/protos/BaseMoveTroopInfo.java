/*
 * Holds a troop-movement record and converts it to and from the protostuff wire format. The record
 * has ids, source, destination, time, role, capital, a user id and two nested messages. The class
 * is both the message and its own schema: the static DEFAULT_INSTANCE is handed out as the schema,
 * and writeTo and mergeFrom work on the message passed to them. Fields are keyed by the numbers 10
 * through 80 and 100. Each field is a nullable wrapper where null means absent: writeTo skips it,
 * hasX reports false and getX substitutes a zero or empty default. Java serialization goes through
 * the same schema via the Externalizable hooks.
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

public final class BaseMoveTroopInfo implements Externalizable, Message<BaseMoveTroopInfo>, Schema<BaseMoveTroopInfo>{


    public static Schema<BaseMoveTroopInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseMoveTroopInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared instance returned by getSchema, getDefaultInstance and cachedSchema. The schema
     * methods touch only their message argument, so the instance's own field values never affect
     * encoding.
     */
    static final BaseMoveTroopInfo DEFAULT_INSTANCE = new BaseMoveTroopInfo();

    
    /**
     * Every field stays null until it is set or read from input. Null is the "absent" marker that
     * writeTo and the hasX methods test.
     */
    private Long id;
    private Long src;
    private Long dst;
    private Integer time;
    private Integer role;
    private Long capital;
    private Integer userid;
    private HeroIdInfo heroInfo;
    private TroopInfo troopInfo;
    
    /**
     * Externalizable needs this public no-argument constructor: it builds an empty instance and
     * then calls readExternal on it. newMessage uses it too.
     */
    public BaseMoveTroopInfo()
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
        // An unset id returns 0L, so a stored 0 and an absent id look the same here; hasId tells
        // them apart.
        return id == null ? 0L : id;
    }

    public BaseMoveTroopInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    
    // src

    public boolean hasSrc()
    {
        return src != null;
    }

    public Long getSrc()
    {
        return src == null ? 0L : src;
    }

    public BaseMoveTroopInfo setSrc(Long src)
    {
        this.src = src;
        return this;
    }

    
    // dst

    public boolean hasDst()
    {
        return dst != null;
    }

    public Long getDst()
    {
        return dst == null ? 0L : dst;
    }

    public BaseMoveTroopInfo setDst(Long dst)
    {
        this.dst = dst;
        return this;
    }

    
    // time

    public boolean hasTime()
    {
        return time != null;
    }

    public Integer getTime()
    {
        return time == null ? 0 : time;
    }

    public BaseMoveTroopInfo setTime(Integer time)
    {
        this.time = time;
        return this;
    }

    
    // role

    public boolean hasRole()
    {
        return role != null;
    }

    public Integer getRole()
    {
        return role == null ? 0 : role;
    }

    public BaseMoveTroopInfo setRole(Integer role)
    {
        this.role = role;
        return this;
    }

    
    // capital

    public boolean hasCapital()
    {
        return capital != null;
    }

    public Long getCapital()
    {
        return capital == null ? 0L : capital;
    }

    public BaseMoveTroopInfo setCapital(Long capital)
    {
        this.capital = capital;
        return this;
    }

    
    // userid

    public boolean hasUserid()
    {
        return userid != null;
    }

    public Integer getUserid()
    {
        return userid == null ? 0 : userid;
    }

    public BaseMoveTroopInfo setUserid(Integer userid)
    {
        this.userid = userid;
        return this;
    }

    
    // heroInfo

    public boolean hasHeroInfo()
    {
        return heroInfo != null;
    }

    public HeroIdInfo getHeroInfo()
    {
        // When unset, returns a fresh HeroIdInfo that is not stored, so changes made to it are
        // lost. Attach one with setHeroInfo instead.
        return heroInfo == null ? new HeroIdInfo() : heroInfo;
    }

    public BaseMoveTroopInfo setHeroInfo(HeroIdInfo heroInfo)
    {
        this.heroInfo = heroInfo;
        return this;
    }

    
    // troopInfo

    public boolean hasTroopInfo()
    {
        return troopInfo != null;
    }

    public TroopInfo getTroopInfo()
    {
        // Same rule as getHeroInfo: the empty TroopInfo returned for an unset field is not kept.
        return troopInfo == null ? new TroopInfo() : troopInfo;
    }

    public BaseMoveTroopInfo setTroopInfo(TroopInfo troopInfo)
    {
        this.troopInfo = troopInfo;
        return this;
    }

    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-delimited protostuff graph from the stream and merges it into this
        // instance through mergeFrom, with the instance acting as its own schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes this instance as a length-delimited graph through writeTo; readExternal reverses
        // it.
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseMoveTroopInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BaseMoveTroopInfo newMessage()
    {
        return new BaseMoveTroopInfo();
    }

    public Class<BaseMoveTroopInfo> typeClass()
    {
        return BaseMoveTroopInfo.class;
    }

    public String messageName()
    {
        return BaseMoveTroopInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseMoveTroopInfo.class.getName();
    }
    
    
    public boolean isInitialized(BaseMoveTroopInfo message)
    {
        // No field is required, so any message counts as complete, even an empty one.
        return true;
    }

    public void mergeFrom(Input input, BaseMoveTroopInfo message) throws IOException
    {
        // Reads field numbers until the input reports 0, the end of the message. If a scalar field
        // appears twice, the later value overwrites the earlier one.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // uint64 is read into a signed long, so values above Long.MAX_VALUE come back
                    // negative.
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.src = input.readUInt64();
                    break;
                case 30:
                    message.dst = input.readUInt64();
                    break;
                case 40:
                    message.time = input.readUInt32();
                    break;
                case 50:
                    message.role = input.readUInt32();
                    break;
                case 60:
                    message.capital = input.readUInt64();
                    break;
                case 70:
                    message.userid = input.readUInt32();
                    break;
                case 80:
                    // Passes the current heroInfo so that an existing nested object is merged into
                    // rather than replaced. When it is null, a new one is created from the schema.
                    message.heroInfo = input.mergeObject(message.heroInfo, HeroIdInfo.getSchema());
                    break;
                case 100:
                    message.troopInfo = input.mergeObject(message.troopInfo, TroopInfo.getSchema());
                    break;
                default:
                    // Numbers not listed, such as 90, go to the input's unknown-field handling,
                    // and the loop continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseMoveTroopInfo message) throws IOException
    {
        // Only non-null fields are written, each with repeated set to false. For example, a
        // message with only id 5 and capital 7 emits fields 10 and 60. Reading that back leaves
        // hasTime false and getTime 0.
        if(message.id != null)
             output.writeUInt64(10, message.id, false);

        if(message.src != null)
             output.writeUInt64(20, message.src, false);

        if(message.dst != null)
             output.writeUInt64(30, message.dst, false);

        if(message.time != null)
             output.writeUInt32(40, message.time, false);

        if(message.role != null)
             output.writeUInt32(50, message.role, false);

        if(message.capital != null)
             output.writeUInt64(60, message.capital, false);

        if(message.userid != null)
             output.writeUInt32(70, message.userid, false);

        // Nested messages are written with their own schemas under 80 and 100, and only when
        // present.
        if(message.heroInfo != null)
             output.writeObject(80, message.heroInfo, HeroIdInfo.getSchema(), false);

        if(message.troopInfo != null)
             output.writeObject(100, message.troopInfo, TroopInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Field names are just the numbers as text, e.g. 80 gives "80".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Inverse of getFieldName: "80" gives 80, while a name such as "heroInfo" throws
        // NumberFormatException.
        return Integer.parseInt(name);
    }
}
