/*
 * Carries a list of ManorInfo records as repeated tag 10, and serves as its own protostuff schema
 * through a shared instance. Each element travels as a nested message laid out by the schema that
 * ManorInfo.getSchema returns, so this class leaves the element format entirely to ManorInfo.
 * mergeFrom appends each decoded record, creating the list on first use, and writeTo writes the
 * non-null elements in list order.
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

public final class MsgPlayerManorQueryRsp implements Externalizable, Message<MsgPlayerManorQueryRsp>, Schema<MsgPlayerManorQueryRsp>
{


    public static Schema<MsgPlayerManorQueryRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgPlayerManorQueryRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgPlayerManorQueryRsp DEFAULT_INSTANCE = new MsgPlayerManorQueryRsp();

    
    /**
     * An empty list writes no tags, so after a round trip it reads back as null and hasMis becomes
     * false.
     */
    private List<ManorInfo> mis;

    public MsgPlayerManorQueryRsp()
    {
        
    }

    // mis

    public boolean hasMis()
    {
        return mis != null;
    }

    public List<ManorInfo> getMisList()
    {
        // When absent, each call returns a new list that is not stored, so edits to it are lost.
        return mis == null ? new ArrayList<ManorInfo>() : mis;
    }


    public int getMisCount()
    {
        return mis == null ? 0 : mis.size();
    }


    public ManorInfo getMis(int index)
    {
        // Gives null only when no list is held; an index past the end of an existing list still
        // throws.
        return mis == null ? null : mis.get(index);
    }


    public MsgPlayerManorQueryRsp setMisList(List<ManorInfo> mis)
    {
        this.mis = mis;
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

    public Schema<MsgPlayerManorQueryRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgPlayerManorQueryRsp newMessage()
    {
        return new MsgPlayerManorQueryRsp();
    }

    public Class<MsgPlayerManorQueryRsp> typeClass()
    {
        return MsgPlayerManorQueryRsp.class;
    }

    public String messageName()
    {
        return MsgPlayerManorQueryRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgPlayerManorQueryRsp.class.getName();
    }

    public boolean isInitialized(MsgPlayerManorQueryRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgPlayerManorQueryRsp message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.mis == null)
                        message.mis = new ArrayList<ManorInfo>();
                    // Passing null makes the input build a new ManorInfo rather than merge into an
                    // existing one, so each tag 10 adds a separate element.
                    message.mis.add(input.<ManorInfo>mergeObject(null, ManorInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgPlayerManorQueryRsp message) throws IOException
    {
        if(message.mis != null)
        {
            for(ManorInfo mis : message.mis)
            {
                if(mis != null)
                    output.writeObject(10, mis, ManorInfo.getSchema(), true);
            }
        }
    }


    public String getFieldName(int number)
    {
        // Names are the tag number as text; getFieldNumber("10") returns 10.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }


}
