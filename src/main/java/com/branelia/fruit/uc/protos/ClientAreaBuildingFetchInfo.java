/*
 * Holds two optional unsigned 32-bit values, area and flag, and serializes them with protostuff,
 * with the class serving as its own Schema. A null field means unset. writeTo writes a field only
 * when it is set, and mergeFrom fills it only when tag 10 or 20 appears in the input. The getters
 * return 0 for an unset field, so hasArea or hasFlag is the only way to tell unset from zero. Java
 * serialization goes through the same schema in delimited form.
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

public final class ClientAreaBuildingFetchInfo implements Externalizable, Message<ClientAreaBuildingFetchInfo>, Schema<ClientAreaBuildingFetchInfo>{

    public static Schema<ClientAreaBuildingFetchInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static ClientAreaBuildingFetchInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * getSchema and cachedSchema return this one instance as the schema, and getDefaultInstance
     * hands it out too. Setting its fields changes what every caller of getDefaultInstance sees,
     * though encoding reads only the message argument.
     */
    static final ClientAreaBuildingFetchInfo DEFAULT_INSTANCE = new ClientAreaBuildingFetchInfo();

        
    private Integer area;
    private Integer flag;

    public ClientAreaBuildingFetchInfo()
    {
        
    }

    // area

    public boolean hasArea()
    {
        return area != null;
    }

    public Integer getArea()
    {
        return area == null ? 0 : area;
    }

    public ClientAreaBuildingFetchInfo setArea(Integer area)
    {
        this.area = area;
        return this;
    }

    // flag

    public boolean hasFlag()
    {
        return flag != null;
    }

    public Integer getFlag()
    {
        return flag == null ? 0 : flag;
    }

    public ClientAreaBuildingFetchInfo setFlag(Integer flag)
    {
        this.flag = flag;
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

    public Schema<ClientAreaBuildingFetchInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public ClientAreaBuildingFetchInfo newMessage()
    {
        return new ClientAreaBuildingFetchInfo();
    }

    public Class<ClientAreaBuildingFetchInfo> typeClass()
    {
        return ClientAreaBuildingFetchInfo.class;
    }

    public String messageName()
    {
        return ClientAreaBuildingFetchInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ClientAreaBuildingFetchInfo.class.getName();
    }

    public boolean isInitialized(ClientAreaBuildingFetchInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, ClientAreaBuildingFetchInfo message) throws IOException
    {
        // Reads tags until the input reports 0, the end of the message. A repeated tag overwrites
        // the earlier value, so tag 10 read twice with 3 then 7 leaves area at 7.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.area = input.readUInt32();
                    break;
                case 20:
                    message.flag = input.readUInt32();
                    break;
                default:
                    // Tags other than 10 and 20 go to the input's unknown-field handling instead
                    // of being read here.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ClientAreaBuildingFetchInfo message) throws IOException
    {
        if(message.area != null)
            output.writeUInt32(10, message.area, false);

        if(message.flag != null)
            output.writeUInt32(20, message.flag, false);
    }

    public String getFieldName(int number)
    {
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        // Field names are just the numbers as text, so getFieldNumber("20") returns 20 and a
        // non-numeric name throws NumberFormatException.
        return Integer.parseInt(name);
    }
    
}
