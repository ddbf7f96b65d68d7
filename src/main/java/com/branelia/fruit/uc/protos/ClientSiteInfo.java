/*
 * Wraps one optional unsigned 32-bit count, userNum, and encodes it with protostuff under tag 10,
 * with the class acting as its own Schema. Null means unset: writeTo then omits the field and
 * getUserNum returns 0. Only hasUserNum separates unset from zero. Java serialization reuses the
 * schema through delimited GraphIOUtil calls.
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

public final class ClientSiteInfo implements Externalizable, Message<ClientSiteInfo>, Schema<ClientSiteInfo>{

    public static Schema<ClientSiteInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static ClientSiteInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema and cachedSchema return this shared instance, and getDefaultInstance hands out the
     * same object, so setting its field affects every caller.
     */
    static final ClientSiteInfo DEFAULT_INSTANCE = new ClientSiteInfo();

        
    private Integer userNum;

    public ClientSiteInfo()
    {
        
    }

    // userNum

    public boolean hasUserNum()
    {
        return userNum != null;
    }

    public Integer getUserNum()
    {
        return userNum == null ? 0 : userNum;
    }

    public ClientSiteInfo setUserNum(Integer userNum)
    {
        this.userNum = userNum;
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

    public Schema<ClientSiteInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public ClientSiteInfo newMessage()
    {
        return new ClientSiteInfo();
    }

    public Class<ClientSiteInfo> typeClass()
    {
        return ClientSiteInfo.class;
    }

    public String messageName()
    {
        return ClientSiteInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ClientSiteInfo.class.getName();
    }

    public boolean isInitialized(ClientSiteInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, ClientSiteInfo message) throws IOException
    {
        // Reads until tag 0. A later tag 10 overwrites an earlier one, and any other tag goes to
        // the input's unknown-field handling.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    // The uint32 is held in a signed Integer, so a value above 2147483647 reads
                    // back negative; for example, 4294967295 becomes -1.
                    message.userNum = input.readUInt32();
                    break;
                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ClientSiteInfo message) throws IOException
    {
        if(message.userNum != null)
            output.writeUInt32(10, message.userNum, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    /**
     * Names are field numbers as text: "10" gives 10, and a non-numeric name throws
     * NumberFormatException.
     */
    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
