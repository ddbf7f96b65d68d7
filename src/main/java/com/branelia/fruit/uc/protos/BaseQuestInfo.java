/*
 * Holds a quest record and converts it to and from protostuff, with the class acting as its own
 * schema. The record has an id, user id, quest id, start, state and value, plus a repeated list of
 * QuestConditionInfo. writeTo emits each non-null scalar under numbers 10 to 60 and each non-null
 * list element under 70. mergeFrom reads them back, appending one element per occurrence of 70.
 * Nullable wrappers mark absence, and the getters fill in 0 or an empty list. The Externalizable
 * hooks route Java serialization through the same pair of methods.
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
import java.util.ArrayList;
import java.util.List;

public final class BaseQuestInfo implements Externalizable, Message<BaseQuestInfo>, Schema<BaseQuestInfo>{


    public static Schema<BaseQuestInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static BaseQuestInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared schema instance. The schema methods only use their argument, so its own contents
     * never matter to encoding.
     */
    static final BaseQuestInfo DEFAULT_INSTANCE = new BaseQuestInfo();

    
    private Long id;
    private Integer userid;
    private Integer questid;
    private Integer start;
    private Integer state;
    private Integer value;
    /**
     * Null until set or until the first field 70 is read. Once created, it is the list that
     * mergeFrom appends to.
     */
    private List<QuestConditionInfo> qcis;
    
    /**
     * Externalizable needs this public no-argument constructor before calling readExternal;
     * newMessage uses it too.
     */
    public BaseQuestInfo()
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
        return id == null ? 0L : id;
    }

    public BaseQuestInfo setId(Long id)
    {
        this.id = id;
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

    public BaseQuestInfo setUserid(Integer userid)
    {
        this.userid = userid;
        return this;
    }

    
    // questid

    public boolean hasQuestid()
    {
        return questid != null;
    }

    public Integer getQuestid()
    {
        return questid == null ? 0 : questid;
    }

    public BaseQuestInfo setQuestid(Integer questid)
    {
        this.questid = questid;
        return this;
    }

    
    // start

    public boolean hasStart()
    {
        return start != null;
    }

    public Integer getStart()
    {
        return start == null ? 0 : start;
    }

    public BaseQuestInfo setStart(Integer start)
    {
        this.start = start;
        return this;
    }

    
    // state

    public boolean hasState()
    {
        return state != null;
    }

    public Integer getState()
    {
        return state == null ? 0 : state;
    }

    public BaseQuestInfo setState(Integer state)
    {
        this.state = state;
        return this;
    }

    
    // value

    public boolean hasValue()
    {
        return value != null;
    }

    public Integer getValue()
    {
        return value == null ? 0 : value;
    }

    public BaseQuestInfo setValue(Integer value)
    {
        this.value = value;
        return this;
    }

    
    // qcis

    public boolean hasQcis()
    {
        return qcis != null;
    }

    public List<QuestConditionInfo> getQcisList()
    {
        // When unset, returns a fresh empty list that is not stored, so elements added to it are
        // lost. Attach a list with setQcisList instead.
        return qcis == null ? new ArrayList<QuestConditionInfo>() : qcis;
    }

    public int getQcisCount()
    {
        // Returns 0 both when there is no list and when the list is empty.
        return qcis == null ? 0 : qcis.size();
    }

    public QuestConditionInfo getQcis(int index)
    {
        // With no list, returns null for any index. With a list, an index outside 0 to size-1
        // throws IndexOutOfBoundsException from List.get.
        return qcis == null ? null : qcis.get(index);
    }

    public BaseQuestInfo setQcisList(List<QuestConditionInfo> qcis)
    {
        // Stores the given list itself, so later mergeFrom calls append to the caller's list and
        // writeTo reads from it.
        this.qcis = qcis;
        return this;
    }

    
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited graph into this instance, so a list already present is
        // extended rather than replaced.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<BaseQuestInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public BaseQuestInfo newMessage()
    {
        return new BaseQuestInfo();
    }

    public Class<BaseQuestInfo> typeClass()
    {
        return BaseQuestInfo.class;
    }

    public String messageName()
    {
        return BaseQuestInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return BaseQuestInfo.class.getName();
    }
    
    
    public boolean isInitialized(BaseQuestInfo message)
    {
        // No field is required, so every message passes.
        return true;
    }

    public void mergeFrom(Input input, BaseQuestInfo message) throws IOException
    {
        // Loops until readFieldNumber returns 0 at the end of the message. A scalar field repeated
        // in the input keeps its last value.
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
                    message.userid = input.readUInt32();
                    break;
                case 30:
                    message.questid = input.readUInt32();
                    break;
                case 40:
                    message.start = input.readUInt32();
                    break;
                case 50:
                    message.state = input.readUInt32();
                    break;
                case 60:
                    message.value = input.readUInt32();
                    break;
                case 70:
                    // Creates the list lazily on the first element. For example, input with two 70
                    // fields gives a list of size 2, or size 5 if merged into a message already
                    // holding 3.
                    if(message.qcis == null)
                        message.qcis = new ArrayList<QuestConditionInfo>();
                    // Passes null so that each occurrence becomes a new element instead of merging
                    // into an earlier one.
                    message.qcis.add(input.mergeObject(null, QuestConditionInfo.getSchema()));
                    break;
                default:
                    // Unlisted numbers go to the input's unknown-field handling, and reading
                    // continues.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, BaseQuestInfo message) throws IOException
    {
        // Null scalars are skipped; a message with only questid 12 emits field 30 alone.
        if(message.id != null)
             output.writeUInt64(10, message.id, false);

        if(message.userid != null)
             output.writeUInt32(20, message.userid, false);

        if(message.questid != null)
             output.writeUInt32(30, message.questid, false);

        if(message.start != null)
             output.writeUInt32(40, message.start, false);

        if(message.state != null)
             output.writeUInt32(50, message.state, false);

        if(message.value != null)
             output.writeUInt32(60, message.value, false);

        if(message.qcis != null)
        {
            // Each element is written as its own field 70 with repeated set to true. Null elements
            // are skipped, so a list [a, null, b] comes back from mergeFrom as [a, b].
            for(QuestConditionInfo qcis : message.qcis)
            {
                if(qcis != null)
                    output.writeObject(70, qcis, QuestConditionInfo.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        // Names are the numbers in text form, e.g. 70 gives "70".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // "70" parses to 70; a non-numeric name throws NumberFormatException.
        return Integer.parseInt(name);
    }
}
