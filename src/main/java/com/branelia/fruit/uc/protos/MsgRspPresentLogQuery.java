/*
 * Carries a reply made of a list of LogInfo entries and acts as its own protostuff schema, reading
 * in mergeFrom and writing in writeTo under field number 10. The list stays null until it is set
 * or until the first entry is read, and hasLogInfos reports that state. readExternal and
 * writeExternal send Java serialization through the same two methods with a length prefix, using
 * the shared DEFAULT_INSTANCE as the schema.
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

public final class MsgRspPresentLogQuery implements Externalizable, Message<MsgRspPresentLogQuery>, Schema<MsgRspPresentLogQuery>
{

    public static Schema<MsgRspPresentLogQuery> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgRspPresentLogQuery getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgRspPresentLogQuery DEFAULT_INSTANCE = new MsgRspPresentLogQuery();
    private List<LogInfo> logInfos;

    public MsgRspPresentLogQuery()
    {
        
    }

    // getters and setters

    public boolean hasLogInfos()
    {
        return logInfos != null;
    }

    public List<LogInfo> getLogInfosList()
    {
        // An absent list yields a new empty list that is not stored, so adding to it never reaches
        // the message; use setLogInfosList to attach one.
        return logInfos == null ? new ArrayList<LogInfo>() : logInfos;
    }

    public int getLogInfosCount()
    {
        return logInfos == null ? 0 : logInfos.size();
    }

    public LogInfo getLogInfos(int index)
    {
        // Returns null only when there is no list; an index outside an existing list makes
        // List.get throw IndexOutOfBoundsException.
        return logInfos == null ? null : logInfos.get(index);
    }

    public MsgRspPresentLogQuery setLogInfosList(List<LogInfo> logInfos)
    {
        this.logInfos = logInfos;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into this instance, so entries from the stream are appended after any already in
        // the list.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgRspPresentLogQuery> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public MsgRspPresentLogQuery newMessage()
    {
        return new MsgRspPresentLogQuery();
    }

    public Class<MsgRspPresentLogQuery> typeClass()
    {
        return MsgRspPresentLogQuery.class;
    }

    public String messageName()
    {
        return MsgRspPresentLogQuery.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgRspPresentLogQuery.class.getName();
    }

    public boolean isInitialized(MsgRspPresentLogQuery message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgRspPresentLogQuery message) throws IOException
    {
        // Reads field by field until readFieldNumber returns the end marker 0.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // Every field-10 occurrence adds one new LogInfo, and the list is created on
                    // the first one; two occurrences give getLogInfosCount() of 2.
                    if(message.logInfos == null)
                        message.logInfos = new ArrayList<LogInfo>();
                    message.logInfos.add(input.mergeObject(null, LogInfo.getSchema()));
                    break;
                default:
                    // Any other field number goes to the input's unknown-field handling and is not
                    // stored.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgRspPresentLogQuery message) throws IOException
    {
        if(message.logInfos != null)
        {
            for(LogInfo logInfos : message.logInfos)
            {
                // Null elements are skipped, so [a, null, b] goes out as two entries and reads
                // back as size 2.
                if(logInfos != null)
                    output.writeObject(10, logInfos, LogInfo.getSchema(), true);
            }
        }

    }

    /**
     * Field names are the numbers as text; a non-numeric name makes Integer.parseInt throw
     * NumberFormatException.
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
