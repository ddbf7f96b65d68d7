/*
 * Holds one fief record keyed by a required 64-bit fiefid, with optional control data, extended
 * fief details, reaching troop moves and three sets of battle ids, and serializes it with
 * protostuff. The class is its own schema: getSchema and cachedSchema hand out the shared
 * DEFAULT_INSTANCE, whose mergeFrom and writeTo act only on the message passed in. Java
 * serialization goes through the same schema in GraphIOUtil's length-delimited form. Only fiefid
 * is required, so writeTo refuses a message without it and isInitialized reports whether it is
 * set.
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

public final class RichFiefInfo implements Externalizable, Message<RichFiefInfo>, Schema<RichFiefInfo>
{

    public static Schema<RichFiefInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static RichFiefInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared object that serves as the schema for every RichFiefInfo; the schema methods never
     * read its own fields, so its contents matter only if someone calls setters on it.
     */
    static final RichFiefInfo DEFAULT_INSTANCE = new RichFiefInfo();

    

    private DataCtrl ctrl;
    /**
     * Required field 20: while null, writeTo throws UninitializedMessageException and
     * isInitialized returns false.
     */
    private Long fiefid;
    private ExFiefInfo fiefInfo;
    private MoveTroopInfos reachingTroopInfos;
    private BattleIdInfos attackBattleids;
    private BattleIdInfos assistBattleids;
    private BattleIdInfos defendBattleids;

    public RichFiefInfo()
    {
        
    }

    public RichFiefInfo(Long fiefid)
    {
        this.fiefid = fiefid;
    }

    // getters and setters

    // ctrl

    public boolean hasCtrl()
    {
        return ctrl != null;
    }

    public DataCtrl getCtrl()
    {
        // An unset field yields a fresh empty DataCtrl that is not stored, so edits to it are lost
        // unless passed back through setCtrl; hasCtrl tells unset apart from empty, and the other
        // message getters below behave the same way.
        return ctrl == null ? new DataCtrl() : ctrl;
    }

    public RichFiefInfo setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }

    // fiefid

    public boolean hasFiefid()
    {
        return fiefid != null;
    }

    public Long getFiefid()
    {
        // Unset reads as 0, so only hasFiefid separates a missing id from a real id of 0; the
        // ternary promotes both branches to long and reboxes the result as a Long.
        return fiefid == null ? 0 : fiefid;
    }

    public RichFiefInfo setFiefid(Long fiefid)
    {
        this.fiefid = fiefid;
        return this;
    }

    // fiefInfo

    public boolean hasFiefInfo()
    {
        return fiefInfo != null;
    }

    public ExFiefInfo getFiefInfo()
    {
        return fiefInfo == null ? new ExFiefInfo() : fiefInfo;
    }

    public RichFiefInfo setFiefInfo(ExFiefInfo fiefInfo)
    {
        this.fiefInfo = fiefInfo;
        return this;
    }

    // reachingTroopInfos

    public boolean hasReachingTroopInfos()
    {
        return reachingTroopInfos != null;
    }

    public MoveTroopInfos getReachingTroopInfos()
    {
        return reachingTroopInfos == null ? new MoveTroopInfos() : reachingTroopInfos;
    }

    public RichFiefInfo setReachingTroopInfos(MoveTroopInfos reachingTroopInfos)
    {
        this.reachingTroopInfos = reachingTroopInfos;
        return this;
    }

    // attackBattleids

    public boolean hasAttackBattleids()
    {
        return attackBattleids != null;
    }

    public BattleIdInfos getAttackBattleids()
    {
        return attackBattleids == null ? new BattleIdInfos() : attackBattleids;
    }

    public RichFiefInfo setAttackBattleids(BattleIdInfos attackBattleids)
    {
        this.attackBattleids = attackBattleids;
        return this;
    }

    // assistBattleids

    public boolean hasAssistBattleids()
    {
        return assistBattleids != null;
    }

    public BattleIdInfos getAssistBattleids()
    {
        return assistBattleids == null ? new BattleIdInfos() : assistBattleids;
    }

    public RichFiefInfo setAssistBattleids(BattleIdInfos assistBattleids)
    {
        this.assistBattleids = assistBattleids;
        return this;
    }

    // defendBattleids

    public boolean hasDefendBattleids()
    {
        return defendBattleids != null;
    }

    public BattleIdInfos getDefendBattleids()
    {
        return defendBattleids == null ? new BattleIdInfos() : defendBattleids;
    }

    public RichFiefInfo setDefendBattleids(BattleIdInfos defendBattleids)
    {
        this.defendBattleids = defendBattleids;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited graph stream into this object with itself as schema; Java
        // deserialization supplies a new instance through the public no-arg constructor, so the
        // merge starts from empty fields.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<RichFiefInfo> cachedSchema()
    {
        // Every instance reports the shared DEFAULT_INSTANCE, so schema lookups never allocate.
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public RichFiefInfo newMessage()
    {
        return new RichFiefInfo();
    }

    public Class<RichFiefInfo> typeClass()
    {
        return RichFiefInfo.class;
    }

    public String messageName()
    {
        return RichFiefInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return RichFiefInfo.class.getName();
    }

    public boolean isInitialized(RichFiefInfo message)
    {
        // Checks only the one required field; nested messages are not inspected.
        return message.fiefid != null;
    }

    public void mergeFrom(Input input, RichFiefInfo message) throws IOException
    {
        // Reads field numbers until readFieldNumber returns 0, which marks the end of this
        // message; each known number fills one member.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // mergeObject merges into an existing DataCtrl when one is present, so a field
                    // 10 seen twice combines both payloads instead of keeping the last.
                    message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;

                case 20:
                    // A scalar is overwritten: if field 20 arrives as 5 and then 7, the id ends as
                    // 7.
                    message.fiefid = input.readUInt64();
                    break;
                case 30:
                    message.fiefInfo = input.mergeObject(message.fiefInfo, ExFiefInfo.getSchema());
                    break;

                case 50:
                    message.reachingTroopInfos = input.mergeObject(message.reachingTroopInfos, MoveTroopInfos.getSchema());
                    break;

                case 100:
                    message.attackBattleids = input.mergeObject(message.attackBattleids, BattleIdInfos.getSchema());
                    break;

                case 110:
                    message.assistBattleids = input.mergeObject(message.assistBattleids, BattleIdInfos.getSchema());
                    break;

                case 120:
                    message.defendBattleids = input.mergeObject(message.defendBattleids, BattleIdInfos.getSchema());
                    break;

                default:
                    // Numbers with no case, such as 40, go to the input to be skipped, so a reader
                    // accepts fields this class does not define.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, RichFiefInfo message) throws IOException
    {
        // Optional members are written only when set, so an unset field is absent from the output
        // rather than encoded as an empty message; the false flag marks a single value, not a
        // repeated one.
        if(message.ctrl != null)
             output.writeObject(10, message.ctrl, DataCtrl.getSchema(), false);


        // The required id is checked at this point in the write order, so field 10 may already
        // have been written when the exception is raised.
        if(message.fiefid == null)
            throw new UninitializedMessageException(message);
        output.writeUInt64(20, message.fiefid, false);

        if(message.fiefInfo != null)
             output.writeObject(30, message.fiefInfo, ExFiefInfo.getSchema(), false);


        if(message.reachingTroopInfos != null)
             output.writeObject(50, message.reachingTroopInfos, MoveTroopInfos.getSchema(), false);


        if(message.attackBattleids != null)
             output.writeObject(100, message.attackBattleids, BattleIdInfos.getSchema(), false);


        if(message.assistBattleids != null)
             output.writeObject(110, message.assistBattleids, BattleIdInfos.getSchema(), false);


        if(message.defendBattleids != null)
             output.writeObject(120, message.defendBattleids, BattleIdInfos.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Field names are the decimal field numbers, so 20 maps to "20" and getFieldNumber
        // reverses it; a non-numeric name makes parseInt throw NumberFormatException.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
