/*
 * Holds a partner string and a partner channel number, and also acts as its own protostuff schema,
 * so one shared instance both describes the wire layout and carries values. Each field stays null
 * until it is set or read. The has methods test for that null, and the getters return "" or 0 in
 * its place. mergeFrom fills a message from tags 10 and 20, and writeTo emits only the fields that
 * are not null. Java serialization runs through both methods inside a length-delimited frame.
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

public final class MsgPartnerInfoQueryByUseridRsp implements Externalizable, Message<MsgPartnerInfoQueryByUseridRsp>, Schema<MsgPartnerInfoQueryByUseridRsp>
{


    public static Schema<MsgPartnerInfoQueryByUseridRsp> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static MsgPartnerInfoQueryByUseridRsp getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * The static schema methods and cachedSchema all return this single instance; its setters
     * still work, so changing it would change the defaults that every caller sees.
     */
    static final MsgPartnerInfoQueryByUseridRsp DEFAULT_INSTANCE = new MsgPartnerInfoQueryByUseridRsp();

    
    private String partnerId;
    private Integer partnerChannel;

    public MsgPartnerInfoQueryByUseridRsp()
    {
        
    }

    // partnerId

    public boolean hasPartnerId()
    {
        return partnerId != null;
    }

    public String getPartnerId()
    {
        return partnerId == null ? "" : partnerId;
    }

    public MsgPartnerInfoQueryByUseridRsp setPartnerId(String partnerId)
    {
        this.partnerId = partnerId;
        return this;
    }

    // partnerChannel

    public boolean hasPartnerChannel()
    {
        return partnerChannel != null;
    }

    public Integer getPartnerChannel()
    {
        return partnerChannel == null ? 0 : partnerChannel;
    }

    public MsgPartnerInfoQueryByUseridRsp setPartnerChannel(Integer partnerChannel)
    {
        this.partnerChannel = partnerChannel;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges rather than replaces: a field absent from the stream keeps its current value,
        // because mergeFrom only assigns the tags it meets.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<MsgPartnerInfoQueryByUseridRsp> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public MsgPartnerInfoQueryByUseridRsp newMessage()
    {
        return new MsgPartnerInfoQueryByUseridRsp();
    }

    public Class<MsgPartnerInfoQueryByUseridRsp> typeClass()
    {
        return MsgPartnerInfoQueryByUseridRsp.class;
    }

    public String messageName()
    {
        return MsgPartnerInfoQueryByUseridRsp.class.getSimpleName();
    }

    public String messageFullName()
    {
        return MsgPartnerInfoQueryByUseridRsp.class.getName();
    }

    public boolean isInitialized(MsgPartnerInfoQueryByUseridRsp message)
    {
        return true;
    }

    public void mergeFrom(Input input, MsgPartnerInfoQueryByUseridRsp message) throws IOException
    {
        // The loop stops only when readFieldNumber yields 0; a repeated tag 10 overwrites the
        // earlier value, so the last one wins.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.partnerId = input.readString();
                    break;
                case 20:
                    message.partnerChannel = input.readUInt32();
                    break;
                default:
                    // Any other tag, such as 30, is passed to the input along with this schema
                    // instead of ending the read.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, MsgPartnerInfoQueryByUseridRsp message) throws IOException
    {
        if(message.partnerId != null)
             output.writeString(10, message.partnerId, false);

        if(message.partnerChannel != null)
             output.writeUInt32(20, message.partnerChannel, false);
    }


    public String getFieldName(int number)
    {
        // Field names are the tag numbers as text: tag 10 becomes "10", and getFieldNumber parses
        // it back; a name like "partnerId" makes Integer.parseInt throw NumberFormatException.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }


}
