/*
 * Protostuff message that carries a list of RichFiefInfo entries under field 10, with the class
 * doubling as its schema. A shared default instance is what getSchema, getDefaultInstance and
 * cachedSchema return. mergeFrom appends one decoded entry per record until the end marker, and
 * writeTo emits each non-null entry in list order. readExternal and writeExternal hand the same
 * schema to GraphIOUtil, so Java serialization uses this wire layout.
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
 *主动推送封地
 */
public final class MsgRspFiefDataSyn implements Externalizable, Message<MsgRspFiefDataSyn>, Schema<MsgRspFiefDataSyn>
{

    public static Schema<MsgRspFiefDataSyn> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspFiefDataSyn getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Shared by all schema lookups and holds no list; fields set on it would leak to every user of
     * the default instance.
     */
    static final MsgRspFiefDataSyn DEFAULT_INSTANCE = new MsgRspFiefDataSyn();

    /**
     * Null stands for absent, and hasInfos reports that state apart from an empty list.
     */
    private List<RichFiefInfo> infos;

    public MsgRspFiefDataSyn()
    {
        
    }

    // getters and setters

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<RichFiefInfo> getInfosList()
    {
        // The empty list returned while absent is new on each call and never stored, so writes to
        // it are lost.
        return infos == null ? new ArrayList<RichFiefInfo>() : infos;
    }
    
    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }
    
    public RichFiefInfo getInfos(int index)
    {
        // Gives null for any index while the list is absent; with a list, a bad index throws from
        // List.get.
        return infos == null ? null : infos.get(index);
    }
    
    public MsgRspFiefDataSyn setInfosList(List<RichFiefInfo> infos)
    {
        // The message keeps a reference to the passed list rather than its own copy.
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

    public Schema<MsgRspFiefDataSyn> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgRspFiefDataSyn newMessage()
    {
        return new MsgRspFiefDataSyn();
    }

    public Class<MsgRspFiefDataSyn> typeClass()
    {
        return MsgRspFiefDataSyn.class;
    }

    public String messageName()
    {
        return MsgRspFiefDataSyn.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspFiefDataSyn.class.getName();
    }

    public boolean isInitialized(MsgRspFiefDataSyn message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspFiefDataSyn message) throws IOException
    {
        // The loop only stops when readFieldNumber returns 0, the end of the message.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Created lazily on the first record; later records append, so merging into a
                    // filled message adds to its entries.
                    if(message.infos == null)
                        message.infos = new ArrayList<RichFiefInfo>();
                    // A null target makes mergeObject decode each element into a new RichFiefInfo.
                    message.infos.add(input.mergeObject(null, RichFiefInfo.getSchema()));
                    break;
                default:
                    // Other numbers are passed to the input's unknown-field handling before the
                    // next field is read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspFiefDataSyn message) throws IOException
    {
        if(message.infos != null)
             for(RichFiefInfo infos : message.infos)
             {
                 // Null entries are skipped, so they do not survive a round trip; true tells the
                 // output the field repeats.
                 if(infos != null)
                     output.writeObject(10, infos, RichFiefInfo.getSchema(), true);
             }

    }

    public String getFieldName(int number)
    {
        // Uses the decimal number as the field name, e.g. 10 becomes "10"; getFieldNumber reverses
        // this and throws on non-numeric text.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }

}
