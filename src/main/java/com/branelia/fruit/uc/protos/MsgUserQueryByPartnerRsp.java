/*
 * Holds a response list of PartnerUserIdInfo records and encodes it with protostuff as repeated
 * field 10, the class acting as its own schema. writeTo emits one entry per non-null record and
 * mergeFrom decodes each entry into a new record appended to the list. Java serialization uses the
 * same schema through GraphIOUtil in length-delimited graph form.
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

@SuppressWarnings("unused")
public final class MsgUserQueryByPartnerRsp implements Externalizable, Message<MsgUserQueryByPartnerRsp>, Schema<MsgUserQueryByPartnerRsp>
{

    public static Schema<MsgUserQueryByPartnerRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgUserQueryByPartnerRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returned by getSchema, getDefaultInstance and cachedSchema; the schema methods touch only
     * their message argument.
     */
    static final MsgUserQueryByPartnerRsp DEFAULT_INSTANCE = new MsgUserQueryByPartnerRsp();

    private List<PartnerUserIdInfo> infos;

    public MsgUserQueryByPartnerRsp()
    {
        
    }

    // getters and setters

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<PartnerUserIdInfo> getInfosList()
    {
        // When unset, returns a new empty list that is not stored, so adding to it does not change
        // the message.
        return infos == null ? new ArrayList<PartnerUserIdInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public PartnerUserIdInfo getInfos(int index)
    {
        // Null when unset; otherwise an index outside the list throws IndexOutOfBoundsException.
        return infos == null ? null : infos.get(index);
    }

    public MsgUserQueryByPartnerRsp setInfosList(List<PartnerUserIdInfo> infos)
    {
        // Keeps the given list by reference, so later changes to it appear in the next writeTo.
        this.infos = infos;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so decoded records are appended after any already in the
        // list.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgUserQueryByPartnerRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgUserQueryByPartnerRsp newMessage()
    {
        return new MsgUserQueryByPartnerRsp();
    }

    public Class<MsgUserQueryByPartnerRsp> typeClass()
    {
        return MsgUserQueryByPartnerRsp.class;
    }

    public String messageName()
    {
        return MsgUserQueryByPartnerRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgUserQueryByPartnerRsp.class.getName();
    }

    public boolean isInitialized(MsgUserQueryByPartnerRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgUserQueryByPartnerRsp message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.infos == null)
                        message.infos = new ArrayList<PartnerUserIdInfo>();
                    // mergeObject with null builds a new PartnerUserIdInfo for every entry, so
                    // each entry yields its own list element.
                    message.infos.add(input.<PartnerUserIdInfo>mergeObject(null, PartnerUserIdInfo.getSchema()));
                    break;
                default:
                    // Numbers other than 10 are handed back to the input to skip.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgUserQueryByPartnerRsp message) throws IOException
    {
        if(message.infos != null)
        {
             for(PartnerUserIdInfo infos : message.infos)
             {
                 // Null records are left out, so a list of three with one null is written as two
                 // entries; true marks the field as repeated.
                 if(infos != null)
                     output.writeObject(10, infos, PartnerUserIdInfo.getSchema(), true);
             }
        }
    }

    public String getFieldName(int number)
    {
        // Names are the field number as text, such as "10"; getFieldNumber throws
        // NumberFormatException on a non-numeric name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
