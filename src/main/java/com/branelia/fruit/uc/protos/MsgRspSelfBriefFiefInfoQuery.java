/*
 * Holds a response made of a list of SelfBriefFiefInfo entries, and the class is its own
 * protostuff schema, so one type both carries the data and encodes it. The shared DEFAULT_INSTANCE
 * is the schema that getSchema and cachedSchema return. Its mergeFrom and writeTo work on the
 * message passed in, not on their own fields. readExternal and writeExternal pass this object to
 * GraphIOUtil as both message and schema, so Java serialization uses the same field 10 encoding.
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

public final class MsgRspSelfBriefFiefInfoQuery implements Externalizable, Message<MsgRspSelfBriefFiefInfoQuery>, Schema<MsgRspSelfBriefFiefInfoQuery>
{

    public static Schema<MsgRspSelfBriefFiefInfoQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspSelfBriefFiefInfoQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Used only as a schema here, so its own list is never touched by mergeFrom or writeTo.
     */
    static final MsgRspSelfBriefFiefInfoQuery DEFAULT_INSTANCE = new MsgRspSelfBriefFiefInfoQuery();

    
    /**
     * Null means never set and never read. An empty list writes nothing, so after a round trip it
     * comes back as null and hasInfos is false.
     */
    private List<SelfBriefFiefInfo> infos;
    

    public MsgRspSelfBriefFiefInfoQuery()
    {
        
    }

    // getters and setters

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<SelfBriefFiefInfo> getInfosList()
    {
        // When unset, a new empty list is returned and not stored, so adding to it leaves the
        // message unchanged. Otherwise the stored list itself is returned.
        return infos == null ? new ArrayList<SelfBriefFiefInfo>() : infos;
    }

    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }

    public SelfBriefFiefInfo getInfos(int index)
    {
        // With no list, any index gives null. With a list, an out-of-range index throws from
        // List.get.
        return infos == null ? null : infos.get(index);
    }

    public MsgRspSelfBriefFiefInfoQuery setInfosList(List<SelfBriefFiefInfo> infos)
    {
        // Stores the caller's list itself, so later changes to that list show in this message.
        this.infos = infos;
        return this;
    }
    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
      // Reads into the current fields, so entries are appended to any list already present.
      GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
      GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspSelfBriefFiefInfoQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspSelfBriefFiefInfoQuery newMessage()
    {
        return new MsgRspSelfBriefFiefInfoQuery();
    }

    public Class<MsgRspSelfBriefFiefInfoQuery> typeClass()
    {
        return MsgRspSelfBriefFiefInfoQuery.class;
    }

    public String messageName()
    {
        return MsgRspSelfBriefFiefInfoQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspSelfBriefFiefInfoQuery.class.getName();
    }

    public boolean isInitialized(MsgRspSelfBriefFiefInfoQuery message)
    {
        // No field is required, so even an empty message counts as complete.
        return true;
    }

    public void mergeFrom(Input input, MsgRspSelfBriefFiefInfoQuery message) throws IOException
    {
        // Reads field numbers until the input returns 0, which ends this message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.infos == null)
                        message.infos = new ArrayList<SelfBriefFiefInfo>();
                    // Each occurrence of field 10 is built fresh by the entry schema and appended,
                    // so three occurrences give a list of three in wire order.
                    message.infos.add(input.mergeObject(null, SelfBriefFiefInfo.getSchema()));
                    break;
                default:
                    // Passes numbers this schema does not know back to the input, and reading goes
                    // on.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspSelfBriefFiefInfoQuery message) throws IOException
    {
        if(message.infos != null)
         {
            for(SelfBriefFiefInfo infos : message.infos)
            {
                // Skips null elements, so [a, null, b] is written as two field 10 entries and
                // reads back as [a, b]. The true flag marks the field as repeated.
                if(infos != null)
                    output.writeObject(10, infos, SelfBriefFiefInfo.getSchema(), true);
            }
        }

    }

    public String getFieldName(int number)
    {
        // Names are the decimal numbers, so field 10 is named "10".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Throws NumberFormatException for a name that is not a number.
        return Integer.parseInt(name);
    }
    
}
