/*
 * Holds one guild record keyed by a required 32-bit guildid, with optional control data, extended
 * guild details and member, join and invite info objects, and serializes it with protostuff. The
 * shared DEFAULT_INSTANCE acts as the schema: mergeFrom fills a message from an Input stream field
 * by field, and writeTo emits the set fields in ascending field-number order. Java serialization
 * reuses the same pair through GraphIOUtil. Getters never return null, and the has methods show
 * whether a field was really set.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;
import com.dyuproject.protostuff.UninitializedMessageException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class RichGuildInfo implements Externalizable, Message<RichGuildInfo>, Schema<RichGuildInfo>
{

    public static Schema<RichGuildInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static RichGuildInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Used as the schema by getSchema and cachedSchema; its own fields stay unset unless something
     * calls setters on it.
     */
    static final RichGuildInfo DEFAULT_INSTANCE = new RichGuildInfo();

    

    private DataCtrl ctrl;
    /**
     * Required field 20, read and written as an unsigned 32-bit value.
     */
    private Integer guildid;
    private ExGuildInfo guildInfo;
    private GuildMemberInfos memberInfos;
    private GuildJoinInfos joinInfos;
    private GuildInviteInfos inviteInfos;

    public RichGuildInfo()
    {
        
    }

    public RichGuildInfo(Integer guildid)
    {
        this.guildid = guildid;
    }

    // getters and setters

    // ctrl

    public boolean hasCtrl()
    {
        return ctrl != null;
    }

    public DataCtrl getCtrl()
    {
        // A missing DataCtrl is replaced by a new empty one that is not kept, so callers must use
        // setCtrl to attach changes; the other nested getters below follow the same rule.
        return ctrl == null ? new DataCtrl() : ctrl;
    }

    public RichGuildInfo setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }

    // guildid

    public boolean hasGuildid()
    {
        return guildid != null;
    }

    public Integer getGuildid()
    {
        // A missing id reads as 0, which looks the same as an id of 0, so check hasGuildid first.
        return guildid == null ? 0 : guildid;
    }

    public RichGuildInfo setGuildid(Integer guildid)
    {
        this.guildid = guildid;
        return this;
    }

    // guildInfo

    public boolean hasGuildInfo()
    {
        return guildInfo != null;
    }

    public ExGuildInfo getGuildInfo()
    {
        return guildInfo == null ? new ExGuildInfo() : guildInfo;
    }

    public RichGuildInfo setGuildInfo(ExGuildInfo guildInfo)
    {
        this.guildInfo = guildInfo;
        return this;
    }

    // memberInfos

    public boolean hasMemberInfos()
    {
        return memberInfos != null;
    }

    public GuildMemberInfos getMemberInfos()
    {
        return memberInfos == null ? new GuildMemberInfos() : memberInfos;
    }

    public RichGuildInfo setMemberInfos(GuildMemberInfos memberInfos)
    {
        this.memberInfos = memberInfos;
        return this;
    }

    // joinInfos

    public boolean hasJoinInfos()
    {
        return joinInfos != null;
    }

    public GuildJoinInfos getJoinInfos()
    {
        return joinInfos == null ? new GuildJoinInfos() : joinInfos;
    }

    public RichGuildInfo setJoinInfos(GuildJoinInfos joinInfos)
    {
        this.joinInfos = joinInfos;
        return this;
    }

    // inviteInfos

    public boolean hasInviteInfos()
    {
        return inviteInfos != null;
    }

    public GuildInviteInfos getInviteInfos()
    {
        return inviteInfos == null ? new GuildInviteInfos() : inviteInfos;
    }

    public RichGuildInfo setInviteInfos(GuildInviteInfos inviteInfos)
    {
        this.inviteInfos = inviteInfos;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Fills this object by merging a length-delimited stream, with this object serving as its
        // own schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<RichGuildInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public RichGuildInfo newMessage()
    {
        return new RichGuildInfo();
    }

    public Class<RichGuildInfo> typeClass()
    {
        return RichGuildInfo.class;
    }

    public String messageName()
    {
        return RichGuildInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return RichGuildInfo.class.getName();
    }

    public boolean isInitialized(RichGuildInfo message)
    {
        // Only guildid decides this; nested messages may be absent or incomplete.
        return message.guildid != null;
    }

    public void mergeFrom(Input input, RichGuildInfo message) throws IOException
    {
        // The loop ends only when readFieldNumber yields 0 at the end of the message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // An existing DataCtrl is merged into rather than replaced when field 10
                    // repeats.
                    message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;

                case 20:
                    // readUInt32 returns an int; a value above Integer.MAX_VALUE therefore comes
                    // back negative, as 4294967295 becomes -1.
                    message.guildid = input.readUInt32();
                    break;
                case 30:
                    message.guildInfo = input.mergeObject(message.guildInfo, ExGuildInfo.getSchema());
                    break;

                case 40:
                    message.memberInfos = input.mergeObject(message.memberInfos, GuildMemberInfos.getSchema());
                    break;

                case 50:
                    message.joinInfos = input.mergeObject(message.joinInfos, GuildJoinInfos.getSchema());
                    break;

                case 60:
                    message.inviteInfos = input.mergeObject(message.inviteInfos, GuildInviteInfos.getSchema());
                    break;

                default:
                    // Any number without a case, such as 70, is handed back to the input to skip.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, RichGuildInfo message) throws IOException
    {
        // Nested messages are written only when non-null, each as a single, non-repeated value.
        if(message.ctrl != null)
             output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);


        // Throws before the id is written when guildid is unset, though field 10 may already be in
        // the output.
        if(message.guildid == null)
            throw new UninitializedMessageException(message);
        output.writeUInt32(20, message.guildid, false);

        if(message.guildInfo != null)
             output.writeObject(30, message.guildInfo, ExGuildInfo.getSchema(), false);


        if(message.memberInfos != null)
             output.writeObject(40, message.memberInfos, GuildMemberInfos.getSchema(), false);


        if(message.joinInfos != null)
             output.writeObject(50, message.joinInfos, GuildJoinInfos.getSchema(), false);


        if(message.inviteInfos != null)
             output.writeObject(60, message.inviteInfos, GuildInviteInfos.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Names are just the numbers as text, so 40 maps to "40"; getFieldNumber throws
        // NumberFormatException for any name that is not a decimal integer.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
