/*
 * Pairs a DataCtrl with a SiteInfo and is its own protostuff Message and Schema. mergeFrom reads
 * tag 1 into ctrl and tag 2 into info, and writeTo writes whichever is non-null under the same
 * tags. readExternal and writeExternal route Java serialization through both.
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

public final class ExSiteInfo implements Externalizable, Message<ExSiteInfo>, Schema<ExSiteInfo>
{

    public static Schema<ExSiteInfo> getSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public static ExSiteInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Single shared instance serving as the Schema; its fields are not used by the schema methods.
     */
    static final ExSiteInfo DEFAULT_INSTANCE = new ExSiteInfo();

    private DataCtrl ctrl;
    private SiteInfo info;

    public ExSiteInfo()
    {
        
    }

    // getters and setters

    // ctrl

    public boolean hasCtrl()
    {
        return ctrl != null;
    }
    
    public DataCtrl getCtrl()
    {
        // Unset returns a fresh DataCtrl that is not stored, so changes to it are lost; use
        // setCtrl to keep one.
        return ctrl == null ? new DataCtrl() : ctrl;
    }

    public ExSiteInfo setCtrl(DataCtrl ctrl)
    {
        this.ctrl = ctrl;
        return this;
    }
    // info

    public boolean hasInfo()
    {
        return info != null;
    }
    
    public SiteInfo getInfo()
    {
        return info == null ? new SiteInfo() : info;
    }

    public ExSiteInfo setInfo(SiteInfo info)
    {
        this.info = info;
        return this;
    }

    // java serialization

    public void readExternal(ObjectInput in) throws IOException
    {
        // Merges a length-delimited protostuff message into this instance via mergeFrom.
        GraphIOUtil.mergeDelimitedFrom(in, this, this);
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        GraphIOUtil.writeDelimitedTo(out, this, this);
    }

    // message method

    public Schema<ExSiteInfo> cachedSchema()
    {
        return DEFAULT_INSTANCE;
    }

    public ExSiteInfo newMessage()
    {
        return new ExSiteInfo();
    }

    public Class<ExSiteInfo> typeClass()
    {
        return ExSiteInfo.class;
    }

    public String messageName()
    {
        return ExSiteInfo.class.getSimpleName();
    }

    public String messageFullName()
    {
        return ExSiteInfo.class.getName();
    }

    public boolean isInitialized(ExSiteInfo message)
    {
        // No required fields are checked, so any message passes.
        return true;
    }

    public void mergeFrom(Input input, ExSiteInfo message) throws IOException
    {
        // Reads tags until readFieldNumber returns 0 at the end of the message; unknown tags go to
        // handleUnknownField to be skipped.
        for(int number = input.readFieldNumber(this);; number = input.readFieldNumber(this))
        {
            switch(number)
            {
                case 0:
                    return;
                case 1:
                    // Passing the current ctrl merges the incoming fields into it; when ctrl is
                    // null a new DataCtrl is built.
                    message.ctrl = input.mergeObject(message.ctrl, DataCtrl.getSchema());
                    break;

                case 2:
                    message.info = input.mergeObject(message.info, SiteInfo.getSchema());
                    break;

                default:
                    input.handleUnknownField(number, this);
            }   
        }
    }


    public void writeTo(Output output, ExSiteInfo message) throws IOException
    {
        // Null parts are omitted, so they read back as unset.
        if(message.ctrl != null)
             output.writeObject(1, message.ctrl, DataCtrl.getSchema(), false);


        if(message.info != null)
             output.writeObject(2, message.info, SiteInfo.getSchema(), false);

    }

    public String getFieldName(int number)
    {
        // Field names are the tag numbers as text, e.g. 2 and "2".
        return Integer.toString(number);
    }

    public int getFieldNumber(String name)
    {
        return Integer.parseInt(name);
    }
}
