/*
 * Protostuff message carrying a list of BriefUserInfo entries, and it acts as its own schema. One
 * shared default instance is handed out by getSchema, getDefaultInstance and cachedSchema.
 * Decoding runs through mergeFrom, which appends one entry per field-10 record until the end
 * marker. writeTo emits every non-null entry under that same number. readExternal and
 * writeExternal route Java serialization through GraphIOUtil with this class as schema, so both
 * paths share one wire layout.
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

/**
 *查询用户信息
 */
public final class MsgRspBriefUserInfo implements Externalizable, Message<MsgRspBriefUserInfo>, Schema<MsgRspBriefUserInfo>
{

    public static Schema<MsgRspBriefUserInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspBriefUserInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Built once and returned by every schema accessor; it carries no list, so any field set on it
     * would be seen by all code using the default instance.
     */
    static final MsgRspBriefUserInfo DEFAULT_INSTANCE = new MsgRspBriefUserInfo();

    /**
     * Null means absent, which hasInfos reports separately from an empty list.
     */
    private List<BriefUserInfo> infos;

    public MsgRspBriefUserInfo()
    {
        
    }

    // getters and setters

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<BriefUserInfo> getInfosList()
    {
        // When absent, each call returns a fresh empty list that is not stored, so adding to it
        // leaves the message unchanged; setInfosList is the way to attach a list.
        return infos == null ? new ArrayList<BriefUserInfo>() : infos;
    }
    
    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }
    
    public BriefUserInfo getInfos(int index)
    {
        // Returns null for any index while absent; otherwise an out-of-range index throws from
        // List.get.
        return infos == null ? null : infos.get(index);
    }
    
    public MsgRspBriefUserInfo setInfosList(List<BriefUserInfo> infos)
    {
        // Keeps the caller's list object itself, so later edits to that list change what writeTo
        // emits.
        this.infos = infos;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspBriefUserInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspBriefUserInfo newMessage()
    {
        return new MsgRspBriefUserInfo();
    }

    public Class<MsgRspBriefUserInfo> typeClass()
    {
        return MsgRspBriefUserInfo.class;
    }

    public String messageName()
    {
        return MsgRspBriefUserInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspBriefUserInfo.class.getName();
    }

    public boolean isInitialized(MsgRspBriefUserInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspBriefUserInfo message) throws IOException
    {
        // readFieldNumber returns 0 at the end of this message, which is the only exit from the
        // loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The list is created on the first field-10 record; each record adds one
                    // element, so decoding into a message that already has entries appends rather
                    // than replaces.
                    if(message.infos == null)
                        message.infos = new ArrayList<BriefUserInfo>();
                    // Passing null makes mergeObject build a new BriefUserInfo for each element.
                    message.infos.add(input.mergeObject(null, BriefUserInfo.getSchema()));
                    break;
                default:
                    // Any other number goes to the input's unknown-field handling and the loop
                    // carries on with the next field.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspBriefUserInfo message) throws IOException
    {
        if(message.infos != null)
             for(BriefUserInfo infos : message.infos)
             {
                 // Null entries are dropped, so a list of three with one null is written and read
                 // back as two; the true flag marks the field as repeated.
                 if(infos != null)
                     output.writeObject(10, infos, BriefUserInfo.getSchema(), true);
             }

    }

    public String getFieldName(int number)
    {
        // Names are the decimal field numbers, e.g. 10 gives "10", and getFieldNumber parses them
        // back, throwing NumberFormatException for a non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
