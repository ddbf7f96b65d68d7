/*
 * Holds a player account record and acts as its own protostuff schema through one shared default
 * instance. mergeFrom reads tagged fields until tag 0. It sets id from tag 10 and merges tags 30
 * and 50 into the two nested parts through their own schemas. writeTo emits the same tags. The id
 * is required: isInitialized and writeTo both reject a message without it, while both parts are
 * optional.
 */
package com.branelia.fruit.uc.protos;

import com.dyuproject.protostuff.GraphIOUtil;
import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Message;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.Schema;
import com.dyuproject.protostuff.UninitializedMessageException;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 玩家账户信息
 */
public final class AccountInfo implements Externalizable, Message<AccountInfo>, Schema<AccountInfo>
{

    public static Schema<AccountInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static AccountInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    /**
     * getSchema, getDefaultInstance and cachedSchema all return this one instance, so setting
     * fields on it would change what every caller sees.
     */
    static final AccountInfo DEFAULT_INSTANCE = new AccountInfo();

    
    private Integer id;
    private AccountInfoPart1 part1;
    private AccountInfoPart3 part3;

    public AccountInfo()
    {
        
    }

    public AccountInfo(Integer id)
    {
        this.id = id;
    }

    // getters and setters

    // id

    public boolean hasId()
    {
        return id != null;
    }

    public Integer getId()
    {
        // An unset id reads as 0, so use hasId to tell it apart from a real 0.
        return id == null ? 0 : id;
    }

    public AccountInfo setId(Integer id)
    {
        this.id = id;
        return this;
    }

    // part1

    public boolean hasPart1()
    {
        return part1 != null;
    }

    public AccountInfoPart1 getPart1()
    {
        // An unset part yields a new empty object that is not stored in the field, so edits to it
        // are lost unless it is passed to setPart1.
        return part1 == null ? (new AccountInfoPart1()) : part1;
    }

    public AccountInfo setPart1(AccountInfoPart1 part1)
    {
        this.part1 = part1;
        return this;
    }

    // part3

    public boolean hasPart3()
    {
        return part3 != null;
    }

    public AccountInfoPart3 getPart3()
    {
        return part3 == null ? (new AccountInfoPart3()) : part3;
    }

    public AccountInfo setPart3(AccountInfoPart3 part3)
    {
        this.part3 = part3;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads a length-delimited graph stream and merges it into this object through its own
        // schema.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<AccountInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    // schema methods

    public AccountInfo newMessage()
    {
        return new AccountInfo();
    }

    public Class<AccountInfo> typeClass()
    {
        return AccountInfo.class;
    }

    public String messageName()
    {
        return AccountInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return AccountInfo.class.getName();
    }

    public boolean isInitialized(AccountInfo message)
    {
        return message.id != null;
    }

    public void mergeFrom(Input input, AccountInfo message) throws IOException
    {
        // readFieldNumber returns 0 at the end of the message, and that is the only way out of the
        // loop.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                    message.id = input.readUInt32();
                    break;
                case 30:
                    // Passing the current part in lets a repeated tag 30 merge into the earlier
                    // data instead of replacing it.
                    message.part1 = input.mergeObject(message.part1, AccountInfoPart1.getSchema());
                    break;
                case 50:
                    message.part3 = input.mergeObject(message.part3, AccountInfoPart3.getSchema());
                    break;
                default:
                    // Any other tag is handed to the input to skip, so data with extra fields
                    // still parses.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, AccountInfo message) throws IOException
    {
        // Follows the same rule as isInitialized: without an id nothing is written.
        if(message.id == null)
            throw new UninitializedMessageException(message);
        output.writeUInt32(10, message.id, false);

        // The false flag marks a non-repeated field, and an unset part is left out of the output.
        if(message.part1 != null)
             output.writeObject(30, message.part1, AccountInfoPart1.getSchema(), false);


        if(message.part3 != null)
             output.writeObject(50, message.part3, AccountInfoPart3.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Field names are the tag numbers as text, so 30 gives "30". getFieldNumber parses them
        // back and throws NumberFormatException on any other name.
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
    
}
