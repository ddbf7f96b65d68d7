/*
 * Holds up to three optional nested messages and is its own protostuff schema, so one class both
 * carries the data and reads and writes it. mergeFrom and writeTo map field numbers 10, 20 and 30
 * to bi, si and ci. The Externalizable hooks send plain Java serialization through those same two
 * methods by way of GraphIOUtil. A null field means absent: writeTo skips it and its has method
 * reports false.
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

public final class SiteInfo implements Externalizable, Message<SiteInfo>, Schema<SiteInfo>
{

    /**
     * getSchema, getDefaultInstance and cachedSchema all return this shared instance, which is
     * also a mutable message, so a setter called on it changes the default every caller sees.
     */
    static final SiteInfo DEFAULT_INSTANCE = new SiteInfo();
    
    public static Schema<SiteInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static SiteInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }
    
    
    /**
     * Java serialization of an Externalizable needs a public no-argument constructor to build the
     * object before readExternal fills it.
     */
    public SiteInfo(){

    }
    
    private BaseSiteInfo bi;
    private ServerSiteInfo si;
    private ClientSiteInfo ci;

    // getters and setters
    
    // base

    public boolean hasBi()
    {
        return bi != null;
    }

    public BaseSiteInfo getBi()
    {
        // When bi is unset this returns a fresh BaseSiteInfo that is not stored, so edits to it
        // are lost unless passed back through setBi.
        return bi == null ? new BaseSiteInfo() : bi;
    }
    
    public SiteInfo setBi(BaseSiteInfo bi)
    {
        this.bi = bi;
        return this;
    }

    // server

    public boolean hasSi()
    {
        return si != null;
    }

    public ServerSiteInfo getSi()
    {
        return si == null ? new ServerSiteInfo() : si;
    }
    
    public SiteInfo setSi(ServerSiteInfo si)
    {
        this.si = si;
        return this;
    }

    // client

    public boolean hasCi()
    {
        return ci != null;
    }

    public ClientSiteInfo getCi()
    {
        return ci == null ? new ClientSiteInfo() : ci;
    }
    
    public SiteInfo setCi(ClientSiteInfo ci)
    {
        this.ci = ci;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges into the current fields without clearing them first, reading the length-delimited
        // graph form that writeExternal produces.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<SiteInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public SiteInfo newMessage()
    {
        return new SiteInfo();
    }

    public Class<SiteInfo> typeClass()
    {
        return SiteInfo.class;
    }

    public String messageName()
    {
        return SiteInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return SiteInfo.class.getName();
    }

    public boolean isInitialized(SiteInfo message)
    {
        return true;
    }

    public void mergeFrom(Input input, SiteInfo message) throws IOException
    {
        // readFieldNumber yields 0 once the message ends, and that is the only way out of this
        // loop. A field 10, 20 or 30 that appears twice merges into the object already held
        // instead of replacing it.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 10:
                	message.bi = input.mergeObject(message.bi, BaseSiteInfo.getSchema());
                    break;
                case 20:
                	message.si = input.mergeObject(message.si, ServerSiteInfo.getSchema());
                    break;
                case 30:
                	message.ci = input.mergeObject(message.ci, ClientSiteInfo.getSchema());
                    break;
                default:
                    // Numbers other than 10, 20 and 30 are handed back to the input to deal with,
                    // so they never reach the fields.
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, SiteInfo message) throws IOException
    {
        if(message.bi != null)
             output.writeObject(10, message.bi, BaseSiteInfo.getSchema(), false);

        if(message.si != null)
             output.writeObject(20, message.si, ServerSiteInfo.getSchema(), false);

        if(message.ci != null)
             output.writeObject(30, message.ci, ClientSiteInfo.getSchema(), false);

    }

    /**
     * Field names are just the decimal field numbers, so getFieldNumber("10") gives 10 and a
     * non-numeric name throws NumberFormatException.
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
