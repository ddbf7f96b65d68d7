/*
 * Holds one tray notification of six optional fields and serializes itself with protostuff, acting
 * as both message and schema. Each field stays null until set or read; hasX reports presence,
 * while getX substitutes 0, an empty string or a new empty nested object. writeTo emits only
 * non-null fields under tags 10 to 60, and mergeFrom reads them back until field number 0, passing
 * unknown tags to handleUnknownField. Java serialization goes through the same two methods using
 * length-delimited graph encoding.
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

public final class TrayNotifyInfo implements Externalizable, Message<TrayNotifyInfo>, Schema<TrayNotifyInfo>
{

    public static Schema<TrayNotifyInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static TrayNotifyInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built at class initialization; getSchema, getDefaultInstance and cachedSchema all return
     * this one object, and its schema methods touch only the message argument, never its own
     * fields.
     */
    static final TrayNotifyInfo DEFAULT_INSTANCE = new TrayNotifyInfo();
    

    private Integer flag;
    private String message;
    private BriefFarmInfo info;
    private Integer userid;
    private Integer time;
    private BriefBattleInfo battleInfo;
    
    public TrayNotifyInfo()
    {
        
        
    }
    

    public boolean hasFlag()
    {
        return flag != null;
    }
    

    /**
     * A missing flag reads as 0, so use hasFlag to tell an unset flag from one set to 0.
     */
    public Integer getFlag()
    {
        return flag == null ? 0 : flag.intValue();
    }
    

    public TrayNotifyInfo setFlag(Integer flag)
    {
        this.flag = flag;
        return this;
    }
    

    public boolean hasMessage()
    {
        return message != null;
    }
    

    public String getMessage()
    {
        return message == null ? "" : message;
    }
    

    public TrayNotifyInfo setMessage(String message)
    {
        this.message = message;
        return this;
    }
    

    public boolean hasInfo()
    {
        return info != null;
    }
    

    /**
     * When unset, returns a new BriefFarmInfo that is not stored, so changes made to it are lost
     * unless passed back through setInfo.
     */
    public BriefFarmInfo getInfo()
    {
        return info == null ? new BriefFarmInfo() : info;
    }
    

    public TrayNotifyInfo setInfo(BriefFarmInfo info)
    {
        this.info = info;
        return this;
    }
    

    public boolean hasUserid()
    {
        return userid != null;
    }
    

    public Integer getUserid()
    {
        return userid == null ? 0 : userid.intValue();
    }
    

    public TrayNotifyInfo setUserid(Integer userid)
    {
        this.userid = userid;
        return this;
    }
    

    public boolean hasTime()
    {
        return time != null;
    }
    

    public Integer getTime()
    {
        return time == null ? 0 : time.intValue();
    }
    

    public TrayNotifyInfo setTime(Integer time)
    {
        this.time = time;
        return this;
    }
    

    public boolean hasBattleInfo()
    {
        return battleInfo != null;
    }
    

    /**
     * As with getInfo, the empty BriefBattleInfo made here is not kept in the field.
     */
    public BriefBattleInfo getBattleInfo()
    {
        return battleInfo == null ? new BriefBattleInfo() : battleInfo;
    }
    

    public TrayNotifyInfo setBattleInfo(BriefBattleInfo battleInfo)
    {
        this.battleInfo = battleInfo;
        return this;
    }
    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this object rather than clearing it first, so fields already set but absent
        // from the stream keep their values.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<TrayNotifyInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public TrayNotifyInfo newMessage()
    {
        return new TrayNotifyInfo();
    }

    public Class<TrayNotifyInfo> typeClass()
    {
        return TrayNotifyInfo.class;
    }

    public String messageName()
    {
        return TrayNotifyInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return TrayNotifyInfo.class.getName();
    }

    public boolean isInitialized(TrayNotifyInfo message)
    {
        return true;
    }

    /**
     * Scalars overwrite on a repeated tag, so the last flag read wins; tags 30 and 60 merge into
     * any nested object already present instead of replacing it.
     */
    public void mergeFrom(Input input, TrayNotifyInfo message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.flag = input.readUInt32();
                    break;
                case 20:
                    message.message = input.readString();
                    break;
                case 30:
                    message.info = input.mergeObject(message.info, BriefFarmInfo.getSchema());
                    break;
                case 40:
                    message.userid = input.readUInt32();
                    break;
                case 50:
                    message.time = input.readUInt32();
                    break;
                case 60:
                    message.battleInfo = input.mergeObject(message.battleInfo, BriefBattleInfo.getSchema());
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    /**
     * The false argument marks each field as not repeated; a null field writes nothing, so a
     * reader sees it as absent and its hasX returns false.
     */
    public void writeTo(Output output, TrayNotifyInfo message) throws IOException
    {
        if(message.flag != null)
            output.writeUInt32(10, message.flag, false);

        if(message.message != null)
            output.writeString(20, message.message, false);

        if(message.info != null)
             output.writeObject(30, message.info, BriefFarmInfo.getSchema(), false);


        if(message.userid != null)
            output.writeUInt32(40, message.userid, false);

        if(message.time != null)
            output.writeUInt32(50, message.time, false);

        if(message.battleInfo != null)
             output.writeObject(60, message.battleInfo, BriefBattleInfo.getSchema(), false);

    }

    /**
     * Field names are just the decimal tag numbers, so 30 maps to "30"; getFieldNumber reverses
     * this and throws NumberFormatException on any non-numeric name.
     */
    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
