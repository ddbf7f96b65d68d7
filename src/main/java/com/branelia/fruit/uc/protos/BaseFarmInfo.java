/*
 * Holds one farm plot record with fifteen optional numeric fields and serializes it through
 * protostuff, the class serving as both message and schema, with DEFAULT_INSTANCE as the shared
 * schema. Fields are null until set or read. The has methods report that, and the getters return 0
 * for unset values without storing it. writeTo emits each set field under tags 10 to 150 in steps
 * of ten, and mergeFrom maps the same tags back onto fields, overwriting earlier values. Java
 * serialization reuses the schema through GraphIOUtil with a length prefix.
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

public final class BaseFarmInfo implements Externalizable, Message<BaseFarmInfo>, Schema<BaseFarmInfo>{


    public static Schema<BaseFarmInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseFarmInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema, cachedSchema and getDefaultInstance all return this one object, so a setter
     * called on it changes what each of them hands out.
     */
    static final BaseFarmInfo DEFAULT_INSTANCE = new BaseFarmInfo();

    
    /**
     * id, siteid, pos and flag are Long and go on the wire as unsigned 64-bit varints; the other
     * eleven are Integer and 32-bit, and advance alone is signed.
     */
    private Long id;
    private Integer userid;
    private Long siteid;
    private Long pos;
    private Integer start;
    private Integer state;
    private Long flag;
    private Integer duration;
    private Integer advance;
    private Integer yield;
    private Integer remain;
    private Integer seedid;
    private Integer fruitid;
    private Integer actionMoney;
    private Integer actionExp;

    /**
     * Externalizable needs this public no-arg constructor, and newMessage uses it as well; every
     * field starts unset.
     */
    public BaseFarmInfo()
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
        // An unset id reads as 0, the same as an explicit 0, and hasId separates the two cases;
        // the other getters follow the same rule.
        return id == null ? 0l : id;
    }
    
    public BaseFarmInfo setId(Long id)
    {
        this.id = id;
        return this;
    }

    // user id

    public boolean hasUserid()
    {
        return userid != null;
    }
    
    public Integer getUserid()
    {
        return userid == null ? 0 : userid;
    }
    
    public BaseFarmInfo setUserid(Integer userid)
    {
        this.userid = userid;
        return this;
    }

    // site id

    public boolean hasSiteid()
    {
        return siteid != null;
    }
    
    public Long getSiteid()
    {
        return siteid == null ? 0l : siteid;
    }
    
    public BaseFarmInfo setSiteid(Long siteid)
    {
        this.siteid = siteid;
        return this;
    }

    // pos

    public boolean hasPos()
    {
        return pos != null;
    }
    
    public Long getPos()
    {
        return pos == null ? 0l : pos;
    }
    
    public BaseFarmInfo setPos(Long pos)
    {
        this.pos = pos;
        return this;
    }

    // 种植的时间

    public boolean hasStart()
    {
        return start != null;
    }
    
    public Integer getStart()
    {
        return start == null ? 0 : start;
    }
    
    public BaseFarmInfo setStart(Integer start)
    {
        this.start = start;
        return this;
    }

    // 状态

    public boolean hasState()
    {
        return state != null;
    }
    
    public Integer getState()
    {
        return state == null ? 0 : state;
    }
    
    public BaseFarmInfo setState(Integer state)
    {
        this.state = state;
        return this;
    }

    // flag

    public boolean hasFlag()
    {
        return flag != null;
    }
    
    public Long getFlag()
    {
        return flag == null ? 0l : flag;
    }
    
    public BaseFarmInfo setFlag(Long flag)
    {
        this.flag = flag;
        return this;
    }

    // 种植的时长

    public boolean hasDuration()
    {
        return duration != null;
    }
    
    public Integer getDuration()
    {
        return duration == null ? 0 : duration;
    }
    
    public BaseFarmInfo setDuration(Integer duration)
    {
        this.duration = duration;
        return this;
    }

    // advance (signed)

    public boolean hasAdvance()
    {
        return advance != null;
    }
    
    public Integer getAdvance()
    {
        // Because unset reads as 0, a zero advance and a missing one look the same here; check
        // hasAdvance when presence matters.
        return advance == null ? 0 : advance;
    }
    
    public BaseFarmInfo setAdvance(Integer advance)
    {
        // Negative values are kept, since writeTo uses writeInt32 and mergeFrom uses readInt32, so
        // -5 written comes back as -5.
        this.advance = advance;
        return this;
    }

    // 种植的产出量

    public boolean hasYield()
    {
        return yield != null;
    }
    
    public Integer getYield()
    {
        return yield == null ? 0 : yield;
    }
    
    public BaseFarmInfo setYield(Integer yield)
    {
        this.yield = yield;
        return this;
    }

    // 剩余可以收取的数量

    public boolean hasRemain()
    {
        return remain != null;
    }
    
    public Integer getRemain()
    {
        return remain == null ? 0 : remain;
    }
    
    public BaseFarmInfo setRemain(Integer remain)
    {
        this.remain = remain;
        return this;
    }

    // 种子的id

    public boolean hasSeedid()
    {
        return seedid != null;
    }
    
    public Integer getSeedid()
    {
        return seedid == null ? 0 : seedid;
    }
    
    public BaseFarmInfo setSeedid(Integer seedid)
    {
        this.seedid = seedid;
        return this;
    }

    // 果实的id

    public boolean hasFruitid()
    {
        return fruitid != null;
    }
    
    public Integer getFruitid()
    {
        return fruitid == null ? 0 : fruitid;
    }
    
    public BaseFarmInfo setFruitid(Integer fruitid)
    {
        this.fruitid = fruitid;
        return this;
    }

    // 一季播种操作的money

    public boolean hasActionMoney()
    {
        return actionMoney != null;
    }
    
    public Integer getActionMoney()
    {
        return actionMoney == null ? 0 : actionMoney;
    }
    
    public BaseFarmInfo setActionMoney(Integer actionMoney)
    {
        this.actionMoney = actionMoney;
        return this;
    }

    // 一季种植过程获得的经验

    public boolean hasActionExp()
    {
        return actionExp != null;
    }
    
    public Integer getActionExp()
    {
        return actionExp == null ? 0 : actionExp;
    }
    
    public BaseFarmInfo setActionExp(Integer actionExp)
    {
        this.actionExp = actionExp;
        return this;
    }

            


    @Override
    public void readExternal(ObjectInput input) throws IOException
    {
        // Reads the length-prefixed graph form that writeExternal produces, using this instance as
        // both the target and the schema.
        GraphIOUtil.mergeDelimitedFrom(input, this, this);
    }
    
    @Override
    public void writeExternal(ObjectOutput output) throws IOException
    {
        // Writes a length prefix and then the message in protostuff graph form, the layout
        // readExternal expects.
        GraphIOUtil.writeDelimitedTo(output, this, this);
    }

    @Override
    public Schema<BaseFarmInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
    public BaseFarmInfo newMessage()
    {
        // The runtime calls this to get an empty target, with every field unset, for each message
        // it reads.
        return new BaseFarmInfo();
    }

    @Override
    public Class<BaseFarmInfo> typeClass()
    {
        return BaseFarmInfo.class;
    }

    @Override
    public String messageName()
    {
        return BaseFarmInfo.class.getSimpleName();
    }

    @Override
    public String messageFullName()
    {
        return BaseFarmInfo.class.getName();
    }

    @Override
    public boolean isInitialized(BaseFarmInfo message)
    {
        // No field is required, so an empty message also counts as complete.
        return true;
    }

    @Override
    public void mergeFrom(Input input, BaseFarmInfo message) throws IOException
    {
        // readFieldNumber returns 0 at the end of the message, which stops the loop.
        for(int number = input.readFieldNumber(this); number != 0; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Each scalar tag overwrites its field, so merging into an existing message
                    // keeps only the fields absent from the input, and a repeated tag keeps its
                    // last value.
                    message.id = input.readUInt64();
                    break;
                case 20:
                    message.userid = input.readUInt32();
                    break;
                case 30:
                    message.siteid = input.readUInt64();
                    break;
                case 40:
                    message.pos = input.readUInt64();
                    break;
                case 50:
                    message.start = input.readUInt32();
                    break;
                case 60:
                    message.state = input.readUInt32();
                    break;
                case 70:
                    message.flag = input.readUInt64();
                    break;
                case 80:
                    message.duration = input.readUInt32();
                    break;
                case 90:
                    // Tag 90 alone uses the signed readInt32, matching writeInt32 in writeTo.
                    message.advance = input.readInt32();
                    break;
                case 100:
                    message.yield = input.readUInt32();
                    break;
                case 110:
                    message.remain = input.readUInt32();
                    break;
                case 120:
                    message.seedid = input.readUInt32();
                    break;
                case 130:
                    message.fruitid = input.readUInt32();
                    break;
                case 140:
                    message.actionMoney = input.readUInt32();
                    break;
                case 150:
                    message.actionExp = input.readUInt32();
                    break;
                default:
                    // Tags outside the fifteen listed go to the input's unknown-field handling
                    // rather than raising an error.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    @Override
    public void writeTo(Output output, BaseFarmInfo message) throws IOException
    {
        // Null fields are skipped, so an all-unset message writes nothing; the false argument
        // marks each value as non-repeated.
        if(message.id != null)
             output.writeUInt64(10, message.id, false);

        if(message.userid != null)
             output.writeUInt32(20, message.userid, false);

        if(message.siteid != null)
             output.writeUInt64(30, message.siteid, false);

        if(message.pos != null)
             output.writeUInt64(40, message.pos, false);

        if(message.start != null)
             output.writeUInt32(50, message.start, false);

        if(message.state != null)
             output.writeUInt32(60, message.state, false);

        if(message.flag != null)
             output.writeUInt64(70, message.flag, false);

        if(message.duration != null)
             output.writeUInt32(80, message.duration, false);

        // Written signed to match readInt32; as a protobuf varint a negative value such as -1
        // takes ten bytes.
        if(message.advance != null)
             output.writeInt32(90, message.advance, false);

        if(message.yield != null)
             output.writeUInt32(100, message.yield, false);

        if(message.remain != null)
             output.writeUInt32(110, message.remain, false);

        if(message.seedid != null)
             output.writeUInt32(120, message.seedid, false);

        if(message.fruitid != null)
             output.writeUInt32(130, message.fruitid, false);

        if(message.actionMoney != null)
             output.writeUInt32(140, message.actionMoney, false);

        if(message.actionExp != null)
             output.writeUInt32(150, message.actionExp, false);

    }

    @Override
    public String getFieldName(int number)
    {
        // Field names are the decimal tag numbers, so 150 maps to "150" and back; a non-numeric
        // name makes parseInt throw NumberFormatException.
        return Integer.toString(number);
    }

    @Override
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
