/*
 * Carries a list of OtherUserInfo records under repeated tag 10, and acts as its own protostuff
 * schema through a shared default instance. Each record is read and written as a nested message
 * using the schema from OtherUserInfo.getSchema, so the record layout is defined by OtherUserInfo
 * alone. mergeFrom builds the list on first use and appends each decoded record, and writeTo
 * writes the non-null records in list order.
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

public final class MsgQueryOtherUserInfoRsp implements Externalizable, Message<MsgQueryOtherUserInfoRsp>, Schema<MsgQueryOtherUserInfoRsp>
{


    public static Schema<MsgQueryOtherUserInfoRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgQueryOtherUserInfoRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final MsgQueryOtherUserInfoRsp DEFAULT_INSTANCE = new MsgQueryOtherUserInfoRsp();

    
    /**
     * Null until set or read; an empty list writes nothing, so it comes back null after a round
     * trip and hasInfos reads false.
     */
    private List<OtherUserInfo> infos;

    public MsgQueryOtherUserInfoRsp()
    {
        
    }

    // infos

    public boolean hasInfos()
    {
        return infos != null;
    }

    public List<OtherUserInfo> getInfosList()
    {
        // A new list is returned on each call while none is held, and it is never stored, so edits
        // to it are lost.
        return infos == null ? new ArrayList<OtherUserInfo>() : infos;
    }


    public int getInfosCount()
    {
        return infos == null ? 0 : infos.size();
    }


    public OtherUserInfo getInfos(int index)
    {
        // null only when no list exists; an index past the end of a held list still throws.
        return infos == null ? null : infos.get(index);
    }


    public MsgQueryOtherUserInfoRsp setInfosList(List<OtherUserInfo> infos)
    {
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

    public Schema<MsgQueryOtherUserInfoRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgQueryOtherUserInfoRsp newMessage()
    {
        return new MsgQueryOtherUserInfoRsp();
    }

    public Class<MsgQueryOtherUserInfoRsp> typeClass()
    {
        return MsgQueryOtherUserInfoRsp.class;
    }

    public String messageName()
    {
        return MsgQueryOtherUserInfoRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgQueryOtherUserInfoRsp.class.getName();
    }

    public boolean isInitialized(MsgQueryOtherUserInfoRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgQueryOtherUserInfoRsp message) throws IOException
    {
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    if(message.infos == null)
                        message.infos = new ArrayList<OtherUserInfo>();
                    // A null existing value makes the input create a fresh OtherUserInfo, so every
                    // tag 10 yields its own element.
                    message.infos.add(input.<OtherUserInfo>mergeObject(null, OtherUserInfo.getSchema()));
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgQueryOtherUserInfoRsp message) throws IOException
    {
        if(message.infos != null)
        {
            for(OtherUserInfo infos : message.infos)
            {
                if(infos != null)
                    output.writeObject(10, infos, OtherUserInfo.getSchema(), true);
            }
        }
    }


    public String getFieldName(int number)
    {
        // A tag number becomes its name, 10 as "10", and getFieldNumber parses it back.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }


}
